/*
 * Holds one tb_osirui row plus a client_name that has no column constant. The DAO therefore never
 * writes client_name and fills it only when rows are read through the join with tb_client. The
 * eight column constants follow the order in which the DAO reads cursor positions 0 to 7.
 */
package nss.linen.db;

import java.io.Serializable;

public class OsiRui implements Serializable {
	// 表の名前
	public static final String TABLE_NAME = "tb_osirui";
	// 列の名前
	public static final String COLUMN_CLIENT_ID = "client_id";
	public static final String COLUMN_SEIKYU_DATE = "seikyu_date";
	public static final String COLUMN_SI_FROM = "si_from";
	public static final String COLUMN_SU_NONYU = "su_nonyu";
	public static final String COLUMN_SU_KAISYU = "su_kaisyu";
	public static final String COLUMN_SU_OSON = "su_oson";
	public static final String COLUMN_SYS_DATE = "sys_date";
	public static final String COLUMN_SYS_TIME = "sys_time";
	
	// 得意先コード（Clients）
	private Long client_id = null;
	/**
	 * The dates, time and quantities are kept exactly as set. The DAO's joined lists sort by
	 * sys_date and then sys_time, so the stored form of these values decides the row order.
	 */
	private String seikyu_date = null;
	private String si_from = null;
	private Long su_nonyu = 0L;
	private Long su_kaisyu = 0L;
	private Long su_oson = 0L;
	private String sys_date = null;
	private String sys_time = null;

	/**
	 * Not a column of tb_osirui. It stays null on records from load or all_list and is set only by
	 * getOsiRui1.
	 */
	private String client_name = null;
	
	 // Getter と Setter
	public Long getClient_id() {
		return client_id;
	}
	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}
	public String getSeikyu_date() {
		return seikyu_date;
	}
	public void setSeikyu_date(String seikyu_date) {
		this.seikyu_date = seikyu_date;
	}
	public String getSi_from() {
		return si_from;
	}
	public void setSi_from(String si_from) {
		this.si_from = si_from;
	}
	public Long getSu_nonyu() {
		return su_nonyu;
	}
	public void setSu_nonyu(Long su_nonyu) {
		this.su_nonyu = su_nonyu;
	}
	public Long getSu_kaisyu() {
		return su_kaisyu;
	}
	public void setSu_kaisyu(Long su_kaisyu) {
		this.su_kaisyu = su_kaisyu;
	}
	public Long getSu_oson() {
		return su_oson;
	}
	public void setSu_oson(Long su_oson) {
		this.su_oson = su_oson;
	}
	public String getSys_date() {
		return sys_date;
	}
	public void setSys_date(String sys_date) {
		this.sys_date = sys_date;
	}
	public String getSys_time() {
		return sys_time;
	}
	public void setSys_time(String sys_time) {
		this.sys_time = sys_time;
	}
	
	public String getClient_name() {
		return client_name;
	}
	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}
	
}
