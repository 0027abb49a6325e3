/*
 * Renders each Client as a list row. The base ArrayAdapter reuses or inflates listview_client and
 * writes the item's toString into client_nameText. getView then recolors five text views and fills
 * in the client name, the joined address, and a "●" or blank marker for each of the three flags.
 * The flag markers are written in both branches, so a recycled row never keeps an earlier marker.
 */
package nss.linen.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import nss.linen.R;
import nss.linen.db.Client;

public class ArrayAdapterClient extends ArrayAdapter<Client> {

	/**
	 * super.getView uses this layout and text view id to inflate rows and place toString, so
	 * listview_client must contain client_nameText.
	 */
	public ArrayAdapterClient(Context context) {
		super(context, R.layout.listview_client, R.id.client_nameText);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // The toString text placed here in client_nameText is overwritten below only when the
        // client name is non-null.
        View view = super.getView(position, convertView, parent);
        Client item = this.getItem(position);
        
        if (item != null) {
             TextView osi_fgText = (TextView) view.findViewById(R.id.osi_fgText);
             osi_fgText.setTextColor(Color.BLUE);
             //売上情報
             TextView uri_fgText = (TextView) view.findViewById(R.id.uri_fgText);
             uri_fgText.setTextColor(Color.BLACK);
             //入金情報
             TextView nyu_fgText = (TextView) view.findViewById(R.id.nyu_fgText);
             nyu_fgText.setTextColor(Color.RED);
             //取引先名
             TextView client_nameText = (TextView) view.findViewById(R.id.client_nameText);
             client_nameText.setTextColor(Color.BLACK);
             //住所
             TextView addrText = (TextView) view.findViewById(R.id.addrText);
             addrText.setTextColor(Color.BLACK);

             // A null name leaves the toString text from super.getView in place.
             if (client_nameText != null && item.getClient_name() != null) {
                 client_nameText.setText(item.getClient_name());
             }
             // Both address parts must be non-null, because trim is called on each. They are
             // joined without a separator, e.g. "Tokyo " and " 1-2" give "Tokyo1-2".
             if (addrText != null && (item.getAddr1().trim() + item.getAddr2().trim()) != null) {
                 addrText.setText(item.getAddr1().trim() + item.getAddr2().trim());
             }
             // A flag value of 1 shows "●". Any other value, e.g. 0, shows a blank, which also
             // clears a marker left on a recycled row.
             if (osi_fgText != null && item.getOsi_fg() == 1) {
                 osi_fgText.setText("●");
             }else{
             	 osi_fgText.setText(" ");
             }
             
             if (uri_fgText != null && item.getUri_fg() == 1) {
                 uri_fgText.setText("●");
             }else{
             	 uri_fgText.setText(" ");
             }
             
             if (nyu_fgText != null && item.getNyu_fg() == 1) {
                 nyu_fgText.setText("●");
             }else{
             	 nyu_fgText.setText(" ");
             }
        }
        return view;
	}
}
