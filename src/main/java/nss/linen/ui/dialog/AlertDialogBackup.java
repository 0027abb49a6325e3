/*
 * Backs up the app's database tables to external storage as one zip archive while a progress
 * dialog is shown. onCreate builds a horizontal progress dialog and starts a worker thread on this
 * activity's run. The worker writes one CSV per entry in tables through BackupLib, zips the
 * LinenData folder, copies the zip to a name carrying the app_no string, and deletes the CSVs. It
 * reports only through handler, sending 0 for success or 1 for failure. The handler shows the
 * result dialog and closes the activity when that dialog is acknowledged.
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
import nss.linen.com.BackupLib;
import nss.linen.com.CsvLib;
import nss.linen.com.ZipCompresser;
import nss.linen.db.KankyoDao;

//------------------------------------------------------------------
//バックアップ
//------------------------------------------------------------------
public class AlertDialogBackup extends Activity implements Runnable {
    private ProgressDialog progressDialog;
    private CustomDialogFragment mDialog = null;
    private Long course_id = (long) 0;

    /**
     * Table names in the order run processes them, where index i selects the matching switch case,
     * so entries and cases must stay aligned. Each name plus ".csv" becomes the CSV file name:
     * index 4 gives "tb_course.csv", which is passed to Backup_Course. The same array drives the
     * cleanup loop that deletes those CSVs after zipping.
     */
    private String[] tables = {
            "tb_corp",
            "tb_osidtal",
            "tb_urihead",
            "tb_uridtal",
            "tb_course",
            "tb_routemei",
            "tb_route",
            "tb_tanto",
            "tb_teiban",
            "tb_client",
            "tb_fuzai",
            "tb_cate",
            "tb_product",
            "tb_keiyaku",
            "tb_itumono",
            "tb_nokanri",
            "tb_kankyo",
            "tb_word",
            "tb_dengon",
            "tb_sendrireki",
            "tb_osirui",
            "tb_tani",
            "tb_houmon",
            "tb_clientpos",
            "tb_osinohin",
            "tb_osidtalrui",
            "tb_uriheadrui",
            "tb_uridtalrui"
    };

    /**
     * Created during construction with the no-argument constructor, so it is bound to the looper
     * of the creating thread, the UI thread for an activity. The worker thread posts to it so that
     * the dialogs are only touched on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // msg.what selects the text: 0 means success, and any other value (the worker sends 1)
            // means failure.
            mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), msg.what == 0 ? "バックアップが完了しました" : "バックアップに失敗しました", true);

            // Acknowledging the result dialog ends the activity, so this screen lives for exactly
            // one backup run.
            mDialog.setCallbackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    mDialog.dismiss();
                }
            });

            mDialog.show(getFragmentManager(), "dialog_fragment");
            // The progress dialog is dismissed only here, after the result dialog is shown, so it
            // stays up through the whole worker run, including the zip and delete phases.
            progressDialog.dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KankyoDao data = new KankyoDao(this);

        course_id = data.getCourse_id();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("バックアップ中");
        progressDialog.setMessage("データバックアップ中・・・");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress runs on a 0..100 scale; the dialog itself is passed as an argument to each
        // BackupLib and CsvLib call.
        progressDialog.setMax(100);
        progressDialog.incrementProgressBy(0);
        // Cancelable lets the back key close the progress dialog, but nothing here stops the
        // worker thread, which still posts its result to handler.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The backup runs off the UI thread; onCreate returns at once and the result arrives later
        // through handler.
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        // A single try wraps the whole table loop, so the first IOException from any BackupLib
        // call stops the remaining tables and also skips zipping and cleanup.
        try {
        for (int i = 0; i < this.tables.length; i++) {

            // The switch has no default, so an entry added to tables without a matching case is
            // silently skipped here, yet a delete of its CSV is still attempted afterwards.
            switch (i) {
                case 0:
                    BackupLib backuplib0 = new BackupLib();
                    backuplib0.Backup_Corp(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 1:
                    BackupLib backuplib1 = new BackupLib();
                    backuplib1.Backup_OsiDtal(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 2:
                    BackupLib backuplib2 = new BackupLib();
                    backuplib2.Backup_UriHead(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 3:
                    BackupLib backuplib3 = new BackupLib();
                    backuplib3.Backup_UriDtal(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 4:
                    BackupLib backuplib4 = new BackupLib();
                    backuplib4.Backup_Course(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 5:
                    BackupLib backuplib5 = new BackupLib();
                    backuplib5.Backup_Routemei(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 6:
                    BackupLib backuplib6 = new BackupLib();
                    backuplib6.Backup_Route(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 7:
                    BackupLib backuplib7 = new BackupLib();
                    backuplib7.Backup_Tanto(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 8:
                    BackupLib backuplib8 = new BackupLib();
                    backuplib8.Backup_Teiban(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 9:
                    BackupLib backuplib9 = new BackupLib();
                    backuplib9.Backup_Client(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 10:
                    BackupLib backuplib10 = new BackupLib();
                    backuplib10.Backup_Fuzai(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 11:
                    BackupLib backuplib11 = new BackupLib();
                    backuplib11.Backup_Cate(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 12:
                    BackupLib backuplib12 = new BackupLib();
                    backuplib12.Backup_Product(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 13:
                    BackupLib backuplib13 = new BackupLib();
                    backuplib13.Backup_Keiyaku(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 14:
                    BackupLib backuplib14 = new BackupLib();
                    backuplib14.Backup_Itumono(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 15:
                    BackupLib backuplib15 = new BackupLib();
                    backuplib15.Backup_Nokanri(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 16:
                    BackupLib backuplib16 = new BackupLib();
                    backuplib16.Backup_Kankyo(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 17:
                    BackupLib backuplib17 = new BackupLib();
                    backuplib17.Backup_Word(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 18:
                    BackupLib backuplib18 = new BackupLib();
                    backuplib18.Backup_Dengon(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 19:
                    BackupLib backuplib19 = new BackupLib();
                    backuplib19.Backup_Sendrireki(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 20:
                    BackupLib backuplib20 = new BackupLib();
                    backuplib20.Backup_OsiRui(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 21:
                    BackupLib backuplib21 = new BackupLib();
                    backuplib21.Backup_Tani(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 22:
                    BackupLib backuplib22 = new BackupLib();
                    backuplib22.Backup_Houmon(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 23:
                    BackupLib backuplib23 = new BackupLib();
                    backuplib23.Backup_ClientPos(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 24:
                    BackupLib backuplib24 = new BackupLib();
                    backuplib24.Backup_OsiNohin(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 25:
                    BackupLib backuplib25 = new BackupLib();
                    backuplib25.Backup_OsiDtalRui(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 26:
                    BackupLib backuplib26 = new BackupLib();
                    backuplib26.Backup_UriHeadRui(this, progressDialog, this.tables[i] + ".csv");
                    break;
                case 27:
                    BackupLib backuplib27 = new BackupLib();
                    backuplib27.Backup_UriDtalRui(this, progressDialog, this.tables[i] + ".csv");
                    break;

            }
        }
        } catch (IOException e) {
            // On failure, message 1 shows the failure text, and the return keeps the partial CSVs
            // from being zipped and stops a success message from also being sent.
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            return;
        }

        // ZIP圧縮
        String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";
        File base = new File(Path);

        ZipCompresser za = new ZipCompresser(base);


        CsvLib csvlib = new CsvLib(Path);

        try {
            za.archive();
            // Copies <storage>/LinenData.zip to <storage>/LinenData<app_no>.zip, the exact file
            // name the export screen checks for before uploading and the import screen downloads
            // into.
            csvlib.copyTransfer(Environment.getExternalStorageDirectory().getPath() + "/" + "LinenData" + ".zip",
                    Environment.getExternalStorageDirectory().getPath() + "/" + "LinenData" + this.getString(R.string.app_no) + ".zip");

        } catch (IOException e) {
            // A zip or copy failure also reports message 1 and returns before the delete loop, so
            // the CSVs remain in LinenData.
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            return;
        }

        progressDialog.setIndeterminate(false);

        // Each table's CSV is deleted only after the archive and copy succeeded.
        for (int i = 0; i < this.tables.length; i++) {
            CsvLib csvlib_D = new CsvLib(Path);
            csvlib_D.Delete(this.tables[i] + ".csv", progressDialog);
        }

        // Reached only when every step above finished without an IOException; message 0 shows the
        // completion text.
        handler.sendEmptyMessage(0);
    }
}
