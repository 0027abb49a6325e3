/*
 * Holds one tb_osinohin row as a serializable bean. Its constants give the table name, the import
 * file name and the column names, which the DAO uses to build queries and ContentValues. Getters
 * and setters pass values through unchanged, so a field's default lasts only until a setter
 * replaces it.
 */
package nss.linen.db;

import java.io.Serializable;

public class OsiNohin implements Serializable {
	// 表の名前
	public static final String TABLE_NAME = "tb_osinohin";
	// 取込テキスト名
	public static final String TEXT_NAME = "m_osi_nohin.csv";
	// 列の名前
	public static final String COLUMN_CLIENT_ID = "client_id";
	/**
	 * The seven column constants match the seven fields in declared order, and the DAO's cursor
	 * mapping reads positions 0 to 6 in that same order, from client_id to osonsyori_kbn.
	 */
	public static final String COLUMN_SU_NONYU = "su_nonyu";
	public static final String COLUMN_COURSE_ID = "course_id";
	public static final String COLUMN_SEIKYU_DATE = "seikyu_date";
	public static final String COLUMN_SI_FROM = "si_from";
	public static final String COLUMN_KEIYAKU_KBN = "keiyaku_kbn";
	public static final String COLUMN_OSONSYORI_KBN = "osonsyori_kbn";
	
	// 得意先コード（Clients）
	private Long client_id = null;
	// 納入数量
	private Long su_nonyu = 0L;
	// コースID（Course）
	private Long course_id = 0L;
	// 請求日づけ
	private String seikyu_date = null;
	// 適用開始日
	private String si_from = null;
	// 契約区分
	private Integer keiyaku_kbn = 0;
	// 汚損処理区分
	private Integer osonsyori_kbn = 0;
	
	 // Getter と Setter
	public Long getClient_id() {
		return client_id;
	}
	/**
	 * Accepts null. client_id starts as null while the numeric fields start at zero, so a fresh
	 * instance has no key until this is called.
	 */
	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}
	public Long getSu_nonyu() {
		return su_nonyu;
	}
	public void setSu_nonyu(Long su_nonyu) {
		this.su_nonyu = su_nonyu;
	}
	public Long getCourse_id() {
		return course_id;
	}
	public void setCourse_id(Long course_id) {
		this.course_id = course_id;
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

}
