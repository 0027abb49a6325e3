/*
 * Lists per-product quantity totals from the local SQLite database and writes the same figures as
 * an ESC/P print file that PrintLib sends over Bluetooth. onCreate wires the buttons and calls
 * MinMaxDate, which fills the shared date1 and date2 fields that both the window title and
 * PrintJob read. Each onResume starts a DataLoadTask that runs list() off the UI thread and
 * refills the adapter; onPause cancels it. Printing goes through a confirm dialog, refreshes the
 * date range, writes print.txt with PrintJob, sends it, and finishes the activity with RESULT_OK.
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
import nss.linen.com.ItemBean4;
import nss.linen.com.MyLib;
import nss.linen.com.PrintLib;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.NokanriDao;
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.db.UriDtal;
import nss.linen.ui.adapter.ArrayAdapterItemBean4;
import nss.linen.ui.dialog.CustomDialogFragment;

/**
 * 商品別集計表を表示・印刷するActivityです。
 */
public class ProductSyukeiActivity extends Activity implements AdapterView.OnItemClickListener {
	/** 情報テキスト */
	private TextView titleView = null;
	/** button */
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;

	/**
	 * Confirmation dialog for printing; mDialog_msg below is the notice shown when there is
	 * nothing to print.
	 */
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;

	/** ラベル一覧を保持する */
	private ListView listView = null;
	/** ラベル一覧のアダプター */
	private ArrayAdapter<ItemBean4> arrayAdapter = null;
	/**
	 * Task started by the latest onResume; onPause sets it back to null so a new one is created
	 * each time.
	 */
	private DataLoadTask loadTask = null;
	/**
	 * date1 and date2 hold the minimum and maximum den_date and are sliced as 4+2+2 characters, so
	 * any non-null value must be at least eight characters long.
	 */
	private String date1;
	private String date2;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 画面設定 */
		setContentView(R.layout.activity_listprint);

		// タイトルの定義
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("商品別集計表");

		listView = (ListView)findViewById(R.id.list);

