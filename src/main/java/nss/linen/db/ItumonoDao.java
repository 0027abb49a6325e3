/*
 * Manages tb_itumono, the per-client list of product keys with update stamps, using the column
 * names from Itumono. Every method opens its own database and closes it in finally, so no handle
 * is shared between calls. The plain reads map rows to Itumono through getItumono. list1 instead
 * joins to tb_product and maps rows to Product through getProduct, which gives the client's
 * products together with their product details.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ItumonoDao {

	private DatabaseOpenHelper helper = null;

	public ItumonoDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * Adds a row without checking for an existing one with the same three ids. The return value is
	 * always null.
	 */
	public Itumono insert(Itumono itumono) {

		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			ContentValues values = new ContentValues();

			values.put(Itumono.COLUMN_CLIENT_ID,   itumono.getClient_id());
			values.put(Itumono.COLUMN_CATE_ID,     itumono.getCate_id());
			values.put(Itumono.COLUMN_PRODUCT_ID,  itumono.getProduct_id());
			values.put(Itumono.COLUMN_UPDATE_DATE, itumono.getUpdate_date());
			values.put(Itumono.COLUMN_UPDATE_TIME, itumono.getUpdate_time());

			db.insert(Itumono.TABLE_NAME, null, values);
			return null;

		} finally {
			db.close();
		}
	}

	/**
	 * Deletes by client_id only, so all of that client's entries go at once.
	 */
	public void delete(Itumono itumono) {
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.delete(
					Itumono.TABLE_NAME, 
					Itumono.COLUMN_CLIENT_ID + "=?",
					new String[]{
							String.valueOf(itumono.getClient_id()),
					});
		} finally {
			db.close();
		}
	}

	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.delete(
					Itumono.TABLE_NAME,
					null,
					null);
		} finally {
			db.close();
		}
	}

	/**
	 * All three ids must match. Returns null, not a blank object, when there is no such row, so
	 * callers must check the result.
	 */
	public Itumono load(Long client_id, Long cate_id, Long product_id) {

		SQLiteDatabase db = helper.getReadableDatabase();

		Itumono data = null;
		try {
			Cursor cursor = db.query(
					Itumono.TABLE_NAME,
					null,
					Itumono.COLUMN_CLIENT_ID + "=? and " + Itumono.COLUMN_CATE_ID + "=? and " + Itumono.COLUMN_PRODUCT_ID + "=?",
					new String[]{
						String.valueOf(client_id),
						String.valueOf(cate_id),
						String.valueOf(product_id) },
					null,
					null,
					null);

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				data = getItumono(cursor);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return data;
	}

	/**
	 * 得意先のいつもの商品を、更新日時の新しい順に商品データとして返す。
	 */
	public List<Product> list1(Long client_id) {

		SQLiteDatabase db = helper.getReadableDatabase();

		// The join keys on both cate_id and product_id, so an entry whose product is not in
		// tb_product is left out of the result.
		String sql = "select pro.*";
		sql += " from"
				+ " " + Itumono.TABLE_NAME + " itu,"
				+ " tb_product pro";
		sql += " where itu." + Itumono.COLUMN_CATE_ID + " = pro.cate_id";
		sql += "   and itu." + Itumono.COLUMN_PRODUCT_ID + " = pro.product_id";
		// client_id is concatenated into the text, so a null argument throws NullPointerException
		// before any query runs.
		sql += "   and itu." + Itumono.COLUMN_CLIENT_ID + " = " + client_id.toString();
		// Dates and times are compared as text, so the newest-first order holds only when they are
		// stored in a form that sorts that way.
		sql += " order by update_date desc, update_time desc";

		try {

			Cursor cursor = db.rawQuery(sql, null);

			List<Product> ItumonoList = new ArrayList<Product>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ItumonoList.add(getProduct(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ItumonoList;
		} finally {
			db.close();
		}
	}

	/**
	 * Returns every row for every client, sorted by client_id. An empty table gives an empty list.
	 */
	public List<Itumono> list() {
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			Cursor cursor = db.query(
					Itumono.TABLE_NAME,
					null,
					null,
					null,
					null,
					null,
					Itumono.COLUMN_CLIENT_ID);
			
			List<Itumono> ItumonoList = new ArrayList<Itumono>();
			
			cursor.moveToFirst();			
			while (!cursor.isAfterLast()) {
				ItumonoList.add(getItumono(cursor));
				cursor.moveToNext();
			}

			cursor.close();
			return ItumonoList;
		} finally {
			db.close();
		}
	}

	public List<Itumono> list(Long client_id) {

		SQLiteDatabase db = helper.getReadableDatabase();
		
		try {
			Cursor cursor = db.query(
					Itumono.TABLE_NAME,
					null,
					Itumono.COLUMN_CLIENT_ID + "=?",
					new String[]{
							String.valueOf(client_id),
					},
					null,
					null,
					Itumono.COLUMN_CLIENT_ID);
			
			List<Itumono> ItumonoList = new ArrayList<Itumono>();
			
			cursor.moveToFirst();			
			while (!cursor.isAfterLast()) {
				ItumonoList.add(getItumono(cursor));
				cursor.moveToNext();
			}

			cursor.close();
			return ItumonoList;
		} finally {
			db.close();
		}
	}

	/**
	 * Maps by position, so client_id, cate_id, product_id, update_date and update_time must be the
	 * table's first five columns.
	 */
	private Itumono getItumono(Cursor cursor) {
		Itumono data = new Itumono();

		data.setClient_id(cursor.getLong(0));
		data.setCate_id(cursor.getLong(1));
		data.setProduct_id(cursor.getLong(2));
		data.setUpdate_date(cursor.getString(3));
		data.setUpdate_time(cursor.getString(4));
		return data;
	}

	/**
	 * Reads the first seven columns of pro.*, so tb_product must start with cate_id, product_id,
	 * product_name, tanka_uri, zei_kbn, biko and tani_id in that order.
	 */
	private Product getProduct(Cursor cursor) {

		Product data = new Product();

		data.setCate_id(              cursor.getLong(0));
		data.setProduct_id(           cursor.getLong(1));
		data.setProduct_name(         cursor.getString(2));
		data.setTanka_uri(cursor.getDouble(3));
		data.setZei_kbn      (cursor.getInt(4));
		data.setBiko(         cursor.getString(5));
		data.setTani_id  (cursor.getLong(6));

		return data;
	}

}
