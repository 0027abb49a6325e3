/*
 * Restores the app's tables from a zipped CSV backup on external storage. onCreate shows a
 * progress dialog and starts run on a worker thread. run copies the app-specific archive to a
 * fixed name, unzips it, and calls one RestoreLib method per table name in tables. It then deletes
 * each table's CSV and posts 0 to the handler. A failed copy or unzip posts 1 instead and stops.
 * The handler picks a success or failure message from msg.what, shows it, and closes the progress
 * dialog. The activity finishes when the result dialog is dismissed.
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
import java.io.IOException;

import nss.linen.R;
import nss.linen.com.CsvLib;
import nss.linen.com.RestoreLib;
import nss.linen.com.ZipDecompresser;
import nss.linen.db.KankyoDao;

public class AlertDialogRestore extends Activity implements Runnable {

    // コースＩｄ
    private Long course_id = 0L;

    // 処理結果ダイアログ
    private CustomDialogFragment mDialog = null;

    // 進捗状況
    private ProgressDialog progressDialog;

    // テーブル名配列
    private String[] tables = new String[]{
            "tb_corp", "tb_osidtal", "tb_urihead", "tb_uridtal", "tb_course", "tb_routemei", "tb_route", "tb_tanto", "tb_teiban", "tb_client",
            "tb_fuzai", "tb_cate", "tb_product", "tb_keiyaku", "tb_itumono", "tb_nokanri", "tb_kankyo", "tb_word", "tb_dengon", "tb_sendrireki",
            "tb_osirui", "tb_tani", "tb_houmon", "tb_clientpos", "tb_osinohin", "tb_osidtalrui", "tb_uriheadrui", "tb_uridtalrui"};

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // コースＩＤ
        KankyoDao dao = new KankyoDao(this);
        course_id = dao.getCourse_id();

        // 進捗状況
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("復旧中");
        progressDialog.setMessage("データ復旧中・・・");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.incrementProgressBy(0);
        progressDialog.setCancelable(true);
        // setCancelable(true) lets the user close the progress dialog, but the worker thread keeps
        // running and the result dialog still appears when it ends.
        progressDialog.show();

        Thread thread = new Thread(this);
        thread.start();


	}

    @Override
    public void run() {
        // データフォルダＰａｔｈ
        String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";


        // 圧縮ファイルを複写
        CsvLib csvlib = new CsvLib(Path);

        try {
            // The copy takes the archive named with app_no, e.g. LinenData1.zip when app_no is
            // "1", to the fixed name LinenData.zip in the storage root. This lets the unzip step
            // always open the same file.
            csvlib.copyTransfer(Environment.getExternalStorageDirectory().getPath() + "/" + "LinenData" + this.getString(R.string.app_no) + ".zip",
                    Environment.getExternalStorageDirectory().getPath() + "/" + "LinenData" + ".zip");
        } catch (IOException e) {
            // A copy failure is logged, and the restore stops with a failure report.
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            return;
        }

        // 圧縮を解凍
        ZipDecompresser za = new ZipDecompresser();
        try {
            File zip = new File(Environment.getExternalStorageDirectory().getPath() + "/"
                    + "LinenData" + ".zip");

            // The unzip reads the fixed-name copy made above, so it can only run after the copy
            // has succeeded.
            za.unzip(zip);
        } catch (IOException e) {
            // Unzip errors are logged, and the restore stops with a failure report.
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            return;
        }

        // 各テーブルのＣｓｖファイルを復旧
        for (int i = 0; i < tables.length; i++) {
            switch (i) {
                case 0:
                    // restorelib is declared in case 0, but the whole switch body is one scope, so
                    // later cases reuse the variable and give it a new RestoreLib each time.
                    RestoreLib restorelib = new RestoreLib(Path);
                    restorelib.Restore_Corp(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 1:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_OsiDtal(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 2:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_UriHead(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 3:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_UriDtal(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 4:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Course(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 5:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Routemei(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 6:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Route(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 7:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Tanto(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 8:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Teiban(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 9:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Client(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 10:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Fuzai(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 11:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Cate(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 12:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Product(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 13:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Keiyaku(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 14:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Itumono(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 15:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Nokanri(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 16:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Kankyo(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 17:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Word(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 18:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Dengon(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 19:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Sendrireki(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 20:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_OsiRui(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 21:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Tani(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 22:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_Houmon(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 23:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_ClientPos(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;

                // The last four cases serve the names at the end of tables. A new table needs both
                // an array entry and a case here.
                case 24:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_OsiNohin(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;

                case 25:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_OsiDtalRui(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;

                case 26:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_UriHeadRui(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;
                case 27:
                    restorelib = new RestoreLib(Path);
                    restorelib.Restore_UriDtalRui(AlertDialogRestore.this, progressDialog, tables[i] + ".csv");
                    break;

                // With 28 names and cases 0 to 27, this branch is not reached. It would only catch
                // names added to tables without a case.
                default:
                    break;
            }
        }

        // ファイル削除
        progressDialog.setIndeterminate(false);

        // The CSV for every name in tables is deleted, including any name that had no restore
        // case. The two zip files are left in place.
        for (int i = 0; i < tables.length; i++) {
            CsvLib csvlib1 = new CsvLib(Path);
            csvlib1.Delete(tables[i] + ".csv", progressDialog);
        }


        // 終了
        handler.sendEmptyMessage(0);


    }

    /**
     * ハンドラ
     */
    private Handler handler = new Handler() {
        // This runs on the main thread where the handler was created. Code 0 is sent only after
        // both loops finish, and code 1 only from the copy and unzip failure paths. Nothing
        // returned by the RestoreLib calls can change the message.
        public void handleMessage(Message msg) {

            // ダイアログ表示
            mDialog = CustomDialogFragment.newInstance(
                    getString(R.string.title_confirm), msg.what == 0 ? "データ復旧が完了しました" : "データ復旧に失敗しました",
                    true);

            mDialog.setCallbackListener(new View.OnClickListener() {
 	            	@Override
                public void onClick(View v) {
                    // Closing the result dialog also finishes the activity, so the user goes back
                    // to the screen that started the restore.
                    finish();
                    mDialog.dismiss();
                }
            });

            // The progress dialog is dismissed only after the result dialog is shown, so a dialog
            // is on screen for the whole run.
            mDialog.show(getFragmentManager(), "dialog_fragment");

            // 終了処理
            progressDialog.dismiss();

        }
    };
}
