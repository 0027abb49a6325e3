/*
 * Lets the user record a cash payment for one client and save it as a new slip. onCreate takes the
 * client from the launching intent and reloads it from the database. It also prepares a header
 * record numbered from the number-control table. DataSet shows the period, the outstanding balance
 * and the payment amount as three list rows. Tapping the third row opens a numeric keypad; its
 * result returns through onActivityResult, is range-checked and stored in the header. Saving needs
 * a nonzero amount and writes header, detail, counter and visit rows in one transaction; if the
 * environment setting asks for it, the user is offered a printed slip sent over Bluetooth.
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
import nss.linen.db.Client;
import nss.linen.db.ClientDao;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.KankyoDao;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;
import nss.linen.db.UriDtal;
import nss.linen.db.UriDtalDao;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.DialogTenkey;

/**
 * The screen's state lives in the fields below. urihead is the in-memory header that the keypad
 * result, InputCheck, NyukinSave and the print job all read. The amount the user enters is kept
 * only in urihead's nyukinkei.
 */
public class NyukinActivity extends Activity implements
        AdapterView.OnItemClickListener {
	
	// DB
	private Nokanri nokanri = null;
	private Client client = null;
	private UriHead urihead = null;
	private UriDtal uridtal = null;

    // UI部品
    private ListView listView = null;
    private TextView client_nameText = null;

    private Button ButtonSave = null;
    private Button ButtonCancel = null;
    
    // ダイアログ
    private CustomDialogFragment mDialog_save = null;
    private CustomDialogFragment mDialog_print = null;
	private CustomDialogFragment mDialog_msg = null;

    // 画面設定項目
    private String input_date = null;
    /**
     * Read from the environment table in onCreate; only the value 1 makes a save go on to the
     * print prompt.
     */
    private int nyukin_print = 0;

    /**
     * Taken from the "priku" intent extra, defaulting to 0 when the extra is absent.
     */
    private int priku = 0;

    // 請求残
    private Long S_zenkai = 0L;
    // 売上
    private Long S_uriage = 0L;
    // 入金済み
    private Long S_nyukin = 0L;
    // 請求額
    private Long Syukin = 0L;
    // お釣り
    private Long Oturi = 0L;

    /**
     * Rebuilt from scratch by each DataSet call. Row order matters: index 2 is the payment row
     * that onItemClick reacts to.
     */
    private ArrayAdapter<ItemBean2> arrayAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nyukin);


        // 得意先名
        client_nameText = (TextView) findViewById(R.id.client_nameText);


        // ***************************************************
        // ListView
        // ***************************************************
        // ListViewのインスタンス生成
        listView = (ListView) findViewById(R.id.list);

        // adapterのインスタンス生成
        arrayAdapter = new ArrayAdapterItemBean2(this);

        // ListViewにadapterをセット
        listView.setAdapter(arrayAdapter);

        // ListItemのクリックリスナーをセット
        listView.setOnItemClickListener(this);

        // ***************************************************
        // 保存
        // ***************************************************

        ButtonSave = (Button) findViewById(R.id.save);
        ButtonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null result means the input passed; any other value is the message shown in
                // the dialog.
                String errorMsg = InputCheck();
                if (errorMsg != null) {
					mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm), errorMsg, true);
					mDialog_msg.setCallbackListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog_msg.dismiss();
						}
					});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
                } else {

                    mDialog_save = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_save));
                    mDialog_save.setCallbackListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.positive_button) {

                                // The records are committed before the print question is asked, so
                                // declining to print never undoes the save; printing works from
                                // the urihead still held in memory.
                                NyukinSave();

                                if (nyukin_print == 1) {
                                    mDialog_print = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_print));
                                    mDialog_print.setCallbackListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (v.getId() == R.id.positive_button) {
			                            		// ***************************************************
			                            		// 出力
			                            		// ***************************************************
												String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";
												RePrint reprint = new RePrint();
												// NyuPrintJob writes the slip for urihead under
												// Path. Only when that succeeds is the same folder
												// handed to PrintLib for Bluetooth output.
												if (!reprint.NyuPrintJob(NyukinActivity.this, 1,Path,urihead)) {
													Toast.makeText(NyukinActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
												} else {
													PrintLib PrintLib1 = new PrintLib();
													PrintLib1.BlueToothOut(NyukinActivity.this,Path);
													Toast toast = Toast.makeText(NyukinActivity.this, R.string.printed, Toast.LENGTH_SHORT);
													toast.show();
												}
												setResult(Activity.RESULT_OK);
												finish();
                                            }
                                            // Any button that reaches here closes the screen with
                                            // RESULT_OK, so answering no to printing still ends
                                            // the activity after the save.
                                            setResult(Activity.RESULT_OK);
											finish();
                                            mDialog_print.dismiss();
                                        }
                                    });
                                    mDialog_print.show(getFragmentManager(), "dialog_fragment");
                                } else {
									// When printing is not configured, a confirmed save closes the
									// screen at once.
									setResult(Activity.RESULT_OK);
									finish();
								}
                            }
                            // Dismissed whichever button was pressed; a negative answer leaves the
                            // screen open with nothing saved.
                            mDialog_save.dismiss();
                        }
                    });
                    mDialog_save.show(getFragmentManager(), "dialog_fragment");
                }
            }
        });


        // ***************************************************
        // 戻る
        // ***************************************************

        ButtonCancel = (Button) findViewById(R.id.cancel);
        ButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel also reports RESULT_OK, so the caller gets the same result code here as
                // after a save.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        // 環境マスタ取得
        KankyoDao kankyodao = new KankyoDao(this);
        nyukin_print = kankyodao.getNyukin_print();

        Intent intent = getIntent();
        // The serialized client supplies only the id and course here; the client is reloaded from
        // the database further down.
        client = (Client) intent.getSerializableExtra("tb_client");

		priku = intent.getIntExtra("priku",0);
        // 伝票日付
        input_date = getIntent().getStringExtra("DATE");

        // 取引ヘッダ
        if (urihead == null){
            urihead = new UriHead();

            // ヘッダクリア
            UriHeadDao uriheaddao = new UriHeadDao(this);
            // The header returned by clearUriHead replaces the object created above, and every
            // field not set below keeps that cleared value.
            urihead = uriheaddao.clearUriHead();

            // 取引ヘッダ 初期化
            urihead.setDen_date(input_date);
            urihead.setCourse_id(client.getCourse_id());
            urihead.setDen_kbn(1);

            // 時間処理 (取引明細にそのまま流用)
            java.util.Date now = new java.util.Date();
            urihead.setSys_date(new java.text.SimpleDateFormat("yyyyMMdd").format(now));
            urihead.setSys_time(new java.text.SimpleDateFormat("HHmmss").format(now));

            urihead.setDel_flg(0);
        }

		// 伝票番号
		if (nokanri == null){
			nokanri = new Nokanri();
			NokanriDao nokanridao = new NokanriDao(this);
			nokanri = nokanridao.load("den_no");
			// The slip takes the current counter value. NyukinSave stores start_no + 1, so if
			// start_no is 105 this slip is 105 and the next one gets 106.
			urihead.setDen_no(nokanri.getStart_no());
		}

        // 取引明細
        if (uridtal == null) {
            uridtal = new UriDtal();
            UriDtalDao uridtaldao = new UriDtalDao(this);
            uridtal = uridtaldao.clearUriDtal();
            uridtal.setDen_no(urihead.getDen_no());
            uridtal.setDen_gyo((long)1);
            uridtal.setDen_date(urihead.getDen_date());
            uridtal.setDen_kbn(1);
            // Client id and amount are copied before the client block below sets them on the
            // header, so here they still hold the cleared header's values.
            uridtal.setClient_id(urihead.getClient_id());
            uridtal.setKin_uri(urihead.getNyukinkei());

            // 時間処理
            uridtal.setSys_date(urihead.getSys_date());
            uridtal.setSys_time(urihead.getSys_time());

            uridtal.setDel_flg(0);
        }

    	// ***************************************************
    	//  共通変数
    	// ***************************************************

        // 得意先
        if (client != null) {
            // 得意先マスタ
            ClientDao clientdao = new ClientDao(this);
            // Reloading by id gives the current balance and closing-day data rather than the copy
            // passed in the intent.
            client = clientdao.load(client.getClient_id());

            // 請求残
            S_zenkai = client.getSi_zan().longValue();
            // 今回売上
            S_uriage = 0L;
            // 入金金額
            S_nyukin = 0L;
            // 取引ヘッダに登録
            urihead.setClient_id(client.getClient_id());

            // A closing day from 1 to 31 selects the first formula. Sales and paid amounts are
            // both 0 at this point, so both branches give S_zenkai. For example, a si_zan of -500
            // gives -500, which the clamp below turns into 0.
            if (client.getSimebi()!=0 && client.getSimebi()<=31){
            	// 締日あり
            	Syukin = S_zenkai - S_nyukin;
            } else {
            	// 締日なし
            	Syukin = S_zenkai + S_uriage - S_nyukin;
            }

            // マイナスの場合は「０」とする
            if (Syukin < 0)
            	Syukin = (long)0;

            // Starting at 0 means InputCheck refuses a save until an amount has been entered.
            urihead.setNyukinkei((long)0);

        }

        // ***************************************************
        // 初期描画
        // ***************************************************
        DataSet();

    }

    // ***************************************************
	// Adapterクリック
	// ***************************************************

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        Intent intent;
        switch (position) {

            // Position 2 is the third row built by DataSet, the payment row; taps on the period
            // and balance rows do nothing.
            case 2: //入金

                intent = new Intent(NyukinActivity.this, DialogTenkey.class);
                intent.putExtra("TITLE", "入金額");
                // The current amount is passed so the keypad opens with it. The request code
                // equals the position and is matched again in onActivityResult.
                intent.putExtra("VAL", urihead.getNyukinkei());

                // 起動
                startActivityForResult(intent, position);
                break;
        }

    }

	// ***************************************************
	// Intent接続
	// ***************************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Long val = (long)0;

        switch (requestCode) {

            case 2: //入金

                if (resultCode == RESULT_OK) {
					// A missing extra yields 0, which InputCheck then rejects at save time.
					val = data.getLongExtra("VAL", 0l);
					// Up to seven digits are accepted in either sign. 9999999 is stored, 10000000
					// brings up the error dialog, and negative amounts down to -9999999 pass.
					if (val < -9999999 || val > 9999999) {
						mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "入力値の範囲を越えています", true);
						mDialog_msg.setCallbackListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog_msg.dismiss();
							}
						});
						mDialog_msg.show(getFragmentManager(), "dialog_fragment");
					} else {
						urihead.setNyukinkei(val);
						// Redraws the list so the payment row shows the new amount.
						DataSet();
					}
                }
                break;
        }
    }

    // ***************************************************
	// データ読込タスク
	// ***************************************************

    @Override
    protected void onResume() {
        super.onResume();

        // ***************************************************
        // タスク起動
        // ***************************************************
		DataLoadTask task = new DataLoadTask();
        // doInBackground returns null and the class overrides no other callback, so running this
        // task changes nothing on screen.
        task.execute();

    }
    
    public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {

		@Override
		protected List<ItemBean2> doInBackground(Object... params) {

	        // 読み込むデータはない
    		return null;
		}
    }

	// ***************************************************
	// 画面描画
	// ***************************************************
    private void DataSet() {

		ItemBean2 item;

        // Groups thousands with no decimals: 1234567 is shown as "1,234,567".
        DecimalFormat formatter = new DecimalFormat("#,##0");

        arrayAdapter.clear();

        // 顧客名
        client_nameText.setText(client.getClient_name());

        // ***************************************************
        // No1
        // ***************************************************

        item = new ItemBean2();

        int len ;
        // The period strings have their last 8 characters removed. A non-empty value therefore
        // needs at least 8 characters, or substring throws; for example, a 16-character value
        // keeps its first 8.
        if (client.getSi_from() == null || client.getSi_from().equals("")) {
            item.setTextView01("");
        } else {
            len = client.getSi_from().length();
            item.setTextView01(client.getSi_from().substring(0, len - 8));
        }
        if (client.getSi_to() == null || client.getSi_to().equals("")) {
            item.setTextView02("");
        } else {
            len = client.getSi_to().length();
            // The end of the period is prefixed with "～ " so the first row reads as a from–to
            // range.
            item.setTextView02("～ " + client.getSi_to().substring(0, len - 8));
        }

        arrayAdapter.add(item);

        // ***************************************************
        // No2
        // ***************************************************

        item = new ItemBean2();
        item.setTextView01("請求残");
        item.setTextView02("￥" + formatter.format(S_zenkai));
        arrayAdapter.add(item);

        // ***************************************************
        // No3
        // ***************************************************

        item = new ItemBean2();
        item.setTextView01("入金額");
        item.setTextView02("￥" + formatter.format(urihead.getNyukinkei()));
        // This third row (index 2) is the one onItemClick opens the keypad for.
        arrayAdapter.add(item);


    }

    /**
     * Builds a four-row layout with separate balance, sales, already-paid and payment rows; its
     * labels depend on whether the client has a closing day.
     */
    private void xxDataSet() {

		ItemBean2 item;

        DecimalFormat formatter = new DecimalFormat("#,##0");

        arrayAdapter.clear();

        // ***************************************************
        // No1
        // ***************************************************

        item = new ItemBean2();
        // A closing day of 1 to 31 labels the balance as the billed amount; otherwise it is
        // labelled as the previous day's balance.
        if (client.getSimebi()!=0 && client.getSimebi()<=31){
        	// 締日あり
            item.setTextView01("請求額");
        } else {
        	// 締日なし
        	item.setTextView01("前日残");
        }
        item.setTextView02("￥" + formatter.format(S_zenkai));
        arrayAdapter.add(item);

        // ***************************************************
        // No2
        // ***************************************************

        item = new ItemBean2();
        // This is the inverse of the test above, so both labels follow the same closing-day rule.
        if (client.getSimebi()==0 || client.getSimebi()>31){
        	// 締日なし
            item.setTextView01("今回売上");
        } else {
        	// 締日あり
        	item.setTextView01("締後売上");

        }
        item.setTextView02("￥" + formatter.format(S_uriage));
        arrayAdapter.add(item);

        // ***************************************************
        // No3
        // ***************************************************

        item = new ItemBean2();
        item.setTextView01("入金済み");
        item.setTextView02("￥" + formatter.format(S_nyukin));
        arrayAdapter.add(item);

        // ***************************************************
        // No4
        // ***************************************************

        item = new ItemBean2();
        item.setTextView01("入金額");
        item.setTextView02("￥" + formatter.format(urihead.getNyukinkei()));
        arrayAdapter.add(item);


    }


    // ***************************************************
	// Input Check
    // - return null = normal end.
	// ***************************************************
    private String InputCheck() {

        // 入金額が0ならエラー
        String errorMsg = null;
        // Only exactly zero is rejected; negative amounts allowed by the keypad range check pass
        // this test.
        if (urihead.getNyukinkei() == 0) {
			errorMsg = "入力されていません";
		}
        return errorMsg;

    }

	// ***************************************************
    // 登録処理
	// ***************************************************
    private void NyukinSave() {

    	DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
    	SQLiteDatabase db = helper.getReadableDatabase();

        // 取引ヘッダ
        SQLiteStatement stmt;

        // The header, the detail row, the counter update and the visit row commit together. If any
        // step throws, setTransactionSuccessful is skipped and endTransaction in the finally block
        // rolls everything back.
        db.beginTransaction();

        try{

	        // Values are bound by position with no column list, so the 18 placeholders must follow
	        // the table's column order exactly.
	        stmt = db.compileStatement("insert into tb_urihead values " +
	        		"(?,?,?,?,?," +
	        		" ?,?,?,?,?," +
	        		" ?,?,?,?,?," +
	        		" ?,?,?" +
	        		");");

	        // 伝票日付
        	stmt.bindString(1, urihead.getDen_date());
	        // 伝票番号
        	stmt.bindLong(2, urihead.getDen_no());
        	// コースID
        	stmt.bindLong(3, urihead.getCourse_id());
        	// 得意先ID
			stmt.bindLong(4, urihead.getClient_id());

	        // 伝票区分
        	stmt.bindLong(5, urihead.getDen_kbn());

        	// 消費税区分（課税）
        	stmt.bindLong(6, urihead.getKei_soto());
        	// 消費税区分（内税）
        	stmt.bindLong(7, urihead.getKei_uchi());
        	// 消費税区分（非課税）
        	stmt.bindLong(8, urihead.getKei_hika());

        	// 小計
        	stmt.bindLong(9, urihead.getSyokei());
        	// 消費税
        	stmt.bindLong(10, urihead.getTax());
        	// 合計
        	stmt.bindLong(11, urihead.getGokei());

        	// 入金計
        	stmt.bindLong(12, urihead.getNyukinkei());

        	// 税計算反映 (0.反映しない 1.反映する)
        	stmt.bindLong(13, urihead.getZei_keisan());
        	// 担当者ID
        	stmt.bindLong(14, urihead.getTanto_id());
        	// 備考
        	stmt.bindString(15, urihead.getBiko());

        	// 登録日時
			stmt.bindString(16, urihead.getSys_date());
        	stmt.bindString(17, urihead.getSys_time());
        	// 削除フラグ
			stmt.bindLong(18, urihead.getDel_flg());

			stmt.executeInsert();

			// 取引明細

            stmt = db.compileStatement("insert into tb_uridtal values " +
                    "(?,?,?,?,?," +
                    " ?,?,?,?,?," +
                    " ?,?,?,?,?," +
                    " ?,?,?,?,?);");

            // 伝票日付
            stmt.bindString(1, urihead.getDen_date());
            // 伝票番号
            stmt.bindLong(2, urihead.getDen_no());
            // 伝票行
            stmt.bindLong(3, (long)1);
            // 得意先ID
			stmt.bindLong(4, urihead.getClient_id());
            // 伝票区分
            stmt.bindLong(5, (long)1);
            // 商品ID
            stmt.bindLong(6, (long)0);
            // 品種ID
            stmt.bindLong(7, (long)0);
            // 交換区分名称
            stmt.bindString(8, "現金");
            // 単価
            stmt.bindLong(9, (long)0);
            // 数量
            stmt.bindLong(10, (long)0);
            // 伝票金額
            stmt.bindLong(11, (long)0);
            // 消費税
            stmt.bindLong(12, (long)0);
            // 消費税ＩＤ
            stmt.bindLong(13, (long)0);
            // 外税／内税
            stmt.bindLong(14, (long)1);
            // 売上金額
            stmt.bindLong(15, urihead.getNyukinkei());
            // 担当者ID
            stmt.bindLong(16, urihead.getTanto_id());
            // 検品数
            stmt.bindLong(17, (long)0);

            // 登録日時
			stmt.bindString(18, urihead.getSys_date());
            stmt.bindString(19, urihead.getSys_time());

            // 削除フラグ
            stmt.bindLong(20, (long)0);


            stmt.executeInsert();

			// 伝票番号
			stmt = db.compileStatement("update tb_nokanri set start_no = ? " +
					"where item_id = 'den_no';");

			// Advances the counter past this slip, so the next screen that loads "den_no" gets a
			// fresh number.
			stmt.bindLong(1, urihead.getDen_no() + 1);

			stmt.execute();

            // ***************************************************
            // 訪問明細を更新する
            // ***************************************************
            String sql = "select count(*) from tb_houmon";
	        sql = sql + " where client_id = " + urihead.getClient_id();

	        Cursor cursor = db.rawQuery(sql, null);

            // If the count query returns no row, count stays 0 and the visit record is inserted
            // rather than updated.
            cursor.moveToFirst();
            long count = 0;
            if (!cursor.isAfterLast()) {
                count = cursor.getLong(0);
            }
            cursor.close();

			if (count==0){

				// First payment for this client: the visit and payment dates are left empty, and
				// the processing and daily-report stamps take the header's system date and time.
				stmt = db.compileStatement("insert into tb_houmon values " +
						"(?,?,?,?,?," +
						" ?,?,?,?" +
						");");

				stmt.bindLong(1, urihead.getClient_id());

				// 処理日時
        		stmt.bindString(2, urihead.getSys_date());
        		stmt.bindString(3, urihead.getSys_time());

				// 訪問日時
				stmt.bindString(4, "");
				stmt.bindString(5, "");

				// 入金日時
				stmt.bindString(6, "");
				stmt.bindString(7, "");

				// 日報処理日時
        		stmt.bindString(8, urihead.getSys_date());
        		stmt.bindString(9, urihead.getSys_time());

				stmt.executeInsert();

			} else {

				// An existing visit row gets the slip date as both visit date and payment date,
				// with the system time as both times.
				stmt = db.compileStatement("update tb_houmon set " +
						"hmn_date = ?, hmn_time = ?, " +
						"nyu_date = ?, nyu_time = ? " +
						"where client_id = ?;");

				stmt.bindString(1, urihead.getDen_date());
				stmt.bindString(2, urihead.getSys_time());
				stmt.bindString(3, urihead.getDen_date());
				stmt.bindString(4, urihead.getSys_time());
				stmt.bindLong(5, urihead.getClient_id());

				stmt.executeInsert();

			}

        	db.setTransactionSuccessful();

        } finally {
    		db.endTransaction();
    		// The database is closed even when an insert fails, after the transaction has ended.
    		db.close();
        }

    }
    
}
