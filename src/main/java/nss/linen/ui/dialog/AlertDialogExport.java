/*
 * Writes the current OsiDtal, UriHead and UriDtal rows to CSV files, zips them, uploads the
 * archive by FTP and, only after a successful upload, moves those rows into their history tables.
 * onCreate reads the FTP settings and course id from KankyoDao, shows a progress dialog and starts
 * run on a background thread. run checks the settings and refuses to upload when a file with this
 * run's name is already on the server. After a good upload it records the send in tb_sendrireki,
 * keeps a backup copy, copies and clears the current tables and resets numbering. Every exit of
 * run sets status and posts one empty message, which the handler turns into the text of the final
 * dialog.
 */
package nss.linen.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nss.linen.R;
import nss.linen.com.CsvLib;
import nss.linen.com.FtpLib;
import nss.linen.com.ZipCompresser;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.KankyoDao;
import nss.linen.db.OsiDtal;
import nss.linen.db.OsiDtalDao;
import nss.linen.db.OsiDtalRuiDao;
import nss.linen.db.Sendrireki;
import nss.linen.db.UriDtal;
import nss.linen.db.UriDtalDao;
import nss.linen.db.UriDtalRuiDao;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;
import nss.linen.db.UriHeadRuiDao;

public class AlertDialogExport extends Activity implements Runnable {

