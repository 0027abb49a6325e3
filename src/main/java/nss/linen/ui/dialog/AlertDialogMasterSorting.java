/*
 * Cleans up the local SQLite tables by deleting rows in several detail tables whose client or
 * product is no longer in the client or product master, while a horizontal progress dialog tracks
 * each pass. onCreate shows the progress dialog and starts a worker thread on this activity's run
 * method. run calls the cleanup methods one after another in the order fixed by its switch; each
 * method opens its own database connection and commits its deletes inside a transaction. The
 * worker and the UI share only the progressDialog field, whose bar each pass resets to zero and
 * then advances once per deleted key. When the passes have returned, run posts an empty message to
 * the handler, which on the main thread replaces the progress dialog with a completion dialog
 * whose button finishes the activity.
 */
package nss.linen.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import nss.linen.R;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.KankyoDao;

/**
 * マスタ整理・アクティビティ
 */
public class AlertDialogMasterSorting extends Activity implements Runnable{

	private Long		course_id = 0l;				// コースID

    // ダイアログ
    private CustomDialogFragment mDialog = null;

    // マスタ整理　プログレスダイアログ
    private ProgressDialog progressDialog;

    // ワーク
    private String tables[] = {
    					"tb_route",					// 0
    					"tb_teiban",				// 1
    					"tb_keiyaku",				// 2
    					"tb_itumono",				// 3
    					"tb_dengon",				// 4
    					"tb_osirui",				// 5
    					"tb_houmon",				// 6
    					"tb_clientpos",				// 7
    					"tb_osinohin",				// 8
    					};

    /**
     * onCreate
     */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// The framework requires the superclass onCreate to be called; no layout is set
		// afterwards, so the activity shows only the dialogs it creates.
		super.onCreate(savedInstanceState);

		KankyoDao kankyoDao = new KankyoDao(this);
		this.course_id 		= kankyoDao.getCourse_id();

