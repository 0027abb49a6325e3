package nss.linen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import nss.linen.R;
import nss.linen.com.ItemBean3;

/**
 * The base class inflates listview_bean3 and puts toString into TextView01. TextView01 is then
 * overwritten only by a non-null bean value; TextView02 and TextView03 are always set.
 */
public class ArrayAdapterItemBean3 extends ArrayAdapter<ItemBean3> {
	public ArrayAdapterItemBean3(Context context) {
		super(context, R.layout.listview_bean3, R.id.TextView01);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
        ItemBean3 item = this.getItem(position);

        if (item != null) {
             TextView TextView01 = (TextView) view.findViewById(R.id.TextView01);
             TextView TextView02 = (TextView) view.findViewById(R.id.TextView02);
             TextView TextView03 = (TextView) view.findViewById(R.id.TextView03);

            if (TextView01 != null && item.getTextView01() != null) {
            	TextView01.setText(item.getTextView01());
            }
            // A null value clears TextView02 or TextView03, so no text is kept from a
            // recycled row.
            if (TextView02 != null) {
            	TextView02.setText(item.getTextView02());
            }
            if (TextView03 != null) {
            	TextView03.setText(item.getTextView03());
            }
        }
        return view;
	}
}
