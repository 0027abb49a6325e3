/*
 * Holds one header record in boxed fields with plain getters and setters, plus static constants
 * naming the header table, its history table, a CSV file and one column for each stored field.
 * Numeric fields start at 0 and string fields at null, and the setters store whatever they are
 * given without checks. UriDtalRuiDao reads RUITABLE_NAME to choose the table for its date-based
 * delete. Implementing Serializable lets an instance be written with Java object serialization.
 */
package nss.linen.db;

import java.io.Serializable;

public class UriHead implements Serializable {
	
/**
 * den_date is held as a String that starts null; in UriDtalRuiDao.izen_date_delete a den_date
 * column is compared with < against bound text, so the stored format decides which rows count as
 * earlier.
 */
private String den_date = null;              // 伝票日付
/**
 * The numeric fields are wrapper types that start at 0 rather than null, but the setters accept
 * null, so a getter can still return null after a null was set.
 */
private Long den_no = 0L;                    // 伝票No 
private Long course_id = 0L;                 // コースID
private Long client_id = 0L;                 // 得意様ID
private Integer den_kbn = 0;                 // 伝票区分
/**
 * The three amounts by tax basis are stored separately from syokei, tax and gokei; nothing in this
 * class keeps those values consistent with each other.
 */
private Long kei_soto = 0L;                  // 請求金額（外税）
private Long kei_uchi = 0L;                  // 請求金額（内税）
private Long kei_hika = 0L;                  // 請求金額（非課税）
private Long syokei = 0L;                    // 小計
private Long tax = 0L;                       // 消費税
private Long gokei = 0L;                     // 合計
private Long nyukinkei = 0L;                 // 入金計
/**
 * setZei_keisan stores any Integer; the value is not checked against the 0 to 3 codes listed
 * below.
 */
private Integer zei_keisan = 0;              // 消費税計算区分
// 0:外税 1:内税（半端を明細に配賦）2:内税（半端を整理）3:非課税
private Long tanto_id = 0L;                  // 担当者ID
private String biko = null;                  // 備考
private String sys_date = null;              // システム日付
private String sys_time = null;              // システム時間
/**
 * nondel_list in UriDtalRuiDao uses the same rule for detail rows, keeping only those with del_flg
 * 0.
 */
private Integer del_flg = 0;                 // 削除フラグ　0:未削除、1:削除

// 追加項目
private String client_name = null;           // 得意先名とか


/**
 * The accessors return and store references directly; String and the wrapper types are immutable,
 * so a caller cannot change a stored value through a returned reference.
 */
public String getDen_date() {
	return den_date;
}

public void setDen_date(String den_date) {
	this.den_date = den_date;
}

public Long getDen_no() {
	return den_no;
}

/**
 * Detail rows share this number: UriDtalRuiDao.list(Long) and list_no fetch the lines that belong
 * to one den_no.
 */
public void setDen_no(Long den_no) {
	this.den_no = den_no;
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

public Integer getDen_kbn() {
	return den_kbn;
}

public void setDen_kbn(Integer den_kbn) {
	this.den_kbn = den_kbn;
}

public Long getKei_soto() {
	return kei_soto;
}

public void setKei_soto(Long kei_soto) {
	this.kei_soto = kei_soto;
}

public Long getKei_uchi() {
	return kei_uchi;
}

public void setKei_uchi(Long kei_uchi) {
	this.kei_uchi = kei_uchi;
}

public Long getKei_hika() {
	return kei_hika;
}

public void setKei_hika(Long kei_hika) {
	this.kei_hika = kei_hika;
}

public Long getSyokei() {
	return syokei;
}

public void setSyokei(Long syokei) {
	this.syokei = syokei;
}

public Long getTax() {
	return tax;
}

public void setTax(Long tax) {
	this.tax = tax;
}

public Long getGokei() {
	return gokei;
}

public void setGokei(Long gokei) {
	this.gokei = gokei;
}

public Long getNyukinkei() {
	return nyukinkei;
}

public void setNyukinkei(Long nyukinkei) {
	this.nyukinkei = nyukinkei;
}

public Integer getZei_keisan() {
	return zei_keisan;
}

public void setZei_keisan(Integer zei_keisan) {
	this.zei_keisan = zei_keisan;
}

public Long getTanto_id() {
	return tanto_id;
}

public void setTanto_id(Long tanto_id) {
	this.tanto_id = tanto_id;
}

public String getBiko() {
	return biko;
}

public void setBiko(String biko) {
	this.biko = biko;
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



/** テーブル名 */
	public static final String TABLE_NAME = "tb_urihead";

	/** 履歴テーブル名 */
	public static final String RUITABLE_NAME = "tb_uriheadrui";
	
	/** テキストファイル名 */
	public static final String TEXT_NAME = "D_URI_H.csv";

	/** 伝票日付 */
	public static final String COLUMN_DEN_DATE = "den_date";

	/** 伝票番号 */
	public static final String COLUMN_DEN_NO = "den_no";

	/** コースID */
	public static final String COLUMN_COURSE_ID = "course_id";

	/** 得意様ID */
	public static final String COLUMN_CLIENT_ID = "client_id";

	/** 伝票区分（０：売上、１：返品） */
	public static final String COLUMN_DEN_KBN = "den_kbn";

	/** 請求金額（外税） */
	public static final String COLUMN_KEI_SOTO = "kei_soto";

	/** 請求金額（内税） */
	public static final String COLUMN_KEI_UCHI = "kei_uchi";

	/** 請求金額（非課税） */
	public static final String COLUMN_KEI_HIKA = "kei_hika";

	/** 小計 */
	public static final String COLUMN_SYOKEI = "syokei";

	/** 消費税 */
	public static final String COLUMN_TAX = "tax";

	/** 合計 */
	public static final String COLUMN_GOKEI = "gokei";

	/** 入金計 */
	public static final String COLUMN_NYUKINKEI = "nyukinkei";

	/** 消費税計算区分 */
	public static final String COLUMN_ZEI_KEISAN = "zei_keisan";

	/** 担当者ID */
	public static final String COLUMN_TANTO_ID = "tanto_id";

	/** 備考 */
	public static final String COLUMN_BIKO = "biko";

	/** システム日付 */
	public static final String COLUMN_SYS_DATE = "sys_date";

	/** システム時間 */
	public static final String COLUMN_SYS_TIME = "sys_time";
	
	/** 削除区分　０：未削除　１：削除済 */
	public static final String COLUMN_DEL_FLG = "del_flg";


}
