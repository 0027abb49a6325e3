package nss.linen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import nss.linen.R;
import nss.linen.com.ItemBean4;

/**
 * The base class inflates listview_bean4 and puts toString into left_upText. left_upText is then
 * set only when its bean value is non-null; the other three corners are always set.
 */
public class ArrayAdapterItemBean4 extends ArrayAdapter<ItemBean4> {
	public ArrayAdapterItemBean4(Context context) {
		super(context, R.layout.listview_bean4, R.id.left_upText);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
        ItemBean4 item = this.getItem(position);

        if (item != null) {
             TextView left_upText = (TextView) view.findViewById(R.id.left_upText);
             TextView right_upText = (TextView) view.findViewById(R.id.right_upText);
             TextView left_downText = (TextView) view.findViewById(R.id.left_downText);
             TextView right_downText = (TextView) view.findViewById(R.id.right_downText);

            if (left_upText != null && item.getleft_upText() != null) {
            	left_upText.setText(item.getleft_upText());
            }
            // The other corners are always set, so a null value clears a recycled row's previous
            // text.
            if (right_upText != null) {
            	right_upText.setText(item.getright_upText());
            }
            if (left_downText != null) {
            	left_downText.setText(item.getleft_downText());
            }
            if (right_downText != null) {
            	right_downText.setText(item.getright_downText());
            }
        }
        return view;
	}
}
