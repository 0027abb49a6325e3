/*
 * Reads and clears the slip-number table. Each call opens the database and closes it in finally,
 * and cursors are closed in their own finally. load looks up one item id and falls back to a start
 * number of 0, list returns every row ordered by item id, and getNokanri maps one cursor row.
 */
package nss.linen.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 伝票番号管理 DAO クラス
 */
public class NokanriDao {

	/** コネクションヘルパー */
	private DatabaseOpenHelper helper = null;
	/**
	 * コンストラクタ
	 */
	public NokanriDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * 全件削除
	 */
	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Null where arguments delete every row; the table itself remains.
			db.delete(Nokanri.TABLE_NAME,
					null,null);
		} finally {
			db.close();
		}
	}

	/**
	 * 取得(無ければ開始番号0)
	 */
	public Nokanri load(String item_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// Callers unbox start_no at once, so a miss gives start_no 0 instead of null.
			Nokanri nokanri = new Nokanri();
			// The fallback keeps the requested item id, so the caller still sees which key it
			// asked for.
			nokanri.setItem_id(item_id);
			nokanri.setStart_no(0L);

			Cursor cursor = db.query(Nokanri.TABLE_NAME, null,
					Nokanri.COLUMN_ITEM_ID + "=?",
					new String[] { String.valueOf(item_id) }, null, null,
					null);
			try {
				cursor.moveToFirst();
				// A miss shows as the cursor being after the last row once moveToFirst has run on
				// an empty result.
				if (cursor.isAfterLast()) {
					return nokanri;
				} else {
					return getNokanri(cursor);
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
	public List<Nokanri> list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// item_id is a text column, so the ids sort as strings, e.g. "10" before "9".
			Cursor cursor = db.query(Nokanri.TABLE_NAME, null, null, null,
					null, null, Nokanri.COLUMN_ITEM_ID);
			List<Nokanri> NokanriList = new ArrayList<Nokanri>();
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Nokanri nokanri = getNokanri(cursor);
					NokanriList.add(nokanri);
					cursor.moveToNext();
				}
			} finally {
				cursor.close();
			}
			return NokanriList;
		} finally {
			db.close();
		}
	}

	private Nokanri getNokanri(Cursor cursor) {
		Nokanri nokanri = new Nokanri();

		// Columns are read by position, so the table order must stay item_id, start_no.
		nokanri.setItem_id(cursor.getString(0));
		nokanri.setStart_no(cursor.getLong(1));
		return nokanri;
	}

}
