/*
 * Fetches a master archive from an FTP host, unpacks it, imports each known CSV table and reports
 * the outcome in a dialog. onCreate loads the connection settings from KankyoDao, shows a progress
 * dialog and starts run() on a worker thread. run() records its result in the shared status and
 * err_msg fields, then posts an empty message. The handler maps status to a message and shows a
 * CustomDialogFragment whose button finishes the activity. A status left at 0 falls to the
 * completion message.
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
import nss.linen.com.FtpLib;
import nss.linen.com.ImportLib;
import nss.linen.com.ZipDecompresser;
import nss.linen.db.KankyoDao;

/**
 * The activity is also the worker thread's Runnable, so run() shares the instance fields with the
 * handler.
 */
public class AlertDialogImport extends Activity implements Runnable {

    private CustomDialogFragment mDialog = null;
    private Long course_id = null;
    private String domain = null;
    private String user = null;
    private String password = null;
    /**
     * Passed to every FtpLib call as it stands.
     */
    private int ftp_mode = 0;
    private String data_folder = "";
    /**
     * Outcome code read by the handler: 0 means done, 1 means no master.zip on the host, 101–103
     * mean an empty domain, user or password, and 201 means an FTP or unzip failure.
     */
    private int    status = 0;
    /**
     * Holds the last exception message. The handler shows it for status 201 and falls back to a
     * fixed text when it is null.
     */
    private String err_msg = null;
    /**
     * Positions must match the switch cases in run(): index 6 goes to Import_Routemei and index 7
     * to Import_Route. Tables are imported in this order.
     */
    private String[] tables = {
            "m_kanri.csv",
            "m_tokui.csv",
            "m_bunrui.csv",
            "m_syohin.csv",
            "m_keiyaku.csv",
            "m_course.csv",
            "m_course_te_0.csv",
            "m_course_te.csv",
            "m_tanto.csv",
            "m_tani.csv",
            "m_osi_nohin.csv"
          };
    private ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		KankyoDao dao = new KankyoDao(this);
		// Settings are read once, so changes made while the import runs are not seen.
		course_id = dao.getCourse_id();
		domain    = dao.getDomain();
		user      = dao.getUser();
		password  = dao.getPassword();
		ftp_mode  = dao.getFtp_mode();

