/*
 * Shows sales quantity totals grouped by category, and can print the same totals as an ESC/P file
 * sent over Bluetooth. On every resume a DataLoadTask runs list() in the background; list() joins
 * tb_uridtal to tb_cate where den_kbn and del_flg are 0, and the task's onPostExecute fills the
 * adapter. MinMaxDate stores the earliest and latest den_date from tb_urihead in the shared fields
 * date1 and date2. Those fields set the window title and guard printing: PrintJob reads both
 * without null checks, so it must only run after MinMaxDate has found data. The print path runs
 * confirm dialog → MinMaxDate → PrintJob writes print.txt → PrintLib.BlueToothOut → finish with
 * RESULT_OK.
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

public class CateSyukeiActivity extends Activity implements AdapterView.OnItemClickListener {

	private TextView titleView = null;	// タイトルビュー
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;
	private ListView listView = null;	// ヘッダリストビュー
	private ArrayAdapter<ItemBean4> arrayAdapter = null;	// アダプタ
	private DataLoadTask loadTask = null;
	/**
	 * date1 and date2 are filled only by MinMaxDate and stay null when no header rows match; code
	 * reads chars 0-3 as year, 4-5 as month and 6-7 as day, so each string needs at least 8
	 * characters.
	 */
	private String date1;
	private String date2;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listprint);
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("分類別集計表");
		
		// リストビュー
		listView = (ListView)findViewById(R.id.list);
		// アダプタの作成と設定
		arrayAdapter = new ArrayAdapterItemBean4(this);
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
		ButtonPrint = (Button) findViewById(R.id.print);
		ButtonPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same callback receives clicks from both dialog buttons; only the positive
				// button prints, and every path ends by dismissing the dialog.
				mDialog = 
				CustomDialogFragment.newInstance(
                    getString(R.string.title_confirm),
                    getString(R.string.confirm_print));

				mDialog.setCallbackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.positive_button) {
							// 印刷処理
							MinMaxDate();
							if (date1 == null || date2 == null){
								mDialog_msg = 
								CustomDialogFragment.newInstance(
                                getString(R.string.title_confirm),
                                "対象データはありません", true);
								mDialog_msg.setCallbackListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mDialog_msg.dismiss();
									}
							    });
							    mDialog_msg.show(getFragmentManager(), "dialog_fragment");
							} else {
								//Bluetooth出力
								String Path = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()).append("/LinenData/").toString();
								// If the file could not be written, nothing is sent; the confirm
								// dialog is closed here because the return skips the dismiss at
								// the end of the callback.
								if (!PrintJob(Path)) {
									Toast.makeText(CateSyukeiActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
									mDialog.dismiss();
									return;
								}
								PrintLib PrintLib1 = new PrintLib();
								PrintLib1.BlueToothOut(CateSyukeiActivity.this, Path);
								Toast toast=Toast.makeText(CateSyukeiActivity.this, R.string.printed, Toast.LENGTH_SHORT);
								toast.show();
								
								// The activity finishes right after sending, so the list is not
								// shown again after a print.
								setResult(RESULT_OK);	// 戻り値あり：OK
								finish();
							}
						}
						// ダイアログ消す
						mDialog.dismiss();
					}
				});
				// ダイアログ表示
				mDialog.show(getFragmentManager(), "dialog_fragment");
				
			}
        });
		// The title is changed only when both dates exist; otherwise the layout's default title
		// stays.
		MinMaxDate();
		if (date1 != null && date2 != null){
			setTitle(new StringBuilder().append(date1.substring(0, 4)).append("年").append(date1.substring(4,6)).append("月").append(date1.substring(6,8)).append("日").append("～")
      .append(date2.substring(0, 4)).append("年").append(date2.substring(4,6)).append("月").append(date2.substring(6,8)).append("日").toString());
		}
	}

