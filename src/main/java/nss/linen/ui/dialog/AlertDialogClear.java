/*
 * Rebuilds the local tables picked on the previous screen, where the boolean array extra "keys"
 * says, position by position, which groups of tables to drop and recreate. onCreate shows a
 * progress dialog that cannot be cancelled and starts run on a background thread. run works
 * through the chosen groups on one database connection. When it is done, run posts an empty
 * message, and the handler then shows the completion dialog on the UI thread; its button ends the
 * activity.
 */
package nss.linen.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import nss.linen.R;
import nss.linen.db.DatabaseOpenHelper;

public class AlertDialogClear extends Activity implements Runnable {

	private CustomDialogFragment mDialog = null;
    private ProgressDialog progressDialog;
    /**
     * One flag per table group, read by position in run; indexes 0 to 6 map to groups, and a true
     * entry past 6 falls to the default branch and changes nothing.
     */
    private boolean[] keys = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    //受け取り
	    Intent intent = this.getIntent();
	    keys = (boolean[])intent.getBooleanArrayExtra("keys");
	    
		progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("クリア中");
        progressDialog.setMessage("データクリア中・・・");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.incrementProgressBy(0);
        // The user cannot back out while tables are between drop and create.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // run executes off the UI thread, so it reports back only through the handler, which was
        // created with the activity on the UI thread.
        Thread thread = new Thread(this);
        thread.start();
	}
	
	/**
	* メッセージハンドラー（UIスレッドに依頼するためのもの）
	* 描画するときはUIスレッドでないとダメなため
	*/
	private Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        // 完了ダイアログの表示
			mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm),"データクリアが完了しました", true);
			// The button both finishes the activity and dismisses the dialog, so the screen closes
			// only after the user acknowledges completion.
			mDialog.setCallbackListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            AlertDialogClear.this.finish();
		            mDialog.dismiss();
				}
			});
			mDialog.show(AlertDialogClear.this.getFragmentManager(),"dialog_fragment");
			
	        progressDialog.dismiss();
	    }
	};

	@Override
	public void run() {
		
		// This single connection, mdb, is used by every case; the per-case helpers exist only to
		// call their table methods on it.
		DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(this.getBaseContext());
		SQLiteDatabase mdb = dbhelper.getReadableDatabase();

		for (int i = 0; i < keys.length; i++) {
			if (keys[i]) {
				switch (i) {
				case 0:
					DatabaseOpenHelper databaseopen0 = new DatabaseOpenHelper(AlertDialogClear.this);
					// Every group follows one pattern: drop only when table_check reports the
					// table, then always create, so a table that is missing is simply created
					// empty.
					if (databaseopen0.table_check(mdb, "tb_osidtal")) {
						databaseopen0.dropOsiDtal(mdb);
					}
					databaseopen0.createOsiDtal(mdb);
					break;
				case 1:
					DatabaseOpenHelper databaseopen1 = new DatabaseOpenHelper(AlertDialogClear.this);
					if (databaseopen1.table_check(mdb, "tb_urihead")) {
						databaseopen1.dropUriHead(mdb);
					}
					databaseopen1.createUriHead(mdb);
					
					if (databaseopen1.table_check(mdb, "tb_uridtal")) {
						databaseopen1.dropUriDtal(mdb);
					}
					databaseopen1.createUriDtal(mdb);

					if (databaseopen1.table_check(mdb, "tb_uritemp")) {
						databaseopen1.dropUriTemp(mdb);
					}
					databaseopen1.createUriTemp(mdb);
					
					// Clearing this group also sets start_no of the den_no row in tb_nokanri back
					// to 1, through a second connection opened while mdb is still open.
					NokanriUpdate_den_no();

					break;
				case 2:
					DatabaseOpenHelper databaseopen2 = new DatabaseOpenHelper(AlertDialogClear.this);
					if (databaseopen2.table_check(mdb, "tb_osirui")) {
						databaseopen2.dropOsiRui(mdb);
					}
					databaseopen2.createOsiRui(mdb);
					break;
				case 3:
					DatabaseOpenHelper databaseopen3 = new DatabaseOpenHelper(AlertDialogClear.this);
					if (databaseopen3.table_check(mdb, "tb_houmon")) {
						databaseopen3.dropHoumon(mdb);
					}
					databaseopen3.createHoumon(mdb);
					break;
				case 4:
					DatabaseOpenHelper databaseopen4 = new DatabaseOpenHelper(AlertDialogClear.this);
					if (databaseopen4.table_check(mdb, "tb_osinohin")) {
						databaseopen4.dropOsiNohin(mdb);
					}
					databaseopen4.createOsiNohin(mdb);
					break;
				case 5:
					DatabaseOpenHelper databaseopen5 = new DatabaseOpenHelper(AlertDialogClear.this);
					if (databaseopen5.table_check(mdb, "tb_osidtalrui")) {
						databaseopen5.dropOsiDtalRui(mdb);
					}
					databaseopen5.createOsiDtalRui(mdb);

					break;
				case 6:
					DatabaseOpenHelper databaseopen6 = new DatabaseOpenHelper(AlertDialogClear.this);
					if (databaseopen6.table_check(mdb, "tb_uriheadrui")) {
						databaseopen6.dropUriHeadRui(mdb);
					}
					databaseopen6.createUriHeadRui(mdb);
					
					if (databaseopen6.table_check(mdb, "tb_uridtalrui")) {
						databaseopen6.dropUriDtalRui(mdb);
					}
					databaseopen6.createUriDtalRui(mdb);
					break;
				default:
					break;
				}			
			}
		}
		// The completion message is sent whatever keys held, so an all-false array still ends with
		// the completion dialog.
		dbhelper.close();
        handler.sendEmptyMessage(0);		
	}
	
    /**
     * Sets start_no to 1 for item_id den_no inside a transaction on its own connection; the nested
     * finally blocks end the transaction and then close the database even when the statement
     * throws, and without setTransactionSuccessful the update rolls back.
     */
    private void NokanriUpdate_den_no(){

		DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(this.getBaseContext());
		SQLiteDatabase pdb = dbhelper.getReadableDatabase();

		try {
			//トランザクションを開始する
			pdb.beginTransaction();
			try {
				// SQL文を生成
				SQLiteStatement insert = pdb
						.compileStatement("update tb_nokanri set start_no = ? where item_id = 'den_no';");
				// 値をバインド
				insert.bindLong(1, 1l);
				// 実行
				insert.execute();

				//コミットする
				pdb.setTransactionSuccessful();
		   	} finally {
			    //トランザクションを終了する
		    	pdb.endTransaction();
		   	}
		} finally {
		    // DBを閉じる
			pdb.close();
		}

    }	

}
