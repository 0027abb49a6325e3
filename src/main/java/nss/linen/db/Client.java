/*
 * Holds one customer record as a mutable, serializable bean. The class has public string constants
 * naming a table, a CSV file and each table column, and one private boxed or String field per
 * column, plus three extra counters. Each field is exposed through a plain getter and setter pair
 * that stores and returns the reference unchanged, with no validation and no dependency between
 * fields. Callers build an instance with the empty constructor, fill it through setters in any
 * order, and read it back through getters. toString reduces the object to its name alone.
 */
package nss.linen.db;

import java.io.Serializable;

/**
 * Java serialization can write instances because every field is a String or a boxed number, and
 * all of those types are Serializable; no field is transient, so the whole state travels.
 */
public class Client implements Serializable {
    /**
     * The string values of these constants, not their Java names, are what matter to anything that
     * builds queries or reads files with them, so renaming a constant is safe but editing its
     * value is not.
     */
    public static final String TABLE_NAME = "tb_client";
    /**
     * Kept beside TABLE_NAME so the same class supplies both the table name and this CSV file
     * name; nothing in this class reads or writes the file.
     */
    public static final String TEXT_NAME = "m_tokui.csv";
    /**
     * Each COLUMN_ value is lower snake case and, with one exception further down, is spelled
     * exactly like the field it pairs with, so a name-based mapping can go from constant to field
     * directly.
     */
    public static final String COLUMN_CLIENT_ID = "client_id";//   --  得意先ＩＤ
    public static final String COLUMN_CLIENT_NAME = "client_name";//   --  得意先名
    public static final String COLUMN_COURSE_ID = "course_id";//   --  コース
    public static final String COLUMN_TOKUI_KBN = "tokui_kbn";//   --  得意先区分
    public static final String COLUMN_TEL = "tel";//   --  Ｔｅｌ
    public static final String COLUMN_TEL2 = "tel2";//   --  Ｔｅｌ２
    public static final String COLUMN_FAX = "fax";//   --  ＦＡＸ
    public static final String COLUMN_ZIP = "zip";//   --  ＺＩＰ
    public static final String COLUMN_ADDR1 = "addr1";//   --  住所１
    public static final String COLUMN_CHOME = "chome";//   --  丁目
    public static final String COLUMN_BANCHI = "banchi";//   --  番地
    public static final String COLUMN_GOU = "gou";//   --  号
    public static final String COLUMN_ADDR2 = "addr2";//   --  住所２
    public static final String COLUMN_ADDR3 = "addr3";//   --  住所３
    public static final String COLUMN_KAISU = "kaisu";//   --  回数
    public static final String COLUMN_ROOM = "room";//   --  部屋＃
    public static final String COLUMN_BIKO = "biko";//   --  備考
    public static final String COLUMN_KEIYAKUBI = "keiyakubi";//   --  契約日
    public static final String COLUMN_KEIYAKU_KBN = "keiyaku_kbn";//   --  契約区分
    public static final String COLUMN_KIHONSU = "kihonsu";//   --  基本数
    public static final String COLUMN_KIHONKIN = "kihonkin";//   --  基本金
    public static final String COLUMN_OSIZEI_KBN = "osizei_kbn";//   --  御清税区分
    public static final String COLUMN_TANKA_KAISYU = "tanka_kaisyu";//   --  単価（回収）
    public static final String COLUMN_TANKA_TUIKA = "tanka_tuika";//   --  単価（追加）
    public static final String COLUMN_HOSYOKIN = "hosyokin";//   --  保証金
    public static final String COLUMN_OSONSYORI_KBN = "osonsyori_kbn";//   --  御損処理区分
    public static final String COLUMN_TANKA_OSON = "tanka_oson";//   --  御損単価
    public static final String COLUMN_RITU_OSON = "ritu_oson";//   --  御損率約○○％
    public static final String COLUMN_SIMEBI = "simebi";//   --  〆日
    public static final String COLUMN_SEIKYU_ID = "seikyu_id";//   --  請求対象（得意先ＩＤ）
    public static final String COLUMN_ZEI_KEISAN = "zei_keisan";//   --  税計算
    public static final String COLUMN_ZEI_HASUU = "zei_hasuu";//   --  税端数
    public static final String COLUMN_NYUKINTUKI = "nyukintuki";//   --  入金月
    public static final String COLUMN_NYUKINBI = "nyukinbi";//   --  入金日
    public static final String COLUMN_NYUKIN_KBN = "nyukin_kbn";//   --  入金区分
    public static final String COLUMN_SYUKIN_KBN = "syukin_kbn";//   --  集金区分
    public static final String COLUMN_INJI_KBN = "inji_kbn";//   --  印字区分
    public static final String COLUMN_HAITATUBI = "haitatubi";//   --  配達日
    public static final String COLUMN_CATE_ID = "cate_id";//   --  業種
    public static final String COLUMN_PRODUCT_ID = "product_id";//   --  品目
    public static final String COLUMN_JUNKAI = "junkai";//   --  順回
    public static final String COLUMN_RYOSYU_KBN = "ryosyu_kbn";//   --  領収区分
    public static final String COLUMN_KEY_KBN = "key_kbn";//   --  キー区分
    public static final String COLUMN_SIGN_KBN = "sign_kbn";//   --  サイン区分
    public static final String COLUMN_SYUKUJITU = "syukujitu";//   --  祝日に休む
    public static final String COLUMN_ZAIMI = "zaimi";//   --  在見
    public static final String COLUMN_SYUKIN_TANTO = "syukin_tanto";//   --  集金担当者
    /**
     * This is the one constant whose value differs from its field name: the column is "biko_2" but
     * the field, getter and setter use biko2, so any mapping by name must go through this
     * constant.
     */
    public static final String COLUMN_BIKO2 = "biko_2";//   --  備考２
    public static final String COLUMN_KANA = "kana";//   --  フリガナ
    public static final String COLUMN_HAISO_KBN = "haiso_kbn";//   --  配送区分
    public static final String COLUMN_UPDATE_DATE = "update_date";//   --  変更年月日
    public static final String COLUMN_UPDATE_TIME = "update_time";//   --  変更時間
    public static final String COLUMN_ID_COURSE_MAT = "id_course_mat";//   --  得意先コース順番
    public static final String COLUMN_SI_FROM = "si_from";//   --  システム開始日
    public static final String COLUMN_SI_TO = "si_to";//   --  システム終了日
    public static final String COLUMN_SI_ZAN = "si_zan";//   --  システム開始時残高
    /**
     * The last column constant; its field zakka_tanka is an Integer, while the other fields with
     * tanka in their name are Double.
     */
    public static final String COLUMN_ZAKKA_TANKA = "zakka_tanka";
    /**
     * The trailing comment on each field records its column's SQL type, and the Java type follows
     * it throughout: bigint to Long, integer to Integer, double precision to Double, character
     * varying to String. client_id starts as null, unlike every other Long here, so a Client whose
     * id was never set returns null rather than 0.
     */
    private Long client_id = null;// bigint NOT NULL,
    /**
     * String fields all start as null even where the type comment says NOT NULL, so a new Client
     * holds no text until its setters are called.
     */
    private String client_name = null;// character varying NOT NULL,
    /**
     * Numeric fields start at zero, so a freshly built Client returns 0, 0L or 0.0 from those
     * getters rather than null; for example getCourse_id() on a new object gives 0L.
     */
    private Long course_id = 0L;// bigint NOT NULL,
    private Integer tokui_kbn = 0;// integer NOT NULL,
    private String tel = null;// character varying NOT NULL,
    private String tel2 = null;// character varying NOT NULL,
    private String fax = null;// character varying NOT NULL,
    private String zip = null;// character varying NOT NULL,
    private String addr1 = null;// character varying NOT NULL,
    private Integer chome = 0;// integer NOT NULL,
    private Integer banchi = 0;// integer NOT NULL,
    private Integer gou = 0;// integer NOT NULL,
    private String addr2 = null;// character varying NOT NULL,
    private String addr3 = null;// character varying NOT NULL,
    private Integer kaisu = 0;// integer NOT NULL,
    private Integer room = 0;// integer NOT NULL,
    private String biko = null;// character varying NOT NULL,
    private String keiyakubi = null;// character varying NOT NULL,
    private Integer keiyaku_kbn = 0;// integer NOT NULL,
    private Long kihonsu = 0L;// bigint NOT NULL,
    /**
     * Money-like amounts are split across types: this one is a Double, while hosyokin below is a
     * Long, so arithmetic mixing them widens the Long to double.
     */
    private Double kihonkin = 0.0;// double precision NOT NULL,
    private Integer osizei_kbn = 0;// integer NOT NULL,
    /**
     * The type comment here has no NOT NULL, yet the field still starts at 0.0; a null only
     * appears if a caller passes one to the setter.
     */
    private Double tanka_kaisyu = 0.0;// double precision,
    private Double tanka_tuika = 0.0;// double precision NOT NULL,
    private Long hosyokin = 0L;// bigint NOT NULL,
    private Integer osonsyori_kbn = 0;// integer NOT NULL,
    private Double tanka_oson = 0.0;// double precision NOT NULL,
    private Integer ritu_oson = 0;// integer NOT NULL,
    private Long simebi = 0L;// bigint NOT NULL,
    private Long seikyu_id = 0L;// bigint NOT NULL,
    private Integer zei_keisan = 0;// integer NOT NULL,
    private Integer zei_hasuu = 0;// integer NOT NULL,
    private Integer nyukintuki = 0;// integer NOT NULL,
    private Integer nyukinbi = 0;// integer NOT NULL,
    private Integer nyukin_kbn = 0;// integer NOT NULL,
    private Integer syukin_kbn = 0;// integer NOT NULL,
    private Integer inji_kbn = 0;// integer NOT NULL,
    private String haitatubi = null;// character varying NOT NULL,
    /**
     * These three columns are marked nullable in their comments but still default to 0L, so 0 and
     * null are distinct states a reader has to tell apart.
     */
    private Long cate_id = 0L;// bigint,
    private Long product_id = 0L;// bigint,
    private Long junkai = 0L;// bigint,
    private Integer ryosyu_kbn = 0;// integer NOT NULL,
    private Integer key_kbn = 0;// integer NOT NULL,
    private Integer sign_kbn = 0;// integer NOT NULL,
    private String syukujitu = null;// character varying NOT NULL,
    private Integer zaimi = 0;// integer NOT NULL,
    private Long syukin_tanto = 0L;// bigint NOT NULL,
    private String biko2 = null;// character varying NOT NULL,
    private String kana = null;// character varying NOT NULL,
    private String haiso_kbn = null;// character varying NOT NULL,
    private String update_date = null;// character varying NOT NULL,
    private String update_time = null;// character varying NOT NULL,
    /**
     * Unlike the bigint ids above, this one is an Integer.
     */
    private Integer id_course_mat = 0;// int NOT NULL,
    /**
     * Both values are kept as raw text with no parsing or format check, so comparing or ordering
     * them is left to the caller; they start as null like the other Strings.
     */
    private String si_from = null;// character varying,
    private String si_to = null;// character varying,
    /**
     * Declared nullable in its comment but initialised to 0.0, matching the other numeric
     * defaults.
     */
    private Double si_zan = 0.0;// double precision,
    private Integer zakka_tanka = 0;// integer,
    /**
     * These three fields have no COLUMN_ constant and no type comment, unlike every field above;
     * they start at 0 and change only through their setters.
     */
    private Integer osi_fg = 0;
    private Integer uri_fg = 0;
    private Integer nyu_fg = 0;