	    // マスタ処理開始時の画面表示
	    // プログレスダイアログ表示
	    progressDialog =  new ProgressDialog(this);
	    // Horizontal style with a maximum of 100 lets each pass report a percentage; every cleanup
	    // pass sets the bar back to zero before counting its own keys.
	    progressDialog.setTitle("マスタ整理中");
	    progressDialog.setMessage("マスタ整理中・・・");
	    progressDialog.setIndeterminate(false);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    progressDialog.setMax(100);
	    progressDialog.incrementProgressBy(0);
	    // Cancelling only closes the dialog; the worker thread started below runs to completion
	    // anyway, and the handler dismisses the dialog again at the end.
	    progressDialog.setCancelable(true);
	    progressDialog.show();
	    // The database work runs on a separate thread with this activity as its Runnable, so
	    // onCreate returns at once and the main thread stays free to draw and update the dialog.
	    Thread thread = new Thread(this);
	    thread.start();
		return;
    }

	/**
	 * Executes on the worker thread. The loop walks the nine indices of tables, and the switch
	 * picks the cleanup method for each index, so the passes run strictly in sequence: teiban,
	 * itumono, dengon, osirui, houmon, clientpos, osinohin. Each call returns only after its
	 * transactions have ended. After the loop an empty message goes to the handler; its what value
	 * is not read there.
	 */
	@Override
    public void run() {

		// -------------------------
		// マスタ整理
		// -------------------------
		for (int i = 0; i < tables.length; i++) {

	    	// The loop index, not the table name string, selects the pass, so reordering or
	    	// inserting entries in tables without changing the case labels would send an index to
	    	// a different method.
	    	switch(i){
	    	case 1:				// 定番
		    	TeibanSorting();
		    	break;

	    	case 3:				// 固定品
	    		ItumonoSorting();
	    		break;

	    	case 4:				// 電言
	    		DengonSorting();
	    		break;

	    	case 5:				// 押し類
	    		OsiRuiSorting();
	    		break;

	    	case 6:				// 訪問先
	    		HoumonSorting();
	    		break;

	    	case 7:				// 取引先ポジション
	    		ClientPosSorting();
	    		break;

	    	case 8:				// 押し物品
	    		OsiNohinSorting();
	    		break;

	    	}
		}
		// Handlerに通知
		handler.sendEmptyMessage(0);
		return;
	}

    /**
     * TB_RouteTBよりマスタ整理
     */
	private void RouteSorting(){
		Long client_id		= 0l;
		Long route_id		= 0l;
		Long route_jun		= 0l;
		Long route_jun_old	= 0l;
		Integer priku		= 0;
		Integer maisu		= 0;

    	SQLiteDatabase db = new DatabaseOpenHelper(this.getBaseContext()).getReadableDatabase();

    	String sql;
    	Cursor c;
    	SQLiteStatement stmt;
    	int cnt;
    	int i;

		// -------------------------
		// tb_route:TB_Client
        // -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		db.beginTransaction();
		try {
	    	sql  = "select client_id from tb_route";
	    	sql += " EXCEPT";
	    	sql += " select client_id from tb_client";

	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		client_id = c.getLong(0);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_route where client_id = " + client_id.toString() + ";");
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// -------------------------
		// WK_Routeテーブルの削除
		// -------------------------
		db.beginTransaction();
		try {
	    	stmt = db.compileStatement("delete from wk_route;");
	    	stmt.execute();
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// -------------------------
		// 既存TB_Routeを更新用のルートワークテーブルに格納する。
		// -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		db.beginTransaction();
		try {
	    	sql  = "select client_id, route_id, route_jun, priku, maisu from tb_route";
	    	sql += " order by route_id, route_jun";
	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		client_id	= c.getLong(0);
	    		route_id	= c.getLong(1);
	    		route_jun	= c.getLong(2);
	    		priku		= c.getInt(3);
	    		maisu		= c.getInt(4);

		    	// レコードを追加する。
		    	stmt = db.compileStatement("insert into wk_route values (?,?,?,?,?);");
		    	stmt.bindLong(1, client_id);
		    	stmt.bindLong(2, route_id);
		    	stmt.bindLong(3, route_jun);
		    	stmt.bindLong(4, priku);
		    	stmt.bindLong(5, maisu);
		    	stmt.executeInsert();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// -------------------------
		// TB_Routeテーブルの削除
		// -------------------------
		db.beginTransaction();
		try {
	    	stmt = db.compileStatement("delete from tb_route;");
	    	stmt.execute();
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// -------------------------
		// ルートマスターを再設定する。
		// -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		route_id 		= 0l;
		route_jun 		= 0l;
		route_jun_old	= 0l;
	    sql  = "select client_id, route_id, route_jun, priku, maisu from wk_route";
	    sql += " order by route_id, route_jun";
		c = db.rawQuery(sql, null);
	    cnt = c.getCount();
		c.moveToFirst();
		while(!c.isAfterLast()) {
			// TB_Route検索
	 		int ret_count = 0;
	    	sql  = "select count(*) from tb_route";
	    	sql += " where client_id = " + c.getLong(0);
	    	sql += "   and route_id = " + c.getLong(1);

	    	Cursor route_cursor;
		    route_cursor = db.rawQuery(sql, null);
		    route_cursor.moveToFirst();
		    if (!route_cursor.isAfterLast()) {
		    	ret_count = route_cursor.getInt(0);
		    }

		    if (ret_count == 0){
		    	// ルート順を設定する。
		    	if( c.getLong(1) == route_id)		route_jun++;
		    	else 								route_jun = 1l;

		    	client_id	= c.getLong(0);
	    		route_id	= c.getLong(1);
	    		route_jun_old = c.getLong(2);
	    		priku		= c.getInt(3);
	    		maisu		= c.getInt(4);

		    	// レコードを追加する。
		    	stmt = db.compileStatement("insert into tb_route values (?,?,?,?,?);");
		    	stmt.bindLong(1, client_id);
		    	stmt.bindLong(2, route_id);
		    	stmt.bindLong(3, route_jun);
		    	stmt.bindLong(4, priku);
		    	stmt.bindLong(5, maisu);
		    	stmt.executeInsert();
		    }
		    c.moveToNext();
	    	i++;
	        progressDialog.setProgress(((100 * i) / cnt));
		}

		return;
	}

    /**
     * TB_TeibanよりマスタTB_Productにない品名を削除
     */
	private void TeibanSorting(){
		// Deletes every tb_teiban row whose (cate_id, product_id) pair is absent from tb_product,
		// in one transaction on a connection that is closed when the method ends.
		Long cate_id		= 0l;
		Long product_id		= 0l;

    	// Each pass builds its own helper and connection instead of sharing one across passes.
    	SQLiteDatabase db = new DatabaseOpenHelper(this.getBaseContext()).getReadableDatabase();

    	String sql;
    	Cursor c;
    	SQLiteStatement stmt;
    	int cnt;
    	int i;

		// -------------------------
		// tb_teiban:TB_Product
        // -------------------------
 	    progressDialog.setProgress(0);
 	    // Resets the bar so this pass reports its own progress from 0 to 100.
 	    i=0;
		// All deletes of the pass commit together; if a statement throws, setTransactionSuccessful
		// is skipped, endTransaction in finally rolls the whole pass back, and the exception
		// leaves run before the completion message is sent.
		db.beginTransaction();
		try {
	    	// EXCEPT compares whole rows, so a pair survives only if tb_product has that same
	    	// category and product; the same product_id under another cate_id still counts as
	    	// missing. EXCEPT also returns distinct rows, so duplicate pairs yield one delete that
	    	// removes all of them.
	    	sql  = "select cate_id, product_id from tb_teiban";
	    	sql += " EXCEPT";
	    	sql += " select cate_id, product_id from tb_product";

	    	c = db.rawQuery(sql, null);
	    	// cnt is the number of distinct missing pairs; the loop body runs only when cnt is at
	    	// least one, so the percentage below never divides by zero.
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		cate_id 	= c.getLong(0);
	    		product_id 	= c.getLong(1);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_teiban where cate_id = " + cate_id.toString() + " and product_id = " + product_id.toString() + ";");
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        // Integer percentage of keys handled so far; for example, with cnt 3 the bar moves
	 	        // to 33, then 66, then 100.
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	c.close();
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// Closed only after the transaction has ended, so the commit or rollback is complete
		// first.
		db.close();
		return;
	}

   /**
     * TB_KeiyakuよりマスタTB_Client、TB_Productにないデータを削除
     */
	private void KeiyakuSorting(){
		Long client_id		= 0l;
		Long cate_id		= 0l;
		Long product_id		= 0l;

    	SQLiteDatabase db = new DatabaseOpenHelper(this.getBaseContext()).getReadableDatabase();

    	String sql;
    	Cursor c;
    	SQLiteStatement stmt;
    	int cnt;
    	int i;

		// -------------------------
		// tb_keiyaku:TB_Client
        // -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		db.beginTransaction();
		try {
	    	sql  = "select client_id from tb_keiyaku";
	    	sql += " EXCEPT";
	    	sql += " select client_id from tb_client";

	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		client_id 	= c.getLong(0);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_keiyaku where client_id = " + client_id.toString() + ";");
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// -------------------------
		// tb_keiyaku:TB_Product
        // -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		db.beginTransaction();
		try {
	    	sql  = "select cate_id, product_id from tb_keiyaku";
	    	sql += " EXCEPT";
	    	sql += " select cate_id, product_id from tb_product";

	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		cate_id 	= c.getLong(0);
	    		product_id 	= c.getLong(1);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_keiyaku where cate_id = " + cate_id.toString() + " and product_id = " + product_id.toString() + ";");
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return;
	}


   /**
     * TB_ItumonoよりマスタTB_Client、TB_Productにないデータを削除
     */
	private void ItumonoSorting(){
		// Makes two passes over tb_itumono, each in its own transaction: first it removes rows
		// whose client_id is missing from tb_client, then rows whose category and product pair is
		// missing from tb_product.
		Long client_id		= 0l;
		Long cate_id		= 0l;
		Long product_id		= 0l;

    	SQLiteDatabase db = new DatabaseOpenHelper(this.getBaseContext()).getReadableDatabase();

    	String sql;
    	Cursor c;
    	SQLiteStatement stmt;
    	int cnt;
    	int i;

		// -------------------------
		// tb_itumono:TB_Client
        // -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		db.beginTransaction();
		try {
	    	// The client pass runs first, so the product pass below queries only the rows that
	    	// survived it and its count covers just those.
	    	sql  = "select client_id from tb_itumono";
	    	sql += " EXCEPT";
	    	sql += " select client_id from tb_client";

	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		client_id 	= c.getLong(0);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_itumono where client_id = " + client_id.toString() + ";");
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	c.close();
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// -------------------------
		// tb_itumono:TB_Product
        // -------------------------
 	    progressDialog.setProgress(0);
 	    // The bar drops back to zero between the two passes, so the user sees it fill twice for
 	    // this table.
 	    i=0;
		db.beginTransaction();
		try {
	    	// Same whole-row EXCEPT as in TeibanSorting; each returned pair deletes all rows with
	    	// that exact category and product.
	    	sql  = "select cate_id, product_id from tb_itumono";
	    	sql += " EXCEPT";
	    	sql += " select cate_id, product_id from tb_product";

	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		cate_id 	= c.getLong(0);
	    		product_id 	= c.getLong(1);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_itumono where cate_id = " + cate_id.toString() + " and product_id = " + product_id.toString() + ";");
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	c.close();
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// The connection opened at the start is closed only after both transactions have ended.
		db.close();
		return;
	}

    /**
     * TB_DengonよりマスタTB_Clientにないデータを削除
     */
	private void DengonSorting(){
		// Deletes all tb_dengon rows whose client_id has no row in tb_client, issuing one delete
		// per distinct missing client.
		Long client_id		= 0l;

    	SQLiteDatabase db = new DatabaseOpenHelper(this.getBaseContext()).getReadableDatabase();

    	String sql;
    	Cursor c;
    	SQLiteStatement stmt;
    	int cnt;
    	int i;

		// -------------------------
		// tb_dengon:TB_Client
        // -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		db.beginTransaction();
		try {
	    	// EXCEPT yields an orphaned client_id once even if tb_dengon holds many rows for it,
	    	// and the delete by client_id then removes them all; an empty result commits an empty
	    	// transaction and leaves the bar at zero.
	    	sql  = "select client_id from tb_dengon";
	    	sql += " EXCEPT";
	    	sql += " select client_id from tb_client";

	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		client_id 	= c.getLong(0);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_dengon where client_id = " + client_id.toString() + ";");
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	c.close();
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		db.close();
		return;
	}

    /**
     * TB_OsiruiよりマスタTB_Clientにないデータを削除
     */
	private void OsiRuiSorting(){
		// Applies the same client check to tb_osirui, on its own connection and transaction.
		Long client_id		= 0l;

    	SQLiteDatabase db = new DatabaseOpenHelper(this.getBaseContext()).getReadableDatabase();

    	String sql;
    	Cursor c;
    	SQLiteStatement stmt;
    	int cnt;
    	int i;

		// -------------------------
		// tb_osirui:TB_Client
        // -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		db.beginTransaction();
		try {
	    	// When tb_client has no rows, every distinct client_id in tb_osirui is returned, so
	    	// the pass deletes the rows of each of those clients.
	    	sql  = "select client_id from tb_osirui";
	    	sql += " EXCEPT";
	    	sql += " select client_id from tb_client";

	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		client_id 	= c.getLong(0);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_osirui where client_id = " + client_id.toString() + ";");
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	c.close();
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		db.close();
		return;
	}

    /**
     * TB_HoumonよりマスタTB_Clientにないデータを削除
     */
	private void HoumonSorting(){
		// Applies the same client check to tb_houmon, on its own connection and transaction.
		Long client_id		= 0l;

    	SQLiteDatabase db = new DatabaseOpenHelper(this.getBaseContext()).getReadableDatabase();

    	String sql;
    	Cursor c;
    	SQLiteStatement stmt;
    	int cnt;
    	int i;

		// -------------------------
		// tb_houmon:TB_Client
        // -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		db.beginTransaction();
		try {
	    	sql  = "select client_id from tb_houmon";
	    	sql += " EXCEPT";
	    	sql += " select client_id from tb_client";

	    	// The deletes here target tb_houmon only; rows for the same client in other tables are
	    	// left to their own passes.
	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		client_id 	= c.getLong(0);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_houmon where client_id = " + client_id.toString() + ";");
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	c.close();
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		db.close();
		return;
	}

    /**
     * TB_ClientPosよりマスタTB_Clientにないデータを削除
     */
	private void ClientPosSorting(){
		// Applies the same client check to tb_clientpos.
		Long client_id		= 0l;

    	SQLiteDatabase db = new DatabaseOpenHelper(this.getBaseContext()).getReadableDatabase();

    	String sql;
    	Cursor c;
    	SQLiteStatement stmt;
    	int cnt;
    	int i;

		// -------------------------
		// tb_clientpos:TB_Client
        // -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		db.beginTransaction();
		try {
	    	sql  = "select client_id from tb_clientpos";
	    	sql += " EXCEPT";
	    	sql += " select client_id from tb_client";

	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		client_id 	= c.getLong(0);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_clientpos where client_id = " + client_id.toString() + ";");
		    	// A new statement is compiled for each client because the id is part of the SQL
		    	// text, and it runs once.
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	c.close();
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		db.close();
		return;
	}

    /**
     * TB_OsinohinよりマスタTB_Clientにないデータを削除
     */
	private void OsiNohinSorting(){
		// Last pass called by run: applies the same client check to tb_osinohin, and when it
		// returns run notifies the handler.
		Long client_id		= 0l;

    	SQLiteDatabase db = new DatabaseOpenHelper(this.getBaseContext()).getReadableDatabase();

    	String sql;
    	Cursor c;
    	SQLiteStatement stmt;
    	int cnt;
    	int i;

		// -------------------------
		// tb_osinohin:TB_Client
        // -------------------------
 	    progressDialog.setProgress(0);
 	    i=0;
		db.beginTransaction();
		try {
	    	sql  = "select client_id from tb_osinohin";
	    	sql += " EXCEPT";
	    	sql += " select client_id from tb_client";

	    	c = db.rawQuery(sql, null);
	    	cnt = c.getCount();
	    	c.moveToFirst();
	    	while(!c.isAfterLast()) {
	    		client_id 	= c.getLong(0);

		    	// レコードを削除する。
	    		stmt = db.compileStatement("delete from tb_osinohin where client_id = " + client_id.toString() + ";");
		    	stmt.execute();

		    	c.moveToNext();
	    		i++;
	 	        progressDialog.setProgress(((100 * i) / cnt));
	    	}
	    	c.close();
	    	db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// Closes the last connection the worker opens, before the completion message is sent.
		db.close();
		return;
	}

    /**
     * 処理終了時のハンドラ(setOnclick設定後の処理)
     */
    private Handler handler = new Handler(){
        // The handler is created while the activity is constructed on the main thread, so
        // handleMessage runs on that thread and may show fragments and dismiss dialogs; the
        // contents of the message are ignored.
        @Override
        public void handleMessage(Message msg){

            // Builds the completion notice with the confirm title string resource and a fixed
            // message text.
            mDialog = CustomDialogFragment.newInstance(
            		getString(R.string.title_confirm),
            		"マスタ整理が完了しました",
            		true);

            // Pressing the dialog's button finishes this activity and then dismisses the fragment,
            // closing both.
            mDialog.setCallbackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    mDialog.dismiss();
                }
            });
            // The completion dialog is shown before the progress dialog is dismissed, so at no
            // moment is neither dialog on screen.
            mDialog.show(getFragmentManager(), "dialog_fragment");

            // プログレスダイアログを削除する。
            progressDialog.dismiss();

            return;
        }
    };

}
