package nss.linen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import nss.linen.R;
import nss.linen.com.ItemBean2;

/**
 * The base class inflates listview_bean2 and puts toString into TextView01. TextView01 is then
 * overwritten only by a non-null bean value; TextView02 is always set, empty when null.
 */
public class ArrayAdapterItemBean2 extends ArrayAdapter<ItemBean2> {
	public ArrayAdapterItemBean2(Context context) {
		super(context, R.layout.listview_bean2, R.id.TextView01);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
        ItemBean2 item = this.getItem(position);

        if (item != null) {
             TextView TextView01 = (TextView) view.findViewById(R.id.TextView01);
             TextView TextView02 = (TextView) view.findViewById(R.id.TextView02);

            if (TextView01 != null && item.getTextView01() != null) {
            	TextView01.setText(item.getTextView01());
            }
            // A null value clears TextView02 so it does not keep text from a
            // recycled row.
            if (TextView02 != null) {
            	TextView02.setText(item.getTextView02() != null ? item.getTextView02() : "");
            }
        }
        return view;
	}
}
