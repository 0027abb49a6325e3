/*
 * Carries one tb_itumono row linking a client to a product by cate_id and product_id, with the
 * date and time of its last update. ItumonoDao uses the column constants here to build its queries
 * and inserts.
 */
package nss.linen.db;

import java.io.Serializable;

public class Itumono implements Serializable {

	public static final String TABLE_NAME = "tb_itumono";
	public static final String COLUMN_CLIENT_ID = "client_id";
	public static final String COLUMN_CATE_ID = "cate_id";
	public static final String COLUMN_PRODUCT_ID = "product_id";
	public static final String COLUMN_UPDATE_DATE = "update_date";
	public static final String COLUMN_UPDATE_TIME = "update_time";

	/**
	 * These stay null until set, and insert writes them as given.
	 */
	private String update_date = null;
	private String update_time = null;

	/**
	 * The ids start at 0 rather than null, so a fresh object can be inserted or queried without
	 * any null handling.
	 */
	private Long client_id = (long) 0;
	private Long cate_id = (long) 0;
	private Long product_id = (long) 0;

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

	public String getUpdate_date() {
		return update_date;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
