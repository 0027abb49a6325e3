/*
 * Reads and clears the category table through a DatabaseOpenHelper. Each method opens its own
 * database and closes it in finally, and cursors are closed as well, so one DAO can be called
 * again and again. load returns a default object on a miss, list returns all rows ordered by
 * cate_id, and getCate maps one cursor row.
 */
package nss.linen.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品区分 DAO クラス
 */
public class CateDao {

	/** コネクションヘルパー */
	private DatabaseOpenHelper helper = null;
	/**
	 * コンストラクタ
	 */
	public CateDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * 全件削除
	 */
	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Null where arguments delete every row; the table itself remains.
			db.delete(Cate.TABLE_NAME,
					null,null);
		} finally {
			db.close();
		}
	}

	/**
	 * 取得(無ければ初期値)
	 */
	public Cate load(Long cate_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// A miss returns a Cate with a null id and an empty name, never null.
			Cate cate = clearCate();

			Cursor cursor = db.query(Cate.TABLE_NAME, null,
					Cate.COLUMN_CATE_ID + "=?",
					new String[] { String.valueOf(cate_id) }, null, null,
					null);
			try {
				cursor.moveToFirst();
				// On an empty result moveToFirst leaves the cursor after the last row, which is
				// how a miss is detected.
				if (cursor.isAfterLast()) {
					return cate;
				} else {
					return getCate(cursor);
				}
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	/**
	 * リスト
	 */
	public List<Cate> list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.query(Cate.TABLE_NAME, null, null, null,
					null, null, Cate.COLUMN_CATE_ID);
			List<Cate> CateList = new ArrayList<Cate>();
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Cate cate = getCate(cursor);
					CateList.add(cate);
					cursor.moveToNext();
				}
			} finally {
				cursor.close();
			}
			return CateList;
		} finally {
			db.close();
		}
	}

	private Cate getCate(Cursor cursor) {
		Cate cate = new Cate();

		// Columns are read by position, so the table order must stay cate_id, cate_name.
		cate.setCate_id(cursor.getLong(0));
		cate.setCate_name(cursor.getString(1));
		return cate;
	}

	private Cate clearCate() {
		Cate cate = new Cate();

		// The name is set to "" so that toString shows an empty string rather than the text
		// "null".
		cate.setCate_name("");
		return cate;
	}

}
