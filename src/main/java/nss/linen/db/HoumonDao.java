/*
 * Stores and reads tb_houmon rows, each holding one client's four date and time pairs keyed by
 * client_id. Each public method opens its own database through the helper and closes it in a
 * finally block, so no connection outlives a call and calls can come in any order. getHoumon turns
 * rows into Houmon objects by column position, and load falls back to the blank object from
 * clearHoumon when nothing matches.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HoumonDao {

	/**
	 * Built once per DAO, and every method asks it for a fresh database handle.
	 */
	private DatabaseOpenHelper helper = null;

	public HoumonDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * Writes all nine columns as one new row. The return value is always null, so callers keep
	 * their own object rather than use the result.
	 */
	public Houmon insert(Houmon houmon) {

		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			ContentValues values = new ContentValues();

			values.put("client_id", houmon.getClient_id());
			values.put("hmn_date",  houmon.getHmn_date());
			values.put("hmn_time",  houmon.getHmn_time());
			values.put("osi_date",  houmon.getOsi_date());
			values.put("osi_time",  houmon.getOsi_time());
			values.put("uri_date",  houmon.getUri_date());
			values.put("uri_time",  houmon.getUri_time());
			values.put("nyu_date",  houmon.getNyu_date());
			values.put("nyu_time",  houmon.getNyu_time());

			db.insert("tb_houmon", null, values);

			return null;
		} finally {
			db.close();
		}
	}

	/**
	 * Removes every row whose client_id equals the given object's, not just one row.
	 */
	public void delete(Houmon houmon) {
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.delete(
					"tb_houmon", 
					"client_id=?",
					new String[]{
							String.valueOf(houmon.getClient_id()),
					});
		} finally {
			db.close();
		}
	}

	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.delete(
					"tb_houmon",
					null,
					null);
		} finally {
			db.close();
		}
	}

	/**
	 * Starts from the blank Houmon so that a caller gets empty strings instead of null fields when
	 * the client has no row. If several rows share the id, only the first row the cursor returns
	 * is used.
	 */
	public Houmon load(Long client_id) {

		SQLiteDatabase db = helper.getReadableDatabase();

		Houmon data = clearHoumon();
		try {
			Cursor cursor = db.query(
					"tb_houmon",
					null,
					"client_id=?",
					new String[]{
						String.valueOf(client_id),
					},
					null,
					null,
					null);

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				data = getHoumon(cursor);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return data;
	}

	public List<Houmon> list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		
		try {
			Cursor cursor = db.query(
					"tb_houmon",
					null,
					null,
					null,
					null,
					null,
					"client_id");
			
			List<Houmon> HoumonList = new ArrayList<Houmon>();
			
			cursor.moveToFirst();			
			while (!cursor.isAfterLast()) {
				HoumonList.add(getHoumon(cursor));
				cursor.moveToNext();
			}
			cursor.close();

			return HoumonList;
		} finally {
			db.close();
		}
	}

	public List<Houmon> list(Long client_id) {

		SQLiteDatabase db = helper.getReadableDatabase();
		
		try {
			Cursor cursor = db.query(
					"tb_houmon",
					null,
					"client_id=?",
					new String[]{
							String.valueOf(client_id),
					},
					null,
					null,
					"client_id");
			
			List<Houmon> HoumonList = new ArrayList<Houmon>();
			
			cursor.moveToFirst();			
			while (!cursor.isAfterLast()) {
				HoumonList.add(getHoumon(cursor));
				cursor.moveToNext();
			}
			cursor.close();

			return HoumonList;
		} finally {
			db.close();
		}
	}

	/**
	 * Reads by column position, so it relies on tb_houmon holding client_id first and the eight
	 * date and time columns after it in this order.
	 */
	private Houmon getHoumon(Cursor cursor) {
		Houmon data = new Houmon();

		data.setClient_id(cursor.getLong(0));
		data.setHmn_date(cursor.getString(1));
		data.setHmn_time(cursor.getString(2));
		data.setOsi_date(cursor.getString(3));
		data.setOsi_time(cursor.getString(4));
		data.setUri_date(cursor.getString(5));
		data.setUri_time(cursor.getString(6));
		data.setNyu_date(cursor.getString(7));
		data.setNyu_time(cursor.getString(8));
		
		return data;
	}

	/**
	 * Public so callers can get the same blank object that load returns on a miss. client_id is
	 * left at whatever Houmon sets by default.
	 */
	public Houmon clearHoumon() {

		Houmon data = new Houmon();

		data.setHmn_date("");
		data.setHmn_time("");
		data.setOsi_date("");
		data.setOsi_time("");
		data.setUri_date("");
		data.setUri_time("");
		data.setNyu_date("");
		data.setNyu_time("");

		return data;
	}
}
