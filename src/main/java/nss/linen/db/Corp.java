/*
 * Holds the company's own details: name, postal code, two address lines, phone, fax and
 * representative as nullable strings, plus a Long id. Each field has a plain getter and setter,
 * and the class is Serializable so an instance can go through Java serialization.
 */
package nss.linen.db;

import java.io.Serializable;

/*
 * エンティティクラス（会社情報）
 */
public class Corp implements Serializable {

	/** 会社ID */
	private Long corp_id = null;

	/** 会社名 */
	private String corp_name = null;

	/** 郵便番号 */
	private String zip = null;

	/** 市町村 */
	private String addr1 = null;

	/** 番地 */
	private String addr2 = null;

	/** 電話番号 */
	private String tel = null;

	/** FAX番号 */
	private String fax = null;

	/** 代表者 */
	private String daihyo = null;

	/**
	 * corp_id is a Long, so it stays null until set and must be checked before unboxing.
	 */
	public Long getCorp_id() {
		return corp_id;
	}

	public void setCorp_id(Long corp_id) {
		this.corp_id = corp_id;
	}

	public String getCorp_name() {
		return corp_name;
	}

	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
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

	public String getAddr2() {
		return addr2;
	}

	public void setAddr2(String addr2) {
		this.addr2 = addr2;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getDaihyo() {
		return daihyo;
	}

	public void setDaihyo(String daihyo) {
		this.daihyo = daihyo;
	}

}
