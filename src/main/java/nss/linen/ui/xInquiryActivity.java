/*
 * Shows a list of slip headers (UriHead) from the local SQLite database and lets the user narrow
 * it to one client or one product. The Search button opens a dialog whose choice either reloads
 * everything or starts a selection screen, and onActivityResult stores the picked Client or
 * Product plus the search_no mode. Each onResume starts a DataLoadTask that reads search_no in the
 * background and refills the shared adapter. onPause cancels that task. Tapping a row opens a
 * payment or sales detail screen, and onCreate sets the title from the earliest and latest slip
 * dates.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nss.linen.R;
import nss.linen.db.Client;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.Product;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;
import nss.linen.ui.adapter.ArrayAdapterDenpyoList;

public class xInquiryActivity extends Activity implements AdapterView.OnItemClickListener {
	private TextView titleView = null;

	private Button ButtonRevert = null;
	private Button ButtonAll = null;

	private Client client = null;		//顧客情報
	private Product product = null;		//商品情報

	private ListView listView = null;
	/**
	 * Selects the DAO query in DataLoadTask.doInBackground; mode 1 needs client and mode 2 needs
	 * product to be set first by onActivityResult.
	 */
	private Integer search_no = 0;		//0:全表示、1:顧客指定、2:商品指定
	private ArrayAdapter<UriHead> arrayAdapter = null;
	private DataLoadTask loadTask = null;
	private String date1;
	private String date2;
		
	/**
	 * 画面表示
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listprint);
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("売上入金問い合わせ");
        
		listView = (ListView) findViewById(R.id.list);
		arrayAdapter = new ArrayAdapterDenpyoList(this);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);
		
        ButtonRevert = (Button) findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(new View.OnClickListener(){
      	  public void onClick(View v){
      		  xInquiryActivity.this.finish();
      	  }
      });
        
        ButtonAll = (Button) findViewById(R.id.print);
        ButtonAll.setText("検索");
        ButtonAll.setOnClickListener(new View.OnClickListener(){
      	public void onClick(View v){
      		// ポップアップメニュー表示
			final CharSequence[] items = {"全件表示", "顧客", "商品"}; 
    	 
			// Dialog表示
			AlertDialog.Builder builder = new AlertDialog.Builder(xInquiryActivity.this);
			builder.setTitle("検索");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					Intent intent;
					switch (item) {
					case 0:		//全件表示
						search_no = 0;
						// Calling onResume directly starts a fresh DataLoadTask, which now runs
						// with mode 0 and lists every slip.
						onResume();
						break;
					case 1:		//顧客指定
						intent = new Intent(xInquiryActivity.this, ClientSelectActivity.class);
						// The request code comes back in onActivityResult; the system delivers
						// that result before onResume, so the reload that follows already uses the
						// new filter.
						startActivityForResult(intent, R.id.menu_search1);
						break;				
					case 2:		//商品指定
						intent = new Intent(xInquiryActivity.this, ProductSelectActivity.class);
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
			AlertDialog dialog = builder.create();
			dialog.show();
      	}
      });

        //タイトル
        MinMaxDate();
        // Both values stay null when no undeleted slip exists; the substrings expect at least
        // eight characters in year, month, day digit order.
        if (date1 != null && date2 != null){
    		setTitle( date1.substring(0,4) + "年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日～" +
    				  date2.substring(0,4) + "年" + date2.substring(4,6) + "月" + date2.substring(6,8) + "日");
        }
	}
	
	/**
	 * アイテムクリックリスナー(伝票を渡して明細画面表示）
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UriHead urihead = (UriHead) parent.getItemAtPosition(position);
		Intent intent;
		// A den_kbn of 1 opens the payment screen; every other value opens the sales slip screen,
		// each receiving the row as the "tb_urihead" extra.
		if (urihead.getDen_kbn() == 1){
			// 入金表示
			intent = new Intent(xInquiryActivity.this, InquiryNyukinActivity.class);
	        intent.putExtra("tb_urihead", (UriHead) urihead);
			startActivity(intent);
		}else{
			// 売上伝票表示
			intent = new Intent(xInquiryActivity.this, InquiryUriageActivity.class);
	        intent.putExtra("tb_urihead", (UriHead) urihead);
			startActivity(intent);
		}
	}

	/**
	 * リロード
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		//伝票取得
		loadTask = new DataLoadTask();
		// A new task is created on every resume because an AsyncTask instance can be executed only
		// once.
		loadTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (loadTask != null) {
			// With cancel(false) the running query may finish, but AsyncTask then skips
			// onPostExecute, so the dialog must be dismissed here or it would stay on screen.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}

	/**
	 * onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//インテントからデータを取得
		switch (requestCode) {
		case R.id.menu_search1:
			if (resultCode == RESULT_OK) {
				search_no = 1;
	            client = (Client) data.getSerializableExtra("tb_client");
			}
			break;
		case R.id.menu_search2:
			if (resultCode == RESULT_OK) {
				search_no = 2;
				product = (Product) data.getSerializableExtra("tb_product");
			}
			break;
		// Any other request code resets to the full listing; a selection screen that returns
		// without RESULT_OK keeps the previous filter.
		default:
			search_no = 0;
		    break;
		}
	}
	
    /**
     * 伝票日付のMIN、MAXを得る
     */
	private void MinMaxDate() {
		String sql;
		Cursor cursor = null;

		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());	//DBヘルパーオブジェクト
		SQLiteDatabase db = helper.getReadableDatabase();		//DBオブジェクト取得
		date1 = null;
		date2 = null;
		try {
			sql = "select min(den_date), max(den_date) from tb_urihead";
			sql += " where del_flg = 0";
			// min and max always yield exactly one row, with NULL columns when nothing matches, so
			// getString then returns null.
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			// The loop body runs at most once because of the break, so only the single aggregate
			// row is read.
			while (cursor.isAfterLast() == false) {
				date1 = cursor.getString(0);
				date2 = cursor.getString(1);
				break;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			//DBクローズ
			db.close();
		}
	}

	
	/**
	 * 伝票一覧ロード処理
	 */
	public class DataLoadTask extends AsyncTask<Object, Integer, List<UriHead>> {
		private ProgressDialog progressDialog = null;
		
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(xInquiryActivity.this);
            progressDialog.setMessage(getResources().getText(R.string.data_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
		
		@Override
		protected List<UriHead> doInBackground(Object... params) {
			List<UriHead> UriHeadList = null;
			UriHeadDao dao = new UriHeadDao(xInquiryActivity.this);
			// A search_no outside 0 to 2 leaves the list null, which onPostExecute shows as an
			// empty list.
			switch (search_no){
			case 0:
				UriHeadList = dao.list();
				break;
			case 1:
				UriHeadList = dao.list_client(client.getClient_id());
				break;
			case 2:
				UriHeadList = dao.list_product(product.getCate_id(),product.getProduct_id());
				break;
			}
			return UriHeadList;
		}
		
		@Override
        protected void onPostExecute(List<UriHead> result) {
            //進捗ダイアログをクローズ
            progressDialog.dismiss();
            // Clearing happens before the null check, so a null result empties the list instead of
            // leaving stale rows.
            arrayAdapter.clear();
            if (result == null) return;
            
            for (UriHead urihead : result) {
            	arrayAdapter.add(urihead);
            }
		}
	}

}
