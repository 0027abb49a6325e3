/*
 * Collects the shared string constants used across the app: key names, grouped by their trailing
 * comments into printer, waribiki, zei and ftp parameters; file names; directory paths; and a base
 * address. Because the constructor is private, the class is used only through its static fields.
 */
package nss.linen.utils;

public class Constants { // 定数クラス
    private Constants() {
        // Constants クラスはインスタンス化されない
    }

    public static final String DATA_NAME = "LinenData";

    /**
     * Each key string here is distinct. If two constants shared one string, they would address the
     * same entry wherever they are used as keys.
     */
    public static final String COURSE_ID = "course_id";
    public static final String PRINTER = "printer"; // printer共通パラメータ
    public static final String BLUETOOTH = "bluetooth"; // printer共通パラメータ
    public static final String WIFI = "wifi"; // printer共通パラメータ
    public static final String TIME_PRINT = "time_print"; // printer共通パラメータ
    public static final String DEN_MSG = "den_msg"; // printer共通パラメータ
    public static final String TAG_PRINT = "tag_print"; // printer共通パラメータ
    public static final String TANKA_DISP = "tanka_disp"; // printer共通パラメータ
    public static final String ZAN_DISP = "zan_disp"; // printer共通パラメータ
    public static final String UTIZEI_DISP = "utizei_disp"; // printer共通パラメータ
    public static final String WARIBIKI_HASUU = "waribiki_hasuu"; // waribiki共通パラメータ
    public static final String WARIBIKI_HOUHOU = "waribiki_houhou"; // waribiki共通パラメータ
    public static final String NEBIKI_HOUHOU = "nebiki_houhou"; // waribiki共通パラメータ
    public static final String ZEI_RITU = "zei_ritu"; // zei共通パラメータ
    public static final String ZEI_HASUU = "zei_hasuu"; // zei共通パラメータ

    public static final String DENPYO1 = "denpyo1";
    public static final String DENPYO2 = "denpyo2";
    public static final String DENPYO3 = "denpyo3";
    public static final String TANTO_ID = "tanto_id";
    public static final String CLIENT_NAME_SIZE = "client_name_size";
    public static final String INPUT_DATE = "input_date";
    public static final String INPUT_DATE_FG = "input_date_fg";

    public static final String USER = "user"; // ftp共通パラメータ
    public static final String PASSWORD = "password"; // ftp共通パラメータ
    public static final String DOMAIN = "domain"; // ftp共通パラメータ
    public static final String FTP_MODE = "ftp_mode"; // ftp共通パラメータ

    public static final String DATA_ZIP = "data.zip";

    public static final String URL = "https://www.vendor-site.example";
    /**
     * URL_DOWNLOAD is built from URL, so changing URL moves both.
     */
    public static final String URL_DOWNLOAD = URL + "/andlinen";

    /**
     * DATA_PATH and BAK_DATA_PATH have both a leading and a trailing slash. MASTER_PATH has no
     * leading slash, so joining it after one of them yields a single separator: DATA_PATH +
     * MASTER_PATH is "/LinenData/master/master/".
     */
    public static final String DATA_PATH = "/LinenData/";
    public static final String BAK_DATA_PATH = "/LinenBak/";
    public static final String MASTER_PATH = "master/master/";

    public static final String MASTER_ZIP = "master.zip";

    // ソフト本体 データベース名
    public static final String DB_NAME = "NSSDB";
    public static final String PRINT_TXT = "print.txt";
}
