/*
 * Uploads the backup zip made by the backup screen to an FTP host, using connection settings read
 * from KankyoDao. onCreate loads the settings, shows a progress dialog and starts run on a worker
 * thread. run validates in a fixed order, performs the upload and records the outcome in status.
 * handler then turns status into a message, shows the result dialog, and finishes the activity
 * when that dialog is acknowledged.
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

//===================================================================
//Androidアプリケーション開発
//-------------------------------------------------------------------
//アラートダイアログ<バックアップエクスポート>
//===================================================================
public class AlertDialogBakExport extends Activity implements Runnable {

    private static final String TAG = "AlertDialogBakExport";

    private ProgressDialog progressDialog;
    private CustomDialogFragment mDialog = null;

    private Long course_id = null;
    private String domain = null;
    private String user = null;
    private String password = null;
    private int ftp_mode = 0;

    /**
     * Result code read by handler: 101 to 103 mean a missing setting, 201 an FTP failure, and 901
     * no local backup zip, while an unchanged 0 falls to the default completion text. It is
     * written on the worker thread before each sendEmptyMessage.
     */
    private int status = 0;
    /**
     * Exception text from the upload, shown instead of the generic connection message whenever it
     * is not null.
     */
    private String err_msg = null;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String message = "";

            // The message is chosen from status, not from msg.what, which run always sends as 0.
            switch (status) {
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
                case 901:
                    message = "パックアップがされていません";
                    break;
                default:
                    message = "データエクスポートが完了しました";
                    break;
            }

            mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), message, true);

            mDialog.setCallbackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    mDialog.dismiss();
                }
            });

            mDialog.show(getFragmentManager(), "dialog_fragment");
            progressDialog.dismiss();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KankyoDao data = new KankyoDao(this);

        course_id = data.getCourse_id();
        domain = data.getDomain();
        user = data.getUser();
        password = data.getPassword();
        ftp_mode = data.getFtp_mode();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("エクスポート中");
        progressDialog.setMessage("データエクスポート中・・・");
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

        String Path = Environment.getExternalStorageDirectory().getPath() + "/";

        //パックアップがされているかをチェックする
        File dirs = new File(Path + "LinenData" + this.getString(R.string.app_no) + ".zip");

        // The checks run in this order and stop at the first failure, so a missing backup file is
        // reported before any empty domain, user or password setting.
        if (!dirs.exists()) {
            status = 901;
            handler.sendEmptyMessage(0);
        } else if (domain.length() == 0) {
            status = 101;
            handler.sendEmptyMessage(0);
        } else if (user.length() == 0) {
            status = 102;
            handler.sendEmptyMessage(0);
        } else if (password.length() == 0) {
            status = 103;
            handler.sendEmptyMessage(0);
        } else {
            boolean ftp_flg = true;
            FtpLib ftplib = new FtpLib();
            // Course id padded to at least two digits: 5 gives "05" and the remote name
            // "LinenData_05.zip", while 123 stays "123".
            String strCourse_id = String.format("%1$02d", course_id);
            try {
                // Uploads on port 21 in the configured FTP mode. The remote name carries the
                // course id, while the local file name carries the app_no string.
                ftplib.sendFile(domain, 21, user, password, ftp_mode, "LinenData_" + strCourse_id + ".zip", Path + "LinenData" + this.getString(R.string.app_no) + ".zip");
            } catch (Exception e1) {
                e1.printStackTrace();
                err_msg = e1.getMessage();
                ftp_flg = false;
            }

            if (!ftp_flg) {
                status = 201;
                handler.sendEmptyMessage(0);
            } else {
                // status is still 0 here, so the handler shows the completion text.
                handler.sendEmptyMessage(0);
            }
        }
    }

}
