/*
 * Stores one dengon_name text per client in tb_dengon, keyed by client_id rather than an id of its
 * own. Each database method opens a handle from the helper and closes it in finally. save updates
 * by client_id or inserts, then reloads. Reads map rows through getDengon and fall back to
 * clearDengon's blank object when nothing matches.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DengonDao {

	private DatabaseOpenHelper helper = null;

	public DengonDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * Dengonをデータベースに保存します。<br>
	 * client_idがないときは登録して、あるときは更新します。
	 *
	 * @param dengon
	 * @return 保存後に読み込んだDengon
	 */
	public Dengon save(Dengon dengon) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("dengon_name", dengon.getDengon_name());
			Long id = dengon.getClient_id();
			// With no client_id the values carry no key, and the row id returned by insert is then
			// used as the client_id for the reload; -1 on failure gives the blank Dengon.
			if (id == null) {
				id = database.insert("tb_dengon", null, values);
			} else {
				String where = "client_id=?";
				String[] whereArgs = {String.valueOf(id)};
				database.update("tb_dengon", values, where, whereArgs);
			}
			return load(id);
		} finally {
			database.close();
		}
	}

	/**
	 * Dengonを指定したclient_idのままデータベースに登録します。
	 *
	 * @param dengon
	 * @return 常にnull
	 */
	public Dengon insert(Dengon dengon) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			// The client_id is copied from the object, so the text is stored under an existing
			// client's key; nothing is read back.
			values.put("client_id", dengon.getClient_id());
			values.put("dengon_name", dengon.getDengon_name());
			database.insert("tb_dengon", null, values);
			return null;
		} finally {
			database.close();
		}
	}

	/**
	 * Dengonをデータベースから削除します。
	 *
	 * @param dengon
	 */
	public void delete(Dengon dengon) {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			database.delete("tb_dengon",
					"client_id=?",
					new String[]{String.valueOf(dengon.getClient_id())});
		} finally {
			database.close();
		}
	}

	/**
	 * すべてのDengonをデータベースから削除します。
	 */
	public void all_delete() {
		SQLiteDatabase database = helper.getWritableDatabase();
		try {
			database.delete("tb_dengon", null, null);
		} finally {
			database.close();
		}
	}

	/**
	 * 指定したclient_idのDengonを読み込みます。
	 * 見つからないときは空のDengonを返します。
	 *
	 * @param dengon_id
	 * @return
	 */
	public Dengon load(Long dengon_id) {
		// The parameter is compared against client_id, so a client id is what callers pass here.
		SQLiteDatabase database = helper.getReadableDatabase();
		Dengon dengon = clearDengon();
		try {
			String selection = "client_id=?";
			String[] selectionArgs = {String.valueOf(dengon_id)};
			Cursor cursor = database.query("tb_dengon",
					null,
					selection,
					selectionArgs,
					null, null, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				dengon = getDengon(cursor);
			}
			cursor.close();
		} finally {
			database.close();
		}
		return dengon;
	}

	/**
	 * すべてのDengonをclient_id順のリストで取得します。
	 *
	 * @return
	 */
	public List<Dengon> list() {
		SQLiteDatabase database = helper.getReadableDatabase();
		try {
			String orderBy = "client_id";
			Cursor cursor = database.query("tb_dengon",
					null,
					null,
					null,
					null, null, orderBy);
			List<Dengon> DengonList = new ArrayList<Dengon>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DengonList.add(getDengon(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return DengonList;
		} finally {
			database.close();
		}
	}

	/**
	 * Cursorの現在の行からDengonを１件取り出します。
	 *
	 * @param cursor
	 * @return
	 */
	private Dengon getDengon(Cursor cursor) {
		Dengon dengon = new Dengon();
		int columnIndex = 0;
		// Positions 0 and 1 are taken as client_id and dengon_name, following the table's column
		// order.
		dengon.setClient_id(cursor.getLong(columnIndex++));
		dengon.setDengon_name(cursor.getString(columnIndex++));
		return dengon;
	}

	/**
	 * Dengonを空に初期化します。
	 */
	private Dengon clearDengon() {
		// client_id is not set here, so a failed lookup yields an object with an empty name and no
		// key.
		Dengon dengon = new Dengon();
		dengon.setDengon_name("");
		return dengon;
	}
}
