/*
 * Holds one tb_tani row, a unit id and name, with constants naming the table, its columns and a
 * CSV file.
 */
package nss.linen.db;

import java.io.Serializable;

/*
 * エンティティクラス
 */
public class Tani implements Serializable {
	
	/** テーブル名 */
	public static final String TABLE_NAME = "tb_tani";
	
	/** カラム 単位id */
	public static final String COLUMN_TANI_ID = "tani_id";
	
	/** カラム 単位名 */
	public static final String COLUMN_TANI_NAME = "tani_name";

  public static final String TEXT_NAME = "m_tani.csv";

	/** 単位id */
	private Long tani_id = null;
	
	/** 単位名 */
	private String tani_name = null;

	public Long getTani_id() {
		return tani_id;
	}

	public void setTani_id(Long tani_id) {
		this.tani_id = tani_id;
	}

	public String getTani_name() {
		return tani_name;
	}

	public void setTani_name(String tani_name) {
		this.tani_name = tani_name;
	}

	/**
	 * Concatenation with an empty string turns a null name into the text null instead of throwing.
	 */
	@Override
	public String toString() {
		return "" + getTani_name();
	}
	
	
}
