/*
 * Lists sales and payment headers grouped by slip date, with a search menu that shows everything
 * or filters by one client or one date. The rui_fg extra picks whether tb_uriheadrui or tb_urihead
 * is read. onResume starts DataLoadTask, whose background step fetches the distinct den_date
 * values that match the filter. Its onPostExecute then queries the headers joined with client
 * names for each date and rebuilds the section lists behind SectionUriListAdapter. A search choice
 * returns through onActivityResult, which Android runs before onResume, so the reload that follows
 * already uses the new filter.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nss.linen.R;
import nss.linen.db.Client;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.Product;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;
import nss.linen.ui.adapter.SectionHeaderData;
import nss.linen.ui.adapter.SectionUriListAdapter;
import nss.linen.ui.dialog.DialogCalendar;

public class InquiryActivity extends Activity implements AdapterView.OnItemClickListener{

	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonAll = null;

	private Client client = null;
	private Product product = null;

	private ListView listView = null;

	/**
	 * Filter mode: 0 shows all, 1 filters by the selected client, 2 filters by input_date;
	 * doInBackground and onPostExecute both read it.
	 */
	private Integer mSearch_no = 0;
	/**
	 * 1 makes every query here read the tb_uriheadrui table; any other value reads tb_urihead.
	 */
	private Integer rui_fg = 0;
	/**
	 * Date in yyyyMMdd form, set to today so the calendar dialog opens on it; an empty string
	 * means no date condition.
	 */
	private String input_date = null;
	private String date1;	//集計期間（最小）
	private String date2;	//集計期間（最大）

	/**
	 * Parallel to rowList: the header at index i belongs to the rows in rowList at index i.
	 */
	private List<SectionHeaderData> sectionList= new ArrayList<SectionHeaderData>();
	private List<List<UriHead>> rowList = new ArrayList<List<UriHead>>();
	private SectionUriListAdapter arrayAdapter = null;
	/**
	 * Kept so onPause can cancel the running load and close its dialog.
	 */
	private DataLoadTask loadTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_listprint);

	    Intent intent = getIntent();
	    rui_fg = intent.getIntExtra("rui_fg", 0);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		input_date = sdf.format(new Date());

	    titleView = (TextView)findViewById(R.id.title);
	    titleView.setText("売上入金問い合せ");

		listView = (ListView)findViewById(R.id.list);
		arrayAdapter = new SectionUriListAdapter(this,sectionList,rowList);
	    listView.setAdapter(arrayAdapter);
	    listView.setOnItemClickListener(this);

	    ButtonRevert = (Button)findViewById(R.id.revert);
	    ButtonRevert.setOnClickListener(new View.OnClickListener() {

	    	@Override
	        public void onClick(View v) {
	    		finish();
	    	}

	    });

	    ButtonAll = (Button)findViewById(R.id.print);
	    ButtonAll.setText("検索");
	    ButtonAll.setOnClickListener(new View.OnClickListener() {

	    	@Override
	        public void onClick(View v) {
	    		//ダイアログ表示
			    final CharSequence[] items = { "全件表示","顧客","日付"};
			    AlertDialog.Builder builder = new AlertDialog.Builder(InquiryActivity.this);
			    builder.setTitle("検索");
			    builder.setItems(items, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int item) {

			        	Intent intent;
			        	switch (item){
			        	case 0:	//全件表示
			            	mSearch_no = 0;
			            	// No activity result arrives for this choice, so the list is reloaded
			            	// by calling onResume, which starts a new DataLoadTask.
			            	onResume();
			                break;
			        	case 1:	//顧客
							intent = new Intent(InquiryActivity.this,
									ClientSelectActivity.class);
							// The menu ids serve as request codes so onActivityResult can tell the
							// client search from the date search.
							startActivityForResult(intent, R.id.menu_search1);
			                break;
			        	case 2:	//日付指定
							intent = new Intent(InquiryActivity.this,
												DialogCalendar.class);
							intent.putExtra("TITLE",	"検索日付");
							intent.putExtra("DATE",		input_date);
							startActivityForResult(intent, R.id.menu_search2);
			                break;
			        	}
			            dialog.cancel();
			        }
			    });
			    builder.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			            dialog.cancel();
			        }
			    });
			    builder.create().show();
	    	}
	    });

		//期間算出	yyyymmdd
	    MinMaxDate();
		// Stays null when the table has no undeleted rows; otherwise each value is sliced as
		// yyyyMMdd, so yyyy, MM and dd land in the year, month and day parts of the range title.
		if ((date1 != null)&&(date2 != null)){
			setTitle(date1.substring(0, 4) + "年" + date1.substring(4, 6) + "月" + date1.substring(6, 8) + "日～"
					+ date2.substring(0, 4) + "年" + date2.substring(4, 6) + "月" + date2.substring(6, 8) + "日");
		}
	}

	//行選択時
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// クリックされたアイテムを取得します
		UriHead urihead = (UriHead) parent.getItemAtPosition(position);
		Intent intent;

		// den_kbn 1 opens the payment detail, and any other value opens the sales detail; both
		// screens receive the header and rui_fg.
		if (urihead.getDen_kbn() == 1){	//入金
			intent = new Intent(InquiryActivity.this, InquiryNyukinActivity.class);
				intent.putExtra("tb_urihead", urihead);
				intent.putExtra("rui_fg", rui_fg);
			startActivity(intent);
		} else {	//売上
			intent = new Intent(InquiryActivity.this, InquiryUriageActivity.class);
				intent.putExtra("tb_urihead", urihead);
				intent.putExtra("rui_fg", rui_fg);
			startActivity(intent);
		}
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
			// With cancel(false) the background query may still finish, but AsyncTask then skips
			// onPostExecute, so the dialog has to be dismissed here.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result from either search keeps the previous filter; only an unknown request
		// code resets it to show everything.
		switch (requestCode) {
		case R.id.menu_search1:
			if (resultCode == RESULT_OK){
				mSearch_no = 1;
				client = (Client)data.getSerializableExtra("tb_client");
			}
			break;
		case R.id.menu_search2:
			if (resultCode == RESULT_OK){
				mSearch_no = 2;
				input_date = data.getStringExtra("DATE");
				// A null date is turned into an empty string, which the queries treat as no date
				// condition.
				if ((input_date == null)||(input_date.equals("")))	input_date = "";
			}
			break;
		default:
			mSearch_no = 0;
			break;
		}
	}

	public class DataLoadTask extends AsyncTask<Object, Integer, List<String>> {

		/**
		 * Shown in onPreExecute; closed in onPostExecute, or by onPause if the activity pauses
		 * first.
		 */
		private ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {

			//プログレスダイアログを表示
			progressDialog = new ProgressDialog(InquiryActivity.this);
			progressDialog.setMessage(getResources().getText(R.string.data_loading));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}

		@Override
		// 非同期で実行する内容
		protected List<String> doInBackground(Object... params) {

			List<String> DateList = null;
			UriHeadDao dao = new UriHeadDao(InquiryActivity.this);
			String sql = "";

			// Each case groups on den_date so every date appears once, in ascending order; mode 2
			// with an empty date returns the same list as mode 0.
			switch (mSearch_no){

			case 0:		//全件表示
				if (rui_fg == 1){
					sql = "select den_date from tb_uriheadrui";
				} else {
					sql = "select den_date from tb_urihead";
				}
				sql += " group by den_date";
				sql += " order by den_date";
				DateList = dao.group_date(sql);
				break;

			case 1:		//顧客指定
				if (rui_fg == 1){
					sql = "select den_date from tb_uriheadrui";
				} else {
					sql = "select den_date from tb_urihead";
				}
				sql += " where client_id = " + client.getClient_id().toString();
				sql += " group by den_date";
				sql += " order by den_date";
				DateList = dao.group_date(sql);
				break;

			case 2:		//日付指定
				if (rui_fg == 1){
					sql = "select den_date from tb_uriheadrui";
				} else {
					sql = "select den_date from tb_urihead";
				}
				if (!input_date.equals("")) sql += " where den_date = '" + input_date + "'";
				sql += " group by den_date";
				sql += " order by den_date";
				DateList = dao.group_date(sql);
				break;

		}
		return DateList;
	}

	// 非同期処理終了後、日付ごとの一覧を表示
	@Override
	protected void onPostExecute(List<String> result) {
	    // プログレスダイアログのクローズ
	    progressDialog.dismiss();

	    // Cleared first so that repeated onResume calls rebuild the list rather than append to it.
	    sectionList.clear();
		rowList.clear();

		//listviewデータ作成
		for (String den_date : result){

			// One query runs per date. The inner join with tb_client keeps only headers whose
			// client_id exists there, ordered by den_no.
			UriHeadDao dao = new UriHeadDao(InquiryActivity.this);
			List<UriHead> UriHeadList = null;
			String sql = "";

			if (rui_fg == 1){
				sql = "select uri.*, cli.client_name from tb_uriheadrui uri, tb_client cli";
			} else {
				sql = "select uri.*, cli.client_name from tb_urihead uri, tb_client cli";
			}
			sql += " where uri.client_id = cli.client_id";
			sql += " and den_date = '"+den_date+"'";
			// The filter is repeated here so the rows under each date match the filter that
			// produced the date list.
			if (mSearch_no == 1){
				sql += " and uri.client_id = " + client.getClient_id().toString();
			} else if (mSearch_no == 2){
				if (!input_date.equals("")) sql += " and uri.den_date = '" + input_date + "'";
			}
			sql += " order by den_no";
			UriHeadList = dao.list_sql(sql);

			String left_up = den_date.substring(0, 4) + "年" + den_date.substring(4, 6) + "月" + den_date.substring(6, 8) + "日 ";
			String right_up = "";
			String left_down = "";
			String right_down = "";
			// Only the upper-left header text is filled; it shows the date as year, month and day.
			sectionList.add(new SectionHeaderData(left_up,right_up,left_down,right_down));

			List<UriHead> sectionDatalist01= new ArrayList<UriHead>();
	        for(UriHead urihead : UriHeadList){
				sectionDatalist01.add(urihead);
	        }
	        rowList.add(sectionDatalist01);
		}

	    // A fresh adapter is set on each load instead of notifying the old one.
	    arrayAdapter = new SectionUriListAdapter(InquiryActivity.this,sectionList,rowList);
	    listView.setAdapter(arrayAdapter);

	}

	}

	/**
	 * Finds the earliest and latest den_date among rows with del_flg 0. The aggregate query
	 * returns a single row even for an empty table, and both values are then null.
	 */
	private void MinMaxDate(){

		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		date1 = null;
		date2 = null;
		try {
			String sql = "";

			if (rui_fg == 1){
				sql = "select min(den_date), max(den_date) from tb_uriheadrui";
			} else {
				sql = "select min(den_date), max(den_date) from tb_urihead";
			}
			sql += " where del_flg = 0";
			Cursor cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
		        date1 = cursor.getString(0);
		        date2 = cursor.getString(1);
			}
			cursor.close();
		} finally {
			// Closed in finally so the database is released even when the query throws.
			db.close();
		}
	}

}
