package nss.linen.db;

import java.io.Serializable;

/*
 * エンティティクラス（商品区分）
 */
public class Cate implements Serializable {

	/** テーブル名 */
	public static final String TABLE_NAME = "tb_cate";

	/** カラム 分類ID */
	public static final String COLUMN_CATE_ID = "cate_id";

	/** カラム 分類名 */
	public static final String COLUMN_CATE_NAME = "cate_name";

	/** 分類ID */
	private Long cate_id = null;

	/** 分類名 */
	private String cate_name = null;

	public Long getCate_id() {
		return cate_id;
	}

	public void setCate_id(Long cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	/**
	 * ArrayAdapter shows this text in the list.
	 */
	@Override
	public String toString() {
		return "" + getCate_name();
	}

}
