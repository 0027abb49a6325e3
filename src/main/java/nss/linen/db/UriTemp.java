/*
 * Holds one row of the tb_uritemp table as a serializable object. The constants give the table and
 * column names, and each column has a private field with a getter and setter. UriTempDao reads
 * rows into this class by column position and writes them back through ContentValues keyed by
 * these constants. A newly built object has zero in its numeric fields and null in its string
 * fields.
 */
package nss.linen.db;

import java.io.Serializable;

public class UriTemp implements Serializable {
	/**
	 * UriTempDao uses this name for its built queries and for its insert, update and delete calls.
	 * The SQL-string overloads of load and list read from whatever table the caller's SQL names.
	 */
	public static final String TABLE_NAME = "tb_uritemp";
	public static final String COLUMN_DEN_DATE = "den_date";
	public static final String COLUMN_DEN_NO = "den_no";
	/**
	 * den_gyo is the key UriTempDao uses to pick rows for update and delete. save never puts this
	 * column into its ContentValues, so on insert its value comes from the table itself.
	 */
	public static final String COLUMN_DEN_GYO = "den_gyo";
	public static final String COLUMN_CLIENT_ID = "client_id";
	public static final String COLUMN_DEN_KBN = "den_kbn";
	public static final String COLUMN_CATE_ID = "cate_id";
	public static final String COLUMN_PRODUCT_ID = "product_id";
	public static final String COLUMN_PRODUCT_NAME = "product_name";
	public static final String COLUMN_SU_URI = "su_uri";
	public static final String COLUMN_TANKA_URI = "tanka_uri\t";
	public static final String COLUMN_KIN_URI = "kin_uri";
	public static final String COLUMN_TANKA_KBN = "tanka_kbn";
	public static final String COLUMN_ZEI_KBN = "zei_kbn\t";
	public static final String COLUMN_NYUKIN_KBN = "nyukin_kbn";
	public static final String COLUMN_NYUKIN = "nyukin";
	public static final String COLUMN_TANTO_ID = "tanto_id";
	public static final String COLUMN_TANI_ID = "tani_id";
	public static final String COLUMN_SYS_DATE = "sys_date";
	public static final String COLUMN_SYS_TIME = "sys_time";
	public static final String COLUMN_DEL_FLG = "del_flg";


    /**
     * Fields from here to del_flg follow the cursor positions 0 to 19 that UriTempDao.getUriTemp
     * reads, so adding or moving a column means changing both places. String fields start as null
     * here, whereas UriTempDao.clearUriTemp sets them to empty strings.
     */
    private String den_date = null;
    private Long den_no = 0L;
    /**
     * A value of zero, like null, makes UriTempDao.save insert a new row; any other value makes it
     * update the row that has this den_gyo.
     */
    private Long den_gyo = 0L;
    private Long client_id = 0L;
    private Integer den_kbn = 0;
    private Long cate_id = 0L;
    private Long product_id = 0L;
    private String product_name = null;
    private Long su_uri = 0L;
    /**
     * The only floating-point field, read with getDouble at position 9, while the amount kin_uri
     * beside it is a whole number.
     */
    private Double tanka_uri = 0.0;
    private Long kin_uri = 0L;
    private Integer tanka_kbn = 0;
    private Integer zei_kbn = 0;
    private Integer nyukin_kbn = 0;
    private Long nyukin = 0L;
    private Long tanto_id = 0L;
    private Long tani_id = 0L;
	private String sys_date = null;
	private String sys_time = null;
	/**
	 * Stored and saved like any other column. None of the DAO's built queries filter on it, so
	 * rows are returned whatever value it holds.
	 */
	private Integer del_flg = 0;


  //伝票日付
  public String getDen_date() {
    return den_date;
  }
  public void setDen_date(String den_date) {
    this.den_date = den_date;
  }

  //伝票No.
  public Long getDen_no() {
    return den_no;
  }
  public void setDen_no(Long den_no) {
    this.den_no = den_no;
  }

  //伝票行ID
  public Long getDen_gyo() {
    return den_gyo;
  }
  public void setDen_gyo(Long den_gyo) {
    this.den_gyo = den_gyo;
  }

    //顧客ID	
  public Long getClient_id() {
    return client_id;
  }
  public void setClient_id(Long client_id) {
    this.client_id = client_id;
  }

  //伝票区分
  public Integer getDen_kbn() {
    return den_kbn;
  }
  public void setDen_kbn(Integer den_kbn) {
    this.den_kbn = den_kbn;
  }

  //Category ID
  public Long getCate_id() {
    return cate_id;
  }
  public void setCate_id(Long cate_id) {
    this.cate_id = cate_id;
  }

  //Product ID
  public Long getProduct_id() {
    return product_id;
  }
  public void setProduct_id(Long product_id) {
    this.product_id = product_id;
  }

  //品目
  public String getProduct_name() {
    return product_name;
  }
  public void setProduct_name(String product_name) {
    this.product_name = product_name;
  }

  //数量
  public Long getSu_uri() {
    return su_uri;
  }
  public void setSu_uri(Long su_uri) {
    this.su_uri = su_uri;
  }
  
  //単価
  public Double getTanka_uri() {
    return tanka_uri;
  }
  public void setTanka_uri(Double tanka_uri) {
    this.tanka_uri = tanka_uri;
  }

  //金額
  public Long getKin_uri() {
    return kin_uri;
  }
  public void setKin_uri(Long kin_uri) {
    this.kin_uri = kin_uri;
  }

  //単価区分
  public Integer getTanka_kbn() {
    return tanka_kbn;
  }
  public void setTanka_kbn(Integer tanka_kbn) {
    this.tanka_kbn = tanka_kbn;
  }

  //消費税区分
  public Integer getZei_kbn() {
    return zei_kbn;
  }
  public void setZei_kbn(Integer zei_kbn) {
    this.zei_kbn = zei_kbn;
  }

  //入金区分
  public Integer getNyukin_kbn() {
    return nyukin_kbn;
  }
  public void setNyukin_kbn(Integer nyukin_kbn) {
    this.nyukin_kbn = nyukin_kbn;
  }

  //入金
  public Long getNyukin() {
    return nyukin;
  }
  public void setNyukin(Long nyukin) {
    this.nyukin = nyukin;
  }

  //担当者ID
  public Long getTanto_id() {
    return tanto_id;
  }
  public void setTanto_id(Long tanto_id) {
    this.tanto_id = tanto_id;
  }

  //納品場所ID
  public Long getTani_id() {
    return tani_id;
  }
  public void setTani_id(Long tani_id) {
    this.tani_id = tani_id;
  }

  //システム日付
  public String getSys_date() {
      return sys_date;
  }
  public void setSys_date(String sys_date) {
      this.sys_date = sys_date;
  }

  //システム時間
  public String getSys_time() {
      return sys_time;
  }
  public void setSys_time(String sys_time) {
      this.sys_time = sys_time;
  }

  //削除フラグ
  public Integer getDel_flg() {
      return del_flg;
  }
  public void setDel_flg(Integer del_flg) {
      this.del_flg = del_flg;
  }
}
