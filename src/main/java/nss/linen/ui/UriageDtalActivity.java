/*
 * Shows the detail lines of one sales slip, read-only. The slip header comes from the "tb_urihead"
 * extra. Each onResume starts DataLoadTask, which shows a progress dialog, runs list off the UI
 * thread and fills the adapter. rui_fg chooses between the current detail table and the
 * accumulated table. onPause cancels a running load and closes its dialog.
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.UriDtal;
import nss.linen.db.UriDtalDao;
import nss.linen.db.UriHead;
import nss.linen.ui.adapter.ArrayAdapterUriDtal;

public class UriageDtalActivity extends Activity implements AdapterView.OnItemClickListener {
	
	// header selected in the sales search list
	private UriHead		urihead		= null;

	private ListView listView = null;
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	
	private ArrayAdapter<UriDtal> arrayAdapter = null;
	private DataLoadTask loadTask = null;
	
	// 1 when showing the accumulated (history) table
	private int rui_fg		= 0;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listprint);
        
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText("\u58f2\u4e0a\u554f\u3044\u5408\u305b");
        
        listView = (ListView)findViewById(R.id.list);
        arrayAdapter = new ArrayAdapterUriDtal(this);
        
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);

        ButtonRevert = (Button)findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        ButtonPrint = (Button)findViewById(R.id.print);
        // Printing isn't offered on this screen, so the button is hidden.
        ButtonPrint.setVisibility(View.INVISIBLE);
        
		Intent intent = getIntent();
		urihead		= (UriHead)intent.getSerializableExtra("tb_urihead");
		// Defaults to 0, which reads the current detail table.
		rui_fg		= intent.getIntExtra("rui_fg", 0);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		loadTask = new DataLoadTask();
        loadTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (loadTask != null) {
			// cancel(false) lets the query finish, but AsyncTask then skips onPostExecute, so the
			// list isn't filled after the screen pauses.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				loadTask.progressDialog.dismiss();
			}
			// Dropped so the next onResume starts a fresh load.
			loadTask = null;
		}
	}
	
	public class DataLoadTask extends AsyncTask<Object, Integer, List<UriDtal>> {
		
        private ProgressDialog progressDialog = null;
        
		@Override
		protected void onPreExecute() {
	        progressDialog = new ProgressDialog(UriageDtalActivity.this);
	        progressDialog.setMessage(getResources().getText(R.string.data_loading));
	        progressDialog.setIndeterminate(true);
	        progressDialog.show();
		}
		
		@Override
		protected List<UriDtal> doInBackground(Object... params) {
			// Runs on a worker thread, keyed by the slip number from the header.
			return list(urihead.getDen_no());
		}
		
		@Override
		protected void onPostExecute(List<UriDtal> result) {
			// Runs on the UI thread, so touching the dialog and adapter here is allowed; the old
			// rows are cleared before the new result is added.
			progressDialog.dismiss();
			
			arrayAdapter.clear();
			for(UriDtal uridtal: result) {
				arrayAdapter.add(uridtal);
			}
		}
	}
	
	/**
	 * Opens its own database handle and closes it before returning. With rui_fg 1 it filters the
	 * accumulated table by the header's date (bound as a query argument), slip number and client.
	 * Otherwise it filters the current table by den_no. Both branches sort by den_gyo.
	 */
	public List<UriDtal> list( Long den_no ) {
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		
		UriDtalDao uridtaldao = new UriDtalDao(this);
		String sql;
		String[] args = null;

		if (rui_fg == 1){
			sql = "select * from tb_uridtalrui";
			sql += " where den_date = ?";
			args = new String[] { String.valueOf(urihead.getDen_date()) };
			sql += " and den_no = " + urihead.getDen_no();
			sql += " and client_id = " + urihead.getClient_id();
			sql += " order by den_gyo";
			
		} else {
			sql = "select * from tb_uridtal";
			sql += " where den_no = " + den_no;
			sql += " order by den_gyo";
		}
		
		
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql,args);
			
			List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// doesn't run and an empty list is returned.
			for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
				UriDtalList.add(uridtaldao.getUriDtal(cursor));
			}
			
			return UriDtalList;
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

}
