/*
 * Holds a position in a sectioned list, as a section index plus a row index within that section.
 */
package nss.linen.ui.adapter;

public class IndexPath {
    public int section;
    public int row;

}
