/*
 * Maps one settings row keyed by a text item id, holding a numeric value and two text fields whose
 * meaning depends on the item. For example, the printer row keeps its name in naiyo1 and its
 * address in naiyo2.
 */
package nss.linen.db;

/*
 * エンティティクラス（環境設定）
 */
public class Kankyo {

	/** テーブル名 */
	public static final String TABLE_NAME = "tb_kankyo";

	/** カラム 項目ID */
	public static final String COLUMN_ITEM_ID = "item_id";

	/** カラム 値 */
	public static final String COLUMN_ITEM_VAL = "item_val";

	/** カラム 内容1 */
	public static final String COLUMN_NAIYO1 = "naiyo1";

	/** カラム 内容2 */
	public static final String COLUMN_NAIYO2 = "naiyo2";

	/** 項目ID */
	private String item_id = null;

	/** 値 */
	private Long item_val = null;

	/** 内容1 */
	private String naiyo1 = null;

	/** 内容2 */
	private String naiyo2 = null;

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	/**
	 * item_val is a Long that starts null. KankyoDao's empty default sets it to 0 so its int
	 * getters can unbox it.
	 */
	public Long getItem_val() {
		return item_val;
	}

	public void setItem_val(Long item_val) {
		this.item_val = item_val;
	}

	public String getNaiyo1() {
		return naiyo1;
	}

	public void setNaiyo1(String naiyo1) {
		this.naiyo1 = naiyo1;
	}

	public String getNaiyo2() {
		return naiyo2;
	}

	public void setNaiyo2(String naiyo2) {
		this.naiyo2 = naiyo2;
	}

}
