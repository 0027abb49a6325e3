/*
 * Shows each ItemBean1 in listview_bean1's TextView01: the base ArrayAdapter first writes the
 * item's toString there, and getView replaces it with the bean's own value only when that value is
 * non-null.
 */
package nss.linen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import nss.linen.R;
import nss.linen.com.ItemBean1;

public class ArrayAdapterItemBean1 extends ArrayAdapter<ItemBean1> {
	public ArrayAdapterItemBean1(Context context) {
		super(context, R.layout.listview_bean1, R.id.TextView01);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
        ItemBean1 item = this.getItem(position);

        if (item != null) {
             TextView TextView01 = (TextView) view.findViewById(R.id.TextView01);

            // A null value keeps the toString text rather than clearing the view.
            if (TextView01 != null && item.getTextView01() != null) {
            	TextView01.setText(item.getTextView01());
            }
        }
        return view;
	}
}
