/*
 * Reads and writes tb_osinohin rows through a DatabaseOpenHelper and maps each cursor row to an
 * OsiNohin by column position. Each method opens its own database handle and closes it in a
 * finally block, so calls share no open connection. Lookups and deletes are keyed by client_id.
 * load falls back to the blank record from clearOsiNohin when nothing matches.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class OsiNohinDao {
	
	private DatabaseOpenHelper helper = null;
	
	public OsiNohinDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}
	
	// 追加
	public OsiNohin insert(OsiNohin osinohin) {
		
		SQLiteDatabase db = helper.getWritableDatabase();
		OsiNohin insertedOsiNohin = null;

		try {
			// 挿入する値
			ContentValues values = new ContentValues();
			// All seven columns are written from the bean as is; a null client_id is stored as SQL
			// NULL.
			values.put(OsiNohin.COLUMN_CLIENT_ID, osinohin.getClient_id());
			values.put(OsiNohin.COLUMN_SU_NONYU, osinohin.getSu_nonyu());
			values.put(OsiNohin.COLUMN_COURSE_ID, osinohin.getCourse_id());
			values.put(OsiNohin.COLUMN_SEIKYU_DATE, osinohin.getSeikyu_date());
			values.put(OsiNohin.COLUMN_SI_FROM, osinohin.getSi_from());
			values.put(OsiNohin.COLUMN_KEIYAKU_KBN, osinohin.getKeiyaku_kbn());
			values.put(OsiNohin.COLUMN_OSONSYORI_KBN, osinohin.getOsonsyori_kbn());

			db.insert(OsiNohin.TABLE_NAME, null, values);
		} finally {
			db.close();
		}
		return insertedOsiNohin;

	}
	
	// 削除
	public void delete(OsiNohin osinohin) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// 削除対象
			String where = OsiNohin.COLUMN_CLIENT_ID
					+ "=?";
			// String.valueOf on a null client_id gives the text "null", which is then bound as the
			// argument. Every row with this client_id is deleted, not just one.
			String[] args = { String.valueOf(osinohin.getClient_id()) };
			// 削除を実行する
			db.delete(OsiNohin.TABLE_NAME, where, args);
		} finally {
			db.close();
		}
	}

	// 全削除
	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(OsiNohin.TABLE_NAME, null, null);
		} finally {
			db.close();
		}
	}
	
	// 得意先コードを指定して取得
	public OsiNohin load(Long new_client_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Starting from the cleared record means a missing client yields zeros and empty strings
		// rather than null.
		OsiNohin osinohin = this.clearOsiNohin();
		Cursor c = null;
		try {
			// 得意先コードを検索条件にする
			String selection = OsiNohin.COLUMN_CLIENT_ID + "=?";
			// 得意先コードを設定する
			String[] selectionArgs = { String.valueOf(new_client_id) };
			// 検索する
			c = db.query(OsiNohin.TABLE_NAME, null, selection,
					selectionArgs, null, null, null);

			// moveToFirst followed by isAfterLast reads only the first matching row; any further
			// rows with the same client_id are ignored.
			c.moveToFirst();
			if(!c.isAfterLast()) {
				osinohin = this.getOsiNohin(c);
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return osinohin;
	}

	// 全件取得
	public List<OsiNohin> all_list() {
		Cursor c = null;
		
		SQLiteDatabase db = helper.getReadableDatabase();
		
		try {
			// 取得処理を実行する
			c = db.query(OsiNohin.TABLE_NAME, null, null, null, null,
					null, OsiNohin.COLUMN_CLIENT_ID);
			
			List<OsiNohin> OsiNohinList = new ArrayList<OsiNohin>();
			
			// isEof is true while the cursor sits on a row, so an empty table gives an empty list,
			// never null.
			boolean isEof = c.moveToFirst();
			while(isEof) {
				OsiNohin osinohin = this.getOsiNohin(c);
				OsiNohinList.add(osinohin);
				isEof = c.moveToNext();
			}
			
			return OsiNohinList;
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}
	// 抽出
	public OsiNohin getOsiNohin(Cursor c) {
		// Columns are read by index, so the table must hold client_id, su_nonyu, course_id,
		// seikyu_date, si_from, keiyaku_kbn and osonsyori_kbn in that order. If the schema were
		// reordered, values would land in the wrong fields.
		OsiNohin osinohin = new OsiNohin();
		osinohin.setClient_id(Long.valueOf(c.getLong(0)));
		osinohin.setSu_nonyu(Long.valueOf(c.getLong(1)));
		osinohin.setCourse_id(Long.valueOf(c.getLong(2)));
		osinohin.setSeikyu_date(c.getString(3));
		osinohin.setSi_from(c.getString(4));
		osinohin.setKeiyaku_kbn(Integer.valueOf(c.getInt(5)));
		osinohin.setOsonsyori_kbn(Integer.valueOf(c.getInt(6)));
		return osinohin;
	}
	// 抽出
	public OsiNohin getOsiNohin1(Cursor c) {
		OsiNohin osinohin = new OsiNohin();
		osinohin = getOsiNohin(c);
		return osinohin;
	}

	// 項目の初期化
	public OsiNohin clearOsiNohin() {
		OsiNohin osinohin = new OsiNohin();
		osinohin.setClient_id(Long.valueOf(0L));
		osinohin.setSu_nonyu(Long.valueOf(0L));
		osinohin.setCourse_id(Long.valueOf(0L));
		osinohin.setSeikyu_date("");
		osinohin.setSi_from("");
		osinohin.setKeiyaku_kbn(Integer.valueOf(0));
		osinohin.setOsonsyori_kbn(Integer.valueOf(0));
		return osinohin;
	}

}
