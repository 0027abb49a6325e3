/*
 * Holds one message text for a customer, keyed by the customer's Long id. Both fields start null
 * and have plain accessors.
 */
package nss.linen.db;

import java.io.Serializable;

/*
 * エンティティクラス（得意先伝言）
 */
public class Dengon implements Serializable {

	/** 得意先ID */
	private Long client_id = null;

	/** 伝言 */
	private String dengon_name = null;

	public Long getClient_id() {
		return client_id;
	}

	public void setClient_id(Long client_id) {
		this.client_id = client_id;
	}

	public String getDengon_name() {
		return dengon_name;
	}

	public void setDengon_name(String dengon_name) {
		this.dengon_name = dengon_name;
	}

}
