/*
 * Holds the two texts shown in one list row, each with a getter and setter; both start null.
 */
package nss.linen.com;

/**
 * listview_bean2 の1行分
 */
public class ItemBean2 {
	private String TextView01;
	private String TextView02;

	public String getTextView01() {
		return TextView01;
	}
	public void setTextView01(String textView01) {
		TextView01 = textView01;
	}
	public String getTextView02() {
		return TextView02;
	}
	public void setTextView02(String textView02) {
		TextView02 = textView02;
	}
}
