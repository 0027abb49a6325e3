/*
 * Holds one row of tb_uridtal as a serializable bean, together with the table and column names
 * that UriDtalDao uses for its ContentValues and where clauses. The column constants appear in the
 * same order in which UriDtalDao.getUriDtal reads positions 0 to 19, and each constant has a
 * matching field with a getter and a setter. Numeric fields start at zero, so an object inserted
 * without setting them stores 0, while the string fields start as null.
 */
package nss.linen.db;

import java.io.Serializable;

public class UriDtal implements Serializable {
    /**
     * Every insert, delete and query in UriDtalDao uses this table.
     */
    public static final String TABLE_NAME = "tb_uridtal";
    public static final String COLUMN_DEN_DATE = "den_date"	;
    /**
     * Together with COLUMN_DEN_GYO this forms the pair that load looks a row up by. delete and
     * list(Long) match on den_no alone, so one den_no can cover several lines.
     */
    public static final String COLUMN_DEN_NO = "den_no";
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
    /**
     * nondel_list returns only rows whose value in this column is 0.
     */
    public static final String COLUMN_DEL_FLG = "del_flg";

    /**
     * Name of a CSV file, kept beside the table names.
     */
    public static final String TEXT_NAME = "D_URI_M.csv";
    /**
     * A second table name. UriDtalDao writes to and reads from only TABLE_NAME.
     */
    public static final String RUITABLE_NAME = "tb_uridtalrui";




    /**
     * Starts as null, unlike the numeric fields, so an unset date is inserted as NULL.
     * clearUriDtal sets it to an empty string instead.
     */
    private String den_date = null;
    /**
     * Starts at 0, so in the DAO's where clauses a new object matches den_no "0".
     */
    private Long den_no = 0L;
    private Long den_gyo = 0L;
    private Long client_id = 0L;
    private Integer den_kbn = 0;
    private Long cate_id = 0L;

    private Long product_id = 0L;
    private String product_name = null;
    private Long su_uri = 0L;
    /**
     * Double, while the other amounts are Long; getUriDtal reads it back with getDouble at
     * position 9.
     */
    private Double tanka_uri = 0d;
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
     * 0 is the value nondel_list selects; any other value keeps the row out of that list.
     */
    private Integer del_flg = 0;


    public String getDen_date() {
        return den_date;
    }

    public void setDen_date(String den_date) {
        this.den_date = den_date;
    }


    /**
     * Part of the key that delete, load, list(Long) and list_no filter on.
     */
    public Long getDen_no() {
        return den_no;
    }

    public void setDen_no(Long den_no) {
        this.den_no = den_no;
    }

    public Long getDen_gyo() {
        return den_gyo;
    }

    public void setDen_gyo(Long den_gyo) {
        this.den_gyo = den_gyo;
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
    /**
     * May be null on a new object; ContentValues.put then stores NULL in product_name.
     */
    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public Long getSu_uri() {
        return su_uri;
    }

    public void setSu_uri(Long su_uri) {
        this.su_uri = su_uri;
    }

    public Double getTanka_uri() {
        return tanka_uri;
    }

    public void setTanka_uri(Double tanka_uri) {
        this.tanka_uri = tanka_uri;
    }

    public Long getKin_uri() {
        return kin_uri;
    }

    public void setKin_uri(Long kin_uri) {
        this.kin_uri = kin_uri;
    }

    public Integer getTanka_kbn() {
        return tanka_kbn;
    }

    public void setTanka_kbn(Integer tanka_kbn) {
        this.tanka_kbn = tanka_kbn;
    }

    public Integer getZei_kbn() {
        return zei_kbn;
    }

    public void setZei_kbn(Integer zei_kbn) {
        this.zei_kbn = zei_kbn;
    }

    public Integer getNyukin_kbn() {
        return nyukin_kbn;
    }

    public void setNyukin_kbn(Integer nyukin_kbn) {
        this.nyukin_kbn = nyukin_kbn;
    }

    public Long getNyukin() {
        return nyukin;
    }

    public void setNyukin(Long nyukin) {
        this.nyukin = nyukin;
    }

    public Long getTanto_id() {
        return tanto_id;
    }

    public void setTanto_id(Long tanto_id) {
        this.tanto_id = tanto_id;
    }

    public Long getTani_id() {
        return tani_id;
    }

    public void setTani_id(Long tani_id) {
        this.tani_id = tani_id;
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

    /**
     * A nonzero value hides an inserted row from nondel_list, while all_list, list and the
     * filtered lists still return it.
     */
    public void setDel_flg(Integer del_flg) {
        this.del_flg = del_flg;
    }

}
