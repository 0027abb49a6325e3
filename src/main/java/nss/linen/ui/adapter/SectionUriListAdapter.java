/*
 * Renders UriHead records as a sectioned list built on BaseSectionAdapter, which provides
 * inflater, sectionList and rowList. Headers show only their top two cells, and each row uses the
 * listview_list layout. A row shows the client name, a payment total labelled 入金 and a sales total
 * labelled 売上. The list at rowList.get(section) belongs to the header at the same index, and an
 * IndexPath picks the record. Both view kinds cache their text views in ViewHolder tags for reuse.
 */
package nss.linen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import nss.linen.R;
import nss.linen.com.MyLib;
import nss.linen.db.UriHead;

public class SectionUriListAdapter extends BaseSectionAdapter<SectionHeaderData, UriHead> {

    public SectionUriListAdapter(Context context,List<SectionHeaderData> sectionList, List<List<UriHead>> rowList) {
        super(context, sectionList, rowList);
    }

    @Override
    public View viewForHeaderInSection(View convertView, int section) {
        ListHeaderViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.section_list_header, null);

            holder = new ListHeaderViewHolder();
            holder.left_upText = (TextView)convertView.findViewById(R.id.left_upText);
            holder.right_upText = (TextView)convertView.findViewById(R.id.right_upText);
            holder.left_downText = (TextView)convertView.findViewById(R.id.left_downText);
            holder.right_downText = (TextView)convertView.findViewById(R.id.right_downText);

            convertView.setTag(holder);
        } else {
            holder = (ListHeaderViewHolder)convertView.getTag();
        }

        SectionHeaderData headerData = (SectionHeaderData)sectionList.get(section);
        holder.left_upText.setText(headerData.left_up);
        holder.right_upText.setText(headerData.right_up);
        holder.left_downText.setText(headerData.left_down);
        holder.right_downText.setText(headerData.right_down);
        // The header's lower texts are assigned but then hidden with GONE, so they take no space.
        holder.left_downText.setVisibility(View.GONE);
        holder.right_downText.setVisibility(View.GONE);		

        return convertView;
    }

    @Override
    public View cellForRowAtIndexPath(View convertView, IndexPath indexPath) {
        ListRowViewHolder holder;
		// Amounts are grouped by thousands without decimals, for example 1234567 becomes
		// "1,234,567".
		DecimalFormat formatter = new DecimalFormat("#,##0");

        if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_list, null);

            holder = new ListRowViewHolder();
            holder.left_upText = (TextView)convertView.findViewById(R.id.left_upText);
            holder.left_downText = (TextView)convertView.findViewById(R.id.left_downText);
            holder.center_downText = (TextView)convertView.findViewById(R.id.center_downText);
            holder.right_downText = (TextView)convertView.findViewById(R.id.right_downText);

            convertView.setTag(holder);
        } else {
            holder = (ListRowViewHolder)convertView.getTag();
        }

        // indexPath.section chooses the section's list and indexPath.row the record, and both
        // indexes must be in range.
        List<UriHead> r = (List<UriHead>)rowList.get(indexPath.section);
        UriHead rowData = r.get(indexPath.row);
        
        if (rowData.getClient_name() != null){
        	holder.left_upText.setText(rowData.getClient_name());
        } else {
        	holder.left_upText.setText("");
        }
        if (rowData.getNyukinkei() != null){
        	// Totals are passed to MyLib.lpad with width 9 instead of the 5 used for OsiDtal
        	// counts, since sums of money need more digits. A null total clears the cell.
        	holder.left_downText.setText("入金 " + MyLib.lpad(formatter.format(rowData.getNyukinkei()),9," "));
        } else {
        	holder.left_downText.setText("");
        }
        // The centre cell is always blanked, because these rows have nothing to show there and a
        // recycled view may still hold text.
        holder.center_downText.setText("");
        if (rowData.getGokei() != null){
        	holder.right_downText.setText("売上 " + MyLib.lpad(formatter.format(rowData.getGokei()),9," "));
        } else {
        	holder.right_downText.setText("");
        }
	
        return convertView;
    }

    static class ListHeaderViewHolder {
        TextView left_upText;
        TextView right_upText;
        TextView left_downText;
        TextView right_downText;
    }

    /**
     * The holder caches the four listview_list text views; a reused view's tag must be this type
     * for the cast in cellForRowAtIndexPath.
     */
    static class ListRowViewHolder {
        TextView left_upText;
        TextView left_downText;
        TextView right_downText;
        TextView center_downText;
    }
}
