/*
 * Shows delivery records grouped by delivery date as a sectioned list, read from tb_osidtal or,
 * when the launching intent passes rui_fg 1, from tb_osidtalrui. onCreate wires the list and
 * buttons and titles the screen with the earliest and latest den_date. Every onResume starts a
 * DataLoadTask: it fetches the distinct dates in the background, then onPostExecute queries each
 * date's rows and rebuilds the section and row lists. The search dialog either sets "show all"
 * directly or opens a picker, whose result onActivityResult stores before the next onResume
 * reloads. Tapping a row opens InquiryOsiboriActivity with that record.
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.db.Client;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.OsiDtal;
import nss.linen.db.OsiDtalDao;
import nss.linen.ui.adapter.SectionHeaderData;
import nss.linen.ui.adapter.SectionOsiListAdapter;
import nss.linen.ui.dialog.DialogCalendar;

public class OsiboriInquiryActivity extends Activity implements AdapterView.OnItemClickListener {
	/**  タイトル */
	private TextView titleView = null;
	
	/** 前に戻るボタン */
	private Button ButtonRevert = null;
	/** 処理ボタン */
	private Button ButtonAll = null;
	
	/**
	 * Set only when the client picker returns OK; read by both load queries while mSearch_no is 1.
	 */
	private Client client = null;

	/** ListView オブジェクト */
	private ListView listView = null;

	/**
	 * Search mode: 0 shows all, 1 filters by client, 2 filters by date; it chooses the query shape
	 * in doInBackground and onPostExecute.
	 */
	private Integer mSearch_no = 0;

	/**
	 * 1 selects tb_osidtalrui and any other value selects tb_osidtal; it is also passed on to the
	 * detail screen.
	 */
	private Integer rui_fg = 0;
    /**
     * Earliest and latest den_date, read by character position as four-digit year, two-digit month
     * and two-digit day; both stay null when no row is found.
     */
    private String date1, date2;
    
	/**
	 * Last date returned by the calendar, also sent back to it as the starting value; an empty
	 * string means a date search with no filter.
	 */
	private String input_date = null;
    
	/** セクションリスト */
	private List<SectionHeaderData> sectionList = new ArrayList<SectionHeaderData>();
	/** 行リスト */
	private List<List<OsiDtal>> rowList = new ArrayList<List<OsiDtal>>();

	/** アダプタ */
    private SectionOsiListAdapter arrayAdapter = null;
    /**
     * The running load, cancelled and cleared in onPause.
     */
    private DataLoadTask loadTask = null;


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listprint);

        // Defaults to 0, so the plain table is used unless the caller passes 1.
        rui_fg = getIntent().getIntExtra("rui_fg", 0);

		titleView = ((TextView) this.findViewById(R.id.title));
		titleView.setText("納品問い合せ");

        listView = (ListView) this.findViewById(R.id.list);
        
        // The adapter gets the same list objects that onPostExecute clears and refills.
        arrayAdapter = new SectionOsiListAdapter(this, sectionList, rowList);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);

		/** 前に戻るボタン */
        ButtonRevert = (Button)findViewById(R.id.revert);
        // イベントリスナーを登録
        ButtonRevert.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });

        /** 検索ボタン */
        ButtonAll = (Button)findViewById(R.id.print);
        ButtonAll.setText("検索");

        // リスナー登録
        ButtonAll.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CharSequence[] items = { "全件表示", "顧客", "日付" };
                AlertDialog.Builder builder = new AlertDialog.Builder(OsiboriInquiryActivity.this);
                builder.setTitle("検索");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                    	
                    	switch (item) {
                    	case 0:
                    		mSearch_no = 0;
                    		// No other screen is opened here, so onResume is called directly to
                    		// start a reload at once.
                    		onResume();
                        	break;
                    	case 1:  // 顧客

        	        		Intent intent2 = new Intent(OsiboriInquiryActivity.this, ClientSelectActivity.class);
        	        		// The result arrives in onActivityResult under this request code; the
        	        		// reload comes from the resume that follows the picker closing.
        	        		startActivityForResult(intent2, R.id.menu_search1);
                    		break;
                    	case 2: // 日付

        	        		Intent intent3 = new Intent(OsiboriInquiryActivity.this, DialogCalendar.class);
        	        		intent3.putExtra("TITLE", "検索日付");
        	        		intent3.putExtra("DATE", input_date);
        		    		startActivityForResult(intent3, R.id.menu_search2);
                    		break;
                    	}
                        // Closes the choice dialog after any item is picked.
                        dialog.cancel();
                    }
                });
                builder.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        

        // The title range is worked out once, at creation, and does not change after later
        // searches.
        MinMaxDate();
        // An aggregate over no undeleted rows gives nulls, so in that case the title is left
        // unchanged.
        if (date1 != null && date2 != null) {
        	
       	    setTitle(date1.substring(0, 4) + "年" + date1.substring(4, 6) +
       		         "月" + date1.substring(6, 8) + "日" + "～" + date2.substring(0, 4) + 
       		         "年" + date2.substring(4, 6) + "月" + date2.substring(6, 8) + "日" );
       }

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// タッチされた位置の項目のデータオブジェクトを取得
		OsiDtal osidtal = (OsiDtal) parent.getItemAtPosition(position);

		Intent intent = new Intent(this, InquiryOsiboriActivity.class);
		// The whole record travels as an extra, so OsiDtal must be Serializable or Parcelable.
		intent.putExtra("tb_osidtal", (OsiDtal) osidtal);
		intent.putExtra("rui_fg", rui_fg);
		startActivity(intent);
	}
	
    @Override
	protected void onResume() {
		super.onResume();

		// Each resume starts a new load, so returning from a picker or from the detail screen
		// refreshes with the current mSearch_no.
		loadTask = new DataLoadTask();
		loadTask.execute();
    }

	@Override
	protected void onPause() {
		super.onPause();

		if (loadTask != null) {
			// cancel(false) does not interrupt doInBackground, but a cancelled task skips
			// onPostExecute, so the lists are not touched after a pause; the dialog is dismissed
			// here because onPostExecute will not do it.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}
  	
  	
  	
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
  
      // This runs before onResume, so the mode set here applies to the next load. A cancelled
      // picker leaves the previous mode and client as they were.
      switch (requestCode) { 
      default:
    	  mSearch_no = 0;
    	  break;
      case R.id.menu_search1:  // 顧客
    	  if (resultCode == Activity.RESULT_OK) {  // OKボタン

      		mSearch_no = 1;
      		client = (Client)data.getSerializableExtra("tb_client");
    	  }
    	  break;
      case R.id.menu_search2:  // 日付
      	if(resultCode == RESULT_OK) {
      		mSearch_no = 2;
      		input_date = data.getStringExtra("DATE");
      		// Null becomes empty, so the later equals calls cannot throw, and empty means no date
      		// filter.
      		if (input_date == null || input_date.equals("")) {
      			input_date = "";
     		}
     	}
      	break;
      }  
    }

    
	private void MinMaxDate() {	// 最小・最大 日付を取得
	  	
      	DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
      	SQLiteDatabase db = helper.getReadableDatabase();

      	// Cleared first, so an earlier result does not survive an empty query.
      	date1 = null; date2 = null;
      	try {
    	  	String sql;
		  	if (rui_fg == 1) {  // 累積
			  	sql = "select min(den_date), max(den_date) from tb_osidtalrui";
		  	} else {
		  		sql = "select min(den_date), max(den_date) from tb_osidtal";
			}
     		// Only rows with del_flg 0 count toward the title range.
     		sql += " where del_flg = 0";
     		Cursor cursor = db.rawQuery(sql, null);
     		// An aggregate query returns one row; the isAfterLast check only guards the reads.
     		cursor.moveToFirst();	
     		if (!cursor.isAfterLast()) {
     			date1 = cursor.getString(0);
     			date2 = cursor.getString(1);
     		}
     		cursor.close();

     	} finally {
     		// The database is closed in finally even if the query throws.
     		db.close();
     	}
	}

	//	 読み込み表示中のダイアログクラス
	public class DataLoadTask extends AsyncTask<Object, Integer, List<String>> {
		/**
		 * Kept as a field so onPause can dismiss it.
		 */
		private ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {	// 実行前
			progressDialog = new ProgressDialog(OsiboriInquiryActivity.this);
			progressDialog.setMessage(getResources().getText(R.string.data_loading));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}

		@Override
		protected List<String> doInBackground(Object... params) {	// 実処理

			// Only the distinct dates are fetched off the UI thread; the rows for each date are
			// queried later, in onPostExecute.
			OsiDtalDao dao = new OsiDtalDao(OsiboriInquiryActivity.this);		
			String sql = null;
			List<String> DateList = null;
			switch(mSearch_no) {
			case 0:  // 全件表示
				if (rui_fg == 1) {  // 累積
					sql = "select den_date from tb_osidtalrui";
				} else {
			   		sql = "select den_date from tb_osidtal";
				}
		   		
				sql += " group by den_date";
				sql += " order by den_date";
		   		DateList = dao.group_date(sql);
		   		break;

			case 1:  // 顧客
		   		if (rui_fg == 1) {  // 累積
					sql = "select den_date from tb_osidtalrui";
				} else {
			   		sql = "select den_date from tb_osidtal";
				}
				// The client id is appended as a bare number.
				sql += " where client_id = " + client.getClient_id().toString();
				sql += " group by den_date";
				sql += " order by den_date";
		   		DateList = dao.group_date(sql);
		   		break;

			case 2:  // 日付
		   		if (rui_fg == 1) {  // 累積
					sql = "select den_date from tb_osidtalrui";
				} else {
			   		sql = "select den_date from tb_osidtal";
				}
				// Doubling single quotes keeps the date inside one SQL string literal.
				if (!input_date.equals("")) {
					sql += " where den_date = " + "'" + input_date.replace("'", "''") + "'";
				}
				sql += " group by den_date";
				sql += " order by den_date";
		   		DateList = dao.group_date(sql);
		    	break;
			}

			return DateList;
		}

		@Override
		protected void onPostExecute(List<String> result) {	// 実行後

			progressDialog.dismiss();
			
			sectionList.clear();
			rowList.clear();

			// One query per date runs here on the UI thread, so three dates mean three row
			// queries.
			for (String den_date : (List<String>) result) {

				OsiDtalDao dao = new OsiDtalDao(OsiboriInquiryActivity.this);		
				
			   	String sql;
				if (rui_fg == 1) {  // 累積
					sql = "select osi.*, cli.client_name from tb_osidtalrui osi, tb_client cli";
				} else {
			    	sql = "select osi.*, cli.client_name from tb_osidtal osi, tb_client cli";
				}
	    		sql += " where osi.client_id = cli.client_id";
	    	    sql += " and den_date = " + "'" + den_date + "'";
	    	    // The same mode filter as doInBackground is applied again, so each section holds
	    	    // only matching rows.
	    	    if (mSearch_no  == 1) {
		    	    sql += " and osi.client_id = " + client.getClient_id().toString();
	    	    } else
	    	    if (mSearch_no  == 2) {
	    	    	if (!input_date.equals("")) {
		    	    	sql += " and osi.den_date = " + "'" + input_date.replace("'", "''") + "'";
	    	    	}
	    	    }
	    	    // Rows within a section follow sys_date, then sys_time.
	    	    sql += " order by sys_date, sys_time";

	    		List<OsiDtal> OsiDtalList = dao.list_sql(sql);

	    		// The first four characters become the year before 年, the next two the month
	    		// before 月, and the next two the day before 日.
	    		String left_up = den_date.substring(0, 4) + "年" + den_date.substring(4, 6) + "月" + den_date.substring(6, 8) + "日" + " ";
	    		sectionList.add(new SectionHeaderData(left_up, "", "", ""));

		    	List<OsiDtal> sectionDatalist01 = new ArrayList<OsiDtal>();
	    		for (OsiDtal osidtal : OsiDtalList)  {
	    			sectionDatalist01.add(osidtal);
		    	}
	    		// Sections and row lists are appended together, so index i of rowList belongs to
	    		// header i of sectionList.
	    		rowList.add(sectionDatalist01);
			}

			// A fresh adapter is attached instead of notifying the old one, which rebinds the view
			// to the rebuilt lists.
			arrayAdapter = new SectionOsiListAdapter(OsiboriInquiryActivity.this, sectionList, rowList);
			listView.setAdapter(arrayAdapter);
		}
	}
}
