/*
 * Shows one payment record: the client's billing period, the client's outstanding balance and the
 * payment total, with actions to reprint or delete it. onCreate reads the header and rui_fg from
 * the intent and loads the client by client_id before DataSet fills the two-line list. Reprint and
 * delete each ask for confirmation first, and on the positive button they set RESULT_OK and
 * finish. Delete marks the header and its details with del_flg 1 in one transaction, and the
 * delete button is hidden when rui_fg is 1.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.List;

import nss.linen.R;
import nss.linen.com.ItemBean2;
import nss.linen.com.PrintLib;
import nss.linen.db.Client;
import nss.linen.db.ClientDao;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.UriHead;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;

//入金表示
public class InquiryNyukinActivity extends Activity {

	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	private Button ButtonSave = null;
	private Button ButtonDelete = null;
	private Button ButtonCancel = null;
	private CustomDialogFragment mDialog = null;

	private Client client = null;
	private UriHead urihead = null;

	private ListView listView = null;

	/**
	 * Taken from the client's si_zan and shown as the outstanding billed balance.
	 */
	private Long S_zenkai = 0L;
	private int rui_fg = 0;

	private ArrayAdapter<ItemBean2> arrayAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_inquirydtal);

	    titleView = (TextView)findViewById(R.id.title);
	    titleView.setText("入金問い合せ");

		listView = (ListView)findViewById(R.id.list);
		arrayAdapter = new ArrayAdapterItemBean2(this);
	    listView.setAdapter(arrayAdapter);

	    ButtonRevert = (Button)findViewById(R.id.revert);
	    ButtonRevert.setOnClickListener(new View.OnClickListener() {

	    	@Override
	        public void onClick(View v) {
	    		finish();
	    	}

	    });

	    ButtonPrint = (Button)findViewById(R.id.print);
	    ButtonPrint.setOnClickListener(new View.OnClickListener() {

			@Override
	        public void onClick(View v) {
				// 確認ダイアログの生成
				mDialog = CustomDialogFragment.newInstance(
					getString(R.string.title_confirm),
					getString(R.string.confirm_print));
				mDialog.setCallbackListener(new View.OnClickListener() {
					@Override
						public void onClick(View v) {
	                        // Only the positive button prints; any other button just closes the
	                        // dialog.
	                        if ( v.getId() == R.id.positive_button ) {
	    					String Path = Environment.getExternalStorageDirectory().getPath()+"/LinenData/";

	    		        	//再印刷
	    		        	RePrint reprint = new RePrint();
	    		        	// A false return from NyuPrintJob shows the write-failure toast and
	    		        	// skips Bluetooth. Otherwise PrintLib sends output from the same
	    		        	// LinenData folder on external storage.
	    		        	if (!reprint.NyuPrintJob(InquiryNyukinActivity.this, 1, Path, urihead)) {
	    		        		Toast.makeText(InquiryNyukinActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
	    		        	} else {
	    		        		//Bluetooth送信
	    		        		PrintLib PrintLib1 = new PrintLib();
	    		        		PrintLib1.BlueToothOut(InquiryNyukinActivity.this, Path);

	    		        		Toast toast = Toast.makeText(InquiryNyukinActivity.this,
	                                R.string.printed, Toast.LENGTH_SHORT);
	    		        		toast.show();
	    		        	}

	    		        	// Reached whether or not printing succeeded, so the caller always sees
	    		        	// RESULT_OK after a confirmed print.
	    		        	setResult(RESULT_OK);
	    		        	finish();
	                        }

	                        // 確認ダイアログを閉じる
	                        mDialog.dismiss();
	                    }
					});
				mDialog.show(getFragmentManager(), "dialog_fragment");
	    	}
	    });

	    ButtonSave = (Button)findViewById(R.id.save);
	    // The save and cancel buttons in the shared layout are hidden because this screen only
	    // prints and deletes.
	    ButtonSave.setVisibility(View.INVISIBLE);	//非表示に置き換え

	    ButtonDelete = (Button)findViewById(R.id.delete);
	    ButtonDelete.setOnClickListener(new View.OnClickListener() {

	    	@Override
	        public void onClick(View v) {

	    		// 確認ダイアログの生成
				mDialog = CustomDialogFragment.newInstance(
									getString(R.string.title_confirm),
									getString(R.string.confirm_delete));
				mDialog.setCallbackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ( v.getId() == R.id.positive_button ) {
							NyukinDelete();		//削除
							setResult(RESULT_OK);
							finish();
						}

						// 確認ダイアログを閉じる
						mDialog.dismiss();
					}
				});
				mDialog.show(getFragmentManager(), "dialog_fragment");
	    	}
	    });

	    ButtonCancel = (Button)findViewById(R.id.cancel);
	    ButtonCancel.setVisibility(View.INVISIBLE);	//非表示に置き換え

	    //他の画面からデータを受け取る
		Intent intent = getIntent();
			urihead = (UriHead)intent.getSerializableExtra("tb_urihead");
			rui_fg = intent.getIntExtra("rui_fg",0);
		//顧客情報
		if (client == null){
			ClientDao clientdao = new ClientDao(this);
			// The client's balance is copied into S_zenkai here, before DataSet formats it.
			client = clientdao.load(urihead.getClient_id());
			S_zenkai = client.getSi_zan().longValue();
		}

		if (urihead.getClient_name() != null) titleView.setText(urihead.getClient_name().toString());

		// For rui_fg 1 the delete button is hidden, so no rows can be deleted from this view.
		if (rui_fg == 1){
			ButtonDelete.setVisibility(View.INVISIBLE);
		}

		DataSet();

	}

	@Override
	protected void onResume() {
	    super.onResume();
		DataLoadTask task = new DataLoadTask();
		task.execute();
	}

	//データ部データセット(二段形式)    期間　残高
	private void DataSet(){

		DecimalFormat formatter = new DecimalFormat("#,##0");

	    // ArrayAdapterのクリア
	    arrayAdapter.clear();

		ItemBean2 item01;
			//期間
			item01 = new ItemBean2();
			// The last eight characters are dropped; for example, a 19-character value shows its
			// first 11.
			if (client.getSi_from() != null && !client.getSi_from().equals("")){
				int len = client.getSi_from().length();
				item01.setTextView01(client.getSi_from().substring(0, len - 8));
			} else {
				item01.setTextView01("");
			}
			if (client.getSi_to() != null && !client.getSi_to().equals("")){
				int len = client.getSi_to().length();
				item01.setTextView02("～ " +client.getSi_to().substring(0, len - 8));
			} else {
				item01.setTextView02("");
			}
			arrayAdapter.add(item01);
			//請求残
			item01 = new ItemBean2();
			item01.setTextView01("請求残");
			// Amounts use the #,##0 pattern, so 1234567 is shown as ￥1,234,567.
			item01.setTextView02("￥"+formatter.format(S_zenkai));
			arrayAdapter.add(item01);
			//入金額
			item01 = new ItemBean2();
			item01.setTextView01("入金額");
			item01.setTextView02("￥"+formatter.format(urihead.getNyukinkei()));
			arrayAdapter.add(item01);
	}

	//データ部データセット(無し)    請求額　入金済み　入金額
	private void xxDataSet(){

		DecimalFormat formatter = new DecimalFormat("#,##0");

	    // ArrayAdapterのクリア
	    arrayAdapter.clear();

		ItemBean2 item01;
	    //請求額
		item01 = new ItemBean2();
		item01.setTextView01("請求額");
		item01.setTextView02("￥"+formatter.format(S_zenkai));
		arrayAdapter.add(item01);
		//入金済み
		item01 = new ItemBean2();
			item01.setTextView01("入金済み");
			item01.setTextView02("￥"+formatter.format(S_zenkai-urihead.getNyukinkei()));
			arrayAdapter.add(item01);
			//入金額
			item01 = new ItemBean2();
			item01.setTextView01("入金額");
			item01.setTextView02("￥"+formatter.format(urihead.getNyukinkei()));
			arrayAdapter.add(item01);
	}

	//削除
	private void NyukinDelete(){

		// Both updates run in one transaction. setTransactionSuccessful is reached only if neither
		// throws, and otherwise endTransaction rolls both back.
		SQLiteDatabase db = new DatabaseOpenHelper(getBaseContext()).getReadableDatabase();
		db.beginTransaction();

		try {
			SQLiteStatement stmt;

			//売上入金削除更新
			stmt = db.compileStatement("update tb_urihead set del_flg = 1 where den_no = ?;");
				stmt.bindLong(1, urihead.getDen_no());
                        stmt.execute();
                        stmt.executeInsert();

            //売上入金明細削除更新
            stmt = db.compileStatement("update tb_uridtal set del_flg = 1 where den_no = ?;");
				stmt.bindLong(1, urihead.getDen_no());
					stmt.execute();

			// コミット
			db.setTransactionSuccessful();

		} finally {	// トランザクション完了
			db.endTransaction();
			db.close();
		}

	}

	public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {

		@Override
		// 非同期で実行する内容
		protected List<ItemBean2> doInBackground(Object... params) {

			return null;
		}

	}

}
