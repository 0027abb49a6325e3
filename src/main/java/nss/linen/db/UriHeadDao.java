/*
 * Stores and reads rows of the SQLite table tb_urihead and converts them to and from UriHead
 * objects. Every public database method opens its own connection from the DatabaseOpenHelper, runs
 * one insert, delete or query, and closes that connection in a finally block, so no connection
 * state carries over between calls. Query rows become objects through getUriHead, which reads
 * columns by position 0 to 17, or getUriHead1, which also reads client_name at position 18 from
 * queries joined with tb_client. Callers that pass their own SQL to list_sql or group_date must
 * therefore return columns in that same order.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UriHeadDao {
	/**
	 * Created once per DAO in the constructor; each method asks it for a fresh readable or
	 * writable database and closes that database before returning.
	 */
	private DatabaseOpenHelper helper = null;
	 // コンストラクタ
    public UriHeadDao(Context context) {
        helper = new DatabaseOpenHelper(context);
    }
	
	// 追加
    public UriHead insert(UriHead urihead) {
    	UriHead result = null;
        // データベースを書き込み用に開く
        SQLiteDatabase db = helper.getWritableDatabase();
        
        try {
        	
        	// insertするデータを設定します
        	ContentValues values = new ContentValues();
      		values.put("den_date", urihead.getDen_date());
      		values.put("den_no", urihead.getDen_no());
      		values.put("course_id", urihead.getCourse_id());
      		values.put("client_id", urihead.getClient_id());
      		values.put("den_kbn", urihead.getDen_kbn());
      		values.put("kei_soto", urihead.getKei_soto());
      		values.put("kei_uchi", urihead.getKei_uchi());
      		values.put("kei_hika", urihead.getKei_hika());
      		values.put("syokei", urihead.getSyokei());
      		values.put("tax", urihead.getTax());
      		values.put("gokei", urihead.getGokei());
      		values.put("nyukinkei", urihead.getNyukinkei());
      		values.put("zei_keisan", urihead.getZei_keisan());
      		values.put("tanto_id", urihead.getTanto_id());
      		values.put("biko", urihead.getBiko());
      		values.put("sys_date", urihead.getSys_date());
      		values.put("sys_time", urihead.getSys_time());
     		values.put("del_flg",urihead.getDel_flg());
      		db.insert("tb_urihead", null, values);      
            
        } finally {
            // Closing in finally releases the connection even when building the values or the
            // insert throws.
            db.close();
        }
        return result;
    }
    
    // 全件削除
    public void all_delete() {
        // データベースを書き込み用に開く
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
        	// A null where clause and null arguments remove every row of tb_urihead in one
        	// statement.
        	db.delete("tb_urihead", null, null);
           
    
        } finally {
            db.close();
        }
    }
    
    // 削除
    public void delete(UriHead urihead) {
        // データベースを書き込み用に開く
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
        	// Removes every row that shares this header's den_no, not only one. The number is
        	// bound as text, so a null den_no becomes the string "null" and matches no row.
        	db.delete("tb_urihead", "den_no=?", new String[] {String.valueOf(urihead.getDen_no())});
    
          
        } finally {
            db.close();
        }
    }
    
    // 伝票Noを指定して引数と一致するデータを読み込む
    public UriHead load(Long rowId) {
    	UriHead urihead = null;
        // データベースを読み込み用に開く
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            // den_no列を指定してデータを取得する
            Cursor cursor = db.query("tb_urihead", null, "den_no=?", 
            		new String[] {String.valueOf(rowId)}, null, null, null);
            // On an empty result moveToFirst leaves the cursor past the end, which is why
            // isAfterLast serves as the no-data test below.
            cursor.moveToFirst();
            // データが掴めた場合、UriHeadを設定します
            if (!cursor.isAfterLast()) {
            	urihead = getUriHead(cursor);
            }
            cursor.close();
        } finally {
            db.close();
        }
    return urihead;
    }
    
    
    // 伝票Noを指定して読み込む
    public List<UriHead> list(Long rowId) {
         // データべースを読み込み用に開く
         SQLiteDatabase db = helper.getReadableDatabase();
         try {
             // den_no列を指定してすべてのデータを取得する
             Cursor cursor = db.query("tb_urihead", null, "den_no=?", 
             		new String[] {String.valueOf(rowId)}, null, null, "den_no");

             List<UriHead> UriHeadList = new ArrayList<UriHead>();
             cursor.moveToFirst();
             // データが存在しなくなるまで取得します
             while (!cursor.isAfterLast()) {
                 UriHeadList.add(getUriHead(cursor));
                 cursor.moveToNext();
             }
             cursor.close();
             return UriHeadList;
         } finally {
             db.close();
         }
    }
    
    // データを全件読み込む
    public List<UriHead> all_list() {
        SQLiteDatabase db = helper.getReadableDatabase();       
        try {
            Cursor cursor = db.query("tb_urihead", null, null, null, null, null, "den_no");
            List<UriHead> UriHeadList = new ArrayList<UriHead>();
            cursor.moveToFirst();
            // データが存在しなくなるまで取得します
            while (!cursor.isAfterLast()) {
                UriHeadList.add(getUriHead(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriHeadList;
        } finally {
            db.close();
        }
   }
    
    // 削除フラグが立っていないデータを読み込む
    public List<UriHead> nondel_list() {
        SQLiteDatabase db = helper.getReadableDatabase();       
        try {
            Cursor cursor = db.query("tb_urihead", null, "del_flg= 0", null, null, null, "den_no");
            List<UriHead> UriHeadList = new ArrayList<UriHead>();
            cursor.moveToFirst();
            // データが存在しなくなるまで取得します
            while (!cursor.isAfterLast()) {
                UriHeadList.add(getUriHead(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriHeadList;
        } finally {
            db.close();
        }
    }
     
    // 全データ　rawQuery
    public List<UriHead> list() {
		String sql;   
		SQLiteDatabase db = helper.getReadableDatabase();
		   
		sql= "select uri.*, cli.client_name from tb_urihead uri, tb_client cli";
		sql= sql + " where uri.client_id = cli.client_id";
	 
   		try {
   			Cursor cursor = db.rawQuery(sql, null);   		           
   		    List<UriHead> UriHeadList = new ArrayList<UriHead>();
            cursor.moveToFirst();
            // データが存在しなくなるまで取得します
            while (!cursor.isAfterLast()) {
                UriHeadList.add(getUriHead1(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriHeadList;
        } finally {
            db.close();
        }
   }
 
    // 指定SQLでデータを読み込む
	public List<UriHead> list_sql(String sql) {
		SQLiteDatabase db = helper.getReadableDatabase();
		   
		try {
			   Cursor cursor = db.rawQuery(sql, null);
			   List<UriHead> UriHeadList = new ArrayList<UriHead>();
			   cursor.moveToFirst();
			   // データが存在しなくなるまで取得します
			   while (!cursor.isAfterLast()) {
		            UriHeadList.add(getUriHead1(cursor));
		            cursor.moveToNext();
			   }
			   
			   cursor.close();
			   return UriHeadList;
		   } finally {
			   db.close();
		   }
	  }
	
	// Group 日付
	public List<String> group_date(String sql) {
		SQLiteDatabase db = helper.getReadableDatabase();
		   
		try {
			Cursor cursor = db.rawQuery(sql, null);
		    List<String> DateList = new ArrayList<String>();
            cursor.moveToFirst();
            // データが存在しなくなるまで取得します
			while (!cursor.isAfterLast()) {
	            DateList.add(cursor.getString(0));
	            cursor.moveToNext();
		    }
	            
	        cursor.close();
	        return DateList;

		 } finally {
			 db.close();
		 }
	 }
    
	// 指定 お客様
    public List<UriHead> list_client(Long client_id) {
 		String sql;   
 		   SQLiteDatabase db = helper.getReadableDatabase();
 		   
 		   sql= "select uri.*, cli.client_name from tb_urihead uri, tb_client cli";
 		   sql= sql + " where uri.client_id = cli.client_id";
 		   sql= sql + "   and uri.client_id = " + client_id;
 		   sql= sql + " order by den_no";		   
    		try {
    			Cursor cursor = db.rawQuery(sql, null);
   		        List<UriHead> UriHeadList = new ArrayList<UriHead>();
                cursor.moveToFirst();
                // データが存在しなくなるまで取得します
                while (!cursor.isAfterLast()) {
                    UriHeadList.add(getUriHead1(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
                return UriHeadList;
            } finally {
                db.close();
            }
    }
    
	// 指定 商品
     public List<UriHead> list_product(Long cate_id, Long product_id) {
  		String sql;   
  		   SQLiteDatabase db = helper.getReadableDatabase();
  		   
  		   sql= "select uri.*, cli.client_name from tb_urihead uri, tb_client cli";
  		   sql= sql + " where uri.client_id = cli.client_id";
  		   sql= sql + "   and uri.den_no in (" ;
  		   sql= sql + "select den_no from tb_uridtal" ; 
  		   sql= sql + " where cate_id = " +  cate_id;
  		   sql= sql + "   and product_id = " +  product_id + " group by den_no";		   
  		   sql= sql + ")" ;

    		try {
    			Cursor cursor = db.rawQuery(sql, null);
   		        List<UriHead> UriHeadList = new ArrayList<UriHead>();
                cursor.moveToFirst();
                // データが存在しなくなるまで取得します
                while (!cursor.isAfterLast()) {
                    UriHeadList.add(getUriHead1(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
                return UriHeadList;
            } finally {
                db.close();
            }
    }
    
     //指定 伝票No
    public List<UriHead> list_no(Long den_no) {
 		String sql;   
 		   SQLiteDatabase db = helper.getReadableDatabase();
 		   
 		   sql= "select uri.*, cli.client_name from tb_urihead uri, tb_client cli";
 		   sql= sql + " where uri.client_id = cli.client_id";
 		   sql= sql + "   and uri.den_no = " + den_no;
 		   sql= sql + " order by den_no";		   	  
    	
    		try {
                Cursor cursor = db.rawQuery(sql, null);
   		        List<UriHead> UriHeadList = new ArrayList<UriHead>();
                cursor.moveToFirst();
                // データが存在しなくなるまで取得します
                while (!cursor.isAfterLast()) {
                    UriHeadList.add(getUriHead1(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
                return UriHeadList;
            } finally {
                db.close();
            }
    }
    
    //最大伝票No 
    public Long getMax_den_no() {
    	Long max_den_no = (long) 0;
   	
     	SQLiteDatabase db = helper.getReadableDatabase();
    	try {
    		String sql;   	
  		    sql = "select max(den_no) from tb_urihead";
      	  
        	Cursor cursor = db.rawQuery(sql, null);
        	cursor.moveToFirst();
        	// データが存在する場合に取得します
        	if (!cursor.isAfterLast()) {
        		max_den_no = cursor.getLong(0);
        	}
        	cursor.close();
               	 
        } finally {
            db.close();
        }
       	 
    	return max_den_no;
   }
    
    
    // Cursorから各項目を取得
	public UriHead getUriHead(Cursor cursor) {
		UriHead urihead = new UriHead();
        urihead.setDen_date(cursor.getString(0));
        urihead.setDen_no(cursor.getLong(1));
        urihead.setCourse_id(cursor.getLong(2));
        urihead.setClient_id(cursor.getLong(3));
        urihead.setDen_kbn(cursor.getInt(4));
        urihead.setKei_soto(cursor.getLong(5));
        urihead.setKei_uchi(cursor.getLong(6));
        urihead.setKei_hika(cursor.getLong(7));
 		urihead.setSyokei(cursor.getLong(8));
 		urihead.setTax(cursor.getLong(9));
 		urihead.setGokei(cursor.getLong(10));
 		urihead.setNyukinkei(cursor.getLong(11));
 		urihead.setZei_keisan(cursor.getInt(12));
 		urihead.setTanto_id(cursor.getLong(13));
 		urihead.setBiko(cursor.getString(14));
 		urihead.setSys_date(cursor.getString(15));
 		urihead.setSys_time(cursor.getString(16));
 		urihead.setDel_flg(cursor.getInt(17));
        return urihead;
	}
	
	// Cursorから各項目を取得  Client_name 追加
	public UriHead getUriHead1(Cursor cursor) {
		UriHead urihead = new UriHead();
		urihead = getUriHead(cursor);
         
		urihead.setClient_name(cursor.getString(18));
		
		return urihead;
	}
	
	// clear 
	public UriHead clearUriHead(){
		UriHead urihead = new UriHead();	
	    urihead.setDen_date("");
		urihead.setDen_no((long) 0);
		urihead.setCourse_id((long) 0);
		urihead.setClient_id((long) 0);
		urihead.setDen_kbn(0);
		urihead.setKei_soto((long) 0);
		urihead.setKei_uchi((long) 0);							
		urihead.setKei_hika((long) 0);
		urihead.setSyokei((long) 0);
		urihead.setTax((long) 0);
 		urihead.setGokei((long) 0);
 		urihead.setNyukinkei((long) 0);
 		urihead.setZei_keisan(0);
 		urihead.setTanto_id((long) 0);
 		urihead.setBiko("");
 		urihead.setSys_date("");
 		urihead.setSys_time("");
 		urihead.setDel_flg(0);
        return urihead;
		
	}
	
	

}
