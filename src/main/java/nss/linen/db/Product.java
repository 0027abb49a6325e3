/*
 * Holds one tb_product row, keyed by the pair cate_id and product_id. It also has two fields,
 * tanka_kei and size, with no column constant, so the DAO neither saves nor loads them. toString
 * returns the product name, giving "null" when no name is set.
 */
package nss.linen.db;

import java.io.Serializable;

public class Product implements Serializable {
	// 表の名前
	public static final String TABLE_NAME = "tb_product";
	// 取込テキスト名
	public static final String TEXT_NAME = "m_syohin.csv";
	// 列の名前
	public static final String COLUMN_CATE_ID = "cate_id";
	/**
	 * The seven column constants follow the cursor positions 0 to 6 that the DAO reads, with
	 * cate_id first.
	 */
	public static final String COLUMN_PRODUCT_ID = "product_id";
	public static final String COLUMN_PRODUCT_NAME = "product_name";
	public static final String COLUMN_TANKA_URI = "tanka_uri";
	public static final String COLUMN_ZEI_KBN = "zei_kbn";
	public static final String COLUMN_BIKO = "biko";
	public static final String COLUMN_TANI_ID = "tani_id";
	
	// 品目分類コード（Categories）
	private Long cate_id = 0L;
	// 品目コード
	private Long product_id = null;
	// 品目名称
	private String product_name = null;
	// 売上単価
	private Double tanka_uri = 0.0;
	// 売上消費税区分
	private Integer zei_kbn = 0;
	// 備考
	private String biko = null;
	// 単位区分
	private Long tani_id = 0L;
	// 集計単価
	private Double tanka_kei = 0.0;
	// サイズ
	private String size = null;
	
	public Long getCate_id() {
		return cate_id;
	}
	public void setCate_id(Long cate_id) {
		this.cate_id = cate_id;
	}
	public Long getProduct_id() {
		return product_id;
	}
	/**
	 * product_id starts as null, and ProductDao.save treats null as a new row to insert rather
	 * than an update.
	 */
	public void setProduct_id(Long product_id) {
		this.product_id = product_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public Double getTanka_uri() {
		return tanka_uri;
	}
	public void setTanka_uri(Double tanka_uri) {
		this.tanka_uri = tanka_uri;
	}
	public Integer getZei_kbn() {
		return zei_kbn;
	}
	public void setZei_kbn(Integer zei_kbn) {
		this.zei_kbn = zei_kbn;
	}
	public String getBiko() {
		return biko;
	}
	public void setBiko(String biko) {
		this.biko = biko;
	}
	public Long getTani_id() {
		return tani_id;
	}
	public void setTani_id(Long tani_id) {
		this.tani_id = tani_id;
	}
	public Double getTanka_kei() {
		return tanka_kei;
	}
	public void setTanka_kei(Double tanka_kei) {
		this.tanka_kei = tanka_kei;
	}
	
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	
	public String toString() {
		// Concatenating with an empty string turns a null name into the text "null" instead of
		// throwing.
		return "" + this.getProduct_name();
	}

}
