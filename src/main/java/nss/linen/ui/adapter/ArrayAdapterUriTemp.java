/*
 * Shows UriTemp entries in the listview_bean4 layout, one row per entry, through the ArrayAdapter
 * base. getView writes the trimmed product name to the top left and su_uri, grouped by thousands,
 * to the bottom right. It clears the other two cells, and unlike the UriDtal adapter it applies no
 * background colour.
 */
package nss.linen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

import nss.linen.R;
import nss.linen.db.UriTemp;

public class ArrayAdapterUriTemp extends ArrayAdapter<UriTemp> {

	public ArrayAdapterUriTemp(Context context) {
		// The base class first puts each item's toString into left_upText; getView replaces it
		// whenever product_name is non-null.
		super(context, R.layout.listview_bean4, R.id.left_upText);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DecimalFormat formatter = new DecimalFormat("#,##0");
		View view = super.getView(position, convertView, parent);

		UriTemp item = this.getItem(position);
		if (item != null){ 
			TextView product_nameTextView = (TextView) view.findViewById(R.id.left_upText);
			TextView left_downTextView = (TextView) view.findViewById(R.id.left_downText);
			TextView right_upTextView = (TextView) view.findViewById(R.id.right_upText);
			TextView suryoTextView = (TextView) view.findViewById(R.id.right_downText);

			if (product_nameTextView != null){ 
				if (item.getProduct_name() != null){
					String product_name = item.getProduct_name().trim();
					product_nameTextView.setText(product_name);
				}
			}
			if (left_downTextView != null){ 
				// The two unused cells are blanked on every bind so recycled rows show nothing
				// there.
				left_downTextView.setText("");
			}
			if (right_upTextView != null){ 
				right_upTextView.setText("");
			}
			if (suryoTextView != null){ 
				if (item.getSu_uri() != null){
					suryoTextView.setText(formatter.format(item.getSu_uri()));
				}
			}
		}
		return view;
	}

}
