/*
 * Lists the records of tb_osidtal that are not deleted, joined with their client names, and on
 * confirmation writes a printer file and sends it out over Bluetooth through PrintLib. The list is
 * reloaded on a worker thread every time the activity resumes, and onPause cancels that load.
 * MinMaxDate fills the shared fields date1 and date2 with the earliest and latest den_date, and
 * both the title and PrintJob read them. The print path calls MinMaxDate just before PrintJob
 * because PrintJob needs both values to be non-null. list() and PrintJob run the same query in
 * sys_date, sys_time order, so the screen and the printout show the same rows in the same order.
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.com.EscP;
import nss.linen.com.MyLib;
import nss.linen.com.PrintLib;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.NokanriDao;
import nss.linen.db.OsiDtal;
import nss.linen.db.OsiDtalDao;
import nss.linen.db.OsiRui;
import nss.linen.db.OsiRuiDao;
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.ui.adapter.ArrayAdapterNohinList;
import nss.linen.ui.dialog.CustomDialogFragment;

public class OsiboriListActivity extends Activity implements OnItemClickListener{
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;
	/**
	 * date1 and date2 hold the smallest and largest den_date of the records that are not deleted,
	 * or null when there are none. Every reader takes substrings 0-4, 4-6 and 6-8 as year, month
	 * and day, so each value must have at least eight characters.
	 */
	private String date1;
	private String date2;
	private ListView listView = null;
	private ArrayAdapter<OsiDtal> arrayAdapter = null;
	/**
	 * This is the load task started by the latest onResume. onPause cancels it and sets it to
	 * null.
	 */
	private DataLoadTask loadTask = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listprint);       
        
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText("納品一覧");
        
		listView = (ListView)findViewById(R.id.list);
		
		arrayAdapter = new ArrayAdapterNohinList(this);
        listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);
		
        ButtonRevert = (Button)findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View v){
        		finish();
        	}
        });
        
        ButtonPrint = (Button)findViewById(R.id.print);
        ButtonPrint.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View v){
    			// Only the positive button starts printing, but any button press reaches the
    			// mDialog.dismiss() call below.
    			mDialog = CustomDialogFragment.newInstance(
    					getString(R.string.title_confirm),
    					getString(R.string.confirm_print));
    			
    			mDialog.setCallbackListener(new OnClickListener(){
    				@Override
    				public void onClick(View view){
    					if(view.getId() == R.id.positive_button){
                			// The date range is read again here because PrintJob calls
                			// date1.equals(date2) and takes substrings of both values. It must see
                			// the current data, not the values set in onCreate.
                			MinMaxDate();
                			if(date1 != null && date2 != null){
                        		String Path;	// プリントファイルパス
                    			// PrintJob writes print.txt into this directory, and BlueToothOut
                    			// is given the same directory, so both sides must use the same
                    			// path.
                    			Path = Environment.getExternalStorageDirectory().getPath() + "/" + "LinenData" + "/";
            					// If the file cannot be written, the Bluetooth step is skipped and
            					// the dialog is closed before the return.
            					if(!PrintJob(Path)){
            						Toast.makeText(OsiboriListActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
            						mDialog.dismiss();
            						return;
            					}
                				
          						// The result is set to RESULT_OK only after the file is written
          						// and handed to PrintLib.
          						PrintLib printLib = new PrintLib();
                 				printLib.BlueToothOut(OsiboriListActivity.this, Path);
                    	          		
                 				Toast toast = Toast.makeText(OsiboriListActivity.this,R.string.printed,Toast.LENGTH_SHORT);
                	    		    toast.show();
                	    		    setResult(Activity.RESULT_OK);
                	    		    finish();
                			}else{
                        		// When both dates are null there is nothing to print, so a message
                        		// dialog is shown and the activity stays open.
                        		mDialog_msg = CustomDialogFragment.newInstance(
                    					getString(R.string.title_confirm),
                    					"対象データはありません", true);

                            	mDialog_msg.setCallbackListener(new OnClickListener(){
                    				@Override
                    				public void onClick(View v){
                    					mDialog_msg.dismiss();
                    				}
                    			});

                    			mDialog_msg.show(getFragmentManager(),"dialog_fragment");
                			}
    					}
    					mDialog.dismiss();
					}
        		});
       			mDialog.show(getFragmentManager(), "dialog_fragment");    					
        	}
        });
		
		// The title is built only when data exists. The range is rendered as year, month and day
		// for each end, taken from the fixed substring positions.
		MinMaxDate();
		if(date1 != null && date2 != null){
	        setTitle(date1.substring(0,4) + "年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日～"
	        		+ date2.substring(0,4) + "年" + date2.substring(4,6) + "月" + date2.substring(6,8) + "日"); 
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item taps are deliberately ignored, and the list is for display only.
		return;
	}	

	@Override
	protected void onResume(){
		super.onResume();
		// A new task is created on every resume because an AsyncTask can run only once. This also
		// lets the list pick up changes made while another screen was in front.
		loadTask = new DataLoadTask();
		loadTask.execute();
	}

	@Override
	protected void onPause(){
		super.onPause();

		if (loadTask != null) {
			// cancel(false) does not interrupt the query that is already running. Because
			// AsyncTask skips onPostExecute after a cancel, the progress dialog would never be
			// closed there, so it is dismissed here.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}
	
    public class DataLoadTask extends AsyncTask<Object, Integer, List<OsiDtal>> {
		private ProgressDialog progressDialog = null;
    	    	
		@Override
		protected void onPreExecute(){
			// The dialog is created on the UI thread before doInBackground starts, and
			// onPostExecute or onPause closes it.
			progressDialog = new ProgressDialog(OsiboriListActivity.this);
	        progressDialog.setMessage(getResources().getText(R.string.data_loading));
	        progressDialog.setIndeterminate(true);
	        progressDialog.show();
	    }
    	
		@Override
		protected List<OsiDtal> doInBackground(Object... params) {
            // list() opens its own database, so nothing is shared with the UI thread.
            return list();
        }
    	
		@Override
        protected void onPostExecute(List<OsiDtal> result){
            progressDialog.dismiss();
            // The adapter contents are replaced, not appended to, so repeated resumes do not
            // duplicate rows.
            arrayAdapter.clear();
 
            for(OsiDtal osidtal : result){
            	arrayAdapter.add(osidtal);
            }
        }
    }

	/**
	 * Rows come from a join on client_id that keeps del_flg = 0, ordered by sys_date then
	 * sys_time. Each cursor row becomes an OsiDtal through getOsiDtal1, and the finally block
	 * closes the database. With no matching rows, the result is an empty list.
	 */
	public List<OsiDtal> list() {
		SQLiteDatabase db;

		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		db = helper.getReadableDatabase(); 
		
		OsiDtalDao osidtaldao = new OsiDtalDao(this);
		
		String sql = "select osi.*, cli.client_name from tb_osidtal osi, tb_client cli";
		sql = sql + " where osi.client_id = cli.client_id";
		sql = sql + "   and del_flg = 0";
		sql = sql + " order by sys_date, sys_time";
		try {
            Cursor cursor = db.rawQuery(sql, null);
            List<OsiDtal> OsiDtalList = new ArrayList<OsiDtal>();

            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
                OsiDtalList.add(osidtaldao.getOsiDtal1(cursor));
            }
            cursor.close();
            return OsiDtalList;
		} finally {
			db.close();
		}

	}
	
	private void MinMaxDate(){
		SQLiteDatabase db;

		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		db = helper.getReadableDatabase(); 

		// Both fields are reset first so that values from an earlier call cannot survive into this
		// one.
		date1 = null;
		date2 = null;
		try {
			// An aggregate query with no GROUP BY returns exactly one row. When no rows match, min
			// and max are NULL, so getString gives null for both fields.
			String sql = "select min(den_date), max(den_date) from tb_osidtal";
			sql = sql + " where del_flg = 0";
			
            Cursor cursor = db.rawQuery(sql, null);
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
            	 date1 = cursor.getString(0);
            	 date2 = cursor.getString(1);
            }
            cursor.close();
		} finally {
			db.close();
		}
		return;
	}
	
	// Returns false when the print file could not be written.
	public boolean PrintJob(String Path){
		// The caller must run MinMaxDate first, because null dates would throw here. That failure
		// is not an IOException, so it is not turned into a false return.
		SQLiteDatabase db;
		Cursor cursor = null;
		// These three values are reused for both the detail rows and the cumulative rows. Only
		// detail quantities are added into the Sum_ totals.
		Long Nonyu, Kaisyu, Oson;
		Long Sum_Nonyu = 0L;
		Long Sum_Kaisyu = 0L;
		Long Sum_Oson = 0L;
		
		DecimalFormat formatter = new DecimalFormat("#,###");
		
		// 担当者IDの読み込み
		NokanriDao nokanridao = new NokanriDao(this);
		// The staff id is stored as the start_no of the "tanto_id" entry in NokanriDao. The staff
		// name loaded from it is printed in the header.
		Long tanto_id = nokanridao.load("tanto_id").getStart_no();
		
		// 納品担当者の読み込み
		TantoDao tantodao = new TantoDao(this);
		Tanto tanto = tantodao.load(tanto_id);
		// プリンター
		EscP P = new EscP();
		P.Path = Path;
		
		FileOutputStream	fout = null;
		// One builder is reused for every printed segment, and each segment first resets its
		// length to zero.
		StringBuilder sb = new StringBuilder(72);
		
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		db = helper.getReadableDatabase(); 

		OsiDtalDao osidtaldao = new OsiDtalDao(this);
		OsiDtal osidtal;
		
		OsiRuiDao osiruidao = new OsiRuiDao(this);
		OsiRui osirui;
		
		String sql = "select osi.*, cli.client_name from tb_osidtal osi, tb_client cli";
		sql = sql + " where osi.client_id = cli.client_id";
		sql = sql + "   and del_flg = 0";
		sql = sql + " order by sys_date, sys_time";
		
		try {
			// The false argument truncates print.txt, so every run replaces the previous printout.
			fout = new FileOutputStream(Path + "print.txt",false);
			// The printer setup commands are written before any text. Kanji mode is switched on
			// and off around each segment that contains Japanese text.
			P.EscpInitial(fout);
			P.EscpInitial2(fout);
			P.EscpMojiTbl(fout);
			P.EscpAnkPitch(fout, 0);
			P.EscpKanjiPitch(fout, 0, 0);
			P.EscpKanjiMode(fout);
			
			// The title is printed enlarged and wide, and both settings are switched back off
			// before the next line.
			P.Escp4TimesSet(fout, 1);
			P.EscpWide(fout, 1);		// 印字幅
			sb.setLength(0);
			sb.append("　納品一覧表");
			P.UTF8ToSJIS(fout, sb.toString());
			P.Escp4TimesSet(fout, 0);
			P.EscpWide(fout, 0);
			P.EscpKanjiOff(fout);	
			fout.write(0x0A);
			
			fout.write(0x0A);
	     	// For a range over several days, the staff name gets its own line, followed by a range
	     	// line whose end date has no year. For a single day, the date and staff name share one
	     	// line.
	     	if(!date1.equals(date2)){
	      		sb.setLength(0);
	       		sb.append("              ");
	       		sb.append("  担当：" + tanto.getTanto_name().trim());
	       		P.EscpKanjiMode(fout);
	       		P.UTF8ToSJIS(fout, sb.toString());
				P.EscpKanjiOff(fout);	
	   			fout.write(0x0A);
	   			sb.setLength(0);
	       		sb.append(date1.substring(0,4) + "年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日");
	      		sb.append("～");
	       		sb.append(date2.substring(4,6) + "月" + date2.substring(6,8) + "日");
	       		P.EscpKanjiMode(fout);
	       		P.UTF8ToSJIS(fout, sb.toString());
				P.EscpKanjiOff(fout);	
	   			fout.write(0x0A);
	     	}else{
	       		sb.setLength(0);
	       		sb.append(date1.substring(0,4) + "年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日");
	       		sb.append("  担当：" + tanto.getTanto_name().trim());
	       		P.EscpKanjiMode(fout);
	       		P.UTF8ToSJIS(fout, sb.toString());
				P.EscpKanjiOff(fout);	
	   			fout.write(0x0A);
	     	}
	     	
			sb.setLength(0);
			sb.append("--------------------------------");
			P.UTF8ToSJIS(fout, sb.toString());
			fout.write(0x0A);
			
            // The cursor is kept in the outer variable so the finally block can close it even when
            // a write throws.
            cursor = db.rawQuery(sql, null);
            osidtal = new OsiDtal();

            int rec = 0;
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
                osidtal = osidtaldao.getOsiDtal1(cursor);
                
 	        	//区切り線(２レコード目以降)
 	            if(rec > 0){
 					sb.setLength(0);
 					sb.append("- - - - - - - - - - - - - - - -");
 					P.UTF8ToSJIS(fout, sb.toString());
 					fout.write(0x0A);
 	            }
 	            rec ++;
 	            
 	            Nonyu = osidtal.getSu_nonyu();
 	            Kaisyu = osidtal.getSu_kaisyu();
 	            Oson = osidtal.getSu_oson();
 	            Sum_Nonyu += Nonyu;
 	            Sum_Kaisyu += Kaisyu;
 	            Sum_Oson += Oson;

            	// 印字位置指定
            	P.EscpHoriPos(fout);
            	fout.write(0);

            	sb.setLength(0);
            	sb.append(osidtal.getClient_name().trim());
            	P.EscpKanjiMode(fout);
            	P.UTF8ToSJIS(fout, sb.toString());
        		P.EscpKanjiOff(fout);	
    			fout.write(0x0A);
    			
    			P.EscpHoriPos(fout);
            	fout.write(0x0D);
            	fout.write(0x0);

            	sb.setLength(0);
            	sb.append("(" + osidtal.getClient_id().toString() + ")");
            	P.UTF8ToSJIS(fout, sb.toString());
            	fout.write(0x09);
            	
            	sb.setLength(0);
            	String Date = osidtal.getDen_date();
            	sb.append("-- ");
            	// Only the month and day of den_date are printed. The first four characters of
            	// sys_time are split into hours and minutes, so sys_time needs at least four
            	// characters.
            	sb.append(Date.substring(4,6) + "/" + Date.substring(6,8));
            	sb.append(" ");
            	String Time = osidtal.getSys_time();
            	sb.append(Time.substring(0,2) + ":" + Time.substring(2,4));
            	sb.append(" --");
            	P.UTF8ToSJIS(fout, sb.toString());
            	fout.write(0x0A);
            	
            	P.EscpHoriPos(fout);
            	fout.write(0x0D);
            	fout.write(0x19);
            	fout.write(0x0);
            	
            	sb.setLength(0);
            	// The pattern #,### groups thousands, so 1234 becomes "1,234", and the result is
            	// then padded by MyLib.lpad. The soiled count uses width 4 instead of 6.
            	String Str = MyLib.lpad(formatter.format(Nonyu),6, " ");
   				sb.append("納 " + Str);
       			P.EscpKanjiMode(fout);
       			P.UTF8ToSJIS(fout, sb.toString());
    			P.EscpKanjiOff(fout);	
            	
            	sb.setLength(0);
            	Str = MyLib.lpad(formatter.format(Kaisyu),6, " ");
   				sb.append("回 " + Str);
            	fout.write(0x09);
      			P.EscpKanjiMode(fout);
       			P.UTF8ToSJIS(fout, sb.toString());
    			P.EscpKanjiOff(fout);	
            	
            	sb.setLength(0);
            	Str = MyLib.lpad(formatter.format(Oson),4, " ");
   				sb.append("汚 " + Str);
            	fout.write(0x09);
      			P.EscpKanjiMode(fout);
       			P.UTF8ToSJIS(fout, sb.toString());
    			P.EscpKanjiOff(fout);	
    			fout.write(0x0A);
    			
            	// Cumulative quantities for the client are printed on a second line only when
            	// OsiRuiDao finds a record. The three spaces take the label's place so the numbers
            	// line up under the detail figures.
            	osirui = osiruidao.load(osidtal.getClient_id());
            	if(osirui != null){
                    Nonyu = osirui.getSu_nonyu();
                    Kaisyu = osirui.getSu_kaisyu();
                    Oson = osirui.getSu_oson();

                    sb.setLength(0);
                	Str = MyLib.lpad(formatter.format(Nonyu),6, " ");
       				sb.append("   " + Str);
           			P.EscpKanjiMode(fout);
           			P.UTF8ToSJIS(fout, sb.toString());
        			P.EscpKanjiOff(fout);	
                	
                	sb.setLength(0);
                	Str = MyLib.lpad(formatter.format(Kaisyu),6, " ");
       				sb.append("   " + Str);
                	fout.write(0x09);
          			P.EscpKanjiMode(fout);
           			P.UTF8ToSJIS(fout, sb.toString());
        			P.EscpKanjiOff(fout);	
                	
                	sb.setLength(0);
                	Str = MyLib.lpad(formatter.format(Oson),4, " ");
       				sb.append("   " + Str);
                	fout.write(0x09);
          			P.EscpKanjiMode(fout);
           			P.UTF8ToSJIS(fout, sb.toString());
        			P.EscpKanjiOff(fout);	
        			fout.write(0x0A);
            	}
 			}
			// The grand totals cover only the detail quantities added in the loop. The cumulative
			// values are never summed.
			sb.setLength(0);
			sb.append("--------------------------------");
			P.UTF8ToSJIS(fout, sb.toString());
			fout.write(0x0A);
			
			sb.setLength(0);
			sb.append("合計");
   			P.EscpKanjiMode(fout);
   			P.UTF8ToSJIS(fout, sb.toString());
			P.EscpKanjiOff(fout);	
			fout.write(0x0A);
			// 納品
			P.EscpHoriPos(fout);
			fout.write(0x0D);
        	fout.write(0x19);
        	fout.write(0x0);
        	
    		sb.setLength(0);
       		String Str = MyLib.lpad(formatter.format(Sum_Nonyu),6, " ");
   			sb.append("納 " + Str);
   			P.EscpKanjiMode(fout);
   			P.UTF8ToSJIS(fout, sb.toString());
			P.EscpKanjiOff(fout);	
			
			// 回収
			sb.setLength(0);
			Str = MyLib.lpad(formatter.format(Sum_Kaisyu), 6, " ");
			sb.append("回 " + Str);
			
			fout.write(0x09);
			P.EscpKanjiMode(fout);
			P.UTF8ToSJIS(fout, sb.toString());
			P.EscpKanjiOff(fout);	

			// 汚損
			sb.setLength(0);
			Str = MyLib.lpad(formatter.format(Sum_Oson), 4, " ");
			sb.append("汚 " + Str);
		    
			fout.write(0x09);
			P.EscpKanjiMode(fout);
			P.UTF8ToSJIS(fout, sb.toString());
			P.EscpKanjiOff(fout);	
			// Blank lines and the 0x0C byte feed the paper past the last total before EscpMode is
			// written.
			fout.write(0x0A);					
			fout.write(0x0A);
			fout.write(0x0A);
			fout.write(0x0A);
			fout.write(0x0A);
			fout.write(0x0C);
			P.EscpMode(fout);
			fout.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The file, the cursor and the database are closed on every path, both normal and
			// failing.
			if(fout != null){
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return true;
	}
}
