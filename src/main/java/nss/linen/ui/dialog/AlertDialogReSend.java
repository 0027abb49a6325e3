/*
 * Re-uploads the backup zip of one Sendrireki record over FTP and reports the outcome. onCreate
 * reads the record from the intent and the FTP settings from KankyoDao, shows a progress dialog
 * and starts run on a worker thread. run checks the local zip and the settings, lists the host's
 * files, and uploads only when no host file carries the recorded name. Every exit of run sets
 * status, and sometimes err_msg, before posting to the handler. The handler turns status into the
 * text of a result dialog whose button closes the activity.
 */
package nss.linen.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

import nss.linen.R;
import nss.linen.com.FtpLib;
import nss.linen.db.KankyoDao;
import nss.linen.db.Sendrireki;

public class AlertDialogReSend extends Activity implements Runnable {
	// ログ出力
	private static final String TAG = "AlertDialogReSend";

	// 処理結果ダイアログ
	private CustomDialogFragment mDialog = null;

	// 送信履歴Obj
	private Sendrireki sendrireki = null;

	// 共通データ
	private Long course_id = null;

	// 環境データ(ＦＴＰ情報)
	private String domain = null;
	private String user = null;
	private String password = null;
	private int ftp_mode = 0;

	// データフォルダパス
	private String data_folder = "";

	// 進捗状況
	private ProgressDialog progressDialog;

	// 処理ステータス(0:正常 各種エラーコード)
	private int status = 0;

	// エラー内容
	private String err_msg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 選択された送信履歴を取得
		sendrireki = (Sendrireki) this.getIntent().getSerializableExtra("tb_sendrireki");

		// 環境からＦＴＰ設定を取得
		KankyoDao dao = new KankyoDao(this);
		this.course_id = dao.getCourse_id();
		this.domain = dao.getDomain();
		this.user = dao.getUser();
		this.password = dao.getPassword();
		this.ftp_mode = dao.getFtp_mode();

		// 進捗状況
		// 再送信開始
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("再送信中");
		progressDialog.setMessage("データ再送信中・・・");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.incrementProgressBy(0);
		progressDialog.setCancelable(true);
		progressDialog.show();

		Thread thread = new Thread(this);
		thread.start();

	}

	@Override
	public void run() {

		// バックアップフォルダＰａｔｈ
		String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenBak/";
		// The local name joins the send id and app_no: send_id 5 with app_no "1" gives
		// LinenBak/bak5_data1.zip. The upload below stores it on the host under the record's own
		// file name instead.
		String bak_zip = "bak" + sendrireki.getSend_id() + "_data" + this.getString(R.string.app_no) + ".zip";

		// 存在チェック(bakフォルダー)
		File dirF = new File(Path + bak_zip);

		// 送信対象ファイル無ければ処理中断
		if (!dirF.exists()) {
			status = -1;
			err_msg = "バックアップデータ(" + bak_zip + ")がありません";
			handler.sendEmptyMessage(0);
			return;
		}

		// 送信のための環境依存データが無ければメッセージ表示
		// ドメイン
		if (this.domain.length() == 0) {
			status = 101;
			handler.sendEmptyMessage(0);
			return;
		}

		// ユーザーＩＤ
		if (this.user.length() == 0) {
			status = 102;
			handler.sendEmptyMessage(0);
			return;
		}

		// パスワード
		if (this.password.length() == 0) {
			status = 103;
			handler.sendEmptyMessage(0);
			return;
		}

		// Once every check passes, the bar switches to indeterminate, since neither FTP call
		// reports progress.
		progressDialog.setIndeterminate(true);

		// ホスト上のファイル一覧
		String[] flist = null;

		// ＦＴＰ接続
		boolean ftp_flg = true;
		FtpLib ftplib = new FtpLib();
		try {
			flist = ftplib.listFile(domain, 21, user, password, ftp_mode, "");
		} catch (Exception e) {
			e.printStackTrace();
			err_msg = e.getMessage();
			ftp_flg = false;
		}
		if (!ftp_flg) {
			status = 201;
			handler.sendEmptyMessage(0);
			return;
		}

		// 前回送信データを検索
		boolean zip_flg = false;
		if (flist != null) {
			for (int j = 0; j < flist.length; j++) {
				// Only the last path segment of each listing entry is compared, so an entry such
				// as dir/name.zip still matches name.zip.
				File dir = new File(flist[j]);
				String fileName = dir.getName();
				if (fileName.equals(sendrireki.getFile_name())) {
					zip_flg = true;
					break;
				}
			}
		}

		// 再送信対象ファイルがホストに残っていれば中断
		if (ftp_flg && zip_flg) {
			status = 1;
			handler.sendEmptyMessage(0);
			return;
		}

		// 再送信
		ftp_flg = true;
		FtpLib ftplib1 = new FtpLib();
		try {
			ftplib1.sendFile(domain, 21, user, password, ftp_mode, sendrireki.getFile_name(), Path + bak_zip);
		} catch (Exception e1) {
			e1.printStackTrace();
			err_msg = e1.getMessage();
			ftp_flg = false;
		}
		if (!ftp_flg) {
			status = 201;
			handler.sendEmptyMessage(0);
			return;
		}

		// 終了
		handler.sendEmptyMessage(0);
	}

	/**
	 * ハンドラ
	 */
	private Handler handler = new Handler() {
		// The handler was created during construction on the main thread, so this runs on that
		// thread. msg is ignored and status alone picks the text. A 201 whose exception had no
		// message falls back to the connection text, and status 0 gets the default completion
		// text.
		public void handleMessage(Message msg) {

			String message;

			switch (status) {
			case -1:
				message = err_msg;
				break;
			case 1:
				message = "ホストで前回の送信データが処理されていません";
				break;
			case 101:
				message = "ドメイン名が設定されていません";
				break;
			case 102:
				message = "ユーザー名が設定されていません";
				break;
			case 103:
				message = "パスワードが設定されていません";
				break;
			case 201:
				if (err_msg == null) {
					message = "ドメインに接続できませんでした";
				} else {
					message = err_msg;
				}
				break;
			default:
				message = "データエクスポートが完了しました";
			}

			// ダイアログ表示
			mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), message, true);

			mDialog.setCallbackListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The activity draws nothing of its own, so finishing it together with the
					// dialog closes the whole screen.
					finish();
					mDialog.dismiss();
				}
			});

			mDialog.show(getFragmentManager(), "dialog_fragment");

			// 終了処理
			progressDialog.dismiss();

		}
	};
}
