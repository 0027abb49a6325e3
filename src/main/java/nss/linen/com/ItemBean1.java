/*
 * Holds one text value for a single list row, read through its getter.
 */
package nss.linen.com;

/**
 * listview_bean1 の1行分
 */
public class ItemBean1 {
	private String TextView01;

	public String getTextView01() {
		return TextView01;
	}
}
