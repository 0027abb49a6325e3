/*
 * Holds one tb_route row that pairs a client_id with a route_id and a route_jun, plus the integer
 * values priku and maisu. The constants name the table, its import file and its columns, and
 * toString shows only the client_id.
 */
package nss.linen.db;

import java.io.Serializable;

public class Route implements Serializable {
	// 表の名前
	public static final String TABLE_NAME = "tb_route";
	// 取込テキスト名
	public static final String TEXT_NAME = "m_course_te.csv";
	// 列の名前
	public static final String COLUMN_CLIENT_ID = "client_id";
	public static final String COLUMN_ROUTE_ID = "route_id";
	public static final String COLUMN_ROUTE_JUN = "route_jun";
	public static final String COLUMN_PRIKU = "priku";
	public static final String COLUMN_MAISU = "maisu";
	
	// 得意先コード（Clients）
	private Long client_id = null;
	// ルートID（route）
	private Long route_id = 0L;
	// ルート順
	private Long route_jun = 0L;
	// パリク値
	private Integer priku = 0;
	// 枚数
	private Integer maisu = 0;
	
	 // Getter と Setter
	public Long getClient_id() {
		return client_id;
	}
	/**
	 * client_id defaults to null while the other fields start at zero, so a new Route has no
	 * client until this is called.
	 */
	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}
	public Long getRoute_id() {
		return route_id;
	}
	public void setRoute_id(Long route_id) {
		this.route_id = route_id;
	}
	public Long getRoute_jun() {
		return route_jun;
	}
	public void setRoute_jun(Long route_jun) {
		this.route_jun = route_jun;
	}
	public Integer getPriku() {
		return priku;
	}
	public void setPriku(Integer priku) {
		this.priku = priku;
	}
	public Integer getMaisu() {
		return maisu;
	}
	public void setMaisu(Integer maisu) {
		this.maisu = maisu;
	}
	
	/**
	 * Concatenation renders a null client_id as the text "null", for example before setClient_id
	 * has been called.
	 */
	public String toString() {
		return "" + this.getClient_id();
	}

}
