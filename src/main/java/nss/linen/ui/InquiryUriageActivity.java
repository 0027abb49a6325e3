/*
 * Shows one sales slip header, passed in the intent under "tb_urihead", as five summary rows: item
 * count, subtotal, tax, total and payment. The slip's detail lines are loaded from tb_uridtal, or
 * from tb_uridtalrui when rui_fg is 1, and their su_uri values are summed into the item count.
 * Tapping the first row opens UriageDtalActivity with the same header and flag. Printing reloads
 * the details and then writes and sends one delivery slip and three copies over Bluetooth.
 * Deleting sets del_flg on the header and its detail rows by den_no in one transaction.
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
import android.widget.AdapterView;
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
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.KankyoDao;
import nss.linen.db.UriDtal;
import nss.linen.db.UriDtalDao;
import nss.linen.db.UriHead;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;

public class InquiryUriageActivity extends Activity implements AdapterView.OnItemClickListener{

	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint  = null;
	private Button ButtonSave  = null;
	private Button ButtonDelete  = null;
	private Button ButtonCancel  = null;
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_print1 = null;
	private CustomDialogFragment mDialog_print2 = null;
	private UriHead urihead = null;
	private List<UriDtal> UriDtalList = null;
	private ListView listView = null;
	/**
	 * Sum of su_uri over the detail lines loaded in onCreate; reloading the details for printing
	 * does not recompute it.
	 */
	private Long Tensu = 0L;
	private int denpyo1 = 0;
	private int denpyo2 = 0;
	/**
	 * The value 1 selects the 80-width RePrint80 layout in PrintJob; any other value uses RePrint.
	 */
	private int paper_size = 0;
	/**
	 * The value 1 reads details from tb_uridtalrui and hides delete; it is also passed on to the
	 * detail screen.
	 */
	private int rui_fg  = 0;

	private ArrayAdapter<ItemBean2> arrayAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquirydtal);

		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("売上問い合せ");

		listView = (ListView)findViewById(R.id.list);
		arrayAdapter = new ArrayAdapterItemBean2(this);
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
		ButtonPrint.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog_print1 = CustomDialogFragment.newInstance(
						getString(R.string.title_confirm),
						"納品書" + getString(R.string.confirm_print));
				mDialog_print1.setCallbackListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.positive_button) {
							
							// 印刷前に明細を再読込
							UriDtalDao dao = new UriDtalDao(InquiryUriageActivity.this);
							String sql = null;
							if (rui_fg == 1) {
								sql = "select * from tb_uridtalrui";
							} else {
								sql = "select * from tb_uridtal";
							}
							// den_date is compared as quoted text, while den_no and client_id are
							// compared as numbers.
							sql = sql + " where den_date = '" + urihead.getDen_date() + "'";
							sql = sql + " and den_no = "      + urihead.getDen_no();
							sql = sql + " and client_id = "   + urihead.getClient_id();
							sql = sql + " order by den_date, den_no";
							UriDtalList = dao.list_sql(sql);
							
							// Each call writes and sends its own file. If one write fails, that
							// call shows a toast and skips its send, but the remaining calls still
							// run.
							PrintJob(1);
							PrintJob(2);
							PrintJob(2);
							PrintJob(2);  // 都合３枚印刷する
	  					setResult(RESULT_OK);
	  					finish();
						} else {
	  					setResult(RESULT_OK);
	  					finish();
						}
						mDialog_print1.dismiss();
					}
				});
				mDialog_print1.show(getFragmentManager(), "dialog_fragment");
			}
		});

		ButtonSave = (Button)findViewById(R.id.save);
		ButtonSave.setVisibility(View.INVISIBLE);

		ButtonDelete = (Button)findViewById(R.id.delete);
		ButtonDelete.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog = CustomDialogFragment.newInstance(
						getString(R.string.title_confirm),
						getString(R.string.confirm_delete));
				mDialog.setCallbackListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.positive_button) {
							// Only a confirmed delete writes and closes the screen; declining just
							// dismisses the dialog.
							UriageDelete();
							setResult(RESULT_OK);
							finish();
						}
						mDialog.dismiss();
					}
				});
				mDialog.show(getFragmentManager(), "dialog_fragment");
			}
		});

		ButtonCancel = (Button)findViewById(R.id.cancel);
		ButtonCancel.setVisibility(View.INVISIBLE);

		KankyoDao kankyodao = new KankyoDao(this);
		denpyo1 = kankyodao.getDenpyo1();
		denpyo2 = kankyodao.getDenpyo2();
	  // paper_size is read here, so PrintJob can branch on it at click time.
	  paper_size  = kankyodao.getPaper_size();
	  
	  Intent intent = getIntent();

    // タイトルセット
		urihead = (UriHead)intent.getSerializableExtra("tb_urihead");
		rui_fg = intent.getIntExtra("rui_fg", 0);
		if (urihead.getClient_name() != null) {
			titleView.setText(urihead.getClient_name().toString());
		}

			// データセット
			UriDtalDao uridtaldao = new UriDtalDao(this);
			String sql = null;
			if (rui_fg == 1) {
				sql = "select * from tb_uridtalrui";
			} else {
				sql = "select * from tb_uridtal";
			}
			sql = sql + " where den_date = '" + urihead.getDen_date() + "'";
			sql = sql + " and den_no = "      + urihead.getDen_no();
			sql = sql + " and client_id = "   + urihead.getClient_id();
			sql = sql + " order by den_date, den_no";
			UriDtalList = uridtaldao.list_sql(sql);
			
			// Worked example: detail lines with su_uri 3, 2 and 5 give Tensu 10, shown as "10点".
			Tensu = 0L;
			for (UriDtal uridtal: UriDtalList) {
					Tensu += uridtal.getSu_uri();
			}

		// Delete is hidden for rui_fg 1, so UriageDelete only ever runs against tb_urihead and
		// tb_uridtal.
		if (rui_fg == 1) {
			ButtonDelete.setVisibility(View.INVISIBLE);
		}
		
    // データセット
		DataSet();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position){
  	case 0:
  		// Position 0 is the item-count row, because DataSet adds it first.
  		Intent intent = new Intent(this, UriageDtalActivity.class);
  		intent.putExtra("tb_urihead", urihead);
  		intent.putExtra("rui_fg", rui_fg);
  		startActivity(intent);
  		break;
  	default:
  		break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataLoadTask task = new DataLoadTask();
		task.execute();
	}

	public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {

		@Override
		protected List<ItemBean2> doInBackground(Object... params) {
			return null;
		}
	}

	// 売上データ削除
	private void UriageDelete() {
		// The header and detail updates commit together, or both roll back if an exception
		// escapes.
		SQLiteDatabase db = new DatabaseOpenHelper(getBaseContext()).getReadableDatabase();

		db.beginTransaction();

		try {
			// 納品伝票の削除
			SQLiteStatement stmt = null;
			// Rows are matched by den_no alone, not by date or client.
			String sql = "update tb_urihead set del_flg = 1 where den_no = ?;";
			stmt = db.compileStatement(sql);
			stmt.bindLong(1, urihead.getDen_no());
			stmt.execute();
			stmt.executeInsert();

			// 納品伝票明細の削除
			stmt = db.compileStatement("update tb_uridtal set del_flg = 1 where den_no = ?;");
			stmt.bindLong(1, urihead.getDen_no());
			stmt.execute();

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
			db.close();
		}
	}

	// データセット
	private void DataSet() {

		// The total is derived as subtotal plus tax, for example 1000 + 80 = 1080. It is stored on
		// the shared header, which printing and the detail screen also receive.
		urihead.setGokei(urihead.getSyokei() + urihead.getTax());

		DecimalFormat formatter = new DecimalFormat("#,##0");
		arrayAdapter.clear();

		ItemBean2 item1 = new ItemBean2();
		item1.setTextView01("点数");
		item1.setTextView02(Tensu.toString() + "点");
		arrayAdapter.add(item1);

		ItemBean2 item2 = new ItemBean2();
		item2.setTextView01("小計");
		item2.setTextView02("￥" + formatter.format(urihead.getSyokei()));
		arrayAdapter.add(item2);

		ItemBean2 item3 = new ItemBean2();
		item3.setTextView01("外税");
		item3.setTextView02("￥" + formatter.format(urihead.getTax()));
		arrayAdapter.add(item3);

		ItemBean2 item4 = new ItemBean2();
		item4.setTextView01("合計");
		item4.setTextView02("￥" + formatter.format(urihead.getGokei()));
		arrayAdapter.add(item4);

		ItemBean2 item5 = new ItemBean2();
		item5.setTextView01("入金");
		item5.setTextView02("￥" + formatter.format(urihead.getNyukinkei()));
		arrayAdapter.add(item5);
	}

	public void PrintJob(int Denpyo) {

		  String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";

	  	boolean failed;
	  	// paper_size 1 uses RePrint80 with a width argument of 80; every other value uses RePrint
	  	// with no width argument.
	  	if (paper_size == 1) {
			  // 印刷データの作成
			  RePrint80 Reprint = new RePrint80();
	  		failed = !Reprint.UriPrintJob(this, Denpyo, Path, 80, urihead, UriDtalList);
	  	} else {
			  // 印刷データの作成
	  		RePrint Reprint = new RePrint();
	  		failed = !Reprint.UriPrintJob(this, Denpyo, Path, urihead, UriDtalList);
	  	}
	  	// When the print file cannot be written, a toast is shown and nothing is sent to the
	  	// printer.
	  	if (failed) {
	  		Toast.makeText(InquiryUriageActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
	  		return;
	  	}
	  	
	  	// 印刷データの送信
	  	PrintLib PrintLib = new PrintLib();
		  PrintLib.BlueToothOut(this, Path);
	}
}