/*
 *         データロード
 */
	public class DataLoadTask extends AsyncTask<Object, Integer, List<UriDtal>> {
		
		/**
		 * Kept as a field so that onPause can close the spinner if it pauses while the load is
		 * still running.
		 */
		private ProgressDialog progressDialog = null;

		/* 初期化 */
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(CateSyukeiActivity.this);
			progressDialog.setMessage(getResources().getText(R.string.data_loading));
    		progressDialog.setIndeterminate(true);
			progressDialog.show();
		}
		
		/* データ読込 */
		@Override
		protected List<UriDtal> doInBackground(Object... params) {
			// The query runs off the UI thread; list() opens and closes its own database
			// connection.
			return list();
		}
	
		/* 読込終了 */
		@Override
		protected void onPostExecute(List<UriDtal> result) {
			// 集計結果をリストに表示
			DecimalFormat formatter = new DecimalFormat("#,##0");

			progressDialog.dismiss();
			// アダプタ取得＆クリア
			arrayAdapter.clear();
			// 各データをリスト アダプタに設定
			for (UriDtal uridtal : result) {
				ItemBean4 item = new ItemBean4();
				item.setleft_upText(uridtal.getProduct_name());
				item.setright_upText("");
				item.setleft_downText("");
				item.setright_downText(formatter.format(uridtal.getSu_uri()));
				arrayAdapter.add(item);
			}
		}
	}

	/**
	 * Rows have a click listener but do nothing when tapped.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 各データをリスト アダプタに設定
		loadTask = new DataLoadTask();
		loadTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (loadTask != null) {
			// cancel(false) does not stop a query already running, but a cancelled AsyncTask skips
			// onPostExecute, so a late result never touches the adapter after a pause.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}

    public List<UriDtal> list() {
        final DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		final SQLiteDatabase db = helper.getReadableDatabase();
		String       sql = null;

		// Because of the inner join, a category with no matching detail rows does not appear at
		// all, and rows whose cate_id has no tb_cate entry are left out.
		sql = "select cat.cate_id, cat.cate_name, sum(uri.su_uri), sum(uri.kin_uri)";
		sql = sql + " from tb_uridtal uri, tb_cate cat";
		sql = sql + " where uri.cate_id = cat.cate_id";
		sql = sql + "   and den_kbn = 0";
		sql = sql + "   and del_flg = 0";
		sql = sql + " group by cat.cate_id, cat.cate_name";
		sql = sql + " order by cat.cate_id";

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			final List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
			UriDtal UriDtal;
			// On an empty result, isAfterLast is already true after moveToFirst, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				UriDtal = getUriDtal1(cursor);
				UriDtalList.add(UriDtal);
				cursor.moveToNext();
			}
			return (UriDtalList);
		} finally {
			if (cursor != null) cursor.close();
			db.close();
		}
	}

	/**
	 * Maps one aggregate row into a UriDtal: column 0 to cate_id, the category name (column 1)
	 * into product_name, the quantity sum (column 2) into su_uri and the amount sum (column 3)
	 * into kin_uri; every other field is set to zero or "".
	 */
	private UriDtal getUriDtal1(Cursor cursor) {
		UriDtal uridtal = new UriDtal();

		uridtal.setDen_date("");
		uridtal.setDen_no((long)0);
		uridtal.setDen_gyo((long)0);
		uridtal.setClient_id((long)0);
		uridtal.setDen_kbn(0);
		uridtal.setCate_id(cursor.getLong(0));
		uridtal.setProduct_id((long)0);
		uridtal.setProduct_name(cursor.getString(1));
		uridtal.setSu_uri(cursor.getLong(2));
		uridtal.setTanka_uri((double)0);
		uridtal.setKin_uri(cursor.getLong(3));
		uridtal.setTanka_kbn(0);
		uridtal.setZei_kbn(0);
		uridtal.setNyukin_kbn(0);
		uridtal.setNyukin((long)0);
		uridtal.setTanto_id((long)0);
		uridtal.setTani_id((long)0);
		uridtal.setSys_date("");
		uridtal.setSys_time("");
		uridtal.setDel_flg(0);
		return uridtal;
	}

