/*
 * Subclasses supply the header and row views. The base class maps each flat list position to a
 * section and row by walking the sections in order. getItem, getItemViewType and getView all use
 * that walk, so each lookup costs time in proportion to the number of sections. The lists are read
 * afresh on every call.
 */
package nss.linen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Sectioned list: each section is one header (sectionList.get(s)) followed by its rows
 * (rowList.get(s)). Positions run header, rows, next header, rows, ... The lists are kept by
 * reference. Headers are view type 0 and not clickable; rows are view type 1.
 */
public abstract class BaseSectionAdapter<T, U> extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    protected LayoutInflater inflater;
    protected List<T> sectionList;
    protected List<List<U>> rowList;

    public BaseSectionAdapter(Context context, List<T> sectionList, List<List<U>> rowList) {
        this.inflater = LayoutInflater.from(context);
        this.sectionList = sectionList;
        this.rowList = rowList;
    }

    /**
     * Called for header positions with the section index. Because the view types are separate, a
     * non-null convertView here was a header view.
     */
    public abstract View viewForHeaderInSection(View convertView, int section);

    public abstract View cellForRowAtIndexPath(View convertView, IndexPath indexPath);

    /** Section and row of a list position; row is -1 for a header. */
    private IndexPath indexPathForPosition(int position) {
        IndexPath indexPath = new IndexPath();
        for (int s = 0; s < sectionList.size(); s++) {
            int rows = rowList.get(s).size();
            // Each section covers rows+1 positions: offset 0 is its header (row -1) and offsets 1
            // to rows are its rows. Example: with sections of 2 and 3 rows, position 4 is past the
            // first section's 3 positions. 4-3 leaves 1, which gives section 1, row 0.
            if (position <= rows) {
                indexPath.section = s;
                indexPath.row = position - 1;
                return indexPath;
            }
            position -= rows + 1;
        }
        // A position beyond the last section yields section -1 and row -1.
        indexPath.section = -1;
        indexPath.row = -1;
        return indexPath;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < sectionList.size(); s++) {
            // One header per section plus its rows. A section with no rows still shows its header.
            count += 1 + rowList.get(s).size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        IndexPath indexPath = indexPathForPosition(position);
        if (indexPath.row < 0) {
            return sectionList.get(indexPath.section);
        }
        return rowList.get(indexPath.section).get(indexPath.row);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so a row's id changes when sections before it change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle header and row views separately, so each callback
        // gets a convertView of its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return indexPathForPosition(position).row < 0 ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers report false, so they cannot be clicked or selected.
        return getItemViewType(position) == TYPE_ROW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexPath indexPath = indexPathForPosition(position);
        if (indexPath.row < 0) {
            return viewForHeaderInSection(convertView, indexPath.section);
        }
        return cellForRowAtIndexPath(convertView, indexPath);
    }
}
