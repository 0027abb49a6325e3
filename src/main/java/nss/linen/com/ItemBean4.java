/*
 * Holds the four corner texts of one list row (upper left, upper right, lower left and lower
 * right), each with a plain getter and setter, all starting null.
 */
package nss.linen.com;

/**
 * listview_bean4 の1行分（左上・右上・左下・右下）
 */
public class ItemBean4 {
	private String left_upText;
	private String right_upText;
	private String left_downText;
	private String right_downText;

	/**
	 * Accessor names keep the field names as they stand, in lower case, right after get and set.
	 */
	public String getleft_upText() {
		return left_upText;
	}
	public void setleft_upText(String left_upText) {
		this.left_upText = left_upText;
	}
	public String getright_upText() {
		return right_upText;
	}
	public void setright_upText(String right_upText) {
		this.right_upText = right_upText;
	}
	public String getleft_downText() {
		return left_downText;
	}
	public void setleft_downText(String left_downText) {
		this.left_downText = left_downText;
	}
	public String getright_downText() {
		return right_downText;
	}
	public void setright_downText(String right_downText) {
		this.right_downText = right_downText;
	}
}
