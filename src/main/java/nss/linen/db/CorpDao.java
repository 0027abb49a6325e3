/*
 * Persists company records in tb_corp, opening a database from the helper in each reading or
 * writing method and closing it in a finally block. Writes copy Corp fields into ContentValues
 * keyed by column name. Reads map rows through getCorp, which works by column position, and fall
 * back to clearCorp's blank object when no row matches. save returns the row read back by
 * load(Long).
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CorpDao {

	/**
	 * Created once in the constructor and used by every database method; each call asks it for a
	 * fresh database and closes that database before returning.
	 */
	private DatabaseOpenHelper helper = null;

	public CorpDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * Corpをデータベースに保存します。<br> IDがないときは登録して、<br>
	 * IDがあるときは、上書き保存（更新）します。
	 *
	 * @param corp
	 * @return 保存後に読み込んだCorp
	 */
	public Corp save(Corp corp) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("corp_name", corp.getCorp_name());
			values.put("zip", corp.getZip());
			values.put("addr1", corp.getAddr1());
			values.put("addr2", corp.getAddr2());
			values.put("tel", corp.getTel());
			values.put("fax", corp.getFax());
			values.put("daihyo", corp.getDaihyo());
			Long id = corp.getCorp_id();
			// A null id means a new row: insert returns the generated key, or -1 on failure, in
			// which case load(-1) finds nothing and the blank Corp from clearCorp comes back.
			if (id == null) {
				id = database.insert("tb_corp", null, values);
			} else {
				String where = "corp_id=?";
				String[] whereArgs = {String.valueOf(id)};
				database.update("tb_corp", values, where, whereArgs);
			}
			// The reload runs inside the try, before this method's finally closes its handle; load
			// opens and closes a handle of its own.
			return load(id);
		} finally {
			database.close();
		}
	}

	/**
	 * Corpを指定したIDのままデータベースに登録します。
	 *
	 * @param corp
	 * @return 常にnull
	 */
	public Corp insert(Corp corp) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			// Unlike save, the caller's corp_id is written as it is, so the row keeps a key chosen
			// outside this table; nothing is read back.
			values.put("corp_id", corp.getCorp_id());
			values.put("corp_name", corp.getCorp_name());
			values.put("zip", corp.getZip());
			values.put("addr1", corp.getAddr1());
			values.put("addr2", corp.getAddr2());
			values.put("tel", corp.getTel());
			values.put("fax", corp.getFax());
			values.put("daihyo", corp.getDaihyo());
			database.insert("tb_corp", null, values);
			return null;
		} finally {
			database.close();
		}
	}

	/**
	 * Corpをデータベースから削除します。
	 *
	 * @param corp
	 */
	public void delete(Corp corp) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			database.delete("tb_corp", "corp_id=?", new String[]{String.valueOf(corp.getCorp_id())});
		} finally {
			database.close();
		}
	}

	/**
	 * すべてのCorpをデータベースから削除します。
	 */
	public void all_delete() {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			database.delete("tb_corp", null, null);
		} finally {
			database.close();
		}
	}

	/**
	 * 先頭のCorpを読み込みます。
	 * 見つからないときは空のCorpを返します。
	 *
	 * @return
	 */
	public Corp load() {
		SQLiteDatabase database = helper.getReadableDatabase();
		Corp corp = clearCorp();
		try {
			// No selection or order is given, so which row counts as first is left to the order
			// SQLite returns.
			Cursor cursor = database.query("tb_corp",
					null,
					null,
					null,
					null, null, null);
			cursor.moveToFirst();
			// On an empty result moveToFirst leaves the cursor after the last row, so the blank
			// Corp stays.
			if (!cursor.isAfterLast()) {
				corp = getCorp(cursor);
			}
			cursor.close();
		} finally {
			database.close();
		}
		return corp;
	}


	/**
	 * 指定したIDのCorpを読み込みます。
	 * 見つからないときは空のCorpを返します。
	 *
	 * @param corp_id
	 * @return
	 */
	public Corp load(Long corp_id) {
		SQLiteDatabase database = helper.getReadableDatabase();
		Corp corp = clearCorp();
		try {
			String selection = "corp_id=?";
			String[] selectionArgs = {String.valueOf(corp_id)};
			Cursor cursor = database.query("tb_corp",
					null,
					selection,
					selectionArgs,
					null, null, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				corp = getCorp(cursor);
			}
			cursor.close();
		} finally {
			database.close();
		}
		return corp;
	}

	/**
	 * すべてのCorpをcorp_id順のリストで取得します。
	 *
	 * @return
	 */
	public List<Corp> list() {
		SQLiteDatabase database = helper.getReadableDatabase();
		try {
			String orderBy = "corp_id";
			Cursor cursor = database.query("tb_corp",
					null,
					null,
					null,
					null, null, orderBy);
			List<Corp> CorpList = new ArrayList<Corp>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				CorpList.add(getCorp(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return CorpList;
		} finally {
			database.close();
		}
	}

	/**
	 * Cursorの現在の行からCorpを１件取り出します。
	 *
	 * @param cursor
	 * @return
	 */
	public Corp getCorp(Cursor cursor) {
		Corp corp = new Corp();
		// Columns are read by position, 0 for corp_id through 7 for daihyo, which holds only while
		// the null projection returns tb_corp's columns in that order.
		int columnIndex = 0;
		corp.setCorp_id(cursor.getLong(columnIndex++));
		corp.setCorp_name(cursor.getString(columnIndex++));
		corp.setZip(cursor.getString(columnIndex++));
		corp.setAddr1(cursor.getString(columnIndex++));
		corp.setAddr2(cursor.getString(columnIndex++));
		corp.setTel(cursor.getString(columnIndex++));
		corp.setFax(cursor.getString(columnIndex++));
		corp.setDaihyo(cursor.getString(columnIndex++));
		return corp;
	}

	/**
	 * Corp を空に初期化します。
	 */
	public Corp clearCorp() {
		// corp_id is not set, and every text field is an empty string rather than null, so a
		// failed lookup yields empty text instead of nulls.
		Corp corp = new Corp();
		corp.setCorp_name("");
		corp.setZip("");
		corp.setAddr1("");
		corp.setAddr2("");
		corp.setTel("");
		corp.setFax("");
		corp.setDaihyo("");
		return corp;
	}

}