/*
 *         最小、最大伝票日付取得 
 */
	private void MinMaxDate() {
	    final DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		final SQLiteDatabase db = helper.getReadableDatabase();
		date1 = null;
		date2 = null;

		String       sql = null;
		// An aggregate query with no GROUP BY yields one row even when nothing matches, with both
		// values NULL; callers treat null dates as "no data".
		sql = "select min(den_date), max(den_date) from tb_urihead";
		sql = sql + " where del_flg = 0";
		sql = sql + "   and den_kbn = 0";
		Cursor cursor = null;
		try {
		    cursor = db.rawQuery(sql, null);

		    cursor.moveToFirst();
		    // The loop breaks after the first row, so it works as a single-row read.
		    while (!cursor.isAfterLast()) {
		    	date1 = cursor.getString(0);
		    	date2 = cursor.getString(1);
		        break;
		    }
	    } finally {
			if (cursor != null) cursor.close();
			db.close();
		}
	}

/*
 * 		印刷ライブラリ
 * 		Returns false when the print file could not be written.
 */
	public boolean PrintJob(String Path){
		
		// Returns false only when an IOException occurs while writing the file; other failures,
		// such as a missing staff record, are not caught here.
		String Str = "";
		Long g_suryo=(long) 0;

		DecimalFormat formatter = new DecimalFormat("#,###");
		
		NokanriDao nokanri_dao = new NokanriDao(this);
		// The staff id is kept as the start_no of the "tanto_id" numbering record, and the staff
		// name from that record is printed in the header.
		Long tanto_id = nokanri_dao.load("tanto_id").getStart_no();
		
		TantoDao tanto_dao = new TantoDao(this);
		Tanto tanto = tanto_dao.load(tanto_id);
		
		EscP P = new EscP();
		P.Path = Path;
		
        FileOutputStream out = null;
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		String       sql = null;
		sql = "select cat.cate_id, cat.cate_name, sum(uri.su_uri), sum(uri.kin_uri)";
		sql = sql + " from tb_uridtal uri, tb_cate cat";
		sql = sql + " where uri.cate_id = cat.cate_id";
		sql = sql + "   and den_kbn = 0";
		sql = sql + "   and del_flg = 0";
		sql = sql + " group by cat.cate_id, cat.cate_name";
		sql = sql + " order by cat.cate_id";
		
		boolean written = true;
		Cursor cur = null;
		try {
			// 印刷ファイルを作成（上書き）
			StringBuilder sb = new StringBuilder(72);

			// The second argument false truncates any earlier print.txt, so each print replaces
			// the whole file.
			out = new FileOutputStream(new StringBuilder().append(Path).append("print.txt").toString(), false); 
			P.EscpInitial(out);					//イニシャライズ
			P.EscpInitial2(out);				//イニシャライズ２
			P.EscpMojiTbl(out);					//漢字文字テーブル指定
			P.EscpAnkPitch(out,0);				//半角英数１０Ｃ／ｉｎ
			P.EscpKanjiPitch(out,0,0);			//２４ＣＰＩ
			//
			//	見出し印字
			//

			// 初期化
			P.EscpKanjiMode(out);				// 漢字モード
			P.Escp4TimesSet(out,1);				// 横４倍拡大モード
			P.EscpWide(out,1);					// 倍幅モード
            sb.setLength(0);
			sb.append("　分類別集計表");
			P.UTF8ToSJIS(out, sb.toString());
			P.Escp4TimesSet(out,0);				// 横４倍拡大モード
			P.EscpWide(out,0);					// 倍幅モード
			P.EscpKanjiOff(out);				// コード解除

			out.write(0x0A);
			out.write(0x0A);
			
			//縦横１倍
			P.EscpFont(out,0);				
			
			// 日付、担当
			if (!date1.equals(date2)){
				sb.setLength(0);
				sb.append("              ");
				Str = "  担当："+tanto.getTanto_name().trim();
				sb.append(Str);
				P.EscpKanjiMode(out);
				P.UTF8ToSJIS(out,sb.toString());
				P.EscpKanjiOff(out);
				out.write(0x0A);
				
				sb.setLength(0);
				sb.append(new StringBuilder().append(date1.substring(0, 4)).append("年").append(date1.substring(4,6)).append("月").append(date1.substring(6,8)).append("日").toString());
				sb.append("～");
				// The end of the range is printed as month and day only; the year shows once,
				// taken from date1.
				sb.append(new StringBuilder().append(date2.substring(4,6)).append("月").append(date2.substring(6,8)).append("日").toString());
				P.EscpKanjiMode(out);
				P.UTF8ToSJIS(out,sb.toString());
				P.EscpKanjiOff(out);
				out.write(0x0A);
			} else {
				sb.setLength(0);
				sb.append(new StringBuilder().append(date1.substring(0, 4)).append("年").append(date1.substring(4,6)).append("月").append(date1.substring(6,8)).append("日").toString());
				Str = "  担当："+tanto.getTanto_name().trim();
				sb.append(Str);
				P.EscpKanjiMode(out);
				P.UTF8ToSJIS(out,sb.toString());
				P.EscpKanjiOff(out);
				out.write(0x0A);
			}
			sb.setLength(0);
			sb.append("--------------------------------");
			P.UTF8ToSJIS(out,sb.toString());
			out.write(0x0A);

			//
			//		データ部Ｍ印字
			//
            	cur = db.rawQuery(sql, null);
				UriDtal UriDtal_cursor = new UriDtal();
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					UriDtal_cursor=getUriDtal1(cur);
					sb.setLength(0);
					Str = UriDtal_cursor.getProduct_name().trim();
					sb.append(new StringBuilder().append(" ").append(Str).toString());
					P.EscpKanjiMode(out);
					P.UTF8ToSJIS(out,sb.toString());
					P.EscpKanjiOff(out);
					out.write(0x0A);
						
					//	数量、金額

					sb.setLength(0);
					sb.append("          ");
					Str = "        ";
					// A zero quantity prints as six spaces, the same width as the padded number,
					// so the amount column stays in the same place on every line.
					if (UriDtal_cursor.getSu_uri() != 0){
						Str = Str + MyLib.lpad(UriDtal_cursor.getSu_uri().toString(),6," ");
					} else {
						Str = Str + "      ";
					}
					sb.append(Str);
					if (UriDtal_cursor.getKin_uri() != 0){
						// Amounts use "#,###" grouping, e.g. 1234567 becomes "1,234,567", padded
						// with MyLib.lpad to width 8; a zero amount prints as eight spaces.
						Str = MyLib.lpad(formatter.format(UriDtal_cursor.getKin_uri()).toString(),8," ");
						sb.append(Str);
					} else {
						sb.append("        ");
					}
					P.EscpKanjiMode(out);
					P.UTF8ToSJIS(out,sb.toString());
					P.EscpKanjiOff(out);
					out.write(0x0A);
					
					// Only quantities are added into the total; the printed footer has no amount
					// total.
					g_suryo=g_suryo+UriDtal_cursor.getSu_uri();
					
					cur.moveToNext();

				}
			
			sb.setLength(0);
			sb.append("--------------------------------");
			P.UTF8ToSJIS(out,sb.toString());
			
			out.write(0x0A);

			P.EscpHoriPos(out);					//横位置コマンド
			out.write(0x10);
			out.write(0x00);
			sb.setLength(0);
			sb.append(" 合計     ");
			Str = "        ";
			Str = Str + MyLib.lpad(g_suryo.toString(),6," ");	//数量
			sb.append(Str);
			P.EscpKanjiMode(out);
			P.UTF8ToSJIS(out,sb.toString());
			P.EscpKanjiOff(out);
			out.write(0x0A);
			
			out.write(0x0A);
			out.write(0x0A);
			out.write(0x0A);
			out.write(0x0A);
			
			//	改ページ
			out.write(0x0C);

			// Normal mode is set again after the form feed, so the printer is not left in an
			// enlarged or kanji state.
			P.EscpMode(out);					//通常モードセット

			out.flush();
		} catch (IOException e) {
			// Errors are logged and not rethrown; the caller checks the result before sending.
			written = false;
			e.printStackTrace();
		} finally {
			if (cur != null) cur.close();
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	    // The database is closed only after the cursor and file stream have been released in the
	    // finally block.
	    db.close();
	    return written;
	}

}
