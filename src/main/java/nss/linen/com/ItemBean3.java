/*
 * Holds three texts for one list row; the class exposes them through getters only.
 */
package nss.linen.com;

/**
 * listview_bean3 の1行分
 */
public class ItemBean3 {
	private String TextView01;
	private String TextView02;
	private String TextView03;

	public String getTextView01() {
		return TextView01;
	}
	public String getTextView02() {
		return TextView02;
	}
	public String getTextView03() {
		return TextView03;
	}
}
