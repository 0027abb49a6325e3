/*
 * Stores course names in tb_course with the same per-call open-and-close pattern as the other
 * DAOs. save inserts or updates by course_id and reloads the row, and insert writes a
 * caller-supplied id. The read methods turn cursor rows into Course objects through getCourse.
 * Unlike the lookups that fall back to a blank object, load returns null when no row matches.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CourseDao {

	private DatabaseOpenHelper helper = null;

	public CourseDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * Courseをデータベースに保存します。<br>
	 * IDがないときは登録して、<br>
	 * IDがあるときは、上書き保存（更新）します。
	 *
	 * @param course
	 * @return 保存後に読み込んだCourse
	 */
	public Course save(Course course) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("course_name", course.getCourse_name());
			Long id = course.getCourse_id();
			// Only course_name is written. On insert SQLite supplies course_id, and a failed
			// insert returns -1, so the following load(-1) yields null.
			if (id == null) {
				id = database.insert("tb_course", null, values);
			} else {
				String where = "course_id=?";
				String[] whereArgs = {String.valueOf(id)};
				database.update("tb_course", values, where, whereArgs);
			}
			// Callers must handle a null result here, since load gives no blank fallback.
			return load(id);
		} finally {
			database.close();
		}
	}

	/**
	 * Courseを指定したIDのままデータベースに登録します。
	 *
	 * @param course
	 * @return 常にnull
	 */
	public Course insert(Course course) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("course_id", course.getCourse_id());
			values.put("course_name", course.getCourse_name());
			database.insert("tb_course", null, values);
			return null;
		} finally {
			database.close();
		}
	}

	/**
	 * Courseをデータベースから削除します。
	 *
	 * @param course
	 */
	public void delete(Course course) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			database.delete("tb_course",
					"course_id=?",
					new String[]{String.valueOf(course.getCourse_id())});
		} finally {
			database.close();
		}
	}

	/**
	 * すべてのCourseをデータベースから削除します。
	 */
	public void all_delete() {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			database.delete("tb_course", null, null);
		} finally {
			database.close();
		}
	}

	/**
	 * 指定したIDのCourseを読み込みます。
	 * 見つからないときはnullを返します。
	 *
	 * @param id_course
	 * @return
	 */
	public Course load(Long id_course) {
		SQLiteDatabase database = helper.getReadableDatabase();
		// Starts null and stays null when the cursor is empty, for example after a delete or for
		// an id never stored.
		Course course = null;
		try {
			String selection = "course_id=?";
			String[] selectionArgs = {String.valueOf(id_course)};
			Cursor cursor = database.query("tb_course",
					null,
					selection,
					selectionArgs,
					null, null, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				course = getCourse(cursor);
			}
			cursor.close();
		} finally {
			database.close();
		}
		return course;
	}

	/**
	 * すべてのCourseをcourse_id順のリストで取得します。
	 *
	 * @return
	 */
	public List<Course> list() {
		SQLiteDatabase database = helper.getReadableDatabase();
		try {
			// Rows come back in ascending course_id order, whatever order they were inserted in.
			String orderBy = "course_id";
			Cursor cursor = database.query("tb_course",
					null,
					null,
					null,
					null, null, orderBy);
			List<Course> CourseList = new ArrayList<Course>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				CourseList.add(getCourse(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return CourseList;
		} finally {
			database.close();
		}
	}

	/**
	 * Cursorの現在の行からCourseを１件取り出します。
	 *
	 * @param cursor
	 * @return
	 */
	private Course getCourse(Cursor cursor) {
		Course course = new Course();
		// Column 0 is read as course_id and column 1 as course_name, relying on tb_course listing
		// them first and in that order.
		int columnIndex = 0;
		course.setCourse_id(cursor.getLong(columnIndex++));
		course.setCourse_name(cursor.getString(columnIndex++));
		return course;
	}

}