		// リストビューの作成
		arrayAdapter = new ArrayAdapterItemBean4 (this);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);

		ButtonRevert = (Button) findViewById(R.id.revert);				// 戻る
		ButtonRevert.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});		ButtonPrint = (Button) findViewById(R.id.print);				// プリンタ出力

		ButtonPrint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
								mDialog = CustomDialogFragment.newInstance(
						getString(R.string.title_confirm), getString(R.string.confirm_print));
						mDialog.setCallbackListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (v.getId() == R.id.positive_button) {
							// The range is read again at print time so that the check and the
							// printout reflect the current data rather than the range from
							// onCreate.
							MinMaxDate();
							if((date1 == null) || (date2 == null)){
								mDialog_msg = CustomDialogFragment.newInstance(
								getString(R.string.title_confirm), "対象データはありません",true);
								mDialog_msg.setCallbackListener(new View.OnClickListener() {
									public void onClick(View v) {
										mDialog_msg.dismiss();										return;
									}
								});
								mDialog_msg.show(getFragmentManager(), "dialog_fragment");
							}else{
								// The same directory is passed to PrintJob, which writes print.txt
								// into it, and to BlueToothOut.
								String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";
								// If the file could not be written, nothing is sent and the
								// activity stays open.
								if (!PrintJob(Path)) {
									Toast.makeText(ProductSyukeiActivity.this, R.string.print_write_failed,
											Toast.LENGTH_SHORT).show();
									mDialog.dismiss();
									return;
								}
								PrintLib PrintLib = new PrintLib();
								PrintLib.BlueToothOut(ProductSyukeiActivity.this, Path);

								Toast toast = Toast.makeText(ProductSyukeiActivity.this, R.string.printed, 
										Toast.LENGTH_SHORT);				// プリンタに出力しましたのメッセージ
								toast.show();
								setResult(RESULT_OK);
								finish();
							}
						}
						// Also reached for the negative button and after the no-data notice, so
						// the confirm dialog closes in every branch.
						mDialog.dismiss();
					}
				});
				mDialog.show(getFragmentManager(), "dialog_fragment");
			}
		});

		// The title range is set once here; when no header rows qualify, the title is left
		// unchanged.
		MinMaxDate();

		if((date1 != null) && (date2 != null)){
			setTitle(date1.substring(0, 4) + "年" + date1.substring(4, 6) + "月" + date1.substring(6, 8) + "日～"
					+ date2.substring(0, 4) + "年" + date2.substring(4, 6) + "月" + date2.substring(6, 8) + "日");
		}
	}

	// ---------------------------------------------------------------------
	/** 項目を選択する {@inheritDoc} */
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The list is reloaded on every resume, so it reflects changes made while another screen
		// was in front.
		loadTask = new DataLoadTask();
		loadTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (loadTask != null) {
			// cancel(false) lets a running query finish, but AsyncTask then skips onPostExecute,
			// so the progress dialog has to be closed here.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}

	/**
	 * 商品別の数量・金額の集計一覧を取得する
	 */
	public List<UriDtal> list() {

		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());

		// 読み取り処理用に開く
		SQLiteDatabase db = helper.getReadableDatabase();
		
		// Joins detail rows to products on both cate_id and product_id, keeps den_kbn 0 and
		// del_flg 0, and yields one row per product ordered by category then product; PrintJob
		// repeats this SQL, so the two must stay in sync.
		String sql = "select pro.cate_id, pro.product_id, pro.product_name, sum(uri.su_uri), sum(uri.kin_uri)";
		sql += " from tb_uridtal uri, tb_product pro";
		sql += " where uri.cate_id = pro.cate_id";
		sql += "   and uri.product_id = pro.product_id";
		sql += "   and den_kbn = 0";
		sql += "   and del_flg = 0";
		sql += " group by pro.cate_id, pro.product_id, pro.product_name";
		sql += " order by pro.cate_id, pro.product_id";

		try {
			// 問い合わせ実行
			Cursor cursor = db.rawQuery(sql, null);

			// 問い合わせ結果から一覧情報を作成
			List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				UriDtalList.add(getUriDtal1(cursor));
				cursor.moveToNext();
			}

			cursor.close();
			return UriDtalList;
		} finally {
			// The database is closed in finally even when the query throws.
			db.close();
		}
	}
	/**
	 * Maps the five result columns by position (category, product, name, quantity sum, amount
	 * sum); every field that the grouped query has no value for is set to zero or an empty string.
	 */
	private UriDtal getUriDtal1(Cursor cursor) {

		UriDtal uridtal = new UriDtal();
		// カラムのインデックス値を取得
		uridtal.setDen_date("");							// 日付
		uridtal.setDen_no(0L);								// NO
		uridtal.setDen_gyo(0L);								// 行NO
		uridtal.setClient_id(0L);							// 取引先
		uridtal.setDen_kbn(0);								// 伝票区分
		uridtal.setCate_id(cursor.getLong(0));				// カテゴリ
		uridtal.setProduct_id(cursor.getLong(1));			// 商品NO
		uridtal.setProduct_name(cursor.getString(2));		// 商品名

		uridtal.setSu_uri(cursor.getLong(3));				// 数量
		uridtal.setTanka_uri(0.0);							// 単価
		uridtal.setKin_uri(cursor.getLong(4));				// 金額

		uridtal.setTanka_kbn(0);							// 単価区分
		uridtal.setZei_kbn(0);								// 消費税
		uridtal.setNyukin_kbn(0);							// 入金区分
		uridtal.setNyukin(0L);								// 入金金額
		uridtal.setTanto_id(0L);							// 担当NO
		uridtal.setTani_id(0L);							// 単位NO

		uridtal.setSys_date("");							// 更新日付
		uridtal.setSys_time("");							// 更新時刻
		uridtal.setDel_flg(0);								// 削除F

		return uridtal;
	}

