/*
 * Shows one row per Sendrireki entry in the listview_bean4 layout. The ArrayAdapter base supplies
 * or recycles the row, and getView fills its four corners. The top left holds the send date and
 * time, the top right is left blank, and the two lower cells hold the delivery and slip counts.
 */
package nss.linen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

import nss.linen.R;
import nss.linen.db.Sendrireki;

public class ArrayAdapterSendrireki extends ArrayAdapter<Sendrireki> {

	public ArrayAdapterSendrireki(Context context) {
		// The base class writes each item's toString into left_upText first; getView always
		// overwrites it.
		super(context, R.layout.listview_bean4, R.id.left_upText);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DecimalFormat formatter = new DecimalFormat("#,##0");

		View view = super.getView(position, convertView, parent);
		
		Sendrireki item = this.getItem(position);
		if (item != null){ 
			TextView left_upTextView = (TextView) view.findViewById(R.id.left_upText);
			TextView left_downTextView = (TextView) view.findViewById(R.id.left_downText);
			TextView right_upTextView = (TextView) view.findViewById(R.id.right_upText);
			TextView right_downTextView = (TextView) view.findViewById(R.id.right_downText);

			// 送信日時の表示
			if (item.getSend_date()!= null && !item.getSend_date().equals("")){
				// The send date is split by character positions 0–4, 4–6 and 6–8, and the time by
				// 0–2 and 2–4. A non-empty date therefore needs at least 8 characters and a
				// non-null time of at least 4 characters, or substring throws.
				left_upTextView.setText( 
						item.getSend_date().substring(0,4) + "/"
						+item.getSend_date().substring(4,6) + "/"
						+item.getSend_date().substring(6,8) + " "
						+item.getSend_time().substring(0,2) + ":"
						+item.getSend_time().substring(2,4) + " 送信"
				);
			} else{
				left_upTextView.setText(""); 
			}
			// 右上は空欄
			right_upTextView.setText("");
			
			// 納品枚数表示
			if ( item.getOsi_count() == null || item.getOsi_count() == 0){ 
				left_downTextView.setText(""); 
			}else{ 
				left_downTextView.setText("納品 " + formatter.format(item.getOsi_count()) + "枚");
			}

			// 伝票枚数表示
			if ( item.getDen_count() == null || item.getDen_count() == 0){ 
				right_downTextView.setText(""); 
			}else{ 
				right_downTextView.setText("伝票 " + formatter.format(item.getDen_count()) + "枚");
			}
		}
		return view;
	}
	
}
