/*
 * Lists every kana row ordered by kana_id. The database is opened for each call and closed in
 * finally, and getKana maps each cursor row to a Kana.
 */
package nss.linen.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * かな対照 DAO クラス
 */
public class KanaDao {

	/** コネクションヘルパー */
	private DatabaseOpenHelper helper = null;
	/**
	 * コンストラクタ
	 */
	public KanaDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * リスト(kana_id順 = 画面の並び)
	 */
	public List<Kana> list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.query(Kana.TABLE_NAME, null, null, null,
					null, null, Kana.COLUMN_KANA_ID);
			List<Kana> KanaList = new ArrayList<Kana>();
			// On an empty table moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Kana kana = getKana(cursor);
				KanaList.add(kana);
				cursor.moveToNext();
			}
			cursor.close();
			return KanaList;
		} finally {
			db.close();
		}
	}

	private Kana getKana(Cursor cursor) {
		Kana kana = new Kana();

		// Columns are read by position, so the table order must stay kana_id, kana_name,
		// kana_key.
		kana.setKana_id(cursor.getLong(0));
		kana.setKana_name(cursor.getString(1));
		kana.setKana_key(cursor.getString(2));
		return kana;
	}

}
