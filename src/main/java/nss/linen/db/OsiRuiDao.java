/*
 * Reads and writes tb_osirui rows, with each method opening and closing its own database handle
 * through a DatabaseOpenHelper. Rows are mapped by column position in getOsiRui. list and
 * list_client join tb_client to add client_name and sort by sys_date then sys_time, while all_list
 * sorts by client_id alone. Unlike the load methods of the other DAOs shown, load returns null
 * when no row matches.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class OsiRuiDao {
	
	private DatabaseOpenHelper helper = null;
	
	public OsiRuiDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}
	
	// 追加
	public OsiRui insert(OsiRui osirui) {
		
		SQLiteDatabase db = helper.getWritableDatabase();
		OsiRui insertedOsiRui = null;

		try {
			// 挿入する値
			ContentValues values = new ContentValues();
			values.put(OsiRui.COLUMN_CLIENT_ID, osirui.getClient_id());
			values.put(OsiRui.COLUMN_SEIKYU_DATE, osirui.getSeikyu_date());
			values.put(OsiRui.COLUMN_SI_FROM, osirui.getSi_from());
			values.put(OsiRui.COLUMN_SU_NONYU, osirui.getSu_nonyu());
			values.put(OsiRui.COLUMN_SU_KAISYU, osirui.getSu_kaisyu());
			values.put(OsiRui.COLUMN_SU_OSON, osirui.getSu_oson());
			values.put(OsiRui.COLUMN_SYS_DATE, osirui.getSys_date());
			values.put(OsiRui.COLUMN_SYS_TIME, osirui.getSys_time());

			db.insert(OsiRui.TABLE_NAME, null, values);
		} finally {
			db.close();
		}
		return insertedOsiRui;

	}
	
	// 削除
	public void delete(OsiRui osirui) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// 削除対象
			String where = OsiRui.COLUMN_CLIENT_ID
					+ "=?";
			// A null client_id becomes the text "null" here. All rows sharing the client_id are
			// removed.
			String[] args = { String.valueOf(osirui.getClient_id()) };
			// 削除を実行する
			db.delete(OsiRui.TABLE_NAME, where, args);
		} finally {
			db.close();
		}
	}

	// 全削除
	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(OsiRui.TABLE_NAME, null, null);
		} finally {
			db.close();
		}
	}
	
	// 得意先コードを指定して取得
	public OsiRui load(Long new_client_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Stays null when no row matches, so callers must check the result; clearOsiRui is not
		// used as a fallback.
		OsiRui osirui = null;
		try {
			// 得意先コードを検索条件にする
			String selection = OsiRui.COLUMN_CLIENT_ID + "=?";
			// 得意先コードを設定する
			String[] selectionArgs = { String.valueOf(new_client_id) };
			// 検索する
			Cursor c = db.query(OsiRui.TABLE_NAME, null, selection,
					selectionArgs, null, null, null);

			// Only the first matching row is returned.
			c.moveToFirst();
			if(!c.isAfterLast()) {
				osirui = this.getOsiRui(c);
			}
			c.close();
		} finally {
			db.close();
		}
		return osirui;
	}

	// 全件取得
	public List<OsiRui> all_list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// 取得処理を実行する
			Cursor c = db.query(OsiRui.TABLE_NAME, null, null, null, null,
					null, OsiRui.COLUMN_CLIENT_ID);
			List<OsiRui> OsiRuiList = new ArrayList<OsiRui>();
			boolean isEof = c.moveToFirst();
			while(isEof) {
				OsiRui osirui = this.getOsiRui(c);
				OsiRuiList.add(osirui);
				isEof = c.moveToNext();
			}
			c.close();
			return OsiRuiList;
		} finally {
			db.close();
		}
	}

	// 内容取得
	public List<OsiRui> list() {
		
		SQLiteDatabase db = helper.getReadableDatabase();
		
		try {
		     // 得意先名を付けて日付順に取り出す
		     String sql = "select osi.*, cli.client_name from ";
		     sql += OsiRui.TABLE_NAME + " osi, ";
		     sql += "tb_client" + " cli";
		     // The comma join with this where clause acts as an inner join. tb_osirui rows whose
		     // client_id has no tb_client row are left out of the list.
		     sql += " where osi.client_id = cli.client_id";
		     // Ties on sys_date are broken by sys_time; rows equal on both come back in no set
		     // order.
		     sql += " order by " + OsiRui.COLUMN_SYS_DATE + ", " + OsiRui.COLUMN_SYS_TIME;
		     Cursor c = db.rawQuery(sql, null);
		     
		     List<OsiRui> OsiRuiList = new ArrayList<OsiRui>();
		     
		     // 入力の状態を示す内部変数
		     boolean isEof = c.moveToFirst();

			// レコード分繰り返す
			while(isEof) {
				OsiRui osirui = this.getOsiRui1(c);
				OsiRuiList.add(osirui);
				isEof = c.moveToNext();
			}
			c.close();
			return OsiRuiList;
		} finally {
			db.close();
		}
	}
	// 内容取得
	public List<OsiRui> list_client(Long client_id) {
		
		SQLiteDatabase db = helper.getReadableDatabase();
		
		try {
		     // 得意先名を付けて日付順に取り出す
		     String sql = "select osi.*, cli.client_name from ";
		     sql += OsiRui.TABLE_NAME + " osi, ";
		     sql += "tb_client" + " cli";
		     sql += " where osi.client_id = cli.client_id";
		     // client_id is appended as text, so a null argument becomes "osi.client_id = null".
		     // In SQL that condition is never true, so no rows come back.
		     sql += "   and osi.client_id = " + client_id;
		     sql += " order by " + OsiRui.COLUMN_SYS_DATE + ", " + OsiRui.COLUMN_SYS_TIME;
		     Cursor c = db.rawQuery(sql, null);
		     
		     List<OsiRui> OsiRuiList = new ArrayList<OsiRui>();
		     
		     // 入力の状態を示す内部変数
		     boolean isEof = c.moveToFirst();

			// レコード分繰り返す
			while(isEof) {
				OsiRui osirui = this.getOsiRui1(c);
				OsiRuiList.add(osirui);
				isEof = c.moveToNext();
			}
			c.close();
			return OsiRuiList;
		} finally {
			db.close();
		}
	}
	// 抽出
	public OsiRui getOsiRui(Cursor c) {
		// Positions 0 to 7 must hold client_id, seikyu_date, si_from, su_nonyu, su_kaisyu,
		// su_oson, sys_date and sys_time. In the joined queries osi.* comes first, so these
		// positions still hold and client_name lies past them.
		OsiRui osirui = new OsiRui();
		osirui.setClient_id(Long.valueOf(c.getLong(0)));
		osirui.setSeikyu_date(c.getString(1));
		osirui.setSi_from(c.getString(2));
		osirui.setSu_nonyu(Long.valueOf(c.getLong(3)));
		osirui.setSu_kaisyu(Long.valueOf(c.getLong(4)));
		osirui.setSu_oson(Long.valueOf(c.getLong(5)));
		osirui.setSys_date(c.getString(6));
		osirui.setSys_time(c.getString(7));
		return osirui;
	}
	// 抽出
	public OsiRui getOsiRui1(Cursor c) {
		OsiRui osirui = new OsiRui();
		osirui = getOsiRui(c);
		// client_name is looked up by name rather than position, so this mapper is meant for
		// cursors from the joined queries. On a plain tb_osirui cursor, getColumnIndex returns -1.
		osirui.setClient_name(c.getString(c.getColumnIndex("client_name")));
		return osirui;
	}

	// 項目の初期化
	public OsiRui clearOsiRui() {
		// Sets every column field to zero or an empty string but leaves client_name null.
		OsiRui osirui = new OsiRui();
		osirui.setClient_id(Long.valueOf(0L));
		osirui.setSeikyu_date("");
		osirui.setSi_from("");
		osirui.setSu_nonyu(Long.valueOf(0L));
		osirui.setSu_kaisyu(Long.valueOf(0L));
		osirui.setSu_oson(Long.valueOf(0L));
		osirui.setSys_date("");
		osirui.setSys_time("");
		return osirui;
	}
}
