/*
 * Shows one towel-count record passed in the intent under "tb_osidtal" as three formatted quantity
 * rows, and lets the user print it or delete it. Printing asks for one or two slip types,
 * depending on the denpyo1 and denpyo2 flags read from KankyoDao in onCreate. Each confirmed slip
 * is written to a file under external storage by RePrint.OsiPrintJob and then sent over Bluetooth
 * by PrintLib. Deleting marks the record rows with del_flg = 1 and subtracts the record's
 * quantities from the client's running totals in tb_osirui, both inside one transaction.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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
import nss.linen.db.OsiDtal;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;

public class InquiryOsiboriActivity extends Activity implements AdapterView.OnItemClickListener{

	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint  = null;
	private Button ButtonSave  = null;
	private Button ButtonDelete  = null;
	private Button ButtonCancel  = null;
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_print1 = null;
	private CustomDialogFragment mDialog_print2 = null;
	private OsiDtal osidtal = null;
	private ListView listView = null;
	/**
	 * Slip switches read from KankyoDao in onCreate; only the value 1 enables the matching slip (1
	 * = delivery slip, 2 = copy) in the print handler.
	 */
	private int denpyo1 = 0;
	private int denpyo2 = 0;
	/**
	 * Read from the intent extra "rui_fg", default 0; the value 1 hides the delete button.
	 */
	private int rui_fg = 0;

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
				// At most one of these three blocks runs for a given flag pair; when both flags
				// are 0 or hold any other values, pressing print shows no dialog at all.
				if ( (denpyo1 == 1) && (denpyo2 == 1) ) {
					mDialog_print1 = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm),
							"納品書" + getString(R.string.confirm_print));
					mDialog_print1.setCallbackListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.positive_button) {
								// With both slips enabled, the copy dialog is offered only after
								// the delivery slip was confirmed; declining the first dialog
								// closes the screen without asking about the copy.
								PrintJob(1);
								mDialog_print2 = CustomDialogFragment.newInstance(
										getString(R.string.title_confirm),
										"（控え）" + getString(R.string.confirm_print));
								mDialog_print2.setCallbackListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										if (v.getId() == R.id.positive_button) {
											PrintJob(2);
										}
										// RESULT_OK is returned whether the copy was printed or
										// declined.
										setResult(RESULT_OK);
    								finish();
    								mDialog_print2.dismiss();
									}
								});
								mDialog_print2.show(getFragmentManager(), "dialog_fragment");
							} else {
	  						setResult(RESULT_OK);
	  						finish();
							}
							mDialog_print1.dismiss();
						}
					});
					mDialog_print1.show(getFragmentManager(), "dialog_fragment");
				}
				if ( (denpyo1 == 1) && (denpyo2 == 0) ) {
					mDialog_print1 = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm),
							"納品書" + getString(R.string.confirm_print));
					mDialog_print1.setCallbackListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.positive_button) {
								PrintJob(1);
							}
							setResult(RESULT_OK);
  						finish();
							mDialog_print1.dismiss();
						}
					});
					mDialog_print1.show(getFragmentManager(), "dialog_fragment");
				}
				if ( (denpyo1 == 0) && (denpyo2 == 1) ) {
					mDialog_print2 = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm),
							"（控え）" + getString(R.string.confirm_print));
					mDialog_print2.setCallbackListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.positive_button) {
								PrintJob(2);
							}
							setResult(RESULT_OK);
  						finish();
  						mDialog_print2.dismiss();
						}
					});
					mDialog_print2.show(getFragmentManager(), "dialog_fragment");
				}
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
							// Only a confirmed delete writes to the database and closes the
							// screen; declining just dismisses the dialog and leaves the screen
							// open.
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

		// The flags are loaded here, during onCreate, so they are already set by the time any
		// print click reads them.
		KankyoDao kankyodao = new KankyoDao(this);
		denpyo1  = kankyodao.getDenpyo1();
		denpyo2  = kankyodao.getDenpyo2();

	  Intent intent = getIntent();

    // タイトルセット
		osidtal = (OsiDtal)intent.getSerializableExtra("tb_osidtal");
		if (osidtal.getClient_name() != null) {
			titleView.setText(osidtal.getClient_name().toString());
		}

		// del_flg 1 is the value UriageDelete writes, so a record already deleted can be neither
		// printed nor deleted again.
		if (osidtal.getDel_flg() == 1) {
			ButtonPrint.setVisibility(View.INVISIBLE);
			ButtonDelete.setVisibility(View.INVISIBLE);
		}

		rui_fg = intent.getIntExtra("rui_fg", 0);
		if (rui_fg == 1) ButtonDelete.setVisibility(View.INVISIBLE);

    // データセット
		DataSet();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position){
  	case 0:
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
		// The slip update and the ledger update commit together; if either throws, endTransaction
		// runs without setTransactionSuccessful and both are rolled back.
		SQLiteDatabase db = new DatabaseOpenHelper(getBaseContext()).getReadableDatabase();

		db.beginTransaction();

		try {
			SQLiteStatement stmt = null;
			// 納品伝票の削除
			String sql = "update tb_osidtal set del_flg = 1 where den_date = ? and client_id = ?;";
			stmt = db.compileStatement(sql);
			stmt.bindString(1, osidtal.getDen_date());
			stmt.bindLong  (2, osidtal.getClient_id());
			stmt.execute();
			stmt.execute();

			// 顧客台帳を再集計
			long cnt = 0;
			long kei_nonyu  = 0;
			long kei_kaisyu = 0;
			long kei_oson   = 0;

			// tb_osirui holds the client's running totals; only the first matching row is read,
			// and columns 2 to 4 are the three quantities.
			sql = "select seikyu_date, si_from, su_nonyu, su_kaisyu, su_oson from tb_osirui";
			sql += " where client_id = " + osidtal.getClient_id();
			Cursor cursor = db.rawQuery(sql, null);

			// 先頭行のみ参照
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				cnt ++;
				kei_nonyu  = cursor.getLong(2);
				kei_kaisyu = cursor.getLong(3);
				kei_oson   = cursor.getLong(4);
			}
			cursor.close();

			// Worked example: ledger su_nonyu 120 and record su_nonyu 30 give 90. When the client
			// has no tb_osirui row, cnt stays 0 and the ledger is left untouched.
			if (cnt != 0) {
				kei_nonyu  -= osidtal.getSu_nonyu();
				kei_kaisyu -= osidtal.getSu_kaisyu();
				kei_oson   -= osidtal.getSu_oson();

				sql = "update tb_osirui set";
				sql += " su_nonyu = ?, su_kaisyu = ?, su_oson = ?, sys_date = ?, sys_time = ?";
				sql += " where client_id = ?;";
				stmt = db.compileStatement(sql);
				stmt.bindLong  (1, kei_nonyu);
				stmt.bindLong  (2, kei_kaisyu);
				stmt.bindLong  (3, kei_oson);
				// The timestamp columns take the record's own sys_date and sys_time, not the
				// current clock.
				stmt.bindString(4, osidtal.getSys_date());
				stmt.bindString(5, osidtal.getSys_time());
				stmt.bindLong  (6, osidtal.getClient_id());
				stmt.execute();
			}

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
			db.close();
		}
	}

	// データセット
	private void DataSet() {

		// The "#,##0" pattern adds grouping and no decimals, so 1234 is shown as "1,234".
		DecimalFormat formatter = new DecimalFormat("#,##0");
		// Clearing first keeps rows from doubling if DataSet runs more than once.
		arrayAdapter.clear();

		ItemBean2 item1 = new ItemBean2();
		item1.setTextView01("納入");
		item1.setTextView02(formatter.format(osidtal.getSu_nonyu()));
		arrayAdapter.add(item1);

		ItemBean2 item2 = new ItemBean2();
		item2.setTextView01("回収");
		item2.setTextView02(formatter.format(osidtal.getSu_kaisyu()));
		arrayAdapter.add(item2);

		ItemBean2 item3 = new ItemBean2();
		item3.setTextView01("汚損");
		item3.setTextView02(formatter.format(osidtal.getSu_oson()));
		arrayAdapter.add(item3);
	}

	public void PrintJob(int Denpyo) {

		  // The same folder path goes to both the writer and the Bluetooth sender, so the file
		  // that is built is the one that gets sent.
		  String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";

		  // 印刷データの作成
		  RePrint Reprint = new RePrint();
  		// When the print file cannot be written, a toast is shown and nothing is sent.
  		if (!Reprint.OsiPrintJob(this, Denpyo, Path, osidtal)) {
  			Toast.makeText(InquiryOsiboriActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
  			return;
  		}

	  	// 印刷データの送信
	  	PrintLib PrintLib = new PrintLib();
		  PrintLib.BlueToothOut(this, Path);
	}

}
