/*
 * Holds one row of the detail tables in memory as a plain bean, which both DAOs fill from a cursor
 * and turn back into ContentValues. Each column has a private boxed field plus a COLUMN_ constant
 * with its name. Both DAOs use the same constants, so tb_osidtal and tb_osidtalrui share one
 * column layout. Numeric fields start at zero and text fields at null, so a freshly built object
 * inserts zeros and NULL text unless the caller sets them. Implementing Serializable lets an
 * instance be written out and read back as a whole.
 */
package nss.linen.db;

import java.io.Serializable;

/**
 * The fields from den_date to del_flg match, in this order, cursor positions 0 to 20 in each DAO's
 * getOsiDtal. That method reads by position rather than by name, so a column added to or moved in
 * either table shifts every later index there.
 */
public class OsiDtal implements Serializable {
	/**
	 * Both table names also appear as literal text in the join SQL of each DAO's list and
	 * list_client, so renaming a table means changing those strings as well.
	 */
	public final static String TABLE_NAME = "tb_osidtal";
	public final static String RUITABLE_NAME = "tb_osidtalrui";
	public final static String TEXT_NAME = "ginport.csv";
	/**
	 * Kept as text. izen_date_delete compares it with < as a string, so the stored format must
	 * sort the same way as the dates it holds.
	 */
	private String den_date  = null;          // 伝票日付
	public final static String COLUMN_DEN_DATE = "den_date";
	private Long course_id = 0L;              // コースID
	public final static String COLUMN_COURSE_ID = "course_id";
	private Long client_id = 0L;              // クライアントID
	public final static String COLUMN_CLIENT_ID = "client_id";
	private Integer keiyaku_kbn = 0;
	public final static String COLUMN_KEIYAKU_KBN = "keiyaku_kbn";
	private Integer osonsyori_kbn = 0;
	public static final String COLUMN_OSONSYORI_KBN = "osonsyori_kbn";
	private Long kihonsu = 0L;                // 基本数量
	public final static String COLUMN_KIHONSU = "kihonsu";
	/**
	 * kihonkin and every tanka_ field are Double, while the kin_ fields are Long. The cursor
	 * readers therefore use getDouble for the former and getLong for the latter, and the two must
	 * stay paired.
	 */
	private Double kihonkin = 0.0;              // 基本金額
	public final static String COLUMN_KIHONKIN = "kihonkin";
	private Long su_nonyu = 0L;               // 納入数量
	public static final String COLUMN_SU_NONYU = "su_nonyu";
	private Double tanka_tuika = 0.0;              // 単価
	public final static String COLUMN_TANKA_TUIKA = "tanka_tuika";
	private Long su_tuika = 0L;               // 数量
	public final static String COLUMN_SU_TUIKA = "su_tuika";
	private Long kin_tuika = 0L;              // 金額
	public final static String COLUMN_KIN_TUIKA = "kin_tuika";
	private Double tanka_kaisyu = 0.0;             // 単価
	public final static String COLUMN_TANKA_KAISYU = "tanka_kaisyu";
	private Long su_kaisyu = 0L;              // 数量
	public final static String COLUMN_SU_KAISYU = "su_kaisyu";
	private Long kin_kaisyu = 0L;             // 金額
	public final static String COLUMN_KIN_KAISYU = "kin_kaisyu";
	/**
	 * An Integer, read back with getInt, unlike the Long quantity fields around it.
	 */
	private Integer ritu_oson = 0;            // 汚損率
	public final static String COLUMN_RITU_OSON = "ritu_oson";
	private Double tanka_oson = 0.0;           // 単価
	public final static String COLUMN_TANKA_OSON = "tanka_oson";
	private Long su_oson = 0L;                // 数量
	public final static String COLUMN_SU_OSON = "su_oson";
	private Long kin_oson = 0L;               // 金額
	public final static String COLUMN_KIN_OSON = "kin_oson";
	/**
	 * Every list query orders by sys_date then sys_time as text, so both need a fixed-width format
	 * for that order to follow the clock.
	 */
	private String sys_date = null;           // システム日付
	public final static String COLUMN_SYS_DATE = "sys_date";
	private String sys_time = null;           // システム時刻
	public final static String COLUMN_SYS_TIME = "sys_time";
	/**
	 * nondel_list in both DAOs returns only rows where this is 0. No other value is given a
	 * meaning by the DAOs.
	 */
	private Integer del_flg = 0;              // 削除フラグ  0:未削除
	public final static String COLUMN_DEL_FLG = "del_flg";

