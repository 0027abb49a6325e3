/*
 * Holds one row of tb_word: a nullable Long id and the phrase text, plus the table and column
 * names that WordDao uses to build its SQL. A null id marks a phrase that has not been stored yet.
 */
package nss.linen.db;

/*
 * エンティティクラス（Wordパターン）
 */
public class Word {

	/** テーブル名 */
	public static final String TABLE_NAME = "tb_word";

	/** カラム 文章ID */
	public static final String COLUMN_WORD_ID = "word_id";

	/** カラム 文章 */
	public static final String COLUMN_WORD_NAME = "word_name";

	/** 文章ID */
	private Long word_id = null;

	/** 文章 */
	private String word_name = null;

	public Long getWord_id() {
		return word_id;
	}

	public void setWord_id(Long word_id) {
		this.word_id = word_id;
	}

	public String getWord_name() {
		return word_name;
	}

	public void setWord_name(String word_name) {
		this.word_name = word_name;
	}

}
