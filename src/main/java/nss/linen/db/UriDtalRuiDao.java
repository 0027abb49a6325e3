/*
 * Reads and writes rows of the SQLite table tb_uridtalrui, each keyed by a den_no and a den_gyo,
 * through a DatabaseOpenHelper created once per instance. Each public method opens its own
 * database handle, does one insert, delete or query, and closes the handle in a finally block, so
 * no connection outlives a call and the methods can be called in any order. Every query path
 * passes its cursor to getUriDtal, which maps columns by position, so any result set must present
 * the twenty columns in table order. clearUriDtal builds a blank record without touching the
 * database.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UriDtalRuiDao {
	/**
	 * Every method uses this helper; each call asks it for a fresh readable or writable handle and
	 * closes that handle before returning.
	 */
	private DatabaseOpenHelper helper = null;
	
	// コンストラクタ
	public UriDtalRuiDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}
	
	// レコード追加
	public UriDtal insert(UriDtal p_UriDtal) {
		// The local UriDtal below is never assigned, so insert always returns null to its caller.
		SQLiteDatabase db = helper.getWritableDatabase();
		UriDtal UriDtal = null;
		
		try {
			
			// 集計データ格納
            ContentValues values = new ContentValues();
			
	        // Each key names a column and each value comes straight from a getter, so a null from
	        // a getter is stored as SQL NULL.
	        values.put("den_date",        p_UriDtal.getDen_date());
	        values.put("den_no",          p_UriDtal.getDen_no());
	        values.put("den_gyo",         p_UriDtal.getDen_gyo());
	        values.put("client_id",       p_UriDtal.getClient_id());
	        values.put("den_kbn",         p_UriDtal.getDen_kbn());
	        values.put("cate_id",         p_UriDtal.getCate_id());
	        values.put("product_id",      p_UriDtal.getProduct_id());
	        values.put("product_name",    p_UriDtal.getProduct_name());
	        values.put("su_uri",          p_UriDtal.getSu_uri());
	        values.put("tanka_uri\t",     p_UriDtal.getTanka_uri());
	        values.put("kin_uri",         p_UriDtal.getKin_uri());
	        values.put("tanka_kbn",       p_UriDtal.getTanka_kbn());
	        values.put("zei_kbn\t",       p_UriDtal.getZei_kbn());
	        values.put("nyukin_kbn",      p_UriDtal.getNyukin_kbn());
	        values.put("nyukin",          p_UriDtal.getNyukin());
	        values.put("tanto_id",        p_UriDtal.getTanto_id());
	        values.put("tani_id",         p_UriDtal.getTani_id());
	        values.put("sys_date",        p_UriDtal.getSys_date());
	        values.put("sys_time",        p_UriDtal.getSys_time());
	        values.put("del_flg",         p_UriDtal.getDel_flg());
			
	       // SQLiteDatabase.insert reports failure by returning -1 rather than throwing; that
	       // result, like the new row id, is not used here.
	       db.insert("tb_uridtalrui" , null , values);
	        
		} finally {
			// Closing in finally releases the handle even when a getter or the insert throws.
			db.close();
		}
		return (UriDtal);
	}
	
	// レコード削除
	public void delete(UriDtal UriDtal) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Matches on den_no only, so every line of that number goes at once: for den_no 12
			// with den_gyo 1, 2 and 3, all three rows are removed.
			db.delete("tb_uridtalrui", "den_no=?", 
					new String[] { String.valueOf(UriDtal.getDen_no()) });
		} finally {
			db.close();
		}
	}
	
	// 指定日以前の取引情報削除
		public void izen_date_delete(String den_date) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				// The target is the table named by UriHead.RUITABLE_NAME; rows whose den_date is
				// strictly less than the argument are removed, and rows equal to it stay.
				db.delete(UriHead.RUITABLE_NAME, "den_date<? ",
						new String[] { String.valueOf(den_date) });
			} finally {
				db.close();
			}
		}
	
	// 全レコード削除 
	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// A null where clause removes every row of the table.
			db.delete("tb_uridtalrui",null,null);
		} finally {
			db.close();
		}
	}
	
	// ロード
	public UriDtal load(Long den_no,Long den_gyo) {
		SQLiteDatabase db = helper.getReadableDatabase();
		UriDtal UriDtal = null;
		try {
			// Both keys are bound as strings through String.valueOf, so a null argument becomes
			// the text "null".
			Cursor cursor = db.query("tb_uridtalrui", null, "den_no=? and den_gyo=?", 
					new String[] { String.valueOf(den_no),String.valueOf(den_gyo) }, 
					null, null, null);
			// The break makes the loop run at most once, so it acts as an if: the first matching
			// row is mapped, and on an empty cursor isAfterLast is already true and null is
			// returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				UriDtal = getUriDtal(cursor);
				break;
			}
			cursor.close();
		} finally {
			db.close();
		}
		return (UriDtal);
	}
	
	// リスト取得
	public List<UriDtal> all_list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// 全項目，取得順:伝票no
			Cursor cursor = db.query("tb_uridtalrui", 
					null, 
					null, 
					null, 
					null, 
					null, 
					"den_no,den_gyo");
			// Rows arrive sorted by den_no and then den_gyo; the loop maps each one and advances,
			// giving an empty list when the table is empty.
			List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				UriDtalList.add(getUriDtal(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return (UriDtalList);
		} finally {
			db.close();
		}
	}
	
	// リスト取得 del_flg = 0
		public List<UriDtal> nondel_list() {
			SQLiteDatabase db = helper.getReadableDatabase();
			try {
				// 全項目，取得順:伝票no
				Cursor cursor = db.query("tb_uridtalrui", 
						null, 
						"del_flg= 0", 
						null, 
						null, 
						null, 
						"den_no,den_gyo");
				// Only rows whose del_flg equals 0 are kept; a flag of 1, any other value or NULL
				// leaves the row out.
				List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					UriDtalList.add(getUriDtal(cursor));
					cursor.moveToNext();
				}
				cursor.close();
				return (UriDtalList);
			} finally {
				db.close();
			}
		}

	// リスト取得
	public List<UriDtal> list(Long rowId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// 全項目，取得順:伝票no
			Cursor cursor = db.query("tb_uridtalrui", 
					null, 
					"den_no=?", 
					new String[] { String.valueOf(rowId) }, 
					null, 
					null, 
					"den_no,den_gyo");
			// The parameter is matched against den_no, so the result is every line of one number
			// ordered by den_gyo.
			List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				UriDtalList.add(getUriDtal(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return (UriDtalList);
		} finally {
			db.close();
		}
	}
	
	/**
	 * Returns the same rows in the same order as all_list, built with rawQuery instead of query.
	 */
	public List<UriDtal> list() {
	
	 SQLiteDatabase db = helper.getReadableDatabase();
	    
	  //-----------------------------------
	  // 全項目，ソート順　伝票番号 + 行番号 
	  //-----------------------------------
	 
	    String sql = "select * from tb_uridtalrui" ;
	    sql = sql + " order by den_no, den_gyo" ;
 
		try{
	        Cursor cursor = db.rawQuery(sql, null);        
			List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
	        
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				UriDtalList.add(getUriDtal(cursor));
				cursor.moveToNext();
			}
	        cursor.close();
	        return (UriDtalList);
	    } finally {
	        db.close();
	  }
	}


	// 汎用リスト取得
	public List<UriDtal>  list_sql(String sql) {
		// The caller's SQL runs as given; it must return all twenty columns in table order, as
		// select * from tb_uridtalrui does, because getUriDtal reads by index.
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// 全項目
            Cursor cursor = db.rawQuery(sql, null);
			 
			List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				UriDtalList.add(getUriDtal(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return (UriDtalList);
		} finally {
			db.close();
		}
	}
	
	// 得意様 リスト取得
	public List<UriDtal>  list_client(Long client_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
     	    
		String sql = "select * from tb_uridtalrui" ;
		// client_id is written into the SQL text rather than bound: 42 gives "where client_id =
		// 42", and null gives "where client_id = null", which matches no row, so the list is
		// empty.
		sql = sql + " where client_id = " +  client_id ;
        sql = sql + " order by den_no, den_gyo" ;

		try {
			// 全項目，取得順:伝票No
            Cursor cursor = db.rawQuery(sql, null);
			
			List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				UriDtalList.add(getUriDtal(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return (UriDtalList);
		} finally {
			db.close();
		}
	}
	
	// 商品 リスト取得
	public List<UriDtal>  list_product(Long cate_id , Long product_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from tb_uridtalrui" ;
		// Both ids must match: cate_id 3 and product_id 7 give "where cate_id = 3   and product_id
		// = 7" before the ordering clause.
		sql = sql + " where cate_id = " +  cate_id ;
		sql = sql + "   and product_id = " +  product_id ;
        sql = sql + " order by den_no, den_gyo" ;

		try {
			// 全項目，取得順:伝票No
            Cursor cursor = db.rawQuery(sql, null);
			
			List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				UriDtalList.add(getUriDtal(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return (UriDtalList);
		} finally {
			db.close();
		}
	}
	
	// 伝票番号別明細 リスト取得
		public List<UriDtal>  list_no(Long den_no) {
			SQLiteDatabase db = helper.getReadableDatabase();
			String sql = "select * from tb_uridtalrui" ;
			// Returns the same rows as list(Long) for the same number, but with the number written
			// into the SQL text instead of bound.
			sql = sql + " where den_no = " +  den_no ;
	        sql = sql + " order by den_no, den_gyo" ;

			try {
				// 全項目，取得順:伝票No
				 Cursor cursor = db.rawQuery(sql, null);
				
				List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					UriDtalList.add(getUriDtal(cursor));
					cursor.moveToNext();
				}
				cursor.close();
				return (UriDtalList);
			} finally {
				db.close();
			}
		}

	
	// カーソルからオブジェクトを作成
	public UriDtal getUriDtal(Cursor cursor) {
		// Columns are read by position, index 0 for den_date through 19 for del_flg, in the same
		// order insert writes them; the table's column order is assumed, not checked by name.
		UriDtal UriDtal = new UriDtal();
		
        UriDtal.setDen_date(cursor.getString(0));
        UriDtal.setDen_no(cursor.getLong(1));
        UriDtal.setDen_gyo(cursor.getLong(2));

        UriDtal.setClient_id(cursor.getLong(3));
        UriDtal.setDen_kbn(cursor.getInt(4));	
        UriDtal.setCate_id(cursor.getLong(5));
        UriDtal.setProduct_id(cursor.getLong(6));    
        UriDtal.setProduct_name(cursor.getString(7));
        UriDtal.setSu_uri(cursor.getLong(8)); 
        // tanka_uri is the only field read as a double; every other numeric field is read as a
        // long or an int.
        UriDtal.setTanka_uri(cursor.getDouble(9));
        UriDtal.setKin_uri(cursor.getLong(10));
        UriDtal.setTanka_kbn(cursor.getInt(11));	
        UriDtal.setZei_kbn(cursor.getInt(12)); 
        UriDtal.setNyukin_kbn(cursor.getInt(13));
        UriDtal.setNyukin(cursor.getLong(14));
        UriDtal.setTanto_id(cursor.getLong(15));
        UriDtal.setTani_id(cursor.getLong(16));
        UriDtal.setSys_date(cursor.getString(17));
        UriDtal.setSys_time(cursor.getString(18));
        UriDtal.setDel_flg(cursor.getInt(19));

		return (UriDtal);
	}
	
	// UriDtal構造体クリア
	public UriDtal clearUriDtal() {
		// Every field is set explicitly, strings to empty and numbers to zero, so no field of the
		// returned record is left null.
		UriDtal UriDtal = new UriDtal();
		
        UriDtal.setDen_date("");
        UriDtal.setDen_no(0L);
        UriDtal.setDen_gyo(0L);

        UriDtal.setClient_id(0L);
        UriDtal.setDen_kbn(0);	
        UriDtal.setCate_id(0L);
        UriDtal.setProduct_id(0L);    
        UriDtal.setProduct_name("");
        UriDtal.setSu_uri(0L); 
        UriDtal.setTanka_uri(0D);
        UriDtal.setKin_uri(0L);
        UriDtal.setTanka_kbn(0);	
        UriDtal.setZei_kbn(0); 
        UriDtal.setNyukin_kbn(0);
        UriDtal.setNyukin(0L);
        UriDtal.setTanto_id(0L);
        UriDtal.setTani_id(0L);
        UriDtal.setSys_date("");
        UriDtal.setSys_time("");
        UriDtal.setDel_flg(0);

		return (UriDtal);
	}
}