    /**
     * All starting state comes from the field initialisers, so an object built here has every
     * String and client_id as null and every other number at zero until setters run.
     */
    public Client() {
    }

    /**
     * Getters hand back the stored wrapper as is; if a setter stored null, the getter returns
     * null, and unboxing that into a long or int throws NullPointerException.
     */
    public Long getClient_id() {
        return client_id;
    }

    /**
     * Setters store whatever they receive, including null, negative or duplicate ids, with no
     * check against other fields or against the column constraints noted above.
     */
    public void setClient_id(Long client_id) {
        this.client_id = client_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public Long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Long course_id) {
        this.course_id = course_id;
    }

    public Integer getTokui_kbn() {
        return tokui_kbn;
    }

    public void setTokui_kbn(Integer tokui_kbn) {
        this.tokui_kbn = tokui_kbn;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel2() {
        return tel2;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getAddr1() {
        return addr1;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public Integer getChome() {
        return chome;
    }

    public void setChome(Integer chome) {
        this.chome = chome;
    }

    public Integer getBanchi() {
        return banchi;
    }

    public void setBanchi(Integer banchi) {
        this.banchi = banchi;
    }

    public Integer getGou() {
        return gou;
    }

    public void setGou(Integer gou) {
        this.gou = gou;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getAddr3() {
        return addr3;
    }

    public void setAddr3(String addr3) {
        this.addr3 = addr3;
    }

    public Integer getKaisu() {
        return kaisu;
    }

    public void setKaisu(Integer kaisu) {
        this.kaisu = kaisu;
    }

    public Integer getRoom() {
        return room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

    public String getBiko() {
        return biko;
    }

    public void setBiko(String biko) {
        this.biko = biko;
    }

    public String getKeiyakubi() {
        return keiyakubi;
    }

    public void setKeiyakubi(String keiyakubi) {
        this.keiyakubi = keiyakubi;
    }

    public Integer getKeiyaku_kbn() {
        return keiyaku_kbn;
    }

    public void setKeiyaku_kbn(Integer keiyaku_kbn) {
        this.keiyaku_kbn = keiyaku_kbn;
    }

    public Long getKihonsu() {
        return kihonsu;
    }

    public void setKihonsu(Long kihonsu) {
        this.kihonsu = kihonsu;
    }

    /**
     * Returns a Double, so sums built from it follow floating-point rounding; for example, 0.1
     * added to 0.2 gives 0.30000000000000004, not exactly 0.3.
     */
    public Double getKihonkin() {
        return kihonkin;
    }

    public void setKihonkin(Double kihonkin) {
        this.kihonkin = kihonkin;
    }

    public Integer getOsizei_kbn() {
        return osizei_kbn;
    }

    public void setOsizei_kbn(Integer osizei_kbn) {
        this.osizei_kbn = osizei_kbn;
    }

    public Double getTanka_kaisyu() {
        return tanka_kaisyu;
    }

    public void setTanka_kaisyu(Double tanka_kaisyu) {
        this.tanka_kaisyu = tanka_kaisyu;
    }

    public Double getTanka_tuika() {
        return tanka_tuika;
    }

    public void setTanka_tuika(Double tanka_tuika) {
        this.tanka_tuika = tanka_tuika;
    }

    public Long getHosyokin() {
        return hosyokin;
    }

    public void setHosyokin(Long hosyokin) {
        this.hosyokin = hosyokin;
    }

    public Integer getOsonsyori_kbn() {
        return osonsyori_kbn;
    }

    public void setOsonsyori_kbn(Integer osonsyori_kbn) {
        this.osonsyori_kbn = osonsyori_kbn;
    }

    public Double getTanka_oson() {
        return tanka_oson;
    }

    public void setTanka_oson(Double tanka_oson) {
        this.tanka_oson = tanka_oson;
    }

    public Integer getRitu_oson() {
        return ritu_oson;
    }

    public void setRitu_oson(Integer ritu_oson) {
        this.ritu_oson = ritu_oson;
    }

    /**
     * Stored as a Long, though its neighbouring fields such as nyukinbi use Integer.
     */
    public Long getSimebi() {
        return simebi;
    }

    public void setSimebi(Long simebi) {
        this.simebi = simebi;
    }

    public Long getSeikyu_id() {
        return seikyu_id;
    }

    public void setSeikyu_id(Long seikyu_id) {
        this.seikyu_id = seikyu_id;
    }

    public Integer getZei_keisan() {
        return zei_keisan;
    }

    public void setZei_keisan(Integer zei_keisan) {
        this.zei_keisan = zei_keisan;
    }

    public Integer getZei_hasuu() {
        return zei_hasuu;
    }

    public void setZei_hasuu(Integer zei_hasuu) {
        this.zei_hasuu = zei_hasuu;
    }

    public Integer getNyukintuki() {
        return nyukintuki;
    }

    public void setNyukintuki(Integer nyukintuki) {
        this.nyukintuki = nyukintuki;
    }

    public Integer getNyukinbi() {
        return nyukinbi;
    }

    public void setNyukinbi(Integer nyukinbi) {
        this.nyukinbi = nyukinbi;
    }

    /**
     * Like the other _kbn fields it is a plain Integer with no set of allowed values enforced
     * here; any int, or null, is accepted.
     */
    public Integer getNyukin_kbn() {
        return nyukin_kbn;
    }

    public void setNyukin_kbn(Integer nyukin_kbn) {
        this.nyukin_kbn = nyukin_kbn;
    }

    public Integer getSyukin_kbn() {
        return syukin_kbn;
    }

    public void setSyukin_kbn(Integer syukin_kbn) {
        this.syukin_kbn = syukin_kbn;
    }

    public Integer getInji_kbn() {
        return inji_kbn;
    }

    public void setInji_kbn(Integer inji_kbn) {
        this.inji_kbn = inji_kbn;
    }

    public String getHaitatubi() {
        return haitatubi;
    }

    public void setHaitatubi(String haitatubi) {
        this.haitatubi = haitatubi;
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

    public Long getJunkai() {
        return junkai;
    }

    public void setJunkai(Long junkai) {
        this.junkai = junkai;
    }

    public Integer getRyosyu_kbn() {
        return ryosyu_kbn;
    }

    public void setRyosyu_kbn(Integer ryosyu_kbn) {
        this.ryosyu_kbn = ryosyu_kbn;
    }

    public Integer getKey_kbn() {
        return key_kbn;
    }

    public void setKey_kbn(Integer key_kbn) {
        this.key_kbn = key_kbn;
    }

    public Integer getSign_kbn() {
        return sign_kbn;
    }

    public void setSign_kbn(Integer sign_kbn) {
        this.sign_kbn = sign_kbn;
    }

    public String getSyukujitu() {
        return syukujitu;
    }

    public void setSyukujitu(String syukujitu) {
        this.syukujitu = syukujitu;
    }

    public Integer getZaimi() {
        return zaimi;
    }

    public void setZaimi(Integer zaimi) {
        this.zaimi = zaimi;
    }

    public Long getSyukin_tanto() {
        return syukin_tanto;
    }

    public void setSyukin_tanto(Long syukin_tanto) {
        this.syukin_tanto = syukin_tanto;
    }

    public String getBiko2() {
        return biko2;
    }

    public void setBiko2(String biko2) {
        this.biko2 = biko2;
    }

    public String getKana() {
        return kana;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    /**
     * Unlike the other _kbn fields, which are Integer, this one is a String, so comparisons on it
     * must use equals rather than ==.
     */
    public String getHaiso_kbn() {
        return haiso_kbn;
    }

    public void setHaiso_kbn(String haiso_kbn) {
        this.haiso_kbn = haiso_kbn;
    }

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

    /**
     * Returns the Integer as set; on a new object this is 0, not null.
     */
    public Integer getId_course_mat() {
        return id_course_mat;
    }

    public void setId_course_mat(Integer id_course_mat) {
        this.id_course_mat = id_course_mat;
    }

    public String getSi_from() {
        return si_from;
    }

    public void setSi_from(String si_from) {
        this.si_from = si_from;
    }

    public String getSi_to() {
        return si_to;
    }

    public void setSi_to(String si_to) {
        this.si_to = si_to;
    }

    public Double getSi_zan() {
        return si_zan;
    }

    public void setSi_zan(Double si_zan) {
        this.si_zan = si_zan;
    }

    public Integer getZakka_tanka() {
        return zakka_tanka;
    }

    public void setZakka_tanka(Integer zakka_tanka) {
        this.zakka_tanka = zakka_tanka;
    }

    /**
     * These three flag accessors work the same as the rest but have no column constant to pair
     * with, so any mapping keyed on COLUMN_ constants will not reach them.
     */
    public Integer getOsi_fg() {
        return osi_fg;
    }

    public void setOsi_fg(Integer osi_fg) {
        this.osi_fg = osi_fg;
    }

    public Integer getUri_fg() {
        return uri_fg;
    }

    public void setUri_fg(Integer uri_fg) {
        this.uri_fg = uri_fg;
    }

    public Integer getNyu_fg() {
        return nyu_fg;
    }

    public void setNyu_fg(Integer nyu_fg) {
        this.nyu_fg = nyu_fg;
    }
    
    /**
     * String concatenation turns a null name into the text "null", so an unnamed Client prints as
     * "null" instead of throwing; with the name "ABC" it prints "ABC". No other field appears in
     * the result.
     */
    @Override
    public String toString() {
        return "" + getClient_name();
    }
}
