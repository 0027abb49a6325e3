/*
 * Holds one customer's location record: id, name, address, latitude and longitude, and update date
 * and time, each with a plain getter and setter.
 */
package nss.linen.db;

/*
 * エンティティクラス（得意先位置情報）
 */
public class ClientPos {

	/** 得意先ID */
	private Long client_id = null;

	/** 得意先名 */
	private String client_name = null;

	/** 住所 */
	private String addr = null;

	/** 緯度 */
	private double lat = 0.0;

	/** 経度 */
	private double lon = 0.0;

	/** 更新日 */
	private String update_date = null;

	/** 更新時間 */
	private String update_time = null;

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public String getClient_name() {
		return client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * Latitude and longitude default to 0.0 rather than null, so an unset position reads as 0,0.
	 */
	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	/**
	 * Update date and time are kept as two separate strings, in whatever format the caller
	 * supplies.
	 */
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
