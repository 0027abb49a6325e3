/*
 * Manages tb_keiyaku, the per-client product terms described by Keiyaku, and builds per-client
 * product lists from it. Each method opens its own database and closes it in finally. list1 closes
 * its handle before it calls ProductDao, which opens its own. The plain reads map rows through
 * getKeiyaku, while list1 and xlist1 join tb_product and map rows through getProduct, which puts
 * the contract price, name and size into the Product. load falls back to the blank object from
 * clearKeiyaku.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class KeiyakuDao {

	private DatabaseOpenHelper helper = null;
	/**
	 * Kept so that list1 can create a ProductDao with the same context.
	 */
	private
	Context mContext = null;

	public KeiyakuDao(Context context) {

		mContext = context;

		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * Adds a row without checking for duplicates on the three ids. The return value is always
	 * null.
	 */
	public Keiyaku insert(Keiyaku keiyaku) {

		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			ContentValues values = new ContentValues();

			values.put(Keiyaku.COLUMN_CLIENT_ID, keiyaku.getClient_id());
			values.put(Keiyaku.COLUMN_CATE_ID, keiyaku.getCate_id());
			values.put(Keiyaku.COLUMN_PRODUCT_ID, keiyaku.getProduct_id());
			values.put(Keiyaku.COLUMN_TANKA_URI, keiyaku.getTanka_uri());
			values.put(Keiyaku.COLUMN_RENTAL, keiyaku.getRental());
			values.put(Keiyaku.COLUMN_SYOHIN_NOHIN, keiyaku.getSyohin_nohin());
			values.put(Keiyaku.COLUMN_TANKA_NOHIN, keiyaku.getTanka_nohin());
			values.put(Keiyaku.COLUMN_SIZE, keiyaku.getSize());

			db.insert(Keiyaku.TABLE_NAME, null, values);
			return null;
		} finally {
			db.close();
		}
	}

	/**
	 * Deletes all of the client's rows, whatever their cate_id or product_id.
	 */
	public void delete(Keiyaku keiyaku) {
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.delete(
					Keiyaku.TABLE_NAME, 
					Keiyaku.COLUMN_CLIENT_ID + "=?",
					new String[]{
							String.valueOf(keiyaku.getClient_id()),
					});
		} finally {
			db.close();
		}
	}

	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.delete(
					Keiyaku.TABLE_NAME,
					null,
					null);
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the blank object from clearKeiyaku when no row matches all three ids, so callers get
	 * zero prices instead of null.
	 */
	public Keiyaku load(Long client_id, Long cate_id, Long product_id) {

		SQLiteDatabase db = helper.getReadableDatabase();

		Keiyaku data = clearKeiyaku();
		try {
			Cursor cursor = db.query(
					Keiyaku.TABLE_NAME,
					null,
					Keiyaku.COLUMN_CLIENT_ID + "=? and " + Keiyaku.COLUMN_CATE_ID + "=? and " + Keiyaku.COLUMN_PRODUCT_ID + "=?",
					new String[]{
						String.valueOf(client_id),
						String.valueOf(cate_id),
						String.valueOf(product_id)},
					null,
					null,
					null);

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				data = getKeiyaku(cursor);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return data;
	}

	public List<Product> list1(Long client_id) {

		SQLiteDatabase db = helper.getReadableDatabase();

		// The columns are listed explicitly so that getProduct's positions 0 to 9 line up: seven
		// product fields, then tanka_nohin, syohin_nohin and size from the contract.
		String sql = "select kei.cate_id,";
		sql += " kei.product_id,";
		sql += " pro.product_name,";
		sql += " pro.tanka_uri,";
		sql += " pro.zei_kbn,";
		sql += " pro.biko,";
		sql += " pro.tani_id,";
		sql += " kei.tanka_nohin, kei.syohin_nohin, kei.size from " + Keiyaku.TABLE_NAME + " kei";
		// A left outer join keeps every contract row even when tb_product has no matching
		// product_id. The join does not compare cate_id.
		sql += " left outer join tb_product pro";
		sql += " on kei." + Keiyaku.COLUMN_PRODUCT_ID + " = pro.product_id";
		// client_id is concatenated into the text, so a null argument throws NullPointerException
		// before the query runs.
		sql += " where kei." + Keiyaku.COLUMN_CLIENT_ID + " = " + client_id.toString();
		sql += " order by kei." + Keiyaku.COLUMN_PRODUCT_ID;

		List<Product> ProductList;
		try {
			
			Cursor cursor = db.rawQuery(sql, null);
			
			ProductList = new ArrayList<Product>();
			
			cursor.moveToFirst();			
			while (!cursor.isAfterLast()) {
				ProductList.add(getProduct(cursor));
				cursor.moveToNext();
			}
			cursor.close();

		} finally {
			db.close();
		}

		// Runs after the first database is closed and calls ProductDao.load once per row, so the
		// cost grows with the number of contract rows.
		Long cate_id = 0L;
		Long product_id = 0L;

		// 単価・税区分・備考・単位は下2桁を切り捨てた親商品から取得する
		ProductDao dao = new ProductDao(mContext);
		for (int i = 0; i < ProductList.size(); i++) {
			cate_id = ProductList.get(i).getCate_id();
			// Integer division drops the last two digits. For example, product 10523 divided by
			// 100 gives 105, and 105 times 100 gives 10500. That parent's tanka_uri, zei_kbn, biko
			// and tani_id then replace what the join returned.
			product_id = ProductList.get(i).getProduct_id() / 100 * 100;
			Product product = dao.load(cate_id, product_id);
			ProductList.get(i).setTanka_uri(product.getTanka_uri());
			ProductList.get(i).setZei_kbn(product.getZei_kbn());
			ProductList.get(i).setBiko(product.getBiko());
			ProductList.get(i).setTani_id(product.getTani_id());
		}

		return ProductList;
	}

	/**
	 * Works like list1 but uses an inner join, so contracts without a product are dropped, and
	 * does no parent lookup, so each product keeps its own values. getProduct reads positions 7 to
	 * 9, which hold the contract columns only when tb_product has exactly seven columns.
	 */
	public List<Product> xlist1(Long client_id) {

		SQLiteDatabase db = helper.getReadableDatabase();

		String sql = "select pro.*, kei.tanka_nohin, kei.syohin_nohin, kei.size from " + Keiyaku.TABLE_NAME + " kei, tb_product pro";
		sql += " where kei." + Keiyaku.COLUMN_PRODUCT_ID + " = pro.product_id";
		sql += "   and kei." + Keiyaku.COLUMN_CLIENT_ID + " = " + client_id.toString();
		sql += " order by " + Keiyaku.COLUMN_PRODUCT_ID;

		try {
			
			Cursor cursor = db.rawQuery(sql, null);
			
			List<Product> ProductList = new ArrayList<Product>();
			
			cursor.moveToFirst();			
			while (!cursor.isAfterLast()) {
				ProductList.add(getProduct(cursor));
				cursor.moveToNext();
			}
			cursor.close();

			return ProductList;

		} finally {
			db.close();
		}
	}

	public List<Keiyaku> list() {
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			Cursor cursor = db.query(
					Keiyaku.TABLE_NAME,
					null,
					null,
					null,
					null,
					null,
					Keiyaku.COLUMN_CLIENT_ID);
			
			List<Keiyaku> KeiyakuList = new ArrayList<Keiyaku>();
			
			cursor.moveToFirst();			
			while (!cursor.isAfterLast()) {
				KeiyakuList.add(getKeiyaku(cursor));
				cursor.moveToNext();
			}

			cursor.close();
			return KeiyakuList;
		} finally {
			db.close();
		}
	}

	/**
	 * Unlike list(), this sorts the client's rows by product_id.
	 */
	public List<Keiyaku> list(Long client_id) {

		SQLiteDatabase db = helper.getReadableDatabase();
		
		try {
			Cursor cursor = db.query(
					Keiyaku.TABLE_NAME,
					null,
					Keiyaku.COLUMN_CLIENT_ID + "=?",
					new String[]{
							String.valueOf(client_id),
					},
					null,
					null,
					Keiyaku.COLUMN_PRODUCT_ID);
			
			List<Keiyaku> KeiyakuList = new ArrayList<Keiyaku>();
			
			cursor.moveToFirst();			
			while (!cursor.isAfterLast()) {
				KeiyakuList.add(getKeiyaku(cursor));
				cursor.moveToNext();
			}

			cursor.close();
			return KeiyakuList;
		} finally {
			db.close();
		}
	}

	/**
	 * Maps by position, so tb_keiyaku must hold client_id, cate_id, product_id, tanka_uri, rental,
	 * syohin_nohin, tanka_nohin and size in that order.
	 */
	private Keiyaku getKeiyaku(Cursor cursor) {
		Keiyaku data = new Keiyaku();

		data.setClient_id(cursor.getLong(0));
		data.setCate_id(cursor.getLong(1));
		data.setProduct_id(cursor.getLong(2));
		data.setTanka_uri(cursor.getDouble(3));
		data.setRental(cursor.getInt(4));
		data.setSyohin_nohin(cursor.getString(5));
		data.setTanka_nohin(cursor.getDouble(6));
		data.setSize(cursor.getString(7));
		
		return data;
	}

	/**
	 * Sets only the two prices to 0.0. The ids and rental keep the Keiyaku defaults, and the text
	 * fields stay null.
	 */
	public Keiyaku clearKeiyaku() {

		Keiyaku data = new Keiyaku();

		data.setTanka_uri(0.0);
		data.setTanka_nohin(0.0);

		return data;
	}

	private Product getProduct(Cursor cursor) {

		Product data = new Product();

		data.setCate_id(              cursor.getLong(0));
		data.setProduct_id(           cursor.getLong(1));
		data.setProduct_name(         cursor.getString(2));
		data.setTanka_uri(cursor.getDouble(3));
		data.setZei_kbn      (cursor.getInt(4));
		data.setBiko(         cursor.getString(5));
		data.setTani_id  (cursor.getLong(6));
		data.setTanka_kei(cursor.getDouble(7));
		// Overwrites the name read at position 2. With list1's select, the Product ends up named
		// by kei.syohin_nohin, and tanka_kei comes from kei.tanka_nohin.
		data.setProduct_name(         cursor.getString(8));
		data.setSize(         cursor.getString(9));

		return data;
	}

}
