/*
 * Shows the open sales slips (den_kbn = 0, del_flg = 0) as a sectioned list and prints them as a
 * sales detail report. Each onResume starts a DataLoadTask that loads slip headers with client
 * names in the background. Its onPostExecute then loads each slip's details and rebuilds the
 * parallel header and row lists that feed SectionListAdapter. Printing asks for confirmation, then
 * calls MinMaxDate to fill date1 and date2. PrintJob reads those dates and writes an ESC/P file
 * named print.txt into the LinenData folder, and PrintLib.BlueToothOut sends that folder.
 * MinMaxDate must therefore run before PrintJob.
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
import nss.linen.db.ClientDao;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.NokanriDao;
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.db.UriDtal;
import nss.linen.db.UriDtalDao;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;
import nss.linen.ui.adapter.SectionHeaderData;
import nss.linen.ui.adapter.SectionListAdapter;
import nss.linen.ui.adapter.SectionRowData;
import nss.linen.ui.dialog.CustomDialogFragment;

public class UriageListActivity extends Activity implements OnItemClickListener{
	/** メンバー変数 */
	private  String date1;
	/**
	 * Earliest and latest den_date of the open slips, read as yyyyMMdd strings through
	 * substring(0,8); both are null when no slip matches.
	 */
	private  String date2;

	/** オブジェクト */
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;
	private ListView listView = null;

	/**
	 * Parallel to rowList: header i owns the rows in rowList.get(i). Both lists are cleared and
	 * rebuilt on every load.
	 */
	private List<SectionHeaderData> sectionList = new ArrayList<SectionHeaderData>();
	private List<List<SectionRowData>> rowList = new ArrayList<List<SectionRowData>>();
	private SectionListAdapter arrayAdapter = null;
	/**
	 * The load in progress; onPause cancels it and sets this to null.
	 */
	private DataLoadTask loadTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// UI のセットアップ
		setContentView(R.layout.activity_listprint);

		// タイトル
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("売上一覧");

		/** リストビューの作成 */
		listView = (ListView) findViewById(R.id.list);
		// arrayAdapter is still null here; the real adapter is attached in
		// DataLoadTask.onPostExecute.
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);

		// 戻る
		ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 印刷
		ButtonPrint = (Button) findViewById(R.id.print);
		ButtonPrint.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 確認ダイアログ
				mDialog = CustomDialogFragment.newInstance(
						getString(R.string.title_confirm),
						getString(R.string.confirm_print));
				mDialog.setCallbackListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.positive_button:
							//
							//   印刷実行
							//
							MinMaxDate();
							// With no open slips, a message dialog is shown and nothing is
							// written. The break still reaches mDialog.dismiss() below.
							if(date1 == null || date2 == null){
								mDialog_msg = CustomDialogFragment.newInstance(
										getString(R.string.title_confirm),
										"対象データはありません",
										true);
								mDialog_msg.setCallbackListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										mDialog_msg.dismiss();
									}
								});
								mDialog_msg.show(getFragmentManager(), "dialog_fragment");
								break;
							}
							//   パス名取得
							String strPath1 = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";
							//   データファイル出力
							if(!PrintJob(strPath1)){
								Toast.makeText(UriageListActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
								break;
							}
							//   Bluetooth 転送
							PrintLib lib = new PrintLib();
							// The folder, not the file, is passed here; PrintJob has just written
							// print.txt inside it.
							lib.BlueToothOut(UriageListActivity.this,strPath1);
							Toast toast = Toast.makeText(
									UriageListActivity.this, R.string.printed, Toast.LENGTH_SHORT);
							toast.show();
							setResult(RESULT_OK);
							finish();
							break;
						default:
							break;
						}
						// Runs for every button, including after the no-data and write-failure
						// breaks, so the confirmation always closes.
						mDialog.dismiss();
					}
				});
				mDialog.show(getFragmentManager(), "dialog_fragment");
			}
		});

		MinMaxDate();
		// The window title is set only when both dates exist, in the form yyyy年MM月dd日～yyyy年MM月dd日.
		if(date1 == null || date2 == null){
		} else {
			setTitle(date1.substring(0,4) + "年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日～" + date2.substring(0,4) + "年" + date2.substring(4,6) + "月" + date2.substring(6,8) + "日");
		}
	}

	/** リストビューのアイテムがクリックされた */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
		int position, long id) {
	}

	@Override
	protected void onResume(){
		super.onResume();
		// A new task is started on every resume, so returning to this screen reloads the list.
		loadTask = new DataLoadTask();
		loadTask.execute();
    }

	@Override
	protected void onPause(){
		super.onPause();

		if (loadTask != null) {
			// cancel(false) does not interrupt the running query, but AsyncTask skips
			// onPostExecute for a cancelled task, so stale results are never applied. The progress
			// dialog is dismissed here because onPostExecute will not do it.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}

	/**
	 * 伝票明細読み込み
	 *
	 * @return 伝票明細リスト
	 */
	public List<UriDtal> list() {
		// データベースから読み込み
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		// Opens its own database handle; the finally block closes the cursor and the handle even
		// if reading throws.
		SQLiteDatabase db = helper.getReadableDatabase();
		UriDtalDao uridtaldao = new UriDtalDao(this);
		String sql = "select * from tb_uridtal";
		sql += " where den_kbn = 0";
		sql += "   and del_flg = 0";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			List<UriDtal> list = new ArrayList<UriDtal>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(uridtaldao.getUriDtal(cursor));
				cursor.moveToNext();
			}
			return list;
		} finally {
			if(cursor != null) cursor.close();
			db.close();
		}
	}

	/**
	 * 売上伝票読み込み
	 * (最小，最大伝票日付を date1, date2 に設定)
	 */
	private void MinMaxDate() {
		// データベースから読み込み
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		// Reset first, so that values left from a previous call do not survive a failed or empty
		// read.
		date1 = null;
		date2 = null;
		try {
			// Only undeleted slips with den_kbn = 0 are included, matching the printed detail
			// query.
			String sql = "select min(den_date), max(den_date) from tb_urihead";
			sql += " where del_flg = 0";
			sql += "   and den_kbn = 0";
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			// An aggregate query returns one row even with no matching slips; in that case both
			// columns are null. That null is what the callers test.
			if(cursor.isAfterLast()){
			} else {
				date1 = cursor.getString(0);
				date2 = cursor.getString(1);
			}
			cursor.close();
		} finally {
			db.close();
		}
	}

	/**
	 * 印刷
	 *
	 * @param strPath 出力先パス
	 * @return false when the print file could not be written
	 */
	public boolean PrintJob(String strPath)
	{
        // Writes the whole report in one pass: a title and header, one group per slip with a
        // client heading, item lines and a subtotal, then the total quantity and total amount. It
        // returns false only when the file cannot be opened or a write throws IOException.
        String data1;
		FileOutputStream fp = null;
		StringBuilder s2 = new StringBuilder(72);
		Cursor cursor = null;
		boolean written = true;

		UriDtalDao uridtaldao = new UriDtalDao(this);
		String ukebi ="00000000";
		String ukeji ="000000";
		// -1 means "no slip seen yet". ukebi and ukeji hold the date and time of the current slip
		// for its subtotal line.
		Long den_no = -1L;
		// kei is the current slip's amount and is reset on each new slip. sum_tensu and gokei run
		// over the whole report.
		Long kei = 0L;
		Long sum_tensu =0L;
		Long gokei =0L;

				DecimalFormat format1 = new DecimalFormat("#,###");

		// 現在の担当者情報
		NokanriDao nokanridao = new NokanriDao(this);
		// The current staff id is stored as start_no in the nokanri row keyed "tanto_id".
		Long tanto_id = nokanridao.load("tanto_id").getStart_no();
		TantoDao tantodao = new TantoDao(this);
		Tanto tanto = tantodao.load(tanto_id);
		// ＥＳＣ/Ｐオブジェクト初期化
		EscP escp = new EscP();

		escp.Path = strPath;    // ファイルパス

		// データベースから読み込み
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();

		String sql = "select * from tb_uridtal";
		sql += " where den_kbn = 0";
		sql += "   and del_flg = 0";
		// Ordering by den_no and then den_gyo keeps each slip's rows together. The slip-change
		// detection below depends on this order.
		sql += " order by den_no, den_gyo";
			/**
			 * データファイル出力
			 */
			try
			{
				// 印刷ファイルオープン
				try
				{
					fp = new FileOutputStream(strPath+"print.txt", false);
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
					// The database is closed before the early return, because the db.close() at
					// the end is not reached on this path.
					db.close();
					return false;
				}
				try
				{
					// パラメータ初期化
					escp.EscpInitial(fp);       // 初期化
					escp.EscpInitial2(fp);      // 初期化２
					escp.EscpMojiTbl(fp);       // 文字テーブル指定
					escp.EscpAnkPitch(fp,0);    // ＡＮＫピッチ指定
					escp.EscpKanjiPitch(fp,0,0);    // 漢字ピッチ指定
					escp.EscpKanjiMode(fp);         // 漢字モード指定
					escp.Escp4TimesSet(fp,1);   // ４倍角設定
					escp.EscpWide(fp,1);            // 広幅指定
					s2.setLength(0);
					s2.append("　売上明細表");
					escp.UTF8ToSJIS(fp, s2.toString());
					escp.Escp4TimesSet(fp,0);   // ４倍角解除
					escp.EscpWide(fp,0);            // 広幅解除
					escp.EscpKanjiOff(fp);// 漢字モード解除
					fp.write(0x0A);
					fp.write(0x0A);

					// データ書き込み
					escp.EscpFont(fp,0);              // フォント指定

					// When the range spans several days, the staff name goes on its own line and
					// the range prints the year only once (yyyy年MM月dd日～MM月dd日). A single day
					// prints as the date followed by the staff name on one line.
					if(!date1.equals(date2)){
						s2.setLength(0);
						s2.append("              ");
						s2.append("  担当：" + tanto.getTanto_name().trim());

						escp.EscpKanjiMode(fp);
						escp.UTF8ToSJIS(fp, s2.toString());
						escp.EscpKanjiOff(fp);
						fp.write(0x0A);


						s2.setLength(0);
						s2.append(date1.substring(0,4) + "年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日");
						s2.append("～");
						s2.append(date2.substring(4,6) + "月" + date2.substring(6,8) + "日");
						escp.EscpKanjiMode(fp);
						escp.UTF8ToSJIS(fp, s2.toString());
						escp.EscpKanjiOff(fp);
						fp.write(0x0A);

					} else {
						s2.setLength(0);
						s2.append(date1.substring(0,4) + "年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日");
						s2.append("  担当：" + tanto.getTanto_name().trim());

						escp.EscpKanjiMode(fp);
						escp.UTF8ToSJIS(fp, s2.toString());
						escp.EscpKanjiOff(fp);
						fp.write(0x0A);
					}
						s2.setLength(0);
						s2.append("--------------------------------");
						escp.UTF8ToSJIS(fp, s2.toString());
					fp.write(0x0A);
					//
					//    明細を出力するループ
					//
					cursor = db.rawQuery(sql, null);
					UriDtal workUriDtal = new UriDtal();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						workUriDtal = uridtaldao.getUriDtal(cursor);
						if(workUriDtal.getProduct_id()>0) {
							String stmp = workUriDtal.getProduct_name().trim();
							workUriDtal.setProduct_name(stmp);
						}

						// Slip-change detection: when den_no changes, the previous slip is closed
						// with its subtotal, unless this is the first row. The new client's name
						// and id are then printed, kei is reset, and the slip's date and time are
						// captured.
						if(den_no.longValue() != workUriDtal.getDen_no().longValue()) {
							if(den_no != -1) {
								// 前伝票の小計
								escp.EscpHoriPos(fp);
								fp.write(0x00);

								s2.setLength(0);
								// Formats the subtotal label as "-- MM/dd HH:mm --", taken from
								// characters 4–8 of the yyyyMMdd date and the first four
								// characters of the time.
								s2.append("-- " + ukebi.substring(4,6) + "/" + ukebi.substring(6,8));
								s2.append(" ");
								s2.append(ukeji.substring(0,2) + ":" + ukeji.substring(2,4));
								s2.append(" --");
								s2.append(" ");
								// The subtotal is grouped with commas by "#,###", then padded to 8
								// characters by MyLib.lpad.
								data1 = MyLib.lpad(format1.format(kei), 8, " ");
								s2.append("計    " + data1);
								fp.write(0x09);
								escp.EscpKanjiMode(fp);
								escp.UTF8ToSJIS(fp, s2.toString());
								escp.EscpKanjiOff(fp);
								fp.write(0x0A);
							}
							escp.EscpHoriPos(fp);
							fp.write(0x15);
							fp.write(0x00);
							s2.setLength(0);
							ClientDao clientdao = new ClientDao(this);
							// The client name is looked up per slip by client_id, not taken from
							// the detail row.
							s2.append(clientdao.load(workUriDtal.getClient_id()).getClient_name().trim());
							escp.EscpKanjiMode(fp);
							escp.UTF8ToSJIS(fp, s2.toString());
							escp.EscpKanjiOff(fp);
							fp.write(0x0A);
							//
							s2.setLength(0);
							s2.append("(" + workUriDtal.getClient_id().toString() + ")");
							escp.UTF8ToSJIS(fp, s2.toString());
							fp.write(0x0A);

							den_no = workUriDtal.getDen_no();
							kei = 0L;
							ukebi = workUriDtal.getDen_date().trim();
							ukeji = workUriDtal.getSys_time().trim();
						}
						//   項目
						s2.setLength(0);
						String stmp = workUriDtal.getProduct_name().trim();
						s2.append(" " + stmp);
						escp.EscpKanjiMode(fp);
						escp.UTF8ToSJIS(fp, s2.toString());
						escp.EscpKanjiOff(fp);
						fp.write(0x0A);
						//
						s2.setLength(0);
						// The quantity column starts after 16 spaces and two more. A zero quantity
						// leaves four blanks, so the amount column stays aligned.
						s2.append("        ");
						s2.append("        ");
						stmp = "  ";
						if(workUriDtal.getSu_uri() != 0) {
							stmp += MyLib.lpad(workUriDtal.getSu_uri().toString(), 4, " ");

						} else {
							stmp += "    ";
						}
						s2.append(stmp);
						//
						if(workUriDtal.getKin_uri() != 0) {
							stmp = MyLib.lpad(format1.format(workUriDtal.getKin_uri()).toString(), 9, " ");
							s2.append(" " + stmp);
						}
						escp.EscpKanjiMode(fp);
						escp.UTF8ToSJIS(fp, s2.toString());
						escp.EscpKanjiOff(fp);
						fp.write(0x0A);

						// 合計に加算
						kei     = kei     + workUriDtal.getKin_uri();
						sum_tensu = sum_tensu + workUriDtal.getSu_uri();
						gokei   = gokei   + workUriDtal.getKin_uri();

						cursor.moveToNext();
					}
						//
						//  最後の制御
					if(den_no != -1) {
							escp.EscpHoriPos(fp);
							fp.write(0x00);
							s2.setLength(0);
							s2.append("-- " + ukebi.substring(4,6) + "/" + ukebi.substring(6,8));
							s2.append(" ");
							s2.append(ukeji.substring(0,2) + ":" + ukeji.substring(2,4));
							s2.append(" --");
							s2.append(" ");
							data1 = MyLib.lpad(format1.format(kei).toString(), 9, " ");
							s2.append("計   " + data1);
							fp.write(0x09);
							escp.EscpKanjiMode(fp);
							escp.UTF8ToSJIS(fp, s2.toString());
							escp.EscpKanjiOff(fp);
							fp.write(0x0A);
					}
					//
					//   合計出力
					//
					s2.setLength(0);
					s2.append("--------------------------------");
					escp.UTF8ToSJIS(fp, s2.toString());
					fp.write(0x0A);

					//
					escp.EscpHoriPos(fp);
					fp.write(0x10);
					fp.write(0x00);
					s2.setLength(0);
					data1 = MyLib.lpad(format1.format(sum_tensu), 8, " ") + "点";
					s2.append("点数  " + data1);
					fp.write(0x09);
					escp.EscpKanjiMode(fp);
					escp.UTF8ToSJIS(fp, s2.toString());
					escp.EscpKanjiOff(fp);
					fp.write(0x0A);
					escp.EscpHoriPos(fp);
					fp.write(0x10);
					fp.write(0x00);
					s2.setLength(0);
					data1 = MyLib.lpad((format1.format(gokei)).toString(), 9, " ");
					s2.append("合計   " + data1);
					fp.write(9);
					escp.EscpKanjiMode(fp);
					escp.UTF8ToSJIS(fp, s2.toString());
					escp.EscpKanjiOff(fp);
					fp.write(0x0A);
					fp.write(0x0A);
					fp.write(0x0A);
					fp.write(0x0A);
					fp.write(0x0A);
					fp.write(0x0C);
					// 通常モードに戻す
					escp.EscpMode(fp);
					fp.flush();
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
					// The finally block still closes the cursor and the file when this happens.
					written = false;
				}
			}
			finally
			{
				if(cursor != null)
				{
					cursor.close();
				}
				if(fp != null)
				{
					try {
						fp.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		db.close();
		return written;
	}

	/**
	 * 伝票読み込みタスク
	 *
	 */
	public class DataLoadTask extends AsyncTask<Object, Integer, List<UriHead>> {
		/**
		 * Also read by the activity's onPause, which dismisses it when the task is cancelled.
		 */
		private ProgressDialog progressDialog = null;

		/** インスタンスを生成する */
		public DataLoadTask() {
		}

		/**
		 * 読み込み開始
		 *
		 * @return なし
		 */
		@Override
		protected void onPreExecute() {
			// 読み込み中メッセージを表示
			progressDialog = new ProgressDialog(UriageListActivity.this);
			progressDialog.setMessage(getResources().getText(R.string.data_loading));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}

		/**
		 * 読み込み
		 *
		 * @param 不定個の引数
		 * @return 読み込み伝票リスト
		 */
		@Override
		protected List<UriHead> doInBackground(Object... params) {
			// データベースから読み込み
			String sql = "select uri.*, cli.client_name from tb_urihead uri, tb_client cli";
			sql += " where uri.client_id = cli.client_id";
			sql += "   and den_kbn = 0";
			sql += "   and del_flg = 0";
			sql += " order by den_no";
			UriHeadDao dao = new UriHeadDao(UriageListActivity.this);
			return dao.list_sql(sql);
		}

		/**
		 * 読み込み終了
		 *
		 * @param 読み込み伝票リスト
		 * @return なし
		 */
		@Override
		protected void onPostExecute(List<UriHead> result) {
			String tag_no = null;
			String title = null;
			String sub_title = null;
			String info1 = null;
			String info2 = null;

			// フォーマット
			DecimalFormat formatter1 = new DecimalFormat("#,##0");

			// Dismisses the progress dialog, then rebuilds both lists from scratch so that
			// repeated loads do not duplicate sections.
			progressDialog.dismiss();
			sectionList.clear();
			rowList.clear();
			for (UriHead data : result) {
				UriDtalDao dao = new UriDtalDao(UriageListActivity.this);
				// Loads each slip's detail rows by its den_no to form that section's rows.
				List<UriDtal> list = dao.list_no(data.getDen_no());
				// A null client name becomes an empty header title instead of throwing.
				if(data.getClient_name() != null) title = data.getClient_name().toString();    else title = "";
				sub_title = "";
				info1 = "";
				info2 = "";
				sectionList.add(new SectionHeaderData(title, sub_title, info1, info2));
				List<SectionRowData> sectionDatalist01 = new ArrayList<SectionRowData>();
				for (UriDtal data_d : list) {
					if(data_d.getProduct_name() != null) title = data_d.getProduct_name().trim(); else title = "";
					info1 = "";
					sub_title = "";
					// The quantity is formatted with "#,##0"; for example, 1234 becomes "1,234". A
					// null quantity becomes empty.
					if(data_d.getSu_uri() != null) info2 = formatter1.format(data_d.getSu_uri()); else info2 = "";        //    数量
					sectionDatalist01.add(new SectionRowData(tag_no, title, sub_title, info1, info2));
				}
				rowList.add(sectionDatalist01);
			}
			// A new adapter is built on every load and replaces the previous one on the list view.
			arrayAdapter = new SectionListAdapter(UriageListActivity.this, sectionList, rowList);
			listView.setAdapter(arrayAdapter);
		}
	}
}
