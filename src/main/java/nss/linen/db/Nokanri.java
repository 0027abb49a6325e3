/*
 * Maps one slip-number row: a text item id and a Long start number. It has column-name constants
 * for NokanriDao's queries and plain accessors.
 */
package nss.linen.db;

/*
 * エンティティクラス（伝票番号管理）
 */
public class Nokanri {

	/** テーブル名 */
	public static final String TABLE_NAME = "tb_nokanri";

	/** カラム 項目ID */
	public static final String COLUMN_ITEM_ID = "item_id";

	/** カラム 開始番号 */
	public static final String COLUMN_START_NO = "start_no";

	/** 項目ID */
	private String item_id = null;

	/** 開始番号 */
	private Long start_no = null;

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	/**
	 * start_no starts null; NokanriDao.load sets it to 0 on a miss.
	 */
	public Long getStart_no() {
		return start_no;
	}

	public void setStart_no(Long start_no) {
		this.start_no = start_no;
	}

}
