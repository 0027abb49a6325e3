/*
 * Renders each UriHead slip as a list row. It shows the client name top-left, the payment total
 * bottom-left and the sales total bottom-right. Both amounts get thousands separators and are
 * padded through MyLib.lpad so they line up. Slips whose delete flag is 1 get a light gray
 * background; all others get a transparent one. The center cell is blanked on every call.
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
import nss.linen.db.UriHead;

public class ArrayAdapterDenpyoList extends ArrayAdapter<UriHead> {
	
	public ArrayAdapterDenpyoList(Context context) {
		super(context, R.layout.listview_list, R.id.left_upText);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // "#,##0" groups thousands and drops decimals, e.g. 1234567 becomes "1,234,567". A new
        // formatter is built for each row.
        DecimalFormat formatter = new DecimalFormat("#,##0");
		View view = super.getView(position, convertView, parent);
        UriHead item = this.getItem(position);
        if (item != null) {
             TextView left_upText = (TextView) view.findViewById(R.id.left_upText);
             //左下:入金額
             TextView left_downText = (TextView) view.findViewById(R.id.left_downText);
             TextView center_downText = (TextView) view.findViewById(R.id.center_downText);
             TextView right_downText = (TextView) view.findViewById(R.id.right_downText);
             //削除済伝票は背景色を変更
             if(item.getDel_flg() == 1){
                 // Both branches set a background, since a recycled view would otherwise keep the
                 // gray of an earlier deleted slip.
                 view.setBackgroundColor(Color.LTGRAY);
             } else {
                 view.setBackgroundColor(Color.TRANSPARENT);
             }
            if (left_upText != null && item.getClient_name() != null) {
                left_upText.setText(item.getClient_name());
            }
            // The payment text needs both a slip number and a payment total. If either is missing,
            // the cell keeps whatever text the recycled view last held.
            if (left_downText != null && item.getDen_no() != null && item.getNyukinkei() != null) {
		    	 // lpad is given width 9 and a space fill, so amounts of different lengths align
		    	 // under the "入金 " label.
		    	 left_downText.setText("入金 " + MyLib.lpad(formatter.format(item.getNyukinkei()),9," "));
            }
            
            // This cell is cleared on every call, so it never shows text from an earlier row.
            if (center_downText != null) {
            	center_downText.setText("");
            }
            
            if (right_downText != null && item.getGokei() != null) {
                 right_downText.setText("売上 " + MyLib.lpad(formatter.format(item.getGokei()),9," "));
            }
        }
        return view;
	}    
    
    
    
}
