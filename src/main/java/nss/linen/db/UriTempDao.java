/*
 * Reads and writes tb_uritemp rows as UriTemp objects through one DatabaseOpenHelper created with
 * the DAO. Each public method opens its own database handle, runs a single statement, and closes
 * the handle in a finally block, so no connection stays open between calls. save chooses between
 * insert and update from den_gyo, and load returns the first matching row or null. The list
 * methods return a list that may be empty. Every read maps cursor columns by position through
 * getUriTemp, and xlist also takes the product name from a join with tb_product.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UriTempDao {
    /**
     * Created once per DAO; the methods only ask it for a fresh readable or writable handle each
     * time.
     */
    private DatabaseOpenHelper helper = null;

    public UriTempDao(Context context) {
        helper = new DatabaseOpenHelper(context);
    }


  /**
   * Copies every column except den_gyo into ContentValues, then inserts or updates depending on
   * den_gyo. The returned value is always null, so callers cannot learn a new row's id from it.
   */
  public UriTemp save(UriTemp uritemp) {
    SQLiteDatabase db = helper.getWritableDatabase();

    UriTemp UriTempRet = null;

    try {
      ContentValues values = new ContentValues();
      values.put(UriTemp.COLUMN_DEN_DATE,      uritemp.getDen_date());
      values.put(UriTemp.COLUMN_DEN_NO,        uritemp.getDen_no());
      values.put(UriTemp.COLUMN_CLIENT_ID,     uritemp.getClient_id());
      values.put(UriTemp.COLUMN_DEN_KBN,       uritemp.getDen_kbn());
      values.put(UriTemp.COLUMN_CATE_ID,       uritemp.getCate_id());
      values.put(UriTemp.COLUMN_PRODUCT_ID,    uritemp.getProduct_id());
      values.put(UriTemp.COLUMN_PRODUCT_NAME,  uritemp.getProduct_name());
      values.put(UriTemp.COLUMN_SU_URI,        uritemp.getSu_uri());
      values.put(UriTemp.COLUMN_TANKA_URI,     uritemp.getTanka_uri());
      values.put(UriTemp.COLUMN_KIN_URI,       uritemp.getKin_uri());
      values.put(UriTemp.COLUMN_TANKA_KBN,     uritemp.getTanka_kbn());
      values.put(UriTemp.COLUMN_ZEI_KBN,       uritemp.getZei_kbn());
      values.put(UriTemp.COLUMN_NYUKIN_KBN,    uritemp.getNyukin_kbn());
      values.put(UriTemp.COLUMN_NYUKIN,        uritemp.getNyukin());
      values.put(UriTemp.COLUMN_TANTO_ID,      uritemp.getTanto_id());
      values.put(UriTemp.COLUMN_TANI_ID,       uritemp.getTani_id());
      values.put(UriTemp.COLUMN_SYS_DATE,      uritemp.getSys_date());
      values.put(UriTemp.COLUMN_SYS_TIME,      uritemp.getSys_time());
      values.put(UriTemp.COLUMN_DEL_FLG,       uritemp.getDel_flg());

      Long temp = uritemp.getDen_gyo();

      // Example: den_gyo 0 or null inserts a new row; den_gyo 5 updates the rows where den_gyo =
      // '5'. Comparing the Long with 0L unboxes it, so this is a numeric test, not a reference
      // test.
      if(temp == null || temp == 0L) {
        // インサート
        temp = db.insert(UriTemp.TABLE_NAME, null, values);
      } else {
        // アップデート
        db.update(UriTemp.TABLE_NAME, values, UriTemp.COLUMN_DEN_GYO + "=?", new String[]{String.valueOf(temp)});
      }

    } finally {
      // Closing in finally releases the handle even when insert or update throws.
      db.close();
    }

    return UriTempRet;
  }


    /**
     * Removes rows by den_gyo. A null den_gyo becomes the text "null" through String.valueOf,
     * which would match only a den_gyo stored as that text.
     */
    public void delete(UriTemp uritemp) {
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.delete(UriTemp.TABLE_NAME, UriTemp.COLUMN_DEN_GYO + "=?", new String[]{String.valueOf(uritemp.getDen_gyo())});
        } finally {
            db.close();
        }
    }


    /**
     * A null where clause deletes every row in the table.
     */
    public void alldelete() {
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.delete(UriTemp.TABLE_NAME, null, null);
        } finally {
            db.close();
        }
    }


    /**
     * Matches on den_no, not den_gyo, despite the parameter name. When several lines share one
     * den_no, only the first row in cursor order is returned.
     */
    public UriTemp load(Long rowId) {
        SQLiteDatabase db = helper.getReadableDatabase();

        UriTemp UritempRet = null;

        try {
            Cursor cursor = db.query(UriTemp.TABLE_NAME, null, UriTemp.COLUMN_DEN_NO + "=?", new String[]{String.valueOf(rowId)}, null, null, null);

            cursor.moveToFirst();
            // On an empty result moveToFirst leaves the cursor after the last row, so this test
            // fails and null is returned.
            if(!cursor.isAfterLast()) {
                UritempRet = getUriTemp(cursor);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return UritempRet;
    }


  /**
   * Runs the caller's SQL unchanged. Because getUriTemp reads by position, the SELECT must return
   * the tb_uritemp columns in table order starting at column 0.
   */
  public UriTemp load(String sql) {
    SQLiteDatabase db = helper.getReadableDatabase();

    UriTemp UritempRet = null;

    try {
      Cursor cursor = db.rawQuery(sql, null);

      cursor.moveToFirst();
			if( !cursor.isAfterLast() ) {
					UritempRet = getUriTemp(cursor);
			}
      cursor.close();
    } finally {
      db.close();
    }

    return UritempRet;
  }


  /**
   * Returns all rows for one client ordered by den_gyo ascending, which is the order the lines
   * were added when den_gyo is assigned by the table.
   */
  public List<UriTemp> list(Long Client_id) {

      SQLiteDatabase db = helper.getReadableDatabase();

      // ****** SELECT基本文 ******
      String FROM_TABLE = " from " + UriTemp.TABLE_NAME + " uri";
      String sql = "select uri.*";

      // ****** WHERE句 ******
      sql += FROM_TABLE;
      // Example: Client_id 12 gives " where uri.client_id = 12". A null Client_id gives "= null",
      // which no row satisfies in SQL, so the list comes back empty.
      sql += " where uri.client_id = " + Client_id;

        sql += " order by uri." + UriTemp.COLUMN_DEN_GYO;

    try {

      Cursor cursor = db.rawQuery(sql, null);

      // An empty result gives an empty list, never null.
      List<UriTemp> UrikariTempList = new ArrayList<UriTemp>();

      cursor.moveToFirst();

      while( !cursor.isAfterLast() ) {
        UriTemp UritempRet = getUriTemp(cursor); // 1件分のデータ取得
        UrikariTempList.add(UritempRet); // データ返却用リストに追加

        cursor.moveToNext();
      }
      cursor.close();
      return UrikariTempList; // クエリ結果返却
    } finally {
      db.close();
    }
  }


    /**
     * Like list(Long) but inner-joined to tb_product on both cate_id and product_id. Lines with no
     * matching product row are left out, and the product name comes from tb_product instead of the
     * stored copy.
     */
    public List<UriTemp> xlist(Long Client_id) {

        SQLiteDatabase db = helper.getReadableDatabase();

        // ****** SELECT基本文 ******
        String FROM_TABLE = " from " + UriTemp.TABLE_NAME + " uri";
        FROM_TABLE += ", tb_product pro";

        // uri.* fills positions 0 to 19, so pro.product_name lands at position 20, where
        // getUriTemp1 reads it.
        String sql = "select uri.*, pro.product_name";

        // ****** WHERE句 ******
        sql += FROM_TABLE;
        sql += " where uri." + UriTemp.COLUMN_CLIENT_ID + " = " + Client_id;

        // ****** AND句 ******
        sql += " and uri."  + UriTemp.COLUMN_CATE_ID    + " = pro.cate_id";
        sql += " and uri."  + UriTemp.COLUMN_PRODUCT_ID + " = pro.product_id";
        sql += " order by uri." + UriTemp.COLUMN_DEN_GYO;

        try {

            Cursor cursor = db.rawQuery(sql, null);

            List<UriTemp> UrikariTempList = new ArrayList<UriTemp>();

            cursor.moveToFirst();

            while( !cursor.isAfterLast() ) {
                UriTemp UritempRet = getUriTemp1(cursor); // 1件分のデータ取得
                UrikariTempList.add(UritempRet); // データ返却用リストに追加
                cursor.moveToNext();
            }
            cursor.close();
            return UrikariTempList; // クエリ結果返却
        } finally {
            db.close();
        }
    }


  /**
   * Same positional rule as load(String): the SQL must return tb_uritemp columns in table order
   * from column 0.
   */
  public List<UriTemp> list(String sql) {
    SQLiteDatabase db = helper.getReadableDatabase();

    try {
      Cursor cursor = db.rawQuery(sql, null);

      List<UriTemp> UriTempList = new ArrayList<UriTemp>();

      cursor.moveToFirst();

      while( !cursor.isAfterLast() ) {
        // データレコードをUriTempオブジェクトに詰め替え
        UriTemp uri = getUriTemp(cursor); // 1件分のデータ取得
        UriTempList.add(uri); // データ返却用リストに追加

        cursor.moveToNext();
      }
      cursor.close();
      return UriTempList; // クエリ結果返却
    } finally {
      db.close();
    }
  }


    /**
     * No order is requested, so rows come back in whatever order SQLite returns them.
     */
    public List<UriTemp> list() {
        SQLiteDatabase db = helper.getReadableDatabase();

        try {
            Cursor cursor = db.query(UriTemp.TABLE_NAME, null, null,null,null,null,null);

            List<UriTemp> UriTempList = new ArrayList<UriTemp>();

            cursor.moveToFirst();

            while( !cursor.isAfterLast() ) {
                // データレコードをUriTempオブジェクトに詰め替え
                UriTemp uritemp = getUriTemp(cursor); // 1件分のデータ取得
                UriTempList.add(uritemp); // データ返却用リストに追加

                cursor.moveToNext();
            }
            cursor.close();
            return UriTempList; // クエリ結果返却
        } finally {
            db.close();
        }
    }

	/**
	 * Maps by position, not by name: column 0 is den_date and column 19 is del_flg, matching the
	 * field order in UriTemp. A query that selects columns in another order silently fills the
	 * wrong fields.
	 */
	private UriTemp getUriTemp(Cursor cursor) {
		UriTemp uritemp = new UriTemp();

			// 返却オブジェクトにプロパティを設定
		uritemp.setDen_date(cursor.getString(0));     //伝票日付
		uritemp.setDen_no(cursor.getLong(1));        //伝票No
		uritemp.setDen_gyo(cursor.getLong(2));       //伝票行id
		uritemp.setClient_id(cursor.getLong(3));     //顧客ID           
		uritemp.setDen_kbn(cursor.getInt(4));        //伝票区分
		uritemp.setCate_id(cursor.getLong(5));       //CategoryID
		uritemp.setProduct_id(cursor.getLong(6));    //ProductID
		uritemp.setProduct_name(cursor.getString(7)); //品目
		uritemp.setSu_uri(cursor.getLong(8));        //数量
		uritemp.setTanka_uri(cursor.getDouble(9));    //単価
		uritemp.setKin_uri(cursor.getLong(10));       //金額
		uritemp.setTanka_kbn(cursor.getInt(11));      //単価区分
		uritemp.setZei_kbn(cursor.getInt(12));        //消費税区分
		uritemp.setNyukin_kbn(cursor.getInt(13));     //入金区分
		uritemp.setNyukin(cursor.getLong(14));        //入金
		uritemp.setTanto_id(cursor.getLong(15));      //担当者ID
		uritemp.setTani_id(cursor.getLong(16));       //納品場所
		uritemp.setSys_date(cursor.getString(17));    //システム日付
		uritemp.setSys_time(cursor.getString(18));    //システム時間
		uritemp.setDel_flg(cursor.getInt(19));        //削除フラグ
		return uritemp;
	}


    /**
     * Fills positions 0 to 19 through getUriTemp, then replaces product_name with position 20, the
     * name joined from tb_product in xlist.
     */
    private UriTemp getUriTemp1(Cursor cursor) {
        UriTemp uritemp = new UriTemp();

        // 返却オブジェクトにプロパティを設定
        uritemp = getUriTemp(cursor);

        uritemp.setProduct_name(cursor.getString(20)); //品目　商品マスタから

        return uritemp;
    }


    /**
     * Returns a blank record with empty strings where a new UriTemp has null. Because den_gyo is
     * 0, passing the result to save inserts a new row.
     */
    public UriTemp clearUriTemp() {
        UriTemp uritemp = new UriTemp();

	    uritemp.setDen_date("");   //伝票日付
	    uritemp.setDen_no(0L);       //伝票No
	    uritemp.setDen_gyo(0L);      //伝票行No
	    uritemp.setClient_id(0L);    //顧客ID
	    uritemp.setDen_kbn(0);       //伝票区分
	    uritemp.setCate_id(0L);      //カテゴリーID
	    uritemp.setProduct_id(0L);   //プロダクトID
	    uritemp.setProduct_name(""); //品目
	    uritemp.setSu_uri(0L);       //数量
	    uritemp.setTanka_uri(0.0); //単価
	    uritemp.setKin_uri(0L);      //金額
	    uritemp.setTanka_kbn(0);     //単価区分
	    uritemp.setZei_kbn(0);       //消費税区分
	    uritemp.setNyukin_kbn(0);    //入金区分
	    uritemp.setNyukin(0L);       //入金
	    uritemp.setTanto_id(0L);     //担当者ID
	    uritemp.setTani_id(0L);      //納品場所
	    uritemp.setSys_date("");     //システム日付
	    uritemp.setSys_time("");     //システム時間
	    uritemp.setDel_flg(0);       //削除フラグ
        return uritemp;
    }
}
