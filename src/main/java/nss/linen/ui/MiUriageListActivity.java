/*
 * Lists the clients on the current delivery route that have no non-deleted sales header, and
 * prints the same list as an ESC/P file sent over Bluetooth. Each onResume starts a DataLoadTask,
 * which calls list() off the UI thread; list() drops every client id returned by list_client_id().
 * MinMaxDate() stores the earliest and latest live sales date in the shared fields date1 and
 * date2, which set the title, decide whether printing goes ahead, and are read by PrintJob, so
 * MinMaxDate must run before PrintJob. route_id is read once in onCreate and used by both list()
 * and PrintJob.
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

/**
 * 売上未納品の一覧を出力する画面
 */

public class MiUriageListActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Nokanri row keyed "route_id"; its start_no is the route whose clients are shown.
	 */
	private Nokanri nokanri = null;
	private TextView titleView=null;
	private Button ButtonRevert=null;
	private Button ButtonPrint=null;
	private CustomDialogFragment mDialog=null;
	private CustomDialogFragment mDialog_msg=null;
	private ListView listView=null;
	/**
	 * Concatenated straight into the route SQL in list() and PrintJob.
	 */
	private Long route_id = (long) 0;
	private ArrayAdapter<ItemBean4> arrayAdapter = null;
	/**
	 * Load in progress, or null; onPause cancels and clears it, and onResume always builds a new
	 * one because an AsyncTask instance can run only once.
	 */
	private DataLoadTask loadTask = null;

	/**
	 * Earliest and latest den_date of non-deleted sales headers, sliced as characters 0-4, 4-6 and
	 * 6-8 for year, month and day; both null when no live sales exist.
	 */
	private String date1;
	private String date2;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 画面モード設定
		setContentView(R.layout.activity_listprint);

		// NoKanriテーブルからルートIDの値を取得
		nokanri = new NokanriDao(this).load("route_id");
		route_id = nokanri.getStart_no();

		// タイトルテキストの設定
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("売上未納品一覧");

		// List Viewの設定
		listView = (ListView)findViewById(R.id.list);
		arrayAdapter = new ArrayAdapterItemBean4(this);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);

		// 戻るボタンの設定
		ButtonRevert = (Button)findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 印刷ボタンの設定
		ButtonPrint = (Button)findViewById(R.id.print);
		ButtonPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog = CustomDialogFragment.newInstance(
								getString(R.string.title_confirm),
								getString(R.string.confirm_print));

				mDialog.setCallbackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the positive button prints; any other button falls through to the
						// dismiss below.
						if(v.getId() == R.id.positive_button) {

			                // 対象の日付をとる
							MinMaxDate();

							// 対象の日付を調べる。
			                if(date1 != null && date2 != null) {
					    	// PrintJob writes print.txt into this folder and BlueToothOut is given
					    	// the same folder.
					    	String Path =
					    			Environment.getExternalStorageDirectory().getPath() +
					    			"/LinenData/";
		                	if (!PrintJob(Path)) {
		                		Toast.makeText(MiUriageListActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
		                		// Dismissed here because the early return skips the dismiss at the
		                		// end of this listener.
		                		mDialog.dismiss();
		                		return;
		                	}
		                	// 印刷指示をする
				        	PrintLib PrintLib1 = new PrintLib();
				    		PrintLib1.BlueToothOut(MiUriageListActivity.this, Path);
						    Toast toast = Toast.makeText(MiUriageListActivity.this, R.string.printed, Toast.LENGTH_SHORT);
						    toast.show();
		                	// After the job is handed to Bluetooth the screen reports RESULT_OK
		                	// and closes itself.
		                	setResult(Activity.RESULT_OK);
		                	finish();
			                } else {

			    				// Reached when MinMaxDate left the dates null, i.e. no live sales
			    				// rows, so nothing is printed.
			    				mDialog_msg = CustomDialogFragment.newInstance(
			    								getString(R.string.title_confirm),
			    								"対象データはありません",
			    								true);

			    				mDialog_msg.setCallbackListener(new View.OnClickListener() {
			    					@Override
			    					public void onClick(View v) {
										mDialog_msg.dismiss();
					    			}
			    				});

			    				mDialog_msg.show(getFragmentManager(), "dialog_fragment");

							}
						}
						// Closes the confirm dialog on the negative button and on the no-data
						// path.
						mDialog.dismiss();
					}
				});
				mDialog.show(getFragmentManager(), "dialog_fragment");
			}
		});

		// 売上日の最大、最小を取り出す
		MinMaxDate();

		// タイトルに日付を表示させる
		if (date1 != null && date2 != null) {
			// Both dates are shown as year/month/day, joined by a wave dash; with no live sales
			// the default title stays.
			setTitle(date1.substring(0,4) + "年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日～" +
					date2.substring(0,4) + "年" +  date2.substring(4,6) + "月" + date2.substring(6,8) + "日");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onResume() {

		super.onResume();
		// 画面に値を設定する
		loadTask = new DataLoadTask();
		loadTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (loadTask != null) {
			// cancel(false) lets doInBackground finish but suppresses onPostExecute, so its
			// dismiss never runs; the dialog is therefore dismissed here.
			loadTask.cancel(false);
			if (loadTask.progressDialog != null) {
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}

	/**
	* 画面に表示する値を取得
	*/
	public List<Client> list() {

		// Ids of clients with live sales, read first through a separate connection that
		// list_client_id opens and closes itself.
		List<Long> Client_idList = this.list_client_id();

		// DBの接続
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();

		// データの取り出し
		ClientDao clientdao = new ClientDao(this);

		// Route joined to client and ordered by route_jun, so the list follows the route's
		// visiting order.
		String sql = "select cli.* from tb_route rou, tb_client cli";
		sql = sql + " where rou.client_id = cli.client_id";
		sql = sql + "   and rou.route_id = " + route_id;
		sql = sql + " order by rou.route_jun";

		try {
			Cursor  cursor = db.rawQuery(sql,  null);
			List<Client> ClientList = new ArrayList<>();

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				// Clients whose id is in the sales list are skipped; a kept row is read again with
				// getClient to build the added object.
				if (!Client_idList.contains(clientdao.getClient(cursor).getClient_id())) {
					ClientList.add(clientdao.getClient(cursor));
				}
			}
			cursor.close();
			return ClientList;
		} finally {
			// The connection closes in finally; the cursor is closed only when the loop completes.
			db.close();
		}
	}

	/**
	 * group by makes each client_id appear once; with no live sales the list is empty and list()
	 * keeps every client on the route.
	 */
	public List<Long> list_client_id() {

        // DBの接続
        DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
        SQLiteDatabase db = helper.getReadableDatabase();

    	String sql = "select client_id from tb_urihead";
    	sql = sql + " where del_flg = 0";
    	sql = sql + " group by client_id";

        List<Long> Client_idList = new ArrayList<>();

        try {
        	Cursor  cursor = db.rawQuery(sql,  null);

        	cursor.moveToFirst();
        	while (!cursor.isAfterLast()) {
        		Client_idList.add(cursor.getLong(0));
             	cursor.moveToNext();
        	}
        	cursor.close();
        	return Client_idList;
        } finally {
        	db.close();
		}
	}

	/**
	 * An aggregate query returns one row even when nothing matches; min and max are then NULL, so
	 * getString yields null and both dates stay null.
	 */
	private void MinMaxDate() {

        // DBの接続
        DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
        SQLiteDatabase db = helper.getReadableDatabase();

        // 日付を初期化する
        date1 = null;
        date2 = null;

        try {
        	String sql = "select min(den_date), max(den_date) from tb_urihead";
        	sql = sql + " where del_flg = 0";

        	Cursor  cursor = db.rawQuery(sql,  null);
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

	// 印刷データを書き出す
	// Returns false when the print file could not be written.
    public boolean PrintJob(String Path) {

    	// Builds the whole print file in one pass: header, operator and dates, one two-line entry
    	// per route client without sales, then a count and a page feed.
    	ClientDao clientdao = new ClientDao(this);
        // Number of client entries written, printed in the footer.
        Long Sum_Kensu = (long) 0;
    	DecimalFormat formatter = new DecimalFormat("#,###");

        //担当者の取り出し
		NokanriDao nokanridao = new NokanriDao(this);
		// Local nokanri here holds the "tanto_id" row and hides the route field; its start_no
		// selects the operator printed in the header.
		Nokanri nokanri = nokanridao.load("tanto_id");
		Long tanto_id = nokanri.getStart_no();

		TantoDao tantodao = new TantoDao(this);
		Tanto tanto = tantodao.load(tanto_id);

	    EscP P = new EscP();
		P.Path = Path;

    	// Same exclusion list as list(), so the printout matches the on-screen list.
    	List<Long> Client_idList = this.list_client_id();

    	// DBの接続
        DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select cli.* from tb_route rou, tb_client cli";
        sql = sql + " where rou.client_id = cli.client_id";
        sql = sql + "   and rou.route_id = " + route_id;
        sql = sql + " order by rou.route_jun";

        // ESC/Pデータ作成
        boolean written = true;
        FileOutputStream fileStream = null;
        try {
        	StringBuilder sb = new StringBuilder(72);

            // Opened with append false, so each job replaces the previous print.txt.
            fileStream = new FileOutputStream(Path + "print.txt", false);
            P.EscpInitial(fileStream);
            P.EscpInitial2(fileStream);
            P.EscpMojiTbl(fileStream);				// 文字テーブル指定
            P.EscpAnkPitch(fileStream,0);
            P.EscpKanjiPitch(fileStream,0, 0);
            P.EscpKanjiMode(fileStream);
            // Quad size and wide mode are switched on for the title only and reset right after it.
            P.Escp4TimesSet(fileStream, 1);
            P.EscpWide(fileStream, 1);
        	sb.setLength(0);
        	sb.append("売上未納品一覧");
            P.UTF8ToSJIS(fileStream, sb.toString());
            P.Escp4TimesSet(fileStream, 0);
            P.EscpWide(fileStream, 0);
            P.EscpKanjiOff(fileStream);

        	// 改行2つ
            fileStream.write(0x0a);
            fileStream.write(0x0a);

            // 一行目の出力値を編集
			if (!date1.equals(date2))	{
				sb.setLength(0);
	            sb.append("              ");
				sb.append("  " + "担当：" + tanto.getTanto_name().trim());
        		P.EscpKanjiMode(fileStream);
            	P.UTF8ToSJIS(fileStream, sb.toString());
            	P.EscpKanjiOff(fileStream);
                fileStream.write(0x0a);

                // 二行目の出力値を編集
	            sb.setLength(0);
				sb.append(date1.substring(0,4)+"年"+ date1.substring(4,6) + "月" + date1.substring(6,8) + "日");
				sb.append("～");
				sb.append(date2.substring(4,6) + "月" + date2.substring(6,8) + "日");

				P.EscpKanjiMode(fileStream);
            	P.UTF8ToSJIS(fileStream, sb.toString());
            	P.EscpKanjiOff(fileStream);
                fileStream.write(0x0a);
			} else {
	            sb.setLength(0);
				sb.append(date1.substring(0,4)+"年" + date1.substring(4,6) + "月" + date1.substring(6,8) + "日");
				sb.append("  " + "担当：" + tanto.getTanto_name().trim());

        		P.EscpKanjiMode(fileStream);
            	P.UTF8ToSJIS(fileStream, sb.toString());
            	P.EscpKanjiOff(fileStream);
                fileStream.write(0x0a);
			}

            // 本文開始位置のライン
            sb.setLength(0);
            // Separator before the body; the same rule closes the body below.
            sb.append("--------------------------------");
        	P.UTF8ToSJIS(fileStream, sb.toString());
            fileStream.write(0x0a);

            //データの出力
            Cursor  cursor = db.rawQuery(sql,  null);

        	// Clientをセットする
        	Client client;
        	client = new Client();

            // 印刷するデータが存在する
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

            	// 現在のレコードから、取り出す
            	client = clientdao.getClient(cursor);

            	// 売上のある得意先は出力しない
            	if (Client_idList.contains(client.getClient_id())) {
            		continue;
            	}

				//１行目の取り出し
	            P.EscpHoriPos(fileStream);		// 相対位置指定
	            fileStream.write(0x15);			// 水平位置・移動
	            fileStream.write(0x00);

            	sb.setLength(0);
				sb.append(client.getClient_name().trim());

        		P.EscpKanjiMode(fileStream);
            	P.UTF8ToSJIS(fileStream, sb.toString());
            	P.EscpKanjiOff(fileStream);

            	//２行目の取り出し
            	// new line
		        fileStream.write(0x0a);
	            P.EscpHoriPos(fileStream);		// 相対位置指定
	            fileStream.write(0x15);			// 水平位置・移動
	            fileStream.write(0x00);

	            sb.setLength(0);
				// Second line of an entry: the client id in parentheses.
				sb.append("(" + client.getClient_id().toString() + ")");

        		P.EscpKanjiMode(fileStream);
            	P.UTF8ToSJIS(fileStream, sb.toString());
            	P.EscpKanjiOff(fileStream);

				sb.setLength(0);
		        // A TAB and an empty kanji segment follow the id, so nothing is printed after it.
		        fileStream.write(0x09);			// TAB
				sb.append("");

        		P.EscpKanjiMode(fileStream);
        		P.UTF8ToSJIS(fileStream, sb.toString());
        		P.EscpKanjiOff(fileStream);

        		// new line
		        fileStream.write(0x0a);

				// カウント
				Sum_Kensu = Sum_Kensu + 1;
            }
            cursor.close();

    		// a line
        	sb.setLength(0);
            sb.append("--------------------------------");
        	P.UTF8ToSJIS(fileStream, sb.toString());
            fileStream.write(0x0a);

            // 相対位置
            P.EscpHoriPos(fileStream);		// 相対位置指定
            fileStream.write(0x0F);			// 水平位置・移動
            fileStream.write(0x00);

            sb.setLength(0);
            // The count is formatted with thousands grouping before MyLib.lpad is applied with
            // width 6 and a space, e.g. 1234 is formatted as "1,234", then suffixed with 件.
            String Str = MyLib.lpad(formatter.format(Sum_Kensu),  6, " ") + "件";
            sb.append("　件数  "+Str);
            fileStream.write(0x09);			// TAB

       		P.EscpKanjiMode(fileStream);
        	P.UTF8ToSJIS(fileStream, sb.toString());
        	P.EscpKanjiOff(fileStream);
            fileStream.write(0x0a);

	        P.EscpFont(fileStream,  0);

	        // Page Feed
           	fileStream.write(0x0a);
           	fileStream.write(0x0a);
           	fileStream.write(0x0a);
           	fileStream.write(0x0a);
           	fileStream.write(0x0c);

           	// Written last, after the form feed and just before the flush.
           	P.EscpMode(fileStream);

            // Flushed before the finally block closes the stream, so the whole file is on disk
            // before BlueToothOut reads the folder.
            fileStream.flush();
        } catch (IOException e) {
            written = false;
            e.printStackTrace();
        } finally {
            if(fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The database is closed after the file stream.
        db.close();
        return written;
    }

    // ASYNCTASK
    public class DataLoadTask extends AsyncTask<Object, Integer, List<Client>> {

        /**
         * Read by onPause, which dismisses it when the task is cancelled.
         */
        private ProgressDialog progressDialog = null;

        @Override
    	protected void onPreExecute() {
            progressDialog = new ProgressDialog(MiUriageListActivity.this);
            progressDialog.setMessage(getResources().getText(R.string.data_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected List<Client> doInBackground(Object... params) {
       		// Runs on a worker thread; all queries here go through list().
       		return list();
        }

        @Override
        protected void onPostExecute(List<Client> result) {
        	progressDialog.dismiss();
            // Cleared before refilling so each resume shows a fresh list; only the upper-left text
            // carries data, the client name, and the other three corners are blank.
            arrayAdapter.clear();
			for(Client client : result){
				ItemBean4 item = new ItemBean4();
				item.setleft_upText(client.getClient_name());
				item.setright_upText("");
				item.setleft_downText("");
				item.setright_downText("");
				arrayAdapter.add(item);
			}
        }
    }
}
