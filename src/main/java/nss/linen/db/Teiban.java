/*
 * Holds one tb_teiban row of four Long fields with constants for their column names; teiban_eda
 * starts null while cate_id, product_id and teiban_id start at 0L.
 */
package nss.linen.db;

import java.io.Serializable;

/*
 * エンティティクラス
 */
public class Teiban implements Serializable {
	
	/** テーブル名 */
	public static final String TABLE_NAME = "tb_teiban";
	
	/** カラム  */
	public static final String COLUMN_TEIBAN_EDA = "teiban_eda";
	
	/** カラム  */
	public static final String COLUMN_CATE_ID = "cate_id";
	
	/** カラム  */
	public static final String COLUMN_PRODUCT_ID = "product_id";
	
	/** カラム  */
	public static final String COLUMN_TEIBAN_ID = "teiban_id";
	
	private Long teiban_eda= null;
	
	private Long cate_id = 0L;
	
	private Long product_id =  0L;
	
	private Long teiban_id = 0L;

	public Long getTeiban_eda() {
		return teiban_eda;
	}

	public void setTeiban_eda(Long teiban_eda) {
		this.teiban_eda = teiban_eda;
	}

	public Long getCate_id() {
		return cate_id;
	}

	public void setCate_id(Long cate_id) {
		this.cate_id = cate_id;
	}

	public Long getProduct_id() {
		return product_id;
	}

	public void setProduct_id(Long product_id) {
		this.product_id = product_id;
	}

	public Long getTeiban_id() {
		return teiban_id;
	}

	public void setTeiban_id(Long teiban_id) {
		this.teiban_id = teiban_id;
	}
	
	/**
	 * Unlike Tani and Tanto, this calls toString on the Long itself, so it throws
	 * NullPointerException once product_id is set to null; the 0L default prints 0.
	 */
	@Override
	public String toString() {
		return "" + getProduct_id().toString();
	}
	
	
}
