/*
 * Holds one course as a Long id and a name, both null until set, with plain accessors; the class
 * is Serializable so it can go through Java serialization.
 */
package nss.linen.db;

import java.io.Serializable;

/*
 * エンティティクラス（コース）
 */
public class Course implements Serializable {

	/** コースID */
	private Long course_id = null;

	/** コース名 */
	private String course_name = null;

	public Long getCourse_id() {
		return course_id;
	}

	public void setCourse_id(Long course_id) {
		this.course_id = course_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

}
