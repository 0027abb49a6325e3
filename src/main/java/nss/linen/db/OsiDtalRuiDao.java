/*
 * Mirrors the tb_osidtal DAO for tb_osidtalrui, reusing the OsiDtal bean and its COLUMN_ constants
 * with RUITABLE_NAME as the table. Each method opens its own database handle from the helper and
 * closes it in finally, so calls are independent of one another. Besides the shared insert,
 * delete, load and list operations, izen_date_delete removes rows older than a given den_date by
 * comparing text. getOsiDtal maps rows by position, and the tb_client joins use getOsiDtal1 to add
 * client_name from position 21.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class OsiDtalRuiDao {

	/**
	 * Created with the DAO. Every method takes a handle from it and closes that handle before
	 * returning.
	 */
	private DatabaseOpenHelper helper = null;

	public OsiDtalRuiDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * Writes the same 21 columns as the tb_osidtal insert, so both tables must keep the same
	 * column names. The parameter is a plain OsiDtal, client_name is not stored, and the method
	 * returns null.
	 */
	public OsiDtal insert(OsiDtal osidtalr) {
		// データベースを取得
		SQLiteDatabase db = helper.getWritableDatabase();
		OsiDtal result = null;

		try {
			ContentValues values = new ContentValues();
			values.put(OsiDtal.COLUMN_DEN_DATE, osidtalr.getDen_date());
			values.put(OsiDtal.COLUMN_COURSE_ID, osidtalr.getCourse_id());
			values.put(OsiDtal.COLUMN_CLIENT_ID, osidtalr.getClient_id());
			values.put(OsiDtal.COLUMN_KEIYAKU_KBN, osidtalr.getKeiyaku_kbn());
			values.put(OsiDtal.COLUMN_OSONSYORI_KBN, osidtalr.getOsonsyori_kbn());
			values.put(OsiDtal.COLUMN_KIHONSU, osidtalr.getKihonsu());
			values.put(OsiDtal.COLUMN_KIHONKIN, osidtalr.getKihonkin());
			values.put(OsiDtal.COLUMN_SU_NONYU, osidtalr.getSu_nonyu());
			values.put(OsiDtal.COLUMN_TANKA_TUIKA, osidtalr.getTanka_tuika());
			values.put(OsiDtal.COLUMN_SU_TUIKA, osidtalr.getSu_tuika());
			values.put(OsiDtal.COLUMN_KIN_TUIKA, osidtalr.getKin_tuika());
			values.put(OsiDtal.COLUMN_TANKA_KAISYU, osidtalr.getTanka_kaisyu());
			values.put(OsiDtal.COLUMN_SU_KAISYU, osidtalr.getSu_kaisyu());
			values.put(OsiDtal.COLUMN_KIN_KAISYU, osidtalr.getKin_kaisyu());
			values.put(OsiDtal.COLUMN_RITU_OSON, osidtalr.getRitu_oson());
			values.put(OsiDtal.COLUMN_TANKA_OSON, osidtalr.getTanka_oson());
			values.put(OsiDtal.COLUMN_SU_OSON, osidtalr.getSu_oson());
			values.put(OsiDtal.COLUMN_KIN_OSON, osidtalr.getKin_oson());
			values.put(OsiDtal.COLUMN_SYS_DATE, osidtalr.getSys_date());
			values.put(OsiDtal.COLUMN_SYS_TIME, osidtalr.getSys_time());
			values.put(OsiDtal.COLUMN_DEL_FLG, osidtalr.getDel_flg());
			db.insert(OsiDtal.RUITABLE_NAME, null, values);
		} finally {
			// データベースを閉じる
			db.close();
		}
		return result;
	}

	/**
	 * Deletes all rows that share the bean's den_date and client_id. String.valueOf turns a null
	 * key into the text null.
	 */
	public void delete(OsiDtal osidtal) {
		// データベースを取得
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// 伝票日付とクライアントIDを条件に削除
			db.delete(OsiDtal.RUITABLE_NAME,
					OsiDtal.COLUMN_DEN_DATE + "=? and " +
				    OsiDtal.COLUMN_CLIENT_ID + "=?",
					new String[] { String.valueOf(osidtal.getDen_date()), String.valueOf(osidtal.getClient_id()) });
		} finally {
			// データベースを閉じる
			db.close();
		}
	}

	/**
	 * den_date is compared as text with <, so a row is removed when its string sorts before the
	 * argument character by character. This matches date order only if every value uses the same
	 * fixed-width, year-first layout. Rows equal to the argument are kept, and a null argument
	 * becomes the text null.
	 */
	public void izen_date_delete(String den_date) {
		// データベースを取得
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// 指定日付より前の伝票を削除
			db.delete(OsiDtal.RUITABLE_NAME,
					OsiDtal.COLUMN_DEN_DATE + "<? ",
					new String[] { String.valueOf(den_date) }  );
		} finally {
			// データベースを閉じる
			db.close();
		}
	}
	/**
	 * A null where clause removes every row of tb_osidtalrui and leaves tb_osidtal untouched.
	 */
	public void all_delete() {
		// データベースを取得
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// すべて削除
			db.delete(OsiDtal.RUITABLE_NAME,
					null, null);
		} finally {
			// データベースを閉じる
			db.close();
		}
	}

	/**
	 * Returns the first matching row or null. With no order clause, which duplicate comes first is
	 * not fixed.
	 */
	public OsiDtal load(String den_date, Long client_id) {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			OsiDtal osidtal = null;
			Cursor cursor = db.query(OsiDtal.RUITABLE_NAME, null,
					OsiDtal.COLUMN_DEN_DATE + "=? and "+
				    OsiDtal.COLUMN_CLIENT_ID + "=?",
					new String[] { String.valueOf(den_date), String.valueOf(client_id) }, null,
					null, null);

			// On an empty result moveToFirst leaves the cursor past the end, so the loop is
			// skipped and null comes back. Otherwise the break stops after one row.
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
	 * Returns every row in sys_date, sys_time order, whatever its del_flg. An empty table gives an
	 * empty list rather than null.
	 */
	public List<OsiDtal> all_list() {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			Cursor cursor = db.query(OsiDtal.RUITABLE_NAME, null, null,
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
			// Keeps only rows whose del_flg is 0. Rows holding NULL there are excluded too,
			// because NULL = 0 is not true in SQL.
			Cursor cursor = db.query(OsiDtal.RUITABLE_NAME, null, OsiDtal.COLUMN_DEL_FLG + "= "+0,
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
	 * Matches den_date exactly as text, ordered by sys_date then sys_time.
	 */
	public List<OsiDtal> list_date(String den_date) {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			Cursor cursor = db.query(OsiDtal.RUITABLE_NAME, null, OsiDtal.COLUMN_DEN_DATE + "=?",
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
	 * Inner join with tb_client on client_id. Rows without a matching client are not returned, and
	 * client_name arrives at position 21, after the 21 columns of osi.*.
	 */
	public List<OsiDtal> list() {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			String sql = "select osi.*, cli.client_name from tb_osidtalrui osi, tb_client cli";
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
			String sql = "select osi.*, cli.client_name from tb_osidtalrui osi, tb_client cli";
			sql = sql + " where osi.client_id = cli.client_id";
			// client_id is concatenated into the SQL, so a null Long yields = null, which matches
			// nothing.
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
	 * The supplied SQL must return the table's 21 columns at positions 0 to 20 and a client name
	 * at 21, because getOsiDtal1 reads by position. Here the cursor is closed only after the loop
	 * finishes normally.
	 */
	public List<OsiDtal> list_sql(String sql) {
		// データベースを取得
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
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
	 * Reads columns 0 to 20 by position with the same indexes and types as the tb_osidtal DAO, so
	 * both tables need their columns in this order.
	 */
	public OsiDtal getOsiDtal(Cursor cursor) {
		OsiDtal osidtalr = new OsiDtal();
		osidtalr.setDen_date(cursor.getString(0));
		osidtalr.setCourse_id(cursor.getLong(1));
		osidtalr.setClient_id(cursor.getLong(2));
		osidtalr.setKeiyaku_kbn(cursor.getInt(3));
		osidtalr.setOsonsyori_kbn(cursor.getInt(4));
		osidtalr.setKihonsu(cursor.getLong(5));
		osidtalr.setKihonkin(cursor.getDouble(6));
		osidtalr.setSu_nonyu(cursor.getLong(7));
		osidtalr.setTanka_tuika(cursor.getDouble(8));
		osidtalr.setSu_tuika(cursor.getLong(9));
		osidtalr.setKin_tuika(cursor.getLong(10));
		osidtalr.setTanka_kaisyu(cursor.getDouble(11));
		osidtalr.setSu_kaisyu(cursor.getLong(12));
		osidtalr.setKin_kaisyu(cursor.getLong(13));
		osidtalr.setRitu_oson(cursor.getInt(14));
		osidtalr.setTanka_oson(cursor.getDouble(15));
		osidtalr.setSu_oson(cursor.getLong(16));
		osidtalr.setKin_oson(cursor.getLong(17));
		osidtalr.setSys_date(cursor.getString(18));
		osidtalr.setSys_time(cursor.getString(19));
		osidtalr.setDel_flg(cursor.getInt(20));
		return osidtalr;
	}
	/**
	 * Adds client_name from position 21 after the positional read, so it suits only the joined
	 * queries. On a cursor without that column, getString throws.
	 */
	public OsiDtal getOsiDtal1(Cursor cursor) {
		OsiDtal osidtalr = new OsiDtal();
		osidtalr = getOsiDtal(cursor);
		osidtalr.setClient_name(cursor.getString(21));
		return osidtalr;
	}

	}
