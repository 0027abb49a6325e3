/*
 * Maps one row of the kana table: an id, the displayed kana text and a search key. It has
 * column-name constants for queries and plain accessors.
 */
package nss.linen.db;

/*
 * エンティティクラス（かな対照）
 */
public class Kana {

	/** テーブル名 */
	public static final String TABLE_NAME = "tb_kana";

	/** カラム かなID */
	public static final String COLUMN_KANA_ID = "kana_id";

	/** カラム かな */
	public static final String COLUMN_KANA_NAME = "kana_name";

	/** カラム 検索キー */
	public static final String COLUMN_KANA_KEY = "kana_key";

	/** かなID */
	private Long kana_id = null;

	/** かな */
	private String kana_name = null;

	/** 検索キー */
	private String kana_key = null;

	public Long getKana_id() {
		return kana_id;
	}

	public void setKana_id(Long kana_id) {
		this.kana_id = kana_id;
	}

	public String getKana_name() {
		return kana_name;
	}

	public void setKana_name(String kana_name) {
		this.kana_name = kana_name;
	}

	/**
	 * KanaDao reads kana_key from the third column.
	 */
	public String getKana_key() {
		return kana_key;
	}

	public void setKana_key(String kana_key) {
		this.kana_key = kana_key;
	}

	/**
	 * ArrayAdapter shows this text in the list.
	 */
	@Override
	public String toString() {
		// Concatenating with "" makes a null name show as the text "null" instead of throwing.
		return "" + getKana_name();
	}

}