	private static final String TAG = "AlertDialogExport";
	private CustomDialogFragment mDialog = null;
	private ProgressDialog progressDialog;
	private Long course_id = null;
	private String domain = null;
	private String user = null;
	private String password = null;
	private int ftp_mode = 0;
	/**
	 * Never reassigned, so the listing below always asks listFile for the empty-string folder.
	 */
	private String data_folder = "";
	/**
	 * Result code read by the handler: 0 is done, 1 means the previous upload is still on the
	 * host, 101 to 103 mean a setting is missing, 201 is an FTP or file failure and 301 means
	 * nothing to send. Any other value shows the success text.
	 */
	private int status = 0;
	/**
	 * Message of the last caught exception, shown by the handler for status 201 in place of the
	 * default connection text.
	 */
	private String err_msg = null;
	/**
	 * Names of the three CSVs in the order run writes them; the array length also sizes the write
	 * loop and the final cleanup.
	 */
	private String tables[] = { "ginport.csv", "D_URI_H.csv", "D_URI_M.csv" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		KankyoDao dao = new KankyoDao(this);

		course_id = dao.getCourse_id();
		domain = dao.getDomain();
		user = dao.getUser();
		password = dao.getPassword();
		ftp_mode = dao.getFtp_mode();

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("エクスポート中");
		progressDialog.setMessage("データエクスポート中・・・");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.incrementProgressBy(0);
		// Cancelling only closes the progress dialog; the thread keeps running and still posts its
		// result to the handler.
		progressDialog.setCancelable(true);
		progressDialog.show();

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
			String msg_str = "";

			// ステータス編集
			switch (status) {
			case 0:
				msg_str = "データエクスポートが完了しました";
				break;
			case 1:
				msg_str = "ホストで前回の送信データが処理されていません";
				break;
			case 101:
				msg_str = "ドメイン名が設定されていません";
				break;
			case 102:
				msg_str = "ユーザー名が設定されていません";
				break;
			case 103:
				msg_str = "パスワードが設定されていません";
				break;
			case 201:
				// err_msg stays null when no exception was caught or the exception carried no
				// message, and the fixed text is used then.
				if (err_msg == null) {
					msg_str = "ドメインに接続できませんでした";
				} else {
					msg_str = err_msg;
				}
				break;
			case 301:
				msg_str = "送信するデータはありません";
				break;
			default:
				msg_str = "データエクスポートが完了しました";
				break;
			}

			mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm),msg_str, true);
			mDialog.setCallbackListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            AlertDialogExport.this.finish();
		            mDialog.dismiss();
				}
			});
			mDialog.show(AlertDialogExport.this.getFragmentManager(),"dialog_fragment");
			
	        progressDialog.dismiss();
	    }
	};

	@Override
	public void run() {

		// Path編集
		String Path = Environment.getExternalStorageDirectory().getPath()
				+ "/LinenData/";

		String filelist[] = null;

		int osi_count = 0;
		int den_count = 0;

		// data用フォルダ作成
		File dirs = new File(Path + "data/");
		// The folder is created before the settings checks, so it exists even when run stops
		// early.
		if (!dirs.exists()) {
			dirs.mkdirs();
		}

		// 環境1/3：ドメイン名が未設定
		if (domain.length() == 0) {
			status = 101;
			handler.sendEmptyMessage(0);
			return;
		}

		// 環境2/3：ユーザー名が未設定
		if (user.length() == 0) {
			status = 102;
			handler.sendEmptyMessage(0);
			return;
		}

		// 環境3/3：パスワードが未設定
		if (password.length() == 0) {
			status = 103;
			handler.sendEmptyMessage(0);
			return;
		}

		// コースIDを0詰め
		String strCourse_id = String.format("%1$02d", course_id);

		// 現在日時編集
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
		Date now = new Date();
		String strDate = sdf1.format(now);
		SimpleDateFormat sdf2 = new SimpleDateFormat("HHmm");
		// The file name is data_, the course id, an underscore, 8 date digits, 4 time digits and
		// .zip. Date and time come from the same Date.
		String strTime = sdf2.format(now);

		// ファイルリスト検索
		boolean ftp_flg = true;

		FtpLib ftplib = new FtpLib();

		try {
			// ファイルリストの取得
			filelist = ftplib.listFile(domain, 21, user, password, ftp_mode,
					data_folder);
		} catch (Exception e1) {
			e1.printStackTrace();
			err_msg = e1.getMessage();
			ftp_flg = false;
		}

		// A failed listing stops the run before any local file or table is touched.
		if (!ftp_flg) {
			status = 201;
			handler.sendEmptyMessage(0);
			return;
		}

		boolean zip_flg = false;

		// 前回のファイルが存在するか
		if (filelist != null) {
			for (int i = 0; i < filelist.length; i++) {
				String fileName = new File(filelist[i]).getName();
				// Course 7 is padded to 07, giving data_07_ followed by twelve date-time digits;
				// only a name with the same course and the same minute as this run matches,
				// compared on the bare name after File.getName drops any directory part.
				if (fileName.equals("data_" + strCourse_id + "_" + strDate
						+ strTime + ".zip")) {
					// 前回のファイルが存在した
					zip_flg = true;
					break;
				}
			}
		}
		// ２つの処理確認
		// 1.ftp接続 2.zipファイルの存在
		if (ftp_flg && zip_flg) {
			// 前回のデータが未処理の状態
			status = 1;
			// Status 1 returns before the local zip is deleted or any CSV is written.
			handler.sendEmptyMessage(0);
			return;
		}

		// カレントdataクリア
		CsvLib csvlib = new CsvLib(Path);
		// Removes a data.zip left in LinenData by an earlier run; the CSVs themselves go into the
		// data subfolder.
		csvlib.Delete("data.zip", progressDialog);

		progressDialog.setIndeterminate(false);

		// エクスポートCSV Write
		try {
		for (int i = 0; i < tables.length; i++) {

			switch (i) {
			case 0:
				csvlib = new CsvLib(Path + "data/");
				// Only the OsiDtal and UriHead writers' return values are kept; the UriDtal
				// writer's result is ignored, so these two counts alone decide whether there is
				// anything to send.
				osi_count = csvlib.WriteCSV_OsiDtal(this, progressDialog);
				break;
			case 1:
				csvlib = new CsvLib(Path + "data/");
				den_count = csvlib.WriteCSV_UriHead(this, progressDialog);
				break;
			case 2:
				csvlib = new CsvLib(Path + "data/");
				csvlib.WriteCSV_UriDtal(this, progressDialog);
				break;
			}
		}

		// 送信するデータが1件もなければFTPを実行しない
		if (osi_count == 0 && den_count == 0) {
			status = 301;
			handler.sendEmptyMessage(0);
			return;
		}

		// ZIP圧縮
		File target = new File(Path + "data/");
		// The archive is built from the whole data folder; the upload below reads Path plus
		// data.zip.
		new ZipCompresser(target).archive();
		// A CSV or the archive that cannot be written ends the run here.
		} catch (IOException e) {
			e.printStackTrace();
			err_msg = e.getMessage();
			status = 201;
			handler.sendEmptyMessage(0);
			return;
		}

		// Reset because the listing step left it true; from here it tracks only the upload.
		ftp_flg = true;

		FtpLib ftplib1 = new FtpLib();

		// The remote name is the same one checked against the listing above, so a second run
		// within the same minute finds it and stops with status 1.
		try {
			// dataフォルダのZIPをFTP送信
			ftplib1.sendFile(domain, 21, user, password, ftp_mode, "data_"
					+ strCourse_id + "_" + strDate + strTime + ".zip", Path
					+ "data.zip");
		} catch (Exception e1) {
			e1.printStackTrace();
			err_msg = e1.getMessage();
			ftp_flg = false;
		}

		if (ftp_flg) {

			// 送信履歴を更新し、バックアップフォルダにファイルをコピー
			if (osi_count > 0 || den_count > 0) {
				Sendrireki sendrireki = new Sendrireki();
				// Sendrireki_Update rewrites the tb_sendrireki row that already holds this id;
				// being an UPDATE, it adds no new row.
				sendrireki.setSend_id(getNext_id());
				sendrireki.setSend_date(strDate);
				sendrireki.setSend_time(strTime);
				sendrireki.setOsi_count((long) osi_count);
				sendrireki.setDen_count((long) den_count);
				sendrireki.setFile_name("data_" + strCourse_id + "_" + strDate
						+ strTime + ".zip");
				Sendrireki_Update(sendrireki);

				CsvLib csvlib1 = new CsvLib(Path);
				try {
					// The backup goes to LinenBak as bak, the send id, _data, the app_no string
					// and .zip; a failed copy is only logged and the run carries on.
					csvlib1.copyTransfer(Path + "data.zip",
							Environment.getExternalStorageDirectory()
									.getPath()
									+ "/LinenBak/"
									+ "bak"
									+ sendrireki.getSend_id()
									+ "_data"
									+ getString(R.string.app_no)
									+ ".zip");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// カレントdataクリア
			CsvLib csvlib1 = new CsvLib(Path);
			csvlib1.Delete("data.zip", progressDialog);

			OsiDtalDao osidtaldao = new OsiDtalDao(this);
			UriHeadDao uriheaddao = new UriHeadDao(this);
			UriDtalDao uridtaldao = new UriDtalDao(this);

			// 先月の1日を設定
			Calendar calendar = Calendar.getInstance();
			// Going back one month and then setting the day to 1 gives the first day of the
			// previous month; a run on the 31st first lands on the last day of the shorter month,
			// and the day is then set to 1 anyway.
			calendar.add(Calendar.MONTH, -1);
			calendar.set(Calendar.DAY_OF_MONTH, 1);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String strDate_mae = sdf.format(calendar.getTime());

			// OsiDtalをOsiDtalRuiに移行
			List<OsiDtal> OsiDtalList = osidtaldao.all_list();

			// Each current row is copied into its history table before that table is pruned, and
			// the three current tables are emptied only after all three copies are made.
			OsiDtalRuiDao osidtalruidao = new OsiDtalRuiDao(this);
			for (OsiDtal osidtal : OsiDtalList) {
				osidtalruidao.insert(osidtal);
			}
			// 先月1日より前のデータを削除する
			osidtalruidao.izen_date_delete(strDate_mae);

			List<UriHead> UriHeadList = null;

			// UriHeadをUriHeadRuiに移行
			UriHeadList = uriheaddao.all_list();

			UriHeadRuiDao uriheadruidao = new UriHeadRuiDao(this);
			for (UriHead urihead : UriHeadList) {
				uriheadruidao.insert(urihead);
			}
			uriheadruidao.izen_date_delete(strDate_mae);

			List<UriDtal> UriDtalList = null;

			// UriDtalをUriDtalRuiに移行
			UriDtalList = uridtaldao.all_list();

			UriDtalRuiDao uridtalruidao = new UriDtalRuiDao(this);
			for (UriDtal uridtal : UriDtalList) {
				uridtalruidao.insert(uridtal);
			}
			uridtalruidao.izen_date_delete(strDate_mae);

			// 表のクリア
			osidtaldao.all_delete();
			uriheaddao.all_delete();
			uridtaldao.all_delete();

			// After a successful send, the den_no start_no goes back to 1 and every tb_houmon row
			// is deleted.
			NokanriUpdate_den_no();

			HoumonClear();

		}

		// A failed upload ends here with status 201: nothing was recorded, copied or moved, and
		// the current tables are left as they were.
		if (!ftp_flg) {
			status = 201;
			handler.sendEmptyMessage(0);
			return;
		}

		// flgs records which of the three CSVs exist, so Delete is called only for files that are
		// present.
		boolean[] flgs = new boolean[tables.length];
		for (int i = 0; i < flgs.length; i++) {
			flgs[i] = false;
		}

		for (int i = 0; i < tables.length; i++) {
			flgs[i] = new File(Path + "data/" + tables[i]).exists();
		}

		// データフォルダのCSVファイル削除
		for (int i = 0; i < tables.length; i++) {
			if (flgs[i]) {
				csvlib = new CsvLib(Path + "data/");
				csvlib.Delete(tables[i], progressDialog);
			}
		}

		// 成功メッセージを表示
		handler.sendEmptyMessage(0);

	}

	/**
	 * Picks the send_id for this upload: the id after the row whose send_date plus send_time is
	 * latest, or 1 when that row holds the largest id. For example, with ids 1 to 3, latest on id
	 * 2 gives 3 and latest on id 3 gives 1.
	 */
	private Long getNext_id() {

		Long max_send_id = 0l;
		Long send_id = 0l;
		Long temp_send_id = 0l;
		String send_datetime = "";
		String wk_send_datetime = "";

		DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(this.getBaseContext());
		SQLiteDatabase mdb = dbhelper.getReadableDatabase();
		try {
			// データを取り出す
			String sql = "select max(send_id) from tb_sendrireki";
			Cursor c = mdb.rawQuery(sql, null);
			c.moveToFirst();

			// The body runs at most once, reading the single row of the aggregate query and
			// breaking.
			for (int i = 0; !c.isAfterLast(); i++) {
				max_send_id = c.getLong(0);
				break;
			}
			// データを取り出す
			sql = "select send_id, send_date, send_time from tb_sendrireki";
			sql = sql + " order by send_id";
			c.close();
			c = mdb.rawQuery(sql, null);
			c.moveToFirst();

			for (int i = 0; !c.isAfterLast(); i++) {

				send_datetime = c.getString(1) + c.getString(2);

				// Strictly greater, so among rows with equal date-times the one with the lowest
				// send_id, visited first under order by send_id, is kept.
				if (send_datetime.compareTo(wk_send_datetime) > 0) {
					send_id = c.getLong(0);
					wk_send_datetime = send_datetime;
				}
				c.moveToNext();
			}
			c.close();

		} finally {
			// DBを閉じる
			mdb.close();
		}

		// 最新の送信IDが最大値なら1に戻す
		if (send_id.equals(max_send_id)) {
			temp_send_id = 1l;
		} else {
			temp_send_id = send_id + 1l;
		}

		return temp_send_id;
	}

	/**
	 * DB更新
	 */
	private void Sendrireki_Update(Sendrireki sendrireki) {

		// Writes the send's date, time, counts and file name into the tb_sendrireki row with this
		// send_id, inside a transaction that the nested finally blocks end before closing the
		// connection.
		DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(this.getBaseContext());
		SQLiteDatabase pdb = dbhelper.getReadableDatabase();

		try {
			// トランザクションを開始する
			pdb.beginTransaction();
			try {
				// SQL文を生成
				SQLiteStatement insert = pdb
						.compileStatement("update tb_sendrireki set send_date = ?, send_time = ?, osi_count = ?, den_count = ?, file_name = ? where send_id = ?;");
					insert.bindString(1, sendrireki.getSend_date());
					insert.bindString(2, sendrireki.getSend_time());
					insert.bindLong(3, sendrireki.getOsi_count());
					insert.bindLong(4, sendrireki.getDen_count());
					insert.bindString(5, sendrireki.getFile_name());
					insert.bindLong(6, sendrireki.getSend_id());
					// 実行
					insert.execute();

				// コミットする
				pdb.setTransactionSuccessful();
			} finally {
				// トランザクションを終了する
				pdb.endTransaction();
			}
		} finally {
			// DBを閉じる
			pdb.close();
		}

	}

	/**
	 * Same reset as in the clear screen: start_no of the den_no row in tb_nokanri becomes 1,
	 * committed in its own transaction and connection.
	 */
	private void NokanriUpdate_den_no() {
		DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(this.getBaseContext());
		SQLiteDatabase pdb = dbhelper.getReadableDatabase();

		try {
			// トランザクションを開始する
			pdb.beginTransaction();
			try {
				// SQL文を生成
				SQLiteStatement insert = pdb
						.compileStatement("update tb_nokanri set start_no = ? where item_id = 'den_no';");
				// 値をバインド
				insert.bindLong(1, 1l);
				// 実行
				insert.execute();

				// コミットする
				pdb.setTransactionSuccessful();
			} finally {
				// トランザクションを終了する
				pdb.endTransaction();
			}
		} finally {
			// DBを閉じる
			pdb.close();
		}

	}

    /**
     * Deletes every tb_houmon row in one transaction; here the close runs in the same finally
     * block, right after endTransaction.
     */
    private void HoumonClear(){
    	
		DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(this.getBaseContext());
		SQLiteDatabase pdb = dbhelper.getReadableDatabase();

		//トランザクションを開始する
		pdb.beginTransaction();
		try {
			// SQL文を生成
			SQLiteStatement insert = pdb.compileStatement("delete from tb_houmon;");
			// 実行
			insert.execute();
			
			//コミットする
			pdb.setTransactionSuccessful();
	   	} finally {
		    //トランザクションを終了する
	    	pdb.endTransaction();
	    	pdb.close();
	   	}
		
    }

}
