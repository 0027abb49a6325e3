/*
 * Reads and writes rows of tb_osidtal through a DatabaseOpenHelper, converting between cursor rows
 * and OsiDtal beans. Every method opens the database itself, performs one insert, delete or query,
 * and closes it in a finally block, so no connection is held between calls and no call order is
 * needed. delete and load address rows by the pair den_date and client_id, while the list methods
 * return whole row sets ordered by sys_date then sys_time. getOsiDtal turns cursor rows into beans
 * by column position, and the queries that join tb_client go through getOsiDtal1 to add
 * client_name.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class OsiDtalDao {

	/**
	 * Created once per DAO. Every method asks it for a database handle and closes that handle
	 * before returning.
	 */
	private DatabaseOpenHelper helper = null;

	public OsiDtalDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * Copies all 21 table columns from the bean into one new row; client_name is left out because
	 * it belongs to tb_client. Returns null, and the row id from db.insert is not passed back.
	 */
	public OsiDtal insert(OsiDtal osidtal) {
		// データベースを取得
		SQLiteDatabase db = helper.getWritableDatabase();
		OsiDtal result = null;

		try {
			ContentValues values = new ContentValues();
			values.put(OsiDtal.COLUMN_DEN_DATE, osidtal.getDen_date());
			values.put(OsiDtal.COLUMN_COURSE_ID, osidtal.getCourse_id());
			values.put(OsiDtal.COLUMN_CLIENT_ID, osidtal.getClient_id());
			values.put(OsiDtal.COLUMN_KEIYAKU_KBN, osidtal.getKeiyaku_kbn());
			values.put(OsiDtal.COLUMN_OSONSYORI_KBN, osidtal.getOsonsyori_kbn());
			values.put(OsiDtal.COLUMN_KIHONSU, osidtal.getKihonsu());
			values.put(OsiDtal.COLUMN_KIHONKIN, osidtal.getKihonkin());
			values.put(OsiDtal.COLUMN_SU_NONYU, osidtal.getSu_nonyu());
			values.put(OsiDtal.COLUMN_TANKA_TUIKA, osidtal.getTanka_tuika());
			values.put(OsiDtal.COLUMN_SU_TUIKA, osidtal.getSu_tuika());
			values.put(OsiDtal.COLUMN_KIN_TUIKA, osidtal.getKin_tuika());
			values.put(OsiDtal.COLUMN_TANKA_KAISYU, osidtal.getTanka_kaisyu());
			values.put(OsiDtal.COLUMN_SU_KAISYU, osidtal.getSu_kaisyu());
			values.put(OsiDtal.COLUMN_KIN_KAISYU, osidtal.getKin_kaisyu());
			values.put(OsiDtal.COLUMN_RITU_OSON, osidtal.getRitu_oson());
			values.put(OsiDtal.COLUMN_TANKA_OSON, osidtal.getTanka_oson());
			values.put(OsiDtal.COLUMN_SU_OSON, osidtal.getSu_oson());
			values.put(OsiDtal.COLUMN_KIN_OSON, osidtal.getKin_oson());
			values.put(OsiDtal.COLUMN_SYS_DATE, osidtal.getSys_date());
			values.put(OsiDtal.COLUMN_SYS_TIME, osidtal.getSys_time());
			values.put(OsiDtal.COLUMN_DEL_FLG, osidtal.getDel_flg());
			db.insert(OsiDtal.TABLE_NAME, null, values);
		} finally {
			// データベースを閉じる
			db.close();
		}
		return result;
	}

	/**
	 * Removes every row whose den_date and client_id both equal the bean's, which may be several
	 * rows; other bean fields are ignored. A null key becomes the literal text null through
	 * String.valueOf.
	 */
	public void delete(OsiDtal osidtal) {
		// データベースを取得
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// 伝票日付とクライアントIDを条件に削除
			db.delete(OsiDtal.TABLE_NAME,
					OsiDtal.COLUMN_DEN_DATE + "=? and " +
				    OsiDtal.COLUMN_CLIENT_ID + "=?",
					new String[] { String.valueOf(osidtal.getDen_date()), String.valueOf(osidtal.getClient_id()) });
		} finally {
			// データベースを閉じる
			db.close();
		}
	}

	/**
	 * A null where clause makes SQLite delete every row of the table.
	 */
	public void all_delete() {
		// データベースを取得
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// すべて削除
			db.delete(OsiDtal.TABLE_NAME, null, null);
		} finally {
			// データベースを閉じる
			db.close();
		}
	}

	/**
	 * Returns the first row matching both keys, or null when none match. The loop breaks after one
	 * pass, so it acts as an if. With no order clause, which of several duplicates comes first is
	 * left to SQLite.
	 */
	public OsiDtal load(String den_date, Long client_id) {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			OsiDtal osidtal = null;
			Cursor cursor = db.query(OsiDtal.TABLE_NAME, null,
					OsiDtal.COLUMN_DEN_DATE + "=? and "+
				    OsiDtal.COLUMN_CLIENT_ID + "=?",
					new String[] { String.valueOf(den_date), String.valueOf(client_id) }, null,
					null, null);

			// On an empty result moveToFirst leaves the cursor past the end, so isAfterLast is
			// true, the loop is skipped and null is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				osidtal = getOsiDtal(cursor);
				break;
			}
			cursor.close();
			return osidtal;
		} finally {
			// データベースを閉じる
			db.close();
		}
	}

	/**
	 * Returns every row, whatever its del_flg, ordered by sys_date then sys_time. An empty table
	 * gives an empty list, never null.
	 */
	public List<OsiDtal> all_list() {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			Cursor cursor = db.query(OsiDtal.TABLE_NAME, null, null,
					null, null, null, OsiDtal.COLUMN_SYS_DATE + "," + OsiDtal.COLUMN_SYS_TIME);

			List<OsiDtal> OsiDtalList = new ArrayList<OsiDtal>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OsiDtalList.add(getOsiDtal(cursor));
				// 次のカーソルへ移動
				cursor.moveToNext();
			}
			cursor.close();
			return OsiDtalList;
		} finally {
			// データベースを閉じる
			db.close();
		}
	}

	public List<OsiDtal> nondel_list() {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			// The condition is plain text del_flg= 0 with no bound argument. Rows with any other
			// flag, including NULL, are excluded, since NULL = 0 is not true in SQL.
			Cursor cursor = db.query(OsiDtal.TABLE_NAME, null, OsiDtal.COLUMN_DEL_FLG + "= "+0,
					null, null, null, OsiDtal.COLUMN_SYS_DATE + "," + OsiDtal.COLUMN_SYS_TIME);

			List<OsiDtal> OsiDtalList = new ArrayList<OsiDtal>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OsiDtalList.add(getOsiDtal(cursor));
				// 次のカーソルへ移動
				cursor.moveToNext();
			}
			cursor.close();
			return OsiDtalList;
		} finally {
			// データベースを閉じる
			db.close();
		}
	}
	/**
	 * Matches den_date exactly as text and keeps the sys_date, sys_time order.
	 */
	public List<OsiDtal> list_date(String den_date) {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			Cursor cursor = db.query(OsiDtal.TABLE_NAME, null, OsiDtal.COLUMN_DEN_DATE + "=?",
					new String[] { String.valueOf(den_date) }, null, null, OsiDtal.COLUMN_SYS_DATE + "," + OsiDtal.COLUMN_SYS_TIME);
			List<OsiDtal> OsiDtalList = new ArrayList<OsiDtal>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OsiDtalList.add(getOsiDtal(cursor));
				// 次のカーソルへ移動
				cursor.moveToNext();
			}
			cursor.close();
			return OsiDtalList;
		} finally {
			// データベースを閉じる
			db.close();
		}
	}
	/**
	 * Joins tb_client so each bean also carries client_name. Because this is an inner join, rows
	 * whose client_id has no tb_client row are dropped. osi.* yields the 21 table columns first
	 * and client_name last, at position 21, which is where getOsiDtal1 reads it.
	 */
	public List<OsiDtal> list() {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			String sql = "select osi.*, cli.client_name from tb_osidtal osi, tb_client cli";
			sql = sql + " where osi.client_id = cli.client_id";
			sql = sql + " order by sys_date, sys_time";
			Cursor cursor = db.rawQuery(sql, null);
			List<OsiDtal> OsiDtalList = new ArrayList<OsiDtal>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OsiDtalList.add(getOsiDtal1(cursor));
				// 次のカーソルへ移動
				cursor.moveToNext();
			}
			cursor.close();
			return OsiDtalList;
		} finally {
			// データベースを閉じる
			db.close();
		}
	}
	public List<OsiDtal> list_client(Long client_id) {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			String sql = "select osi.*, cli.client_name from tb_osidtal osi, tb_client cli";
			sql = sql + " where osi.client_id = cli.client_id";
			// client_id is pasted into the SQL text, so a null Long becomes = null, which matches
			// no row.
			sql = sql + "   and osi.client_id = "+client_id;
			sql = sql + " order by sys_date, sys_time";
			Cursor cursor = db.rawQuery(sql, null);
				List<OsiDtal> OsiDtalList = new ArrayList<OsiDtal>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					OsiDtalList.add(getOsiDtal1(cursor));
					// 次のカーソルへ移動
					cursor.moveToNext();
				}
				cursor.close();
				return OsiDtalList;
		} finally {
			// データベースを閉じる
			db.close();
		}
	}

	/**
	 * Runs SQL supplied by the caller and maps each row with getOsiDtal1. The query must therefore
	 * return the 21 tb_osidtal columns at positions 0 to 20 in table order and a client name at
	 * 21. The cursor is closed in finally even if reading a row throws.
	 */
	public List<OsiDtal> list_sql(String sql) {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(sql, null);
				List<OsiDtal> OsiDtalList = new ArrayList<OsiDtal>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					OsiDtalList.add(getOsiDtal1(cursor));
					// 次のカーソルへ移動
					cursor.moveToNext();
				}
				return OsiDtalList;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// データベースを閉じる
			db.close();
		}
	}
	/**
	 * Runs SQL supplied by the caller and collects only column 0 of each row as a string, in the
	 * query's own order. Any other columns are ignored.
	 */
	public List<String> group_date(String sql) {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			Cursor cursor = db.rawQuery(sql, null);
			List<String> DateList = new ArrayList<String>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DateList.add(cursor.getString(0));
				// 次のカーソルへ移動
				cursor.moveToNext();
			}
			cursor.close();
			return DateList;
		} finally {
			// データベースを閉じる
			db.close();
		}
	}
	/**
	 * Builds a bean by column position, not by name. It relies on the cursor holding at least 21
	 * columns in table order, with types matching the getString, getLong, getInt and getDouble
	 * calls.
	 */
	public OsiDtal getOsiDtal(Cursor cursor) {
		OsiDtal osidtal = new OsiDtal();
		osidtal.setDen_date(cursor.getString(0));
		osidtal.setCourse_id(cursor.getLong(1));
		osidtal.setClient_id(cursor.getLong(2));
		osidtal.setKeiyaku_kbn(cursor.getInt(3));
		osidtal.setOsonsyori_kbn(cursor.getInt(4));
		osidtal.setKihonsu(cursor.getLong(5));
		osidtal.setKihonkin(cursor.getDouble(6));
		osidtal.setSu_nonyu(cursor.getLong(7));
		osidtal.setTanka_tuika(cursor.getDouble(8));
		osidtal.setSu_tuika(cursor.getLong(9));
		osidtal.setKin_tuika(cursor.getLong(10));
		osidtal.setTanka_kaisyu(cursor.getDouble(11));
		osidtal.setSu_kaisyu(cursor.getLong(12));
		osidtal.setKin_kaisyu(cursor.getLong(13));
		osidtal.setRitu_oson(cursor.getInt(14));
		osidtal.setTanka_oson(cursor.getDouble(15));
		osidtal.setSu_oson(cursor.getLong(16));
		osidtal.setKin_oson(cursor.getLong(17));
		osidtal.setSys_date(cursor.getString(18));
		osidtal.setSys_time(cursor.getString(19));
		osidtal.setDel_flg(cursor.getInt(20));
		return osidtal;
	}
	/**
	 * Fills the 21 table fields through getOsiDtal, then adds client_name from position 21. It
	 * only suits joined queries that return that extra column; on a plain table query that
	 * position does not exist.
	 */
	public OsiDtal getOsiDtal1(Cursor cursor) {
		OsiDtal osidtal = new OsiDtal();
		osidtal = getOsiDtal(cursor);
		osidtal.setClient_name(cursor.getString(21));
		return osidtal;
	}

	}
