/*
 * Lists and prints the clients on the current route that have no undeleted row in tb_osidtal.
 * onCreate reads the route id from the Nokanri record keyed "route_id", wires up the list and
 * buttons, and titles the window with the den_date range from MinMaxDate. Each onResume starts a
 * DataLoadTask, whose background list() call filters the route's clients against list_client_id();
 * onPause cancels it. The print button asks for confirmation, re-reads the date range, writes an
 * ESC/P file with PrintJob, hands the folder to PrintLib.BlueToothOut and finishes with RESULT_OK.
 * date1 and date2 are shared state that PrintJob reads, so MinMaxDate must run before it.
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
import nss.linen.db.Client;
import nss.linen.db.ClientDao;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.ui.adapter.ArrayAdapterItemBean4;
import nss.linen.ui.dialog.CustomDialogFragment;

/**************************************************************************/
/* 未納品一覧
/**************************************************************************/
public class MiNohinListActivity extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * Nokanri record loaded with the key "route_id"; its start_no is reused as the route id for
	 * every query here.
	 */
	private Nokanri nokanri = null;
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;
    private ListView listView = null;
    /**
     * Route whose tb_route rows decide both which clients are listed and their order (route_jun);
     * it is concatenated directly into the SQL in list and PrintJob.
     */
    private Long route_id = 0L;
    /**
     * Earliest and latest den_date among undeleted tb_osidtal rows, written only by MinMaxDate;
     * both are null when no such row exists, and the substring calls elsewhere need at least eight
     * characters laid out as a four-digit year, a two-digit month and a two-digit day.
     */
    private String date1;
    private String date2;

    private ArrayAdapter<ItemBean4> arrayAdapter = null;
    /**
     * Task started in onResume; onPause cancels it and clears this reference so that the next
     * resume starts a fresh one.
     */
    private DataLoadTask loadTask = null;


	// アクティビティ生成時に呼び出される
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//super メソッド（必ず記述する）
		super.onCreate(savedInstanceState);

        //画面の設定
		setContentView(R.layout.activity_listprint);

        //ルートIDの取得
		NokanriDao nokanridao = new NokanriDao(this);
		nokanri = nokanridao.load("route_id");
		route_id = nokanri.getStart_no();

        //タイトル設定
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText("未納品一覧");

        //リストビューの設定
        listView = (ListView)findViewById(R.id.list);
        arrayAdapter = new ArrayAdapterItemBean4(this);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);

        // 戻るボタン処理
        ButtonRevert = (Button)findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // 印刷ボタン
        ButtonPrint = (Button)findViewById(R.id.print);
        ButtonPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

					// The listener below handles only the positive button; any other button falls
					// through the switch to the dismiss at its end.
					mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm)
							, getString(R.string.confirm_print));
					mDialog.setCallbackListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							switch (v.getId()) {
							case R.id.positive_button:

								//開始・終了日付の取得
								MinMaxDate();
								// The range is re-read at print time so PrintJob, which calls
								// date1.equals(date2), sees current values and only runs when both
								// are non-null.
								if (date1 == null || date2 == null) {
									mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm)
											,"対象データはありません", true);

									mDialog_msg.setCallbackListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mDialog_msg.dismiss();
										}
									});
									//ダイアログ表示
									mDialog_msg.show(getFragmentManager(), "dialog_fragment");
								} else {
									//ファイル出力パスの設定
									String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";

									//印刷処理
									if (!PrintJob(Path)) {
										// On a write failure the break leaves the switch without
										// sending or finishing, so only the confirmation dialog
										// closes and the user stays on the list.
										Toast.makeText(MiNohinListActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
										break;
									}

									//ファイル送信処理
									PrintLib printlib = new PrintLib();
									// BlueToothOut receives the folder, not the file; PrintJob has
									// just written print.txt inside it.
									printlib.BlueToothOut(MiNohinListActivity.this, Path);

									//トースト表示
									Toast toast = Toast.makeText(MiNohinListActivity.this, R.string.printed, Toast.LENGTH_SHORT);
									toast.show();

									//本アクティビティの終了
									setResult(Activity.RESULT_OK);
									// After finish the break still reaches mDialog.dismiss, so the
									// confirmation dialog is closed on success as well.
									finish();
								}
								break;
							}
							mDialog.dismiss();
						}

					});
					//ダイアログ表示
					mDialog.show(getFragmentManager(), "dialog_fragment");

            }
        });


		//開始・終了日付の取得
        MinMaxDate();
		// Without any undeleted tb_osidtal row the window title is left as it is.
		if (date1 == null || date2 == null) {
		} else {
			// Builds the title from fixed substrings: characters 0–4 are the year, 4–6 the month
			// and 6–8 the day, followed by 年, 月 and 日, with both ends of the range joined by a
			// wave dash.
			this.setTitle(date1.substring(0,4)+"年"+date1.substring(4,6)+"月"+date1.substring(6,8)+"日"
					+ "～" + date2.substring(0,4)+"年"+date2.substring(4,6)+"月"+date2.substring(6,8)+"日");
		}
	}

	// アクティビティ再開時に呼び出される
	@Override
	protected void onResume()
	{
		//super メソッド（必ず記述する）
		super.onResume();

		//アダプターに設定
		loadTask = new DataLoadTask();
		// A new task is created on every resume because an AsyncTask instance can execute only
		// once; this also reloads the list when the user returns from another screen.
		loadTask.execute();

	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (loadTask != null) {
			// cancel(false) lets a running query finish but keeps onPostExecute from being
			// delivered, so the progress dialog it would have closed is dismissed here instead.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}

	//列クリック処理
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	// タスク
	public class DataLoadTask extends AsyncTask<Object, Integer, List<Client>>
	{
		/**
		 * Read by the outer onPause as well as by this task, so that a cancelled load does not
		 * leave the dialog on screen.
		 */
		private ProgressDialog progressDialog = null;

		// バックグラウンド処理の実行前に呼び出し
		@Override
		protected void onPreExecute()
		{
			// プログレスダイアログ表示
			progressDialog = new ProgressDialog(MiNohinListActivity.this);
			progressDialog.setMessage(getResources().getText(R.string.data_loading));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}

		// バックグラウンド処理
		@Override
		protected List<Client> doInBackground(final Object... params) {
			// Runs both database reads off the UI thread; the returned list is already filtered
			// and in route order.
			return list();
		}

		// 処理の実行後に呼び出し
		@Override
		protected void onPostExecute(final List<Client> result)
		{
			// 列挙
			progressDialog.dismiss();
			arrayAdapter.clear();
			// Only the client name is shown; the other three text slots of each row are set to
			// empty strings.
			for (Client client : result)
			{
				ItemBean4 item = new ItemBean4();
				item.setleft_upText(client.getClient_name());
				item.setright_upText("");
				item.setleft_downText("");
				item.setright_downText("");
				arrayAdapter.add(item);
			}
		}
	}

	/******************************************************************************/
	/* 一覧表示
	/******************************************************************************/
	public List<Client> list()
	{
        // Delivered ids are fetched first over their own connection, which list_client_id closes
        // before this method opens another.
        List<Long> Client_idList = list_client_id();

		// SQLite
    	final DatabaseOpenHelper helper  = new DatabaseOpenHelper(getBaseContext());
        final SQLiteDatabase     db      = helper.getReadableDatabase();
        final ClientDao          clientdao = new ClientDao(this);

		// SQL
		String sql  = "select cli.* from tb_route rou, tb_client cli";
		sql = sql + " where rou.client_id = cli.client_id";
		sql = sql + "   and rou.route_id = " + route_id;
		sql = sql + " order by rou.route_jun";

		// 実行
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(sql, null);

			// リスト
	        final List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();

	        while (!cursor.isAfterLast())
	        {
	         	// A client is kept only when its id is absent from the delivered ids. With ids 3
	         	// and 7 delivered and route rows 3, 5, 7 and 9, the result holds 5 and 9 in
	         	// route_jun order. contains compares Long values with equals, and getClient is
	         	// called a second time to build the object that is kept.
	         	if (! Client_idList.contains(clientdao.getClient(cursor).getClient_id())) {
	        		ClientList.add(clientdao.getClient(cursor));
	         	}

	            //カーソルを進める
	        	cursor.moveToNext();
	        }

	        return ClientList;
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
			}
			// The cursor and database are closed even when the query throws; a list already built
			// is returned unaffected.
			db.close();
		}

	}

	/******************************************************************************/
	/* 納品済顧客IDの取得
	/******************************************************************************/
	public List<Long> list_client_id()
	{
        // SQLite
    	final DatabaseOpenHelper helper  = new DatabaseOpenHelper(getBaseContext());
        final SQLiteDatabase     db      = helper.getReadableDatabase();

		// SQL
		String sql  = "select client_id from tb_osidtal";
		// Rows whose del_flg is not 0 do not count as delivered, so their clients stay in the
		// list.
		sql = sql + " where del_flg = 0";
		// Grouping yields each client_id once, however many rows it has.
		sql = sql + " group by client_id";

		// 実行
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(sql, null);

			// リスト
	        final List<Long> Client_idList = new ArrayList<Long>();
			cursor.moveToFirst();
	        while (!cursor.isAfterLast())
	        {
	        	Client_idList.add(cursor.getLong(0));

	            //カーソルを進める
	        	cursor.moveToNext();
	        }

	        return Client_idList;
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}


	}

	/******************************************************************************/
	/* 開始・終了日付の取得
	/******************************************************************************/
	private void MinMaxDate()
	{
        // SQLite
    	final DatabaseOpenHelper helper      = new DatabaseOpenHelper(getBaseContext());
    	final SQLiteDatabase     db      = helper.getReadableDatabase();

    	String sql;
		Cursor cursor = null;

		// Reset first so that a query that fails or finds nothing leaves both values null rather
		// than stale values from an earlier call.
		date1 = null;
		date2 = null;
		try
		{
			//開始・終了日付の取得
			sql = "select min(den_date), max(den_date) from tb_osidtal";
			sql = sql + " where del_flg = 0";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			// An aggregate query without GROUP BY returns one row even when nothing matches, with
			// NULL in both columns, so the callers' null check is what detects an empty table.
			if (!cursor.isAfterLast())
			{
				date1 = cursor.getString(0);
				date2 = cursor.getString(1);
			}
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	/******************************************************************************/
	/* 印刷処理
	/* Returns false when the print file could not be written.
	/******************************************************************************/
	public boolean PrintJob(	 String Path)
	{
		ClientDao clientdao = new ClientDao(this);

		SQLiteDatabase     	db      	= null;
		Cursor cursor = null;
    	final DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());

		Long Sum_Kensu = 0L;
		DecimalFormat formatter = new DecimalFormat("#,###");

		//担当者の取得
		NokanriDao nokanridao = new NokanriDao(this);
		// The operator is looked up through the Nokanri record keyed "tanto_id", and tanto's name
		// is printed in the header.
		Long tanto_id = nokanridao.load("tanto_id").getStart_no();
		TantoDao tantodao = new TantoDao(this);
		Tanto tanto = tantodao.load(tanto_id);

		EscP P = new EscP();
        P.Path = Path;

		FileOutputStream out = null;

		//納品済顧客IDの取得
		List<Long> Client_idList = list_client_id();

		db      = helper.getReadableDatabase();

		// SQL
		String sql  = "select cli.* from tb_route rou, tb_client cli";
		sql = sql + " where rou.client_id = cli.client_id";
		sql = sql + "   and rou.route_id = " + route_id;
		sql = sql + " order by rou.route_jun";

		try
		{
	        StringBuilder Buf 	= new StringBuilder(72);
			//FileOutputStream
        	out = new FileOutputStream(Path + "print.txt", false);

	        //Escプリンタの初期化
        	P.EscpInitial(out);

        	//ESCP制御２
        	P.EscpInitial2(out);

        	//ESCP文字テーブルの設定
        	Buf.setLength(0);
        	P.EscpMojiTbl(out);

        	//ESCP半角文字ピッチ
        	P.EscpAnkPitch(out, 0);

        	//ESCP全角文字ピッチ
        	P.EscpKanjiPitch(out, 0, 0);

        	//漢字モード
        	P.EscpKanjiMode(out);

			//見出しの印刷
			P.Escp4TimesSet(out, 1);
			P.EscpWide(out, 1);
			Buf.setLength(0);
			// The heading begins with an ideographic space and is printed with the enlargement
			// turned on with 1 just above and turned off with 0 after it.
			Buf.append("\u3000未納品一覧表");
			P.UTF8ToSJIS(out, Buf.toString());

			//行送り
			P.Escp4TimesSet(out, 0);
			P.EscpWide(out, 0);
        	//漢字モード解除
        	P.EscpKanjiOff(out);
			out.write(10);	//LF(\n)
			out.write(10);	//LF(\n)

			// A multi-day range prints the operator on its own line, then the start date in full
			// and the end date as month and day only; a single day puts the date and the operator
			// on one line.
			if (!date1.equals(date2)) {
				//担当の印刷
				Buf.setLength(0);
				Buf.append("              ");
				Buf.append("  担当：" +  tanto.getTanto_name().trim());
				P.EscpKanjiMode(out);
				P.UTF8ToSJIS(out, Buf.toString());
				P.EscpKanjiOff(out);
				out.write(10);	//LF(\n)

				//日付の印刷
				// 開始日～終了日
				Buf.setLength(0);
				Buf.append(date1.substring(0,4) + "年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日");
				Buf.append("～");
				Buf.append(date2.substring(4,6) + "月" + date2.substring(6,8) + "日");
				P.EscpKanjiMode(out);
				P.UTF8ToSJIS(out, Buf.toString());
				P.EscpKanjiOff(out);
				out.write(10);	//LF(\n)
			} else {
				//日付の印刷
				Buf.setLength(0);
				Buf.append(date1.substring(0,4) + "年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日");
				Buf.append("  担当：" +  tanto.getTanto_name().trim());
				P.EscpKanjiMode(out);
				P.UTF8ToSJIS(out, Buf.toString());
				P.EscpKanjiOff(out);
				out.write(10);	//LF(\n)
			}

			//ハイフンの印刷
			Buf.setLength(0);
			Buf.append("--------------------------------");
			P.UTF8ToSJIS(out, Buf.toString());
			out.write(10);	//LF(\n)

			//詳細の印刷
			cursor = db.rawQuery(sql,null);

			//顧客クラスの宣言
        	Client nowClientList = new Client();
			cursor.moveToFirst();
	        while (!cursor.isAfterLast())
	        {
	        	nowClientList = clientdao.getClient(cursor);

	         	// Applies the same delivered-id filter as list(), so the printout covers the same
	         	// clients as the on-screen list.
	         	if (Client_idList.contains(nowClientList.getClient_id())) {
	        		//何もしない
	         	} else {
	        		//水平位置
	        		P.EscpHoriPos(out);
	        		// The two raw bytes written right after EscpHoriPos go with that call; client
	        		// lines use this pair and the total line uses a different one.
	        		out.write(0x15);
	        		out.write(0);

	        		//顧客名の印刷
					Buf.setLength(0);
					Buf.append(nowClientList.getClient_name().trim());
					P.EscpKanjiMode(out);
					P.UTF8ToSJIS(out, Buf.toString());
					P.EscpKanjiOff(out);
					out.write(10);	//LF(\n)

	        		//水平位置
	        		P.EscpHoriPos(out);
	        		out.write(0x15);
	        		out.write(0);

	        		//顧客IDの印刷
					Buf.setLength(0);
					// The client id goes in parentheses on the second line of each entry.
					Buf.append("(" + nowClientList.getClient_id().toString() + ")");
					P.EscpKanjiMode(out);
					P.UTF8ToSJIS(out, Buf.toString());
					P.EscpKanjiOff(out);

					//空欄の印刷
					Buf.setLength(0);
					Buf.append("");
					// A tab (byte 9) and then an empty string in kanji mode end the id line; the
					// LF below closes it.
					out.write(9);
					P.EscpKanjiMode(out);
					P.UTF8ToSJIS(out, Buf.toString());
					P.EscpKanjiOff(out);

					//改行
					out.write(10);	//LF(\n)

					//件数の加算
					Sum_Kensu ++;
	         	}

				//カーソルを進める
				cursor.moveToNext();
	        }

			//ハイフンの印刷
			Buf.setLength(0);
			Buf.append("--------------------------------");
			P.UTF8ToSJIS(out, Buf.toString());
			out.write(10);	//LF(\n)

			//水平位置
			P.EscpHoriPos(out);
			out.write(0xf);
			out.write(0);

			//合計件数の印刷
    		Buf.setLength(0);
    		// For a count of 1234, DecimalFormat gives "1,234"; that text is passed to MyLib.lpad
    		// with width 6 and a space, and 件 is appended.
    		String Str = MyLib.lpad(formatter.format(Sum_Kensu), 6, " ") + "件";
			Buf.append("　件数  " + Str);
			out.write(9);
			P.EscpKanjiMode(out);
			P.UTF8ToSJIS(out, Buf.toString());
			P.EscpKanjiOff(out);

			out.write(10);	//LF(\n)
			P.EscpFont(out, 0);

			//行送り４行
			out.write(10);	//LF(\n)
			out.write(10);	//LF(\n)
			out.write(10);	//LF(\n)
			out.write(10);	//LF(\n)

			//用紙の排出
			out.write(12);	//Form Feed

        	P.EscpMode(out);
			out.flush();

		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			// Only an IOException turns into false; the finally block still closes the stream, the
			// cursor and the database.
			return false;
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (cursor != null)
			{
				cursor.close();
			}
			// db is non-null here because it is opened before the try, and closing it in finally
			// also covers the early return.
			db.close();
		}
		return true;
	}

}
