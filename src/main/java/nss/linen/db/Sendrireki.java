/*
 * Holds one tb_sendrireki row: a send id, date and time as strings, two counts and a file name,
 * with the column-name constants SendrirekiDao uses to build its queries. Numeric fields start at
 * 0L and strings at null, so a fresh instance written by SendrirekiDao.insert stores 0 rather than
 * NULL in send_id, osi_count and den_count.
 */
package nss.linen.db;

import java.io.Serializable;

/*
 * 送信履歴 Entity クラス
 */
public class Sendrireki implements Serializable {

  /** テーブル名 */
  public static final String TABLE_NAME = "tb_sendrireki";

  /** カラム 送信ID */
  public static final String COLUMN_SEND_ID = "send_id";

  /** カラム 送信日付 */
  public static final String COLUMN_SEND_DATE = "send_date";

  /** カラム 送信時刻 */
  public static final String COLUMN_SEND_TIME = "send_time";

  /** カラム 出荷件数 */
  public static final String COLUMN_OSI_COUNT = "osi_count";

  /** カラム 伝票数 */
  public static final String COLUMN_DEN_COUNT = "den_count";

  /** カラム ファイル名 */
  public static final String COLUMN_FILE_NAME = "file_name";

  /** 送信ID */
  private Long send_id = 0L;

  /** 送信日付 */
  private String send_date = null;

  /** 送信時刻 */
  private String send_time = null;

  /** 出荷件数 */
  private Long osi_count = 0L;

  /** 伝票数 */
  private Long den_count = 0L;

  /** ファイル名 */
  private String file_name = null;



  /**
   * send_id is the key SendrirekiDao matches on in update, delete and load, and a value of 0 is
   * what load returns when no row matched.
   */
  public Long getSend_id() {
    return send_id;
  }

  public void setSend_id(Long send_id) {
    this.send_id = send_id;
  }

  public String getSend_date() {
    return send_date;
  }

  public void setSend_date(String send_date) {
    this.send_date = send_date;
  }

  public String getSend_time() {
    return send_time;
  }

  public void setSend_time(String send_time) {
    this.send_time = send_time;
  }

  public Long getOsi_count() {
    return osi_count;
  }

  public void setOsi_count(Long osi_count) {
    this.osi_count = osi_count;
  }

  public Long getDen_count() {
    return den_count;
  }

  public void setDen_count(Long den_count) {
    this.den_count = den_count;
  }

  public String getFile_name() {
    return file_name;
  }

  public void setFile_name(String file_name) {
    this.file_name = file_name;
  }

}
