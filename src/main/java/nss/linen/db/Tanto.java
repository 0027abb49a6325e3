/*
 * Holds one tb_tanto row, a person-in-charge id and name, with constants naming the table, its
 * columns and a CSV file.
 */
package nss.linen.db;

import java.io.Serializable;

/*
 * エンティティクラス
 */
public class Tanto implements Serializable {
	
	/** テーブル名 */
	public static final String TABLE_NAME = "tb_tanto";
	
	/** カラム 担当者id */
	public static final String COLUMN_TANTO_ID = "tanto_id";
	
	/** カラム 担当者名 */
	public static final String COLUMN_TANTO_NAME = "tanto_name";

  public static final String TEXT_NAME = "m_tanto.csv";

	/** 担当者id */
	private Long tanto_id = null;
	
	/** 担当者名 */
	private String tanto_name = null;

	public Long getTanto_id() {
		return tanto_id;
	}

	public void setTanto_id(Long tanto_id) {
		this.tanto_id = tanto_id;
	}

	public String getTanto_name() {
		return tanto_name;
	}

	public void setTanto_name(String tanto_name) {
		this.tanto_name = tanto_name;
	}

	/**
	 * Concatenation with an empty string turns a null name into the text null instead of throwing.
	 */
	@Override
	public String toString() {
		return "" + getTanto_name();
	}
	
	
}
