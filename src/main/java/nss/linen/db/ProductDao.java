/*
 * Reads and writes tb_product rows identified by the pair cate_id and product_id. Each method
 * opens its own handle from a DatabaseOpenHelper and closes it in a finally block. save inserts or
 * updates depending on whether product_id is null, then reloads the row through load. The list
 * overloads return all rows, one category, one full key, or a caller-supplied condition, and all
 * of them map rows by position in getProduct.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProductDao {
	
	private DatabaseOpenHelper helper = null;
	
	public ProductDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}
	
	// 最大品目コード取得
	public Long getMax_prodict_id(Long cate_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Long max_product_id = 0L;
		try {
		     String sql = "select max(product_id) from ";
		     sql += Product.TABLE_NAME;
		     sql += " where cate_id = " + cate_id;
		     Cursor c = db.rawQuery(sql, null);

			// An aggregate without group by returns exactly one row, so this branch runs whenever
			// the query succeeds. With no products in the category, that row holds SQL NULL rather
			// than a number.
			c.moveToFirst();
			if(!c.isAfterLast()) {
				max_product_id = c.getLong(0);
			}
			c.close();
		} finally {
			db.close();
		}
		return max_product_id;
	}

	// 保存
	public Product save(Product product) {
		
		SQLiteDatabase db = helper.getWritableDatabase();
		Product savedProduct;

		try {
			// 挿入する値
			ContentValues values = new ContentValues();
			values.put(Product.COLUMN_CATE_ID, product.getCate_id());
			values.put(Product.COLUMN_PRODUCT_ID, product.getProduct_id());
			values.put(Product.COLUMN_PRODUCT_NAME, product.getProduct_name());
			values.put(Product.COLUMN_TANKA_URI, product.getTanka_uri());
			values.put(Product.COLUMN_ZEI_KBN, product.getZei_kbn());
			values.put(Product.COLUMN_BIKO, product.getBiko());
			values.put(Product.COLUMN_TANI_ID, product.getTani_id());
			// 主キーを取得
			Long cate_id = product.getCate_id();
			Long product_id = product.getProduct_id();
			// A null product_id means a new product: the row ID returned by insert is kept in
			// product_id and used for the reload. A set product_id instead updates the row
			// matching both key columns.
			if (product_id == null) {
				// 追加した行IDを受け取る
				product_id = db.insert(Product.TABLE_NAME, null, values);
			}
			else {
				// 更新する
				db.update(Product.TABLE_NAME, values,
						Product.COLUMN_CATE_ID + "=? and " + Product.COLUMN_PRODUCT_ID + "=?", 
						new String [] {String.valueOf(cate_id),String.valueOf(product_id)});
			}
			// The returned Product is read back from the table rather than taken from the
			// argument, so tanka_kei and size are not carried over.
			savedProduct = this.load(product.getCate_id(), product_id);
		} finally {
			db.close();
		}
		return savedProduct;
	}

	// 追加
	public Product insert(Product product) {
		
		SQLiteDatabase db = helper.getWritableDatabase();
		Product insertedProduct = null;

		try {
			// 挿入する値
			ContentValues values = new ContentValues();
			values.put(Product.COLUMN_CATE_ID, product.getCate_id());
			values.put(Product.COLUMN_PRODUCT_ID, product.getProduct_id());
			values.put(Product.COLUMN_PRODUCT_NAME, product.getProduct_name());
			values.put(Product.COLUMN_TANKA_URI, product.getTanka_uri());
			values.put(Product.COLUMN_ZEI_KBN, product.getZei_kbn());
			values.put(Product.COLUMN_BIKO, product.getBiko());
			values.put(Product.COLUMN_TANI_ID, product.getTani_id());

			db.insert(Product.TABLE_NAME, null, values);
		} finally {
			db.close();
		}
		return insertedProduct;

	}
	
	// 削除
	public void delete(Product product) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// 削除対象
			String where = Product.COLUMN_CATE_ID + "=? and "
					+ Product.COLUMN_PRODUCT_ID + "=?";
			// Both key parts must match, so a delete only reaches the product inside its own
			// category.
			String[] args = { String.valueOf(product.getCate_id())
					, String.valueOf(product.getProduct_id()) };
			// 削除を実行する
			db.delete(Product.TABLE_NAME, where, args);
		} finally {
			db.close();
		}
	}

	// 全削除
	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(Product.TABLE_NAME, null, null);
		} finally {
			db.close();
		}
	}
	
	// 品目分類コードと品目コードを指定して取得
	public Product load(Long new_cate_id, Long new_product_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// When no row matches, this returns clearProduct's blank record, whose cate_id is 0 from
		// the field default and whose product_id stays null.
		Product product = this.clearProduct();
		try {
			// 品目分類コードと品目コードを検索条件にする
			String selection = Product.COLUMN_CATE_ID + "=? and "
					+ Product.COLUMN_PRODUCT_ID + "=?";
			// 品目分類コードと品目コードを設定する
			String[] selectionArgs = { String.valueOf(new_cate_id)
					, String.valueOf(new_product_id) };
			// 検索する
			Cursor c = db.query(Product.TABLE_NAME, null, selection,
					selectionArgs, null, null, null);

			c.moveToFirst();
			if(!c.isAfterLast()) {
				product = this.getProduct(c);
			}
			c.close();
		} finally {
			db.close();
		}
		return product;
	}

	// 全件取得
	public List<Product> list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// 取得処理を実行する
			Cursor c = db.query(Product.TABLE_NAME, null, null, null, null,
					null, Product.COLUMN_CATE_ID + ","
							+ Product.COLUMN_PRODUCT_ID);
			List<Product> ProductList = new ArrayList<Product>();
			boolean isEof = c.moveToFirst();
			while(isEof) {
				Product product = this.getProduct(c);
				ProductList.add(product);
				isEof = c.moveToNext();
			}
			c.close();
			return ProductList;
		} finally {
			db.close();
		}
	}

	// 品目分類指定取得
	public List<Product> list(Long cate_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// 品目分類コードを検索条件にする
			String selection = Product.COLUMN_CATE_ID
					+ "=?";
			// 品目分類コードを検索文字列にする
			String[] selectionArgs = { String.valueOf(cate_id) };
			Cursor c = db.query(Product.TABLE_NAME, null, selection,
					selectionArgs, null, null, Product.COLUMN_PRODUCT_ID);
			List<Product> ProductList = new ArrayList<Product>();
			boolean isEof = c.moveToFirst();
			while(isEof) {
				Product product = this.getProduct(c);
				ProductList.add(product);
				isEof = c.moveToNext();
			}
			c.close();
			return ProductList;
		} finally {
			db.close();
		}
	}

	// 品目分類品目指定取得
	public List<Product> list(Long cate_id, Long product_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// 品目分類コードと品目コードを検索条件にする
			String selection = Product.COLUMN_CATE_ID + "=? and "
					+ Product.COLUMN_PRODUCT_ID + "=?";
			// 品目分類コードと品目コードを検索文字列にする
			String[] selectionArgs = { String.valueOf(cate_id), String.valueOf(product_id) };
			Cursor c = db.query(Product.TABLE_NAME, null, selection,
					selectionArgs, null, null, Product.COLUMN_CATE_ID + ","
					+ Product.COLUMN_PRODUCT_ID);
			List<Product> ProductList = new ArrayList<Product>();
			boolean isEof = c.moveToFirst();
			while(isEof) {
				Product product = this.getProduct(c);
				ProductList.add(product);
				isEof = c.moveToNext();
			}
			c.close();
			return ProductList;
		} finally {
			db.close();
		}
	}

	// 文字指定取得
	public List<Product> list(String sql_where) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from ";
		sql += Product.TABLE_NAME;
		// sql_where is inserted verbatim, so it must be a complete SQL condition using this
		// table's column names, such as "cate_id = 3 and zei_kbn = 1".
		sql += " where " + sql_where;
		sql += " order by " + Product.COLUMN_CATE_ID + ", "
			+ Product.COLUMN_PRODUCT_ID;
		
		try {
			Cursor c = db.rawQuery(sql, null);
			List<Product> ProductList = new ArrayList<Product>();
			boolean isEof = c.moveToFirst();
			while(isEof) {
				Product product = this.getProduct(c);
				ProductList.add(product);
				isEof = c.moveToNext();
			}
			c.close();
			return ProductList;
		} finally {
			db.close();
		}
	}

	// 抽出
	private Product getProduct(Cursor c) {
		Product product = new Product();
		product.setCate_id(Long.valueOf(c.getLong(0)));
		product.setProduct_id(Long.valueOf(c.getLong(1)));
		product.setProduct_name(c.getString(2));
		product.setTanka_uri(Double.valueOf(c.getDouble(3)));
		product.setZei_kbn(Integer.valueOf(c.getInt(4)));
		product.setBiko(c.getString(5));
		product.setTani_id(Long.valueOf(c.getLong(6)));
		 return product;
	}

	// 項目の初期化
	public Product clearProduct() {
		// cate_id and product_id are not set, so they keep their field defaults of 0 and null. The
		// two fields without a column get 0.0 and an empty string.
		Product product = new Product();
		product.setProduct_name("");
		product.setTanka_uri(Double.valueOf(0D));
		product.setZei_kbn(Integer.valueOf(0));
		product.setBiko("");
		product.setTani_id(Long.valueOf(0L));
		product.setTanka_kei(Double.valueOf(0D));
		product.setSize("");
		return product;
	}

}
