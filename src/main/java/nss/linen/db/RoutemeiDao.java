/*
 * Reads and writes tb_routemei rows as Routemei objects through a DatabaseOpenHelper made per DAO.
 * Every method opens its own database handle and closes it in finally, so no connection is kept
 * between calls. Rows are mapped back by getRoutemei, which reads columns by position. save writes
 * only route_name and lets the insert assign the id, while insert writes all three columns as
 * given. GetRouteNow and PutRouteNow read and set only now_jun for one route.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * 明細ルート DAO クラス
 */
public class RoutemeiDao {

	/** コネクションヘルパー */
	private DatabaseOpenHelper helper = null;
	/**
	 * コンストラクタ
	 */
	public RoutemeiDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * DBに既にあれば変更、無ければ登録
	 */
	public Routemei save(Routemei routemei) {
		// When route_id is null a new row is inserted and its id taken from db.insert, which gives
		// -1 on failure, so load then finds nothing and returns null; otherwise the row with that
		// id is updated. now_jun is never written here. The result is reread through load rather
		// than returned as passed.
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(Routemei.COLUMN_ROUTE_NAME, routemei.getRoute_name());
			
			Long route_id = routemei.getRoute_id();
			if (route_id == null) {
				route_id = db.insert(Routemei.TABLE_NAME, null, values);
			} else {
				db.update(Routemei.TABLE_NAME, values,
						Routemei.COLUMN_ROUTE_ID + "=?",
						new String[] { String.valueOf(route_id) });
			}
			return load(route_id);
		} finally {
			db.close();
		}
	}
  /**
   * Stores route_id, route_name and now_jun exactly as held by the object, so the caller chooses
   * the key; always returns null.
   */
  public Routemei insert(Routemei routemei) {
    SQLiteDatabase db = helper.getWritableDatabase();
    try {
      ContentValues values = new ContentValues();
      values.put(Routemei.COLUMN_ROUTE_ID, routemei.getRoute_id());
      values.put(Routemei.COLUMN_ROUTE_NAME, routemei.getRoute_name());
      values.put(Routemei.COLUMN_NOW_JUN, routemei.getNow_jun());

      db.insert(Routemei.TABLE_NAME, null, values);
      return null;
    } finally {
      db.close();
    }
  }
  /**
	 * 削除
	 */
	public void delete(Routemei routemei) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(Routemei.TABLE_NAME,
					Routemei.COLUMN_ROUTE_ID + "=?",
					new String[] { String.valueOf(routemei.getRoute_id()) });
		} finally {
			db.close();
		}
	}
	
	/**
	 * 全件削除
	 */
	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(Routemei.TABLE_NAME,
					null,null);
		} finally {
			db.close();
		}
	}

	/**
	 * 取得
	 */
	public Routemei load(Long route_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.query(Routemei.TABLE_NAME, null,
					Routemei.COLUMN_ROUTE_ID + "=?",
					new String[] { String.valueOf(route_id) }, null, null,
					null);
			try {
			cursor.moveToFirst();
			// An absent route_id yields null, so callers must check the result.
			if (cursor.isAfterLast()) {
				return null;
			} else {
				return getRoutemei(cursor);
			}
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	/**
	 * リスト
	 */
	public List<Routemei> list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.query(Routemei.TABLE_NAME, null, null, null,
					null, null, Routemei.COLUMN_ROUTE_ID);
			List<Routemei> RoutemeiList = new ArrayList<Routemei>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Routemei routemei = getRoutemei(cursor);
				RoutemeiList.add(routemei);
				cursor.moveToNext();
			}
			cursor.close();
			return RoutemeiList;
		} finally {
			db.close();
		}
	}

	/**
	 * コースに属するルート(route_id が course_id*10+1 〜 course_id*10+9)のリスト
	 */
	public List<Routemei> list(Long course_id) {

			SQLiteDatabase db = helper.getReadableDatabase();
			String sql = "select * from " + Routemei.TABLE_NAME;

	    // Builds the id range from course_id by concatenation: for course_id 3 the condition is
	    // route_id > 30 and route_id <= 39, selecting ids 31 to 39. A null course_id throws
	    // NullPointerException on unboxing before any query runs.
	    sql = sql + " where " + Routemei.COLUMN_ROUTE_ID +" > " + course_id * 10;
			sql = sql + "   and " + Routemei.COLUMN_ROUTE_ID +" <= " + ((course_id * 10)+9);
	    sql = sql + " order by " + Routemei.COLUMN_ROUTE_ID;

			try {
				Cursor cursor = db.rawQuery(sql, null);
				List<Routemei> RoutemeiList = new ArrayList<Routemei>();
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					Routemei routemei = getRoutemei(cursor);
					RoutemeiList.add(routemei);
					cursor.moveToNext();
				}
				cursor.close();
				return RoutemeiList;
			} finally {
				db.close();
			}
	}

	/**
	 * Reads by column position, so it relies on route_id, route_name and now_jun being the first
	 * three columns of the result.
	 */
	private Routemei getRoutemei(Cursor cursor) {
		Routemei routemei = new Routemei();
		routemei.setRoute_id(cursor.getLong(0));
		routemei.setRoute_name(cursor.getString(1));
		routemei.setNow_jun(cursor.getLong(2));
		return routemei;
	}

  /**
   * Returns 0 when no row has this route_id; a null route_id becomes the text null in the SQL,
   * which matches no row, so that also returns 0.
   */
  public Long GetRouteNow(Long route_id) {
    Long route_jun = 0L;
    SQLiteDatabase db = helper.getReadableDatabase();
    try {
      String sql = "select now_jun from " + Routemei.TABLE_NAME;
      sql = sql + " where " + Routemei.COLUMN_ROUTE_ID +" = " + route_id;
      Cursor cursor = db.rawQuery(sql, null);
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        route_jun = cursor.getLong(0);
      }
      cursor.close();
    } finally {
      db.close();
    }
    return route_jun;
  }
  /**
   * Sets now_jun for one route in a transaction that commits only if the statement completes; when
   * no row has the id nothing changes. Both arguments are unboxed for bindLong, so null throws
   * NullPointerException.
   */
  public void PutRouteNow(Long route_id,Long route_jun) {
    SQLiteDatabase db = helper.getReadableDatabase();
    db.beginTransaction();
    try {
      SQLiteStatement stmt;
      stmt = db.compileStatement ("update tb_routemei set now_jun = ? where route_id = ?;");
      stmt.bindLong(1,route_jun);
      stmt.bindLong(2,route_id);
      stmt.execute();
      stmt.close();

      db.setTransactionSuccessful();
    } finally
    {
      db.endTransaction();
      db.close();
    }
  }

}
