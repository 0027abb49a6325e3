/*
 * Adapts a list of OsiDtal records to rows of the listview_list layout, one row per record. The
 * ArrayAdapter base inflates or reuses the row, and getView then overwrites its four text views
 * with the client name and the three counts, and shades rows that are flagged as deleted.
 */
package nss.linen.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

import nss.linen.R;
import nss.linen.com.MyLib;
import nss.linen.db.OsiDtal;

public class ArrayAdapterNohinList extends ArrayAdapter<OsiDtal> {

	public ArrayAdapterNohinList(Context context) {
		// The base class inflates listview_list and writes each item's toString into left_upText;
		// getView later replaces that text with the client name.
		super(context, R.layout.listview_list, R.id.left_upText);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The "#,##0" pattern groups thousands and drops decimals, so 1234 becomes "1,234".
		DecimalFormat formatter = new DecimalFormat("#,##0");
		View view = super.getView(position, convertView, parent);

		OsiDtal item = this.getItem(position);
		if (item != null){ 
			TextView product_nameTextView = (TextView) view.findViewById(R.id.left_upText);
			TextView suryo1TextView = (TextView) view.findViewById(R.id.left_downText);
			TextView suryo2TextView = (TextView) view.findViewById(R.id.center_downText);
			TextView suryo3TextView = (TextView) view.findViewById(R.id.right_downText);

			// 削除済みは背景色を変更
			if ( item.getDel_flg() == 1 ){
				// Rows are recycled, so both branches must set the colour; only a del_flg of
				// exactly 1 gets the grey, and any other value resets it to transparent.
				view.setBackgroundColor(Color.LTGRAY);
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
			}

			if (product_nameTextView != null){ 
				if (item.getClient_name() != null){
					product_nameTextView.setText(item.getClient_name());
				}
			}
			if (suryo1TextView != null){ 
				if (item.getSu_nonyu() != null){
					// The formatted count is passed to MyLib.lpad with 5 and a space filler, so
					// the label reads as "納入" followed by that result.
					suryo1TextView.setText("納入 " + MyLib.lpad(formatter.format(item.getSu_nonyu()),5," "));
				}
			}
			if (suryo2TextView != null){ 
				if (item.getSu_kaisyu() != null){
					suryo2TextView.setText("回収 " + MyLib.lpad(formatter.format(item.getSu_kaisyu()),5," "));
				}
			}
			if (suryo3TextView != null){ 
				if (item.getSu_oson() != null){
					// This column uses 3 instead of the 5 given to the two counts before it.
					suryo3TextView.setText("汚損 " + MyLib.lpad(formatter.format(item.getSu_oson()),3," "));
				}
			}
		}
		return view;
	}
	
}