	    progressDialog = new ProgressDialog(this);
	    progressDialog.setTitle("インポート中");
	    progressDialog.setMessage("データインポート中・・・");
	    progressDialog.setIndeterminate(false);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    progressDialog.setMax(100);
	    progressDialog.incrementProgressBy(0);
	    // Not cancelable, so the user cannot dismiss it while the worker thread is still running.
	    progressDialog.setCancelable(false);
	    progressDialog.show();
	    // The FTP and file work runs off the UI thread. Its result reaches the screen only through
	    // handler.
	    Thread thread = new Thread(this);
	    thread.start();
	}

	@Override
	public void run() {
    	boolean ftp_flg = true;
    	String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";
		String[] flist = null;
	    // The per-table import and delete steps look for the CSVs under Path + "master/master/".
	    // The folder is created here if absent.
	    File dirs = new File(Path + "master/master/");
	    if (!dirs.exists()){
	    	dirs.mkdirs();
	    }

		// FTP接続先チェック
	    if(0 == domain.length()){
	    	status = 101;
	    	handler.sendEmptyMessage(0);
	    }else if(0 == user.length()){
	    	status = 102;
	    	handler.sendEmptyMessage(0);
	    }else if(0 == password.length()){
	    	status = 103;
	    	handler.sendEmptyMessage(0);
	    }else{
	    	// ファイル存在チェック
	        FtpLib ftplib = new FtpLib();
	        try {
				// Port 21 is fixed, and the listing is of the "" directory.
				flist = ftplib.listFile(domain, 21, user, password, ftp_mode, "");
			}catch (Exception e1) {
				ftp_flg = false;
				e1.printStackTrace();
				err_msg = e1.getMessage();
			}catch (Throwable e) {
				throw e;
			}
	
	    	if(!ftp_flg){
		    	status = 201;
		    	handler.sendEmptyMessage(0);
		    }else{
			    boolean zip_flg = false;
			    if (flist != null) {
			        for (int j = 0; j < flist.length; j++) {
			        	File f = new File(flist[j]);
			        	// Only the last path component is compared with "master.zip".
			        	String fileName = f.getName();
			        	if(fileName.equals("master.zip")){
			        		zip_flg = true;
			        		break;
			        	}
			        }
			    }
	
			    if(zip_flg){
			    // マスタファイル取得
	    		if(ftp_flg && zip_flg){
	                // master.zip削除
	                CsvLib csvlib = new CsvLib(Path);
	                // Removes any local copy left from an earlier run before downloading a new
	                // one.
	                csvlib.Delete("master.zip", progressDialog);
	
				    if(zip_flg){
		    			FtpLib ftplib1 = new FtpLib();
		    			try {
	            			ftplib1.retrieveFile(domain, 21, user, password, ftp_mode, "master.zip", Path + "master.zip");
	                	}catch (Exception e1) {
		    				ftp_flg = false;
	                   		e1.printStackTrace();
	                   		err_msg = e1.getMessage();
	                	}catch (Throwable e) {
	            		    throw e;
	    			    }
	
			    		// On a failed download, the worker stops with status 201 and err_msg set
			    		// to the exception's message.
			    		if(!ftp_flg){
		    		    	// ダイアログ表示
				 		    status = 201;
		    		    	handler.sendEmptyMessage(0);
		                    return;
			    	    }
		    		}
		    	}
	
	    		// ファイル解凍
			    ZipDecompresser za = new ZipDecompresser();
				try {
				    File zip = new File(Path + "master.zip");
				    // A failed unzip is also reported as status 201.
				    za.unzip(zip);
				} catch (IOException e) {
				    e.printStackTrace();
				    err_msg = e.getMessage();
				    status = 201;
				    handler.sendEmptyMessage(0);
				    return;
				}
	    	
	    		boolean[] flgs = new boolean[tables.length];
				for(int i = 0; i < flgs.length; i++){
					flgs[i] = false;
				}
	
				// flgs marks which expected CSVs exist after unzipping. Missing ones are skipped
				// in both the import loop and the delete loop.
				for(int j = 0; j < tables.length; j++){
				    File f  = new File(Path + "master/master/" + tables[j]);
					flgs[j] = f.exists();
				}
		
		    	progressDialog.setIndeterminate(false);
		    	
				for(int i = 0; i < tables.length; i++){
				    if(flgs[i]){
						// The case number is the table's index in tables.
						switch(i){
						case 0:
							ImportLib importlib = new ImportLib(Path + "master/master/");
							importlib.Import_Corp(this, progressDialog, tables[i]);
							break;
						case 1:
							importlib = new ImportLib(Path + "master/master/");
							importlib.Import_Client(this, progressDialog, tables[i]);
							break;
						case 2:
							importlib = new ImportLib(Path + "master/master/");
							importlib.Import_Cate(this, progressDialog, tables[i]);
							break;
						case 3:
							importlib = new ImportLib(Path + "master/master/");
							importlib.Import_Product(this, progressDialog, tables[i]);
							break;
						case 4:
							importlib = new ImportLib(Path + "master/master/");
							importlib.Import_Keiyaku(this, progressDialog, tables[i]);
							break;
						case 5:
							importlib = new ImportLib(Path + "master/master/");
							importlib.Import_Course(this, progressDialog, tables[i]);
							break;
						case 6:       // m_course_te_0.csv
							importlib = new ImportLib(Path + "master/master/");
							importlib.Import_Routemei(this, progressDialog, tables[i]);
							break;
						case 7: //m_course_te.csv
							importlib = new ImportLib(Path + "master/master/");
							importlib.Import_Route(this, progressDialog, tables[i]);
							break;
						case 8:
							importlib = new ImportLib(Path + "master/master/");
							importlib.Import_Tanto(this, progressDialog, tables[i]);
							break;
						case 9:
							importlib = new ImportLib(Path + "master/master/");
							importlib.Import_Tani(this, progressDialog, tables[i]);
							break;
						case 10:
							importlib = new ImportLib(Path + "master/master/");
							importlib.Import_OsiNohin(this, progressDialog, tables[i]);
							break;
						}
				    }
				}
	
		
				// Deletion runs only after every import has finished, and only for the files that
				// were found.
				for(int i = 0; i < tables.length; i++){
				    if(flgs[i]){
						CsvLib csvlib = new CsvLib(Path + "master/master/");
						csvlib.Delete(tables[i], progressDialog);
				    }
				}
	
	            // master.zip削除
	            CsvLib csvlib = new CsvLib(Path);
	            csvlib.Delete("master.zip", progressDialog);
	            
	    	    // status is still 0 here, so the handler shows the completion message.
	    	    handler.sendEmptyMessage(0);
			    }else{
			    	// ホストに受信マスタなし
			    	status = 1;
			    	handler.sendEmptyMessage(0);
			    }
		    }
	    }
	}

	/**
	 * Created along with the activity, so handleMessage runs on the main thread, where the dialogs
	 * may be shown.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			String message;
			
			switch(status){
			case 1:
				message = "ホストに受信マスタがありませんでした";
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
				// If the exception carried no message, the generic connection-failure text is
				// shown.
				if(null == err_msg){
					message = "ドメインに接続できませんでした";
				}else{
					message = err_msg;
				}
				break;
			default:
				message = "データインポートが完了しました";
				break;
			}
		    // ダイアログ表示
	        mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), message, true);
	        // Tapping the dialog button both finishes the activity and closes the dialog.
	        mDialog.setCallbackListener(new View.OnClickListener(){
	            @Override
	            public void onClick(View v) {
	            	// アクティビティを終わらせる
	    	    	AlertDialogImport.this.finish();
   			        mDialog.dismiss();
	            }
	        });
	        mDialog.show(getFragmentManager(), "dialog_fragment");

	        // プログレスダイアログ非表示
	    	progressDialog.dismiss();
		}
	};
}