	/**
	 * Has no COLUMN_ constant and is never written by insert. Only getOsiDtal1 sets it, reading
	 * position 21 of a tb_client join, so it stays null for beans built by getOsiDtal.
	 */
	private String client_name = null;

	public String getDen_date() {
		return den_date;
	}
	/**
	 * Setters take boxed values and accept null, which insert hands to ContentValues as a NULL
	 * column value.
	 */
	public void setDen_date(String den_date) {
		this.den_date = den_date;
	}
	public Long getCourse_id() {
		return course_id;
	}
	public void setCourse_id(Long course_id) {
		this.course_id = course_id;
	}
	public Long getClient_id() {
		return client_id;
	}
	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}
	public Integer getKeiyaku_kbn() {
		return keiyaku_kbn;
	}
	public void setKeiyaku_kbn(Integer keiyaku_kbn) {
		this.keiyaku_kbn = keiyaku_kbn;
	}
	public Integer getOsonsyori_kbn() {
		return osonsyori_kbn;
	}
	public void setOsonsyori_kbn(Integer osonsyori_kbn) {
		this.osonsyori_kbn = osonsyori_kbn;
	}
	public Long getKihonsu() {
		return kihonsu;
	}
	public void setKihonsu(Long kihonsu) {
		this.kihonsu = kihonsu;
	}
	public Double getKihonkin() {
		return kihonkin;
	}
	public void setKihonkin(Double kihonkin) {
		this.kihonkin = kihonkin;
	}
	public Long getSu_nonyu() {
		return su_nonyu;
	}
	public void setSu_nonyu(Long su_nonyu) {
		this.su_nonyu = su_nonyu;
	}
	public Double getTanka_tuika() {
		return tanka_tuika;
	}
	public void setTanka_tuika(Double tanka_tuika) {
		this.tanka_tuika = tanka_tuika;
	}
	public Long getSu_tuika() {
		return su_tuika;
	}
	public void setSu_tuika(Long su_tuika) {
		this.su_tuika = su_tuika;
	}
	public Long getKin_tuika() {
		return kin_tuika;
	}
	public void setKin_tuika(Long kin_tuika) {
		this.kin_tuika = kin_tuika;
	}
	public Double getTanka_kaisyu() {
		return tanka_kaisyu;
	}
	public void setTanka_kaisyu(Double tanka_kaisyu) {
		this.tanka_kaisyu = tanka_kaisyu;
	}
	public Long getSu_kaisyu() {
		return su_kaisyu;
	}
	public void setSu_kaisyu(Long su_kaisyu) {
		this.su_kaisyu = su_kaisyu;
	}
	public Long getKin_kaisyu() {
		return kin_kaisyu;
	}
	public void setKin_kaisyu(Long kin_kaisyu) {
		this.kin_kaisyu = kin_kaisyu;
	}
	public Integer getRitu_oson() {
		return ritu_oson;
	}
	public void setRitu_oson(Integer ritu_oson) {
		this.ritu_oson = ritu_oson;
	}
	public Double getTanka_oson() {
		return tanka_oson;
	}
	public void setTanka_oson(Double tanka_oson) {
		this.tanka_oson = tanka_oson;
	}
	public Long getSu_oson() {
		return su_oson;
	}
	public void setSu_oson(Long su_oson) {
		this.su_oson = su_oson;
	}
	public Long getKin_oson() {
		return kin_oson;
	}
	public void setKin_oson(Long kin_oson) {
		this.kin_oson = kin_oson;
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
	public Integer getDel_flg() {
		return del_flg;
	}
	public void setDel_flg(Integer del_flg) {
		this.del_flg = del_flg;
	}
	public String getClient_name() {
		return client_name;
	}
	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}


}
