/*
 * Carries one tb_keiyaku row, which holds a client's terms for one product keyed by client_id,
 * cate_id and product_id, with two prices, a rental value, a name and a size. The column constants
 * are shared with KeiyakuDao, which fills and reads every field. TEXT_NAME holds a CSV file name
 * kept next to the table name.
 */
package nss.linen.db;

import java.io.Serializable;

public class Keiyaku implements Serializable {

	public static final String TEXT_NAME = "m_keiyaku.csv";
	public static final String TABLE_NAME = "tb_keiyaku";
	public static final String COLUMN_CLIENT_ID = "client_id";
	public static final String COLUMN_CATE_ID = "cate_id";
	public static final String COLUMN_PRODUCT_ID = "product_id";
	public static final String COLUMN_TANKA_URI = "tanka_uri";
	public static final String COLUMN_RENTAL = "rental";
	public static final String COLUMN_SYOHIN_NOHIN = "syohin_nohin";
	public static final String COLUMN_TANKA_NOHIN = "tanka_nohin";
	public static final String COLUMN_SIZE = "size";

	/**
	 * The ids and both prices default to zero and rental to 0, while syohin_nohin and size start
	 * as null. A new object therefore inserts numeric zeros and text NULLs.
	 */
	private Long client_id = (long) 0;
	private Long cate_id = (long) 0;
	private Long product_id = (long) 0;
	private Double tanka_uri = (double) 0;
	private Integer rental  = 0;
	private String syohin_nohin = null;
	private Double tanka_nohin = 0.0;
	private String size = null;

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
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

	public Double getTanka_uri() {
		return tanka_uri;
	}

	public void setTanka_uri(Double tanka_uri) {
		this.tanka_uri = tanka_uri;
	}

	public Integer getRental() {
		return rental;
	}

	public void setRental(Integer rental) {
		this.rental = rental;
	}

	public String getSyohin_nohin() {
		return syohin_nohin;
	}

	public void setSyohin_nohin(String syohin_nohin) {
		this.syohin_nohin = syohin_nohin;
	}

	public Double getTanka_nohin() {
		return tanka_nohin;
	}

	public void setTanka_nohin(Double tanka_nohin) {
		this.tanka_nohin = tanka_nohin;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

}
