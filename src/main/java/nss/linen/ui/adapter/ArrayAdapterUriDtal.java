/*
 * Displays UriDtal lines in the listview_bean4 layout through the ArrayAdapter base, one line per
 * record. Each row shows the trimmed product name at the top left and the formatted su_uri at the
 * bottom right. The other two cells are cleared, and rows whose del_flg is 1 get a grey
 * background.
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
import nss.linen.db.UriDtal;

public class ArrayAdapterUriDtal extends ArrayAdapter<UriDtal> {

	public ArrayAdapterUriDtal(Context context) {
		super(context, R.layout.listview_bean4, R.id.left_upText);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DecimalFormat formatter = new DecimalFormat("#,##0");
		View view = super.getView(position, convertView, parent);

		UriDtal item = this.getItem(position);
		if (item != null){ 
			TextView product_nameTextView = (TextView) view.findViewById(R.id.left_upText);
			TextView left_downTextView = (TextView) view.findViewById(R.id.left_downText);
			TextView right_upTextView = (TextView) view.findViewById(R.id.right_upText);
			TextView suryoTextView = (TextView) view.findViewById(R.id.right_downText);

			// 削除済みは背景色を変更
			if ( item.getDel_flg() == 1 ){
				// Every other del_flg value resets the row to white, which matters because the
				// base class reuses row views.
				view.setBackgroundColor(Color.GRAY);
			}else{
				view.setBackgroundColor(Color.WHITE);
			}
			if (product_nameTextView != null){ 
				if (item.getProduct_name() != null){
					// The name is trimmed before display, so padding stored with the name does not
					// shift the text.
					String product_name = item.getProduct_name().trim();
					product_nameTextView.setText(product_name);
				}
			}
			if (left_downTextView != null){ 
				// These two cells are cleared on every bind, so text from a recycled row never
				// shows through.
				left_downTextView.setText("");
			}
			if (right_upTextView != null){ 
				right_upTextView.setText("");
			}
			if (suryoTextView != null){ 
				if (item.getSu_uri() != null){
					// su_uri is grouped by thousands without decimals, for example 25000 becomes
					// "25,000".
					suryoTextView.setText(formatter.format(item.getSu_uri()));
				}
			}
		}
		return view;
	}

}
