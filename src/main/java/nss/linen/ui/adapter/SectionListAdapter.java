/*
 * Renders a sectioned list whose headers come from SectionHeaderData and whose rows come from
 * SectionRowData. It relies on BaseSectionAdapter for inflater, sectionList and rowList. rowList
 * runs parallel to sectionList, and rowList.get(section) holds that section's rows. Both view
 * methods use the ViewHolder pattern: they inflate once, store the found text views in the tag,
 * and read them back when convertView is reused.
 */
package nss.linen.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import nss.linen.R;

public class SectionListAdapter extends BaseSectionAdapter<SectionHeaderData, SectionRowData> {

	
    public SectionListAdapter(Context context,List<SectionHeaderData> sectionList, List<List<SectionRowData>> rowList) {
        super(context, sectionList, rowList);
    }

    @Override
    public View viewForHeaderInSection(View convertView, int section) {
        ListHeaderViewHolder holder;

        if (convertView == null) {
            // The view is inflated with a null parent, so layout params in the root of
            // section_list_header are not applied from a parent.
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

        // section must be a valid index into sectionList, or get throws.
        SectionHeaderData headerData = (SectionHeaderData)sectionList.get(section);
        holder.left_upText.setText(headerData.left_up);
        holder.right_upText.setText(headerData.right_up);
        holder.left_downText.setText(headerData.left_down);
        holder.right_downText.setText(headerData.right_down);
        // The two lower header cells receive their text and are then hidden, so left_down and
        // right_down of SectionHeaderData never show. GONE also removes the space they would take.
        holder.left_downText.setVisibility(View.GONE);
        holder.right_downText.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public View cellForRowAtIndexPath(View convertView, IndexPath indexPath) {
        ListRowViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.section_list_row, null);

            holder = new ListRowViewHolder();
            holder.tag_noText = (TextView)convertView.findViewById(R.id.tag_noText);
            holder.left_upText = (TextView)convertView.findViewById(R.id.left_upText);
            holder.right_upText = (TextView)convertView.findViewById(R.id.right_upText);
            holder.left_downText = (TextView)convertView.findViewById(R.id.left_downText);
            holder.right_downText = (TextView)convertView.findViewById(R.id.right_downText);

            convertView.setTag(holder);
        } else {
            holder = (ListRowViewHolder)convertView.getTag();
        }

        // The IndexPath selects the section's row list first and then the row in it. For section 1
        // and row 2 that is rowList.get(1).get(2), and both indexes must be in range.
        List<SectionRowData> r = (List<SectionRowData>)rowList.get(indexPath.section);
        SectionRowData rowData = r.get(indexPath.row);
        // All five fields are set on every bind, so a recycled row view never keeps a previous
        // row's text.
        holder.tag_noText.setText(rowData.tag_noText);
        holder.left_upText.setText(rowData.left_up);
        holder.right_upText.setText(rowData.right_up);
        holder.left_downText.setText(rowData.left_down);
        holder.right_downText.setText(rowData.right_down);

        return convertView;
    }

    /**
     * Both holders exist only to cache findViewById results between binds; a view's tag must hold
     * the matching holder type or the casts fail.
     */
    static class ListHeaderViewHolder {
        TextView left_upText;
        TextView right_upText;
        TextView left_downText;
        TextView right_downText;
    }

    static class ListRowViewHolder {
    	TextView tag_noText;
        TextView left_upText;
        TextView right_upText;
        TextView left_downText;
        TextView right_downText;
    }
}
