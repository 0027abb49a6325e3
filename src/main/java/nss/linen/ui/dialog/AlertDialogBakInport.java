/*
 * Downloads the backup zip for the configured course from an FTP host into the local file that the
 * backup and export screens use. onCreate reads connection settings from KankyoDao, shows a
 * non-cancelable progress dialog and starts run on a worker thread. run checks the settings, lists
 * the host's files, looks for LinenData_<course>.zip and retrieves it, storing the outcome in
 * status. handler maps status to a message, shows the result dialog and finishes the activity when
 * that dialog is acknowledged.
 */
package nss.linen.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import nss.linen.R;
import nss.linen.com.FtpLib;
import nss.linen.db.KankyoDao;

//------------------------------------------------------------------
//アラートダイアログ<バックアップインポート>
//------------------------------------------------------------------
public class AlertDialogBakInport extends Activity implements Runnable {

    private ProgressDialog progressDialog;
    private CustomDialogFragment mDialog = null;

    private Long course_id = null;
    private String domain = null;
    private String user = null;
    private String password = null;
    private int ftp_mode = 0;

    /**
     * Outcome code for handler: 1 means no matching zip on the host, 101 to 103 an empty setting,
     * and 201 an FTP failure, while an unchanged 0 falls to the completion text. err_msg holds the
     * exception text when there is one.
     */
    private int status = 0;
    private String err_msg = null;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String message = "";

            // Only status decides the text, since run sends message 0 on every path.
            switch (status) {
                case 1:
                    message = "ホストに受信マスタがありませんでした";
                    break;
                case 2:
                    message = "ホストで前回の送信データが処理されていません";
                    break;
                case 3:
                    message = "送信するデータがありますので受信できません";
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
                    message = "データインポートが完了しました";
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
        progressDialog.setTitle("インポート中");
        progressDialog.setMessage("データインポート中・・・");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.incrementProgressBy(0);
        // Unlike the backup and export screens, this dialog cannot be dismissed with the back key
        // while the download runs.
        progressDialog.setCancelable(false);
        progressDialog.show();

        Thread thread = new Thread(this);
        thread.start();
    }


    @Override
    public void run() {

        String[] flist = null;  //ホストのファイル一覧

        //*****************************************************************************
        // 1)設定チェック
        //*****************************************************************************
        if (domain.length() == 0) {
            status = 101;
            handler.sendEmptyMessage(0);
        } else if (user.length() == 0) {
            status = 102;
            handler.sendEmptyMessage(0);
        } else if (password.length() == 0) {
            status = 103;
            handler.sendEmptyMessage(0);
        } else {

            //*****************************************************************************
            // FTP接続
            //*****************************************************************************
            boolean ftp_flg = true;
            boolean zip_flg = false;
            FtpLib ftplib = new FtpLib();
            // Two-digit padded course id: 7 becomes "07", so the expected host file is
            // "LinenData_07.zip".
            String strCourse_id = String.format("%1$02d", course_id);

            try {
                // Passes an empty path to listFile; any exception sets status 201 and keeps the
                // exception text for the dialog.
                flist = ftplib.listFile(domain, 21, user, password, ftp_mode, "");	// ファイル一覧の取得
            } catch (Exception e1) {
                e1.printStackTrace();
                err_msg = e1.getMessage();
                ftp_flg = false;
            }

            if (!ftp_flg) {
                status = 201;
                handler.sendEmptyMessage(0);
            } else {

                //****************************************************************************
                // 2)ファイル名をチェックする
                //***************************************************************************
                if (flist != null) {
                    for (int j = 0; j < flist.length; j++) {
                        // Exact, case-sensitive comparison of file names; the loop stops at the
                        // first match.
                        if (flist[j].equals("LinenData_" + strCourse_id + ".zip")) {
                            zip_flg = true;
                            break;
                        }
                    }

                }

                //****************************************************************************
                // 3)ホストにバックアップファイルがあるかチェック
                //***************************************************************************
                if (ftp_flg && !zip_flg) {
                    status = 1;
                    handler.sendEmptyMessage(0);

                    //****************************************************************************
                    // 4)データ受信
                    //***************************************************************************
                } else {
                    if (ftp_flg && zip_flg) {
                        if (zip_flg) {
                            FtpLib ftplib1 = new FtpLib();

                            try {
                                // Downloads over port 21 and writes to <external
                                // storage>/LinenData<app_no>.zip, the same file the export screen
                                // uploads.
                                ftplib1.retrieveFile(domain, 21, user, password, ftp_mode, "LinenData_" + strCourse_id + ".zip",
                                        Environment.getExternalStorageDirectory().getPath() + "/" + "LinenData" + this.getString(R.string.app_no) + ".zip");

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                err_msg = e1.getMessage();
                                ftp_flg = false;
                            }

                            if (!ftp_flg) {
                                status = 201;
                                handler.sendEmptyMessage(0);
                                // The return keeps the success message below from being posted
                                // after the failure message.
                                return;
                            }

                        }
                    }

                    // Reached after a successful download with status still 0, so the completion
                    // text is shown.
                    handler.sendEmptyMessage(0);
                }

            }
        }
    }

}
