/*
 * Holds one row of tb_houmon: a client_id and four pairs of date and time strings. Each COLUMN_
 * constant gives the column name for the field of the same name. The getters and setters only read
 * and write those fields, with no conversion or checks.
 */
package nss.linen.db;

import java.io.Serializable;

/**
 * 訪問　Houmon
 */

public class Houmon implements Serializable {

    /**
     * TABLE:訪問　
     */

    // TABLE_NAME 
    public static final String TABLE_NAME = "tb_houmon";

    /**
     * COLUMN_name
     */
    public static final String COLUMN_CLIENT_ID = "client_id"; // 得意先コード
    /**
     * The constants list each date column followed by its time column, for hmn, osi, uri and nyu
     * in turn.
     */
    public static final String COLUMN_HMN_DATE = "hmn_date"; //　訪問年月日
    public static final String COLUMN_HMN_TIME = "hmn_time"; // 　訪問時刻
    public static final String COLUMN_OSI_DATE = "osi_date";
    public static final String COLUMN_OSI_TIME = "osi_time";
    public static final String COLUMN_URI_DATE = "uri_date";
    public static final String COLUMN_URI_TIME = "uri_time";
    public static final String COLUMN_NYU_DATE = "nyu_date";
    public static final String COLUMN_NYU_TIME = "nyu_time";

    /**
     * Field
     */
    private Long client_id = 0L; // 得意先コード
    /**
     * Dates and times are kept as plain strings and never parsed here, so their format is whatever
     * the code that sets them uses; all eight start as null.
     */
    private String hmn_date = null; // 　訪問年月日
    private String hmn_time = null; // 　訪問時刻
    private String osi_date = null;
    private String osi_time = null;
    private String uri_date = null;
    private String uri_time = null;
    private String nyu_date = null;
    private String nyu_time = null;

    /**
     * Returns 0 on a fresh object, since client_id starts at 0L rather than null.
     */
    public Long getClient_id() {
        return client_id;
    }

    /**
     * Accepts null, which replaces the 0L default.
     */
    public void setClient_id(Long client_id) {
        this.client_id = client_id;
    }

    public String getHmn_date() {
        return hmn_date;
    }

    public void setHmn_date(String hmn_date) {
        this.hmn_date = hmn_date;
    }

    public String getHmn_time() {
        return hmn_time;
    }

    public void setHmn_time(String hmn_time) {
        this.hmn_time = hmn_time;
    }

    public String getOsi_date() {
        return osi_date;
    }

    public void setOsi_date(String osi_date) {
        this.osi_date = osi_date;
    }

    public String getOsi_time() {
        return osi_time;
    }

    public void setOsi_time(String osi_time) {
        this.osi_time = osi_time;
    }

    public String getUri_date() {
        return uri_date;
    }

    public void setUri_date(String uri_date) {
        this.uri_date = uri_date;
    }

    public String getUri_time() {
        return uri_time;
    }

    public void setUri_time(String uri_time) {
        this.uri_time = uri_time;
    }

    public String getNyu_date() {
        return nyu_date;
    }

    public void setNyu_date(String nyu_date) {
        this.nyu_date = nyu_date;
    }

    public String getNyu_time() {
        return nyu_time;
    }

    public void setNyu_time(String nyu_time) {
        this.nyu_time = nyu_time;
    }
}