// 最小日付と最大日付を求める
	private void MinMaxDate() {

		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		// 読み取り処理用に開く
		SQLiteDatabase db = helper.getReadableDatabase();

		// Cleared first so that values from an earlier call never survive a call that finds
		// nothing.
		date1 = null;
		date2 = null;
		try {
			// An aggregate without GROUP BY always returns one row, so when no headers match both
			// columns are SQL NULL and getString yields null; that null is the no-data case the
			// callers check.
			String sql = "select min(den_date), max(den_date) from tb_urihead";
			sql += " where del_flg = 0";
			sql += "   and den_kbn = 0";

			Cursor cursor = db.rawQuery(sql, null);
			// 問い合わせ結果から日付を取得
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				date1 = cursor.getString(0);
				date2 = cursor.getString(1);
			}
			cursor.close();
		} finally {
			db.close();
		}
	}

	public class DataLoadTask extends AsyncTask<Object, Integer,List<UriDtal>> {
		/**
		 * Read directly by onPause so it can close the dialog when the task is cancelled.
		 */
		private ProgressDialog progressDialog = null;
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ProductSyukeiActivity.this);
			progressDialog.setMessage(getResources().getText(R.string.data_loading));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}
		@Override
		protected List<UriDtal> doInBackground(Object... params) {
			// Runs on a worker thread; list() opens and closes its own database connection.
			return list();
		}

		@Override
		protected void onPostExecute(List<UriDtal> result) {

			// With "#,##0", zero prints as "0" and 1234 as "1,234".
			DecimalFormat formatter = new DecimalFormat("#,##0");

			progressDialog.dismiss();
			// The adapter is cleared first so repeated resumes do not append duplicate rows.
			arrayAdapter.clear();
			for(UriDtal uridtal : result) {
				ItemBean4 item = new ItemBean4();
				item.setleft_upText(uridtal.getProduct_name());
				item.setright_upText("");
				item.setleft_downText("");
				// Only the product name and quantity are shown; the amount sum is fetched but not
				// displayed.
				item.setright_downText(formatter.format(uridtal.getSu_uri()));

				arrayAdapter.add(item);
			}
		}
	}

	// 商品別集計表の印刷データ(ESC/P)を作成する
	// Returns false when the print file could not be written.
	public boolean PrintJob(String Path){
		// Set to false only when an IOException is caught; the caller uses it to decide whether to
		// send the file.
		boolean written = true;

		Long g_suryo = 0L;			// 全数量
		// "#,###" would print zero as an empty string, which is why zero amounts take their own
		// blank branch below.
		DecimalFormat formatter = new DecimalFormat("#,###");

		NokanriDao nokanridao = new NokanriDao(this);					// 番号管理
		// The current staff id comes from the number-management row keyed "tanto_id" and is then
		// looked up in the staff master for the header.
		Long tanto_id = nokanridao.load("tanto_id").getStart_no();		// 担当連番

		TantoDao tantodao = new TantoDao(this);							// 担当マスタ
		Tanto tanto = tantodao.load(tanto_id);							// 担当マスタ

		EscP obj = new EscP();
		obj.Path = Path;
		FileOutputStream out = null;
		StringBuilder sb = null;

		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());

		// 読み取り処理用に開く
		SQLiteDatabase db = helper.getReadableDatabase();

		String sql = "select pro.cate_id, pro.product_id, pro.product_name, sum(uri.su_uri), sum(uri.kin_uri)";
		sql += " from tb_uridtal uri, tb_product pro";
		sql += " where uri.cate_id = pro.cate_id";
		sql += "   and uri.product_id = pro.product_id";
		sql += "   and den_kbn = 0";
		sql += "   and del_flg = 0";
		sql += " group by pro.cate_id, pro.product_id, pro.product_name";
		sql += " order by pro.cate_id, pro.product_id";

		try {
			sb = new StringBuilder(72);
			// false truncates any earlier print.txt, so each job starts from an empty file.
			out = new FileOutputStream(Path + "print.txt", false);

			// エスケープ・シーケンス
			obj.EscpInitial(out);														// 初期化
			obj.EscpInitial2(out);														// 初期化

			obj.EscpMojiTbl(out);														// コードページを選択する JISX6350
			obj.EscpAnkPitch(out, 0);													// 半角文字 10CPI 12ドットの指定
			obj.EscpKanjiPitch(out, 0, 0);												// 全角文字 18ドットの指定
			obj.EscpKanjiMode(out);														// Ｋａｎｊｉ Ｍｏｄｅ
			obj.Escp4TimesSet(out, 1);													// 4倍角指定
			obj.EscpWide(out, 1);														// 倍角指定
			sb.setLength(0);
			sb.append("　商品別集計表");
			obj.UTF8ToSJIS(out, sb.toString());
			obj.Escp4TimesSet(out, 0);													// 4倍角解除
			obj.EscpWide(out, 0);														// 倍角解除
			obj.EscpKanjiOff(out);														// Ｋａｎｊｉ Ｍｏｄｅ解除
			out.write(0x0a);	out.write(0x0a);										// LF

			obj.EscpFont(out,0);						// 本文12ピッチ
				// When the range spans different dates, the staff name goes on its own indented
				// line and the range follows with the year shown only on the start date; for a
				// single date, the date and staff name share one line.
				if(!date1.equals(date2)){
						sb.setLength(0);
						sb.append("              ");
						sb.append("  担当：" + tanto.getTanto_name().trim());
						obj.EscpKanjiMode(out);								// Ｋａｎｊｉ Ｍｏｄｅ
						obj.UTF8ToSJIS(out, sb.toString());
						obj.EscpKanjiOff(out);								// Ｋａｎｊｉ Ｍｏｄｅ解除
						out.write(0x0a);
					sb.setLength(0);
					sb.append(date1.substring(0, 4) + "年" + date1.substring(4, 6) + "月" + date1.substring(6, 8) + "日");
					sb.append("～");
					sb.append(date2.substring(4, 6) + "月" + date2.substring(6, 8) + "日");
					obj.EscpKanjiMode(out);								// Ｋａｎｊｉ Ｍｏｄｅ
					obj.UTF8ToSJIS(out, sb.toString());
					obj.EscpKanjiOff(out);								// Ｋａｎｊｉ Ｍｏｄｅ解除
					out.write(0x0a);
				}else{
					sb.setLength(0);
					sb.append(date1.substring(0, 4) + "年" + date1.substring(4, 6) + "月" + date1.substring(6, 8) + "日");
					sb.append("  担当：" + tanto.getTanto_name().trim());
					obj.EscpKanjiMode(out);								// Ｋａｎｊｉ Ｍｏｄｅ
					obj.UTF8ToSJIS(out, sb.toString());
					obj.EscpKanjiOff(out);								// Ｋａｎｊｉ Ｍｏｄｅ解除
					out.write(0x0a);
				}
			sb.setLength(0);
			sb.append("--------------------------------");
			obj.UTF8ToSJIS(out, sb.toString());
			out.write(0x0a);

			Cursor cursor = db.rawQuery(sql, null);
			UriDtal uridtal = new UriDtal();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				uridtal = getUriDtal1(cursor);

				sb.setLength(0);
				// Each product takes two printed lines: the name preceded by one space, then a
				// line of figures.
				String Str = uridtal.getProduct_name().trim();
				sb.append(" " + Str);
				obj.EscpKanjiMode(out);								// Ｋａｎｊｉ Ｍｏｄｅ
				obj.UTF8ToSJIS(out, sb.toString());
				obj.EscpKanjiOff(out);								// Ｋａｎｊｉ Ｍｏｄｅ解除
				out.write(0x0a);

				sb.setLength(0);
				// Figures line: 18 spaces, the quantity padded by MyLib.lpad to six characters,
				// then the amount with thousands separators padded to eight, e.g. 12345 becomes
				// "12,345" before padding; a zero prints as blanks of the same width so the
				// columns stay aligned.
				sb.append("          ");
					Str = "        ";
					if(uridtal.getSu_uri() != 0){
					Str += MyLib.lpad(uridtal.getSu_uri().toString(), 6," ");
					}else{
						Str += "      ";
					}
					sb.append(Str);
					if(uridtal.getKin_uri() != 0){
						Str = MyLib.lpad(formatter.format(uridtal.getKin_uri()).toString(),8," ");
						sb.append(Str);
					}else{
						sb.append("        ");
					}
					obj.EscpKanjiMode(out);								// Ｋａｎｊｉ Ｍｏｄｅ
					obj.UTF8ToSJIS(out, sb.toString());
					obj.EscpKanjiOff(out);								// Ｋａｎｊｉ Ｍｏｄｅ解除
					out.write(0x0a);

				// Only quantities are totalled; the amount sums are printed per product but not
				// summed.
				g_suryo = g_suryo + uridtal.getSu_uri();		// 数量
				cursor.moveToNext();
			}
			cursor.close();
				sb.setLength(0);
				sb.append("--------------------------------");
				obj.UTF8ToSJIS(out, sb.toString());
				out.write(0x0a);

			obj.EscpHoriPos(out);
			out.write(0x10);	out.write(0);

					sb.setLength(0);
					sb.append(" 合計     ");

					// The total quantity uses the same eight spaces and six-character padding as
					// the per-product quantities so that it sits in the same column.
					String Str = "        ";
						Str += MyLib.lpad(g_suryo.toString(),6," ");
					sb.append(Str);
					obj.EscpKanjiMode(out);								// Ｋａｎｊｉ Ｍｏｄｅ
					obj.UTF8ToSJIS(out, sb.toString());
					obj.EscpKanjiOff(out);								// Ｋａｎｊｉ Ｍｏｄｅ解除
					out.write(0x0a);

				out.write(0x0a);					// 4Lineシフトする
				out.write(0x0a);					// 4Lineシフトする
				out.write(0x0a);					// 4Lineシフトする
				out.write(0x0a);					// 4Lineシフトする
			// Four line feeds followed by a form feed (0x0c) end the page.
			out.write(0x0c);

			obj.EscpMode(out);							// EscPモードの解除 ESCPRINTモードに戻す
			out.flush();
		} catch (IOException e) {
			written = false;
			e.printStackTrace();
		} finally {
			// The stream is closed even after a write error; a failure on close is only logged and
			// does not change the result.
			if(out != null){
				try {
					out.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		db.close();
		return written;
	}
}
