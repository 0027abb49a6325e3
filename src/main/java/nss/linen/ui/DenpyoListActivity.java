/*
 * Shows the undeleted sales headers (tb_urihead joined to tb_client) whose den_no falls in a
 * chosen range, and prints the same rows as a summary slip. The list is reloaded by DataLoadTask
 * on every resume, and the options menu lets the user set each end of the range through
 * DialogTenkey, checked against the table's own min and max. The print button asks for
 * confirmation, writes an ESC/P file named print.txt under LinenData on external storage, and
 * hands that directory to PrintLib for Bluetooth sending. den_no1 and den_no2 are shared by list()
 * and PrintJob, and date1 and date2 are filled by MinMaxDate before either the title or the print
 * path reads them.
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;
import nss.linen.ui.adapter.ArrayAdapterDenpyoList;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.DialogTenkey;

public class DenpyoListActivity extends Activity
		implements AdapterView.OnItemClickListener {

	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;
	private ListView listView = null;
	/**
	 * Smallest and largest den_date of the undeleted rows, cut by character position as yyyyMMdd,
	 * so each must be at least 8 characters; both are null when there is no data.
	 */
	private String date1;
	private String date2;

	// 最小・最大の伝票番号
	private Long min_den_no = 0L;
	private Long max_den_no = 0L;
	/**
	 * Selected range, inclusive at both ends; onCreate starts it at the full min..max span, and
	 * only onActivityResult changes it afterwards.
	 */
	private Long den_no1 = 0L;
	private Long den_no2 = 0L;

	private ArrayAdapter<UriHead> arrayAdapter = null;
	/**
	 * Task started in onResume and cleared in onPause; its progress dialog is read from here so
	 * onPause can close it.
	 */
	private DataLoadTask loadTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// レイアウト設定
		setContentView(R.layout.activity_listprint);

		// View取得
		titleView = (TextView) findViewById(R.id.title); // タイトル
		titleView.setText("伝票一覧");

		// 一覧
		listView = (ListView) findViewById(R.id.list);
		arrayAdapter = new ArrayAdapterDenpyoList(this);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);

		// 戻るボタン
		ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 印刷ボタン
		ButtonPrint = (Button) findViewById(R.id.print);
		ButtonPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog = CustomDialogFragment.newInstance(
						getString(R.string.title_confirm),
						getString(R.string.confirm_print));
				mDialog.setCallbackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.positive_button) {
							// Dates are read again at click time so the empty check and the print
							// heading match the table as it is now.
							MinMaxDate();

							// Both stay null when no undeleted rows exist, which sends control to
							// the message dialog instead of printing.
							if ((date1 != null) && (date2 != null)) {
								String Path = Environment
										.getExternalStorageDirectory()
										.getPath()
										+ "/LinenData/";

								// The file must be fully written and closed before the Bluetooth
								// step sends from the same directory. If PrintJob could not write
								// the file, nothing is sent.
								if (!PrintJob(Path)) {
									Toast.makeText(DenpyoListActivity.this,
											R.string.print_write_failed,
											Toast.LENGTH_SHORT).show();
									mDialog.dismiss();
									return;
								}

								// Bluetooth 送信処理
								PrintLib PrintLib = new PrintLib();
								// Called only after PrintJob returned true, so print.txt in this
								// directory is complete and closed.
								PrintLib.BlueToothOut(DenpyoListActivity.this,
										Path);

								Toast toast = Toast.makeText(
										DenpyoListActivity.this,
										R.string.printed, Toast.LENGTH_SHORT);
								toast.show();
								// RESULT_OK tells the calling screen a print was sent; the
								// activity then closes.
								setResult(Activity.RESULT_OK);
								finish();
							} else {
								mDialog_msg = CustomDialogFragment
										.newInstance(
												getString(R.string.title_confirm),
												"対象データはありません", true);
								mDialog_msg
										.setCallbackListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												mDialog_msg.dismiss();
											}
										});
								mDialog_msg.show(getFragmentManager(),
										"dialog_fragment");
							}

						}
						// Reached for the positive button too, after the print or the message, so
						// the confirm dialog always closes.
						mDialog.dismiss();
					}
				});
				mDialog.show(getFragmentManager(), "dialog_fragment");
			}
		});

		// Numbers are read first so the default range covers every undeleted slip before the first
		// load in onResume.
		MinMaxDen_no();
		den_no1 = min_den_no;
		den_no2 = max_den_no;

		MinMaxDate();

		if ((date1 != null) && (date2 != null)) {
			// A yyyyMMdd pair becomes a title of the form yyyy年MM月dd日～yyyy年MM月dd日.
			setTitle(date1.substring(0, 4) + "年" + date1.substring(4, 6)
					+ "月" + date1.substring(6, 8) + "日～" + date2.substring(0, 4)
					+ "年" + date2.substring(4, 6) + "月" + date2.substring(6, 8)
					+ "日");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.print, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;

		switch (item.getItemId()) {
		case R.id.menu_den_no1:
			intent = new Intent(this, DialogTenkey.class);
			// The title shows the allowed span and VAL pre-fills the current value.
			intent.putExtra("TITLE", "開始伝票番号:" + min_den_no.toString() + "～"
					+ max_den_no.toString());
			intent.putExtra("VAL", den_no1);
			// The menu id doubles as the request code, which onActivityResult switches on.
			startActivityForResult(intent, R.id.menu_den_no1);
			break;
		case R.id.menu_den_no2:
			intent = new Intent(this, DialogTenkey.class);
			intent.putExtra("TITLE", "終了伝票番号:" + min_den_no.toString() + "～"
					+ max_den_no.toString());
			intent.putExtra("VAL", den_no2);
			startActivityForResult(intent, R.id.menu_den_no2);
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Long den_no = 0L;
		switch (requestCode) {
		case R.id.menu_den_no1:
			if (resultCode == Activity.RESULT_OK) {
				// 開始伝票番号の処理
				den_no = data.getLongExtra("VAL", min_den_no);
				// With a table span of 100..250, entering 300 shows the out-of-range message and
				// den_no1 keeps its old value. Each end is checked only against the table bounds,
				// so a start above the end just selects no rows.
				if ((den_no >= min_den_no) && (den_no <= max_den_no)) {
					den_no1 = den_no;
				} else {
					mDialog_msg = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm), "入力値の範囲を越えています", true);
					mDialog_msg
							.setCallbackListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mDialog_msg.dismiss();
								}
							});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				}
			}
			break;
		case R.id.menu_den_no2:
			if (resultCode == Activity.RESULT_OK) {
				// 終了伝票番号の処理
				den_no = data.getLongExtra("VAL", min_den_no);
				// Same check as for the start number; a rejected value leaves den_no2 unchanged.
				if ((den_no >= min_den_no) && (den_no <= max_den_no)) {
					den_no2 = den_no;
				} else {
					mDialog_msg = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm), "入力値の範囲を越えています", true);
					mDialog_msg
							.setCallbackListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mDialog_msg.dismiss();
								}
							});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void onResume() {
		super.onResume();

		// データ読み込みタスクの実行
		loadTask = new DataLoadTask();
		loadTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (loadTask != null) {
			// cancel(false) lets the query finish but stops onPostExecute from running, so the
			// adapter is not filled after the screen is left.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				// onPostExecute would normally close this dialog, but after a cancel it never
				// runs, so it is closed here.
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}

	/**
	 * データ読み込みのタスク
	 */
	public class DataLoadTask extends AsyncTask<Object, Integer, List<UriHead>> {

		private ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(DenpyoListActivity.this);
			progressDialog.setMessage(getResources().getText(
					R.string.data_loading));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}

		@Override
		protected List<UriHead> doInBackground(Object... params) {
			// The query runs on the worker thread; only onPostExecute touches the adapter.
			return list();
		}

		@Override
		protected void onPostExecute(List<UriHead> result) {
			progressDialog.dismiss();
			// Cleared before adding so repeated resumes do not append duplicate rows.
			arrayAdapter.clear();
			for (UriHead urihead : result) {
				arrayAdapter.add(urihead);
			}
		}
	}

	// ---------------------------------------------
	// データ取得処理
	// ---------------------------------------------
	public List<UriHead> list() {
		// Opens its own database handle and closes it in finally, so it shares no connection with
		// the other queries.
		DatabaseOpenHelper helper = new DatabaseOpenHelper(this.getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		UriHeadDao uriheaddao = new UriHeadDao(this);

		try {

			// --------------
			// SQL
			// --------------
			String sql = "select uri.*, cli.client_name from tb_urihead uri, tb_client cli";
			sql += " where uri.client_id = cli.client_id";
			sql += "   and del_flg = 0";
			// The bounds are Long values joined into the SQL text and both ends are inclusive.
			sql += "   and den_no >= " + den_no1.toString();
			sql += "   and den_no <= " + den_no2.toString();
			
			Cursor cursor = db.rawQuery(sql, null);

			List<UriHead> UriHeadList = new ArrayList<UriHead>();

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				// Each cursor row is mapped by UriHeadDao.getUriHead1, which the print path uses
				// as well.
				UriHeadList.add(uriheaddao.getUriHead1(cursor));
			}
			cursor.close();

			return UriHeadList;
		} finally {
			db.close();
		} // try
	}

	// ----------------------------------------------
	// 最小・最大伝票番号
	// ----------------------------------------------
	private void MinMaxDen_no() {
		DatabaseOpenHelper helper = new DatabaseOpenHelper(
				this.getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();

		// Reset first so a failed query leaves 0 rather than earlier values.
		min_den_no = 0L;
		max_den_no = 0L;
		try {

			// SQL
			String sql = "select min(den_no), max(den_no) from tb_urihead";
			sql += " where del_flg = 0";

			// An aggregate without GROUP BY returns exactly one row, so the loop body runs once.
			Cursor cursor = db.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				min_den_no = cursor.getLong(0);
				max_den_no = cursor.getLong(1);
			}
			cursor.close();
		} finally {
			db.close();
		} // try
	}

	// ----------------------------------------------
	// 最小・最大伝票日付取得処理
	// ----------------------------------------------
	private void MinMaxDate() {
		DatabaseOpenHelper helper = new DatabaseOpenHelper(
				this.getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();

		// Reset to null so the callers' null checks reflect this query only.
		date1 = null;
		date2 = null;
		try {

			// --------------
			// SQL
			// --------------
			String sql = "select min(den_date), max(den_date) from tb_urihead";
			sql += " where del_flg = 0";

			// With no undeleted rows the single row holds NULLs, leaving both dates null.
			Cursor cursor = db.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				date1 = cursor.getString(0);
				date2 = cursor.getString(1);
			}
			cursor.close();
		} finally {
			db.close();
		} // try
	}

	// -----------------------------------
	// 印刷処理
	// Returns false when the print file could not be written.
	// -----------------------------------
	public boolean PrintJob(String Path) {

		// Builds the whole print file in one pass and returns false on any IOException, in which
		// case the caller sends nothing. Heading dates come from date1 and date2 over all
		// undeleted rows, not from the selected number range.
		UriHeadDao uriheaddao = new UriHeadDao(this);
		Long Sum_Gokei = 0L;
		Long Sum_Nyukin = 0L;

		DecimalFormat formatter = new DecimalFormat("#,###");

		// 担当者
		NokanriDao nokanridao = new NokanriDao(this);
		// The staff id is read from the start_no of the nokanri entry keyed tanto_id, then used to
		// load the staff name for the heading.
		Long tanto_id = nokanridao.load("tanto_id").getStart_no();

		TantoDao tantodao = new TantoDao(this);
		Tanto tanto = tantodao.load(tanto_id);

		EscP P = new EscP();

		P.Path = Path;

		// 印刷データ書き込み
		FileOutputStream fos = null;
		DatabaseOpenHelper helper = new DatabaseOpenHelper(
				this.getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		// Used only as the StringBuilder's starting capacity; it does not limit line length.
		int prt_file_length = 72;

		// --------------
		// SQL
		// --------------
		String sql = "select uri.*, cli.client_name from tb_urihead uri, tb_client cli";
		sql += " where uri.client_id = cli.client_id";
		sql += "   and del_flg = 0";
		sql += "   and den_no >= " + den_no1.toString();
		sql += "   and den_no <= " + den_no2.toString();

		try {
			StringBuilder sb = new StringBuilder(prt_file_length);
			String Str = "";

			// append is false, so each print replaces the previous file.
			fos = new FileOutputStream(Path + "print.txt", false);

			// Printer setup sequences are written before any text so the title and kanji text use
			// these modes.
			P.EscpInitial(fos);
			P.EscpInitial2(fos);
			P.EscpMojiTbl(fos);
			P.EscpAnkPitch(fos, 0);
			P.EscpKanjiPitch(fos, 0, 0);
			P.EscpKanjiMode(fos);
			// 倍角
			P.Escp4TimesSet(fos, 1);
			P.EscpWide(fos, 1);

			sb.setLength(0);
			sb.append("　伝票一覧表");
			P.UTF8ToSJIS(fos, sb.toString());

			// 倍角
			P.Escp4TimesSet(fos, 0);
			P.EscpWide(fos, 0);

			P.EscpKanjiOff(fos);
			fos.write(0x0A);
			fos.write(0x0A);

			// Different first and last dates print the staff name on its own line and then the
			// range; a single date prints the date and staff name on one line.
			if (!date1.equals(date2)) {

				sb.setLength(0);
				sb.append("              ");
				sb.append("  担当：" + tanto.getTanto_name().trim());
				P.EscpKanjiMode(fos);
				P.UTF8ToSJIS(fos, sb.toString());
				P.EscpKanjiOff(fos);
				fos.write(0x0A);

				sb.setLength(0);
				sb.append(date1.substring(0, 4) + "年" + date1.substring(4, 6)
						+ "月" + date1.substring(6, 8) + "日");
				sb.append("～");
				// The end date omits the year, giving yyyy年MM月dd日～MM月dd日.
				sb.append(date2.substring(4, 6) + "月" + date2.substring(6, 8)
						+ "日");
				P.EscpKanjiMode(fos);
				P.UTF8ToSJIS(fos, sb.toString());
				P.EscpKanjiOff(fos);
				fos.write(0x0A);
			} else {

				sb.setLength(0);
				sb.append(date1.substring(0, 4) + "年" + date1.substring(4, 6)
						+ "月" + date1.substring(6, 8) + "日");
				sb.append("  担当：" + tanto.getTanto_name().trim());
				P.EscpKanjiMode(fos);
				P.UTF8ToSJIS(fos, sb.toString());
				P.EscpKanjiOff(fos);
				fos.write(0x0A);
			}

			sb.setLength(0);
			// A 32-dash separator line, repeated before the totals.
			sb.append("--------------------------------");
			P.UTF8ToSJIS(fos, sb.toString());
			fos.write(0x0A);

			// DB検索
			Cursor cursor = db.rawQuery(sql, null);
			UriHead urihead = new UriHead();

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				urihead = uriheaddao.getUriHead1(cursor);

				Long Gokei = urihead.getGokei();
				Long Nyukin = urihead.getNyukinkei();

				// Totals are accumulated while rows are written and printed after the loop.
				Sum_Gokei += Gokei;
				Sum_Nyukin += Nyukin;

				// 得意先
				P.EscpHoriPos(fos);
				// These two bytes are written directly after EscpHoriPos, in that order, before
				// each row's first text.
				fos.write(0x15);
				fos.write(0);

				sb.setLength(0);
				sb.append(urihead.getClient_name().trim());
				P.EscpKanjiMode(fos);
				P.UTF8ToSJIS(fos, sb.toString());
				P.EscpKanjiOff(fos);

				// 金額
				sb.setLength(0);
				// The "#,###" pattern groups thousands, so 1234567 becomes "\1,234,567" before
				// padding to width 8 with spaces.
				Str = MyLib.lpad("\\" + formatter.format(Gokei), 8, " ");
				sb.append("売" + Str);
				// 0x09 is a tab, separating the client name from the amount on the same line.
				fos.write(0x09);
				P.EscpKanjiMode(fos);
				P.UTF8ToSJIS(fos, sb.toString());
				P.EscpKanjiOff(fos);
				fos.write(0x0A);

				P.EscpHoriPos(fos);
				fos.write(0x15);
				fos.write(0);

				sb.setLength(0);
				Long DenNo = urihead.getDen_no();

				// 削除伝票
				if (urihead.getDel_flg() == 1) {
					sb.append("No." + DenNo.toString() + "削");
				} else {
					sb.append("No." + DenNo.toString() + "  ");
				}

				P.EscpKanjiMode(fos);
				P.UTF8ToSJIS(fos, sb.toString());
				P.EscpKanjiOff(fos);

				// 入金額
				sb.setLength(0);
				Str = MyLib.lpad("\\" + formatter.format(Nyukin), 8, " ");
				sb.append("入" + Str);
				fos.write(0x09);
				P.EscpKanjiMode(fos);
				P.UTF8ToSJIS(fos, sb.toString());
				P.EscpKanjiOff(fos);
				fos.write(0x0A);
			}
			cursor.close();

			sb.setLength(0);
			sb.append("--------------------------------");
			P.UTF8ToSJIS(fos, sb.toString());
			fos.write(0x0A);

			sb.setLength(0);
			// The totals line reuses the row layout: label, tab, sales total, then a second line
			// with the receipts total.
			sb.append("合計");
			P.EscpKanjiMode(fos);
			P.UTF8ToSJIS(fos, sb.toString());
			P.EscpKanjiOff(fos);

			// 金額
			sb.setLength(0);
			Str = MyLib.lpad("\\" + formatter.format(Sum_Gokei), 8, " ");
			sb.append("売" + Str);
			fos.write(0x09);
			P.EscpKanjiMode(fos);
			P.UTF8ToSJIS(fos, sb.toString());
			P.EscpKanjiOff(fos);
			fos.write(0x0A);

			// 入金額
			sb.setLength(0);
			Str = MyLib.lpad("\\" + formatter.format(Sum_Nyukin), 8, " ");
			sb.append("入" + Str);
			fos.write(0x09);
			P.EscpKanjiMode(fos);
			P.UTF8ToSJIS(fos, sb.toString());
			P.EscpKanjiOff(fos);
			fos.write(0x0A);

			// 改行
			fos.write(0x0A);
			fos.write(0x0A);
			fos.write(0x0A);
			fos.write(0x0A);
			fos.write(0x0A);

			fos.write(0x0C); // FF

			// 通常モードに戻す
			P.EscpMode(fos);

			// Flushed here; the file is closed in finally whether writing succeeded or not.
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// The finally block still runs, closing the file and the database before false is
			// returned.
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The database is closed on both the success and the failure path.
			db.close();
		}
		return true;
	}

}
