/*
 * Renders OsiDtal records as a sectioned list on top of BaseSectionAdapter, which supplies
 * inflater, sectionList and rowList. Headers use section_list_header with only the top two cells
 * visible. Rows reuse the listview_list layout of ArrayAdapterNohinList, showing the client name
 * and three labelled counts. rowList.get(section) holds the records of the header at the same
 * index, and an IndexPath picks one record from it. Views are recycled through ViewHolder tags.
 */
package nss.linen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import nss.linen.R;
import nss.linen.com.MyLib;
import nss.linen.db.OsiDtal;

public class SectionOsiListAdapter extends BaseSectionAdapter<SectionHeaderData, OsiDtal> {

    public SectionOsiListAdapter(Context context,List<SectionHeaderData> sectionList, List<List<OsiDtal>> rowList) {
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
        // The lower header cells get text but are hidden with GONE, so only left_up and right_up
        // of the header data are seen.
        holder.left_downText.setVisibility(View.GONE);
        holder.right_downText.setVisibility(View.GONE);		

        return convertView;
    }

    @Override
    public View cellForRowAtIndexPath(View convertView, IndexPath indexPath) {
        ListRowViewHolder holder;
		// A new formatter is built on each row bind; "#,##0" turns 12345 into "12,345".
		DecimalFormat formatter = new DecimalFormat("#,##0");

        if (convertView == null) {
        	
			// Rows inflate listview_list with a null parent, the same layout used by the flat
			// OsiDtal adapter, so both screens show identical rows.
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

        // indexPath.section picks the section's list and indexPath.row the record, and both must
        // be within range.
        List<OsiDtal> r = (List<OsiDtal>)rowList.get(indexPath.section);
        OsiDtal rowData = r.get(indexPath.row);
        
        // Each field clears its view to "" when the value is null. This matters because a recycled
        // row would otherwise keep the previous record's text.
        if (rowData.getClient_name() != null){
        	holder.left_upText.setText(rowData.getClient_name());
        } else {
        	holder.left_upText.setText("");
        }
        if (rowData.getSu_nonyu() != null){
        	// The delivered and collected counts go through MyLib.lpad with 5, and the soiled
        	// count with 3. The labels 納入, 回収 and 汚損 precede them.
        	holder.left_downText.setText("納入 " + MyLib.lpad(formatter.format(rowData.getSu_nonyu()),5," "));
        } else {
        	holder.left_downText.setText("");
        }
        if (rowData.getSu_kaisyu() != null){
        	holder.center_downText.setText("回収 " + MyLib.lpad(formatter.format(rowData.getSu_kaisyu()),5," "));
        } else {
        	holder.center_downText.setText("");
        }
        if (rowData.getSu_oson() != null){
        	holder.right_downText.setText("汚損 " + MyLib.lpad(formatter.format(rowData.getSu_oson()),3," "));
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
     * The row holder has no tag_noText, unlike the generic row holder, because listview_list rows
     * have only these four cells.
     */
    static class ListRowViewHolder {
        TextView left_upText;
        TextView left_downText;
        TextView right_downText;
        TextView center_downText;
    }


}
