/*
 * Shows the totals of a sales slip built from the temporary sale rows, lets the user enter a
 * payment amount, and on confirmation writes the slip to the database and can print it. onCreate
 * reads the tax and print settings and fills the shared urihead from the tb_uritemp rows, summing
 * count and subtotal and computing external tax. DataSet draws five summary rows from urihead.
 * Saving runs ZeiTaisyo_Keisan before UriageSave so the tax bucket totals are in urihead when the
 * header row is inserted. Printing then rereads the saved detail rows by slip number into
 * UriDtalList and passes them to PrintJob.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import nss.linen.R;
import nss.linen.com.CalcLib;
import nss.linen.com.ItemBean2;
import nss.linen.com.PrintLib;
import nss.linen.db.Client;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.KankyoDao;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;
import nss.linen.db.ProductDao;
import nss.linen.db.UriDtal;
import nss.linen.db.UriDtalDao;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;
import nss.linen.db.UriTemp;
import nss.linen.db.UriTempDao;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.DialogTenkey;

/**
 * 領収書画面
 */
public class xResheetActivity extends Activity implements OnItemClickListener {

	/**
	 * Supplies the course, tax mode and note for the header; Sotozei_Keisan returns zero tax
	 * unless its zei_keisan is 1.
	 */
	private Client client = null;				//顧客レコード
	/**
	 * Slip header under construction, shared by DataSet, the tax methods, UriageSave and PrintJob.
	 */
	private UriHead urihead = null;
	/**
	 * Saved detail rows, reread from tb_uridtal by slip number just before printing.
	 */
	private List<UriDtal>UriDtalList = null;
	/**
	 * Rows of tb_uritemp; the source for totals, tax buckets and the detail inserts.
	 */
	private List<UriTemp>UriTempList = null;
	private Nokanri nokanri = null;				//納品書管理マスタレコード
	/**
	 * Sum of su_uri over the temporary rows, shown as the 点 count and checked by InputCheck.
	 */
	private Long Tensu = 0L;
	private ListView listView = null;
	private Button ButtonSave = null;
	private Button ButtonCancel = null;
	/**
	 * Dialogs are held in fields so their own callbacks can dismiss them.
	 */
	private CustomDialogFragment mDialog_save = null;
	private CustomDialogFragment mDialog_print1 = null;
	private CustomDialogFragment mDialog_print2 = null;
	private CustomDialogFragment mDialog_msg = null;

	/**
	 * 1 rounds half away from zero, 2 adds 0.9 before truncating, any other value truncates; read
	 * from KankyoDao in onCreate.
	 */
	private int zei_hasuu = 0;					//税端数処理
	/**
	 * The default of 8 is replaced in onCreate by the configured rate.
	 */
	private int zei_ritu = 8;					//消費税率
	/**
	 * denpyo1 enables the 納品書 print prompt and denpyo2 the （控え） prompt when equal to 1.
	 */
	private int denpyo1 = 0;
	private int denpyo2 = 0;
	private String input_date = null;			//入出庫日
	/**
	 * Print prompts are offered only when this is 1.
	 */
	private int uriage_print = 0;
	private int priku = 0;
	/**
	 * 1 selects the RePrint80 layout at width 80; other values use RePrint.
	 */
	private int paper_size = 0;

    private ArrayAdapter<ItemBean2> arrayAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquiry);

		client = (Client)this.getIntent().getSerializableExtra("tb_client");
		priku = this.getIntent().getIntExtra("priku", 0);
		input_date = this.getIntent().getStringExtra("DATE");

		listView  = (ListView)findViewById(R.id.list);
		arrayAdapter = new ArrayAdapterItemBean2(xResheetActivity.this);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);
		
		ButtonSave = (Button)findViewById(R.id.save);
		ButtonSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A non-null message means nothing was entered, so it is shown and the save dialog
				// never opens.
				String errorMsg = InputCheck();
				if (errorMsg != null){
					mDialog_msg = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm), errorMsg, true);
					mDialog_msg.setCallbackListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog_msg.dismiss();
						}
					});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
					return;
				}

				mDialog_save = CustomDialogFragment.newInstance(
						getString(R.string.title_confirm) , getString(R.string.confirm_save));
				mDialog_save.setCallbackListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the positive button saves; any other button just closes the dialog
						// with nothing written.
						if(v.getId() == R.id.positive_button){
							// Must run before UriageSave, which binds kei_soto, kei_uchi and
							// kei_hika from urihead into the header insert.
							ZeiTaisyo_Keisan();		//税対象計算処理
							UriageSave();			//受注仮登録データ保存処理
							// With printing off or neither slip type enabled, the activity
							// finishes with RESULT_OK right after saving.
							if(uriage_print == 1 && (denpyo1 == 1 || denpyo2 == 1)){
								// Both types enabled: declining the 納品書 prompt finishes without
								// asking about the copy; accepting prints type 1 and then asks
								// about the copy, and either answer there finishes.
								if(denpyo1 == 1 && denpyo2 == 1){
									mDialog_print1 = CustomDialogFragment.newInstance(
											getString(R.string.title_confirm) , "納品書" + getString(R.string.confirm_print));
									mDialog_print1.setCallbackListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											if(v.getId() == R.id.positive_button){

												//入出庫データ格納
												UriDtalDao dao = new UriDtalDao(xResheetActivity.this);
												// Printing uses the rows saved under this slip
												// number, since UriageSave has already emptied
												// tb_uritemp.
												UriDtalList = dao.list(urihead.getDen_no());

												//スプールファイル作成
												PrintJob(1);

												mDialog_print2 = CustomDialogFragment.newInstance(
														getString(R.string.title_confirm) , "（控え）" + getString(R.string.confirm_print));
												mDialog_print2.setCallbackListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														if(v.getId() == R.id.positive_button){
															//スプールファイル作成
															PrintJob(2);
														}
														// The result is RESULT_OK whether or not the copy
														// was printed.
														setResult(RESULT_OK);
														finish();
														mDialog_print2.dismiss();
													}
												});
												mDialog_print2.show(getFragmentManager(), "dialog_fragment");
											}
											else{
												setResult(RESULT_OK);
												finish();
											}
											mDialog_print1.dismiss();
										}
									});
									mDialog_print1.show(getFragmentManager(), "dialog_fragment");
								}
								// Only the 納品書 is enabled, so a single prompt prints type 1.
								if(denpyo1 == 1 && denpyo2 == 0){
									mDialog_print1 = CustomDialogFragment.newInstance(
											getString(R.string.title_confirm) , "納品書" + getString(R.string.confirm_print));
									mDialog_print1.setCallbackListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											if(v.getId() == R.id.positive_button){

												//入出庫データ格納
												UriDtalDao dao = new UriDtalDao(xResheetActivity.this);
												UriDtalList = dao.list(urihead.getDen_no());

												//スプールファイル作成
												PrintJob(1);
											}
											setResult(RESULT_OK);
											finish();
											mDialog_print1.dismiss();
										}
									});
									mDialog_print1.show(getFragmentManager(), "dialog_fragment");
								}
								// Only the copy is enabled; the detail rows are loaded here
								// because no earlier prompt loaded them.
								if(denpyo1 == 0 && denpyo2 == 1){
									mDialog_print2 = CustomDialogFragment.newInstance(
											getString(R.string.title_confirm) , "（控え）" + getString(R.string.confirm_print));
									mDialog_print2.setCallbackListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											if(v.getId() == R.id.positive_button){

												//入出庫データ格納
												UriDtalDao dao = new UriDtalDao(xResheetActivity.this);
												UriDtalList = dao.list(urihead.getDen_no());

												//スプールファイル作成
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
							else{
								setResult(RESULT_OK);
								finish();
							}
						}

						mDialog_save.dismiss();
					}
				});
				mDialog_save.show(getFragmentManager(), "dialog_fragment");
				
			}
		});

		ButtonCancel = (Button)findViewById(R.id.cancel);
		ButtonCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//環境レコード
		KankyoDao kankyodao = new KankyoDao(this);
		// Settings are read before the temporary rows are totalled because Sotozei_Keisan uses
		// zei_ritu and zei_hasuu.
		zei_ritu = kankyodao.getZei_ritu();
		zei_hasuu = kankyodao.getZei_hasuu();
		//帳票印刷設定
		denpyo1 = kankyodao.getDenpyo1();
		denpyo2 = kankyodao.getDenpyo2();
		uriage_print = kankyodao.getUriage_print();
		paper_size = kankyodao.getPaper_size();

		// urihead is still null here, so the header always starts from what clearUriHead returns.
		if(urihead == null){
			urihead = new UriHead();

			UriHeadDao uriheaddao = new UriHeadDao(this);
			urihead = uriheaddao.clearUriHead();
		}
		
		UriTempDao dao = new UriTempDao(this);
    	UriTempList = dao.list();
		// Each row overwrites the header keys, so the last row's values remain, while quantity and
		// amount are summed; rows with su_uri 2 and 3 and kin_uri 500 and 700 give Tensu 5 and
		// syokei 1200.
		if(UriTempList != null) {
			long Suryo = 0;
			long Syokei = 0;
			for (UriTemp uritemp : UriTempList) {
				urihead.setDen_no(uritemp.getDen_no());
				urihead.setClient_id(uritemp.getClient_id());
				urihead.setDen_date(uritemp.getDen_date());
				urihead.setDen_kbn(uritemp.getDen_kbn());
				urihead.setTanto_id(uritemp.getTanto_id());
				urihead.setSys_date(uritemp.getSys_date());
				urihead.setSys_time(uritemp.getSys_time());
				urihead.setDel_flg(uritemp.getDel_flg());
				// su_uri is converted to long through its string form.
				Suryo += Long.valueOf(uritemp.getSu_uri().toString());
				Syokei += uritemp.getKin_uri();
			}
			Utizei_Keisan();					//内税額計算
			// External tax covers rows with zei_kbn 1 and is stored as the header's tax.
			long Sotozei = Sotozei_Keisan();	//外税額計算
			urihead.setSyokei(Syokei);
			urihead.setTax(Sotozei);
			Tensu = Suryo;
		}

		// A zero slip number means a new slip: the number comes from start_no of the tb_nokanri
		// "den_no" row, which UriageSave advances, every total starts at zero, and the system date
		// and time are stamped as yyyyMMdd and HHmmss.
		if(urihead.getDen_no() == 0){
			nokanri = new Nokanri();
			NokanriDao nokanridao = new NokanriDao(this);
			nokanri = nokanridao.load("den_no");
			urihead.setDen_no(nokanri.getStart_no());				//番号
			urihead.setDen_date(input_date);						//出庫日
			urihead.setCourse_id(client.getCourse_id());			//コース
			urihead.setClient_id(client.getClient_id());			//クライアント
			urihead.setDen_kbn(0);						//伝票区分

			urihead.setKei_soto(0L);
			urihead.setKei_uchi(0L);
			urihead.setKei_hika(0L);
			urihead.setSyokei(0L);
			urihead.setTax(0L);
			urihead.setGokei(0L);
			urihead.setNyukinkei(0L);
			urihead.setZei_keisan(client.getZei_keisan());
			urihead.setTanto_id(0L);
			urihead.setBiko(client.getBiko2());
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			urihead.setSys_date(sdf.format(now));		//システム日付
			sdf = new SimpleDateFormat("HHmmss");
			urihead.setSys_time(sdf.format(now));			//システム時間
			urihead.setDel_flg(0);							//削除フラグ
		}
		else{

			// Keys taken from the temporary rows are kept; only course, tax mode and note are
			// refreshed from the client.
			urihead.setCourse_id(client.getCourse_id());			//コース
			urihead.setZei_keisan(client.getZei_keisan());
			urihead.setBiko(client.getBiko2());							//備考２
		}

		DataSet();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position 4 is the 入金 row, the fifth row DataSet adds; other rows open nothing.
		switch(position){
		case 4:	//入金
			//ダイアログへの受注データセット
			Intent intent = new Intent(this, DialogTenkey.class);
			intent.putExtra("TITLE", "入金");
			intent.putExtra("VAL", urihead.getNyukinkei());
			// The position doubles as the request code, so onActivityResult matches it in case 4.
			startActivityForResult(intent, position);
			
			break;
		default:
			break;
		}
	}
	
	//テンキーダイアログからの受信
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 4:	//入金
			if(resultCode == RESULT_OK){
				// Values outside -9,999,999 to 9,999,999 are rejected with a message and the
				// header is left unchanged; 10,000,000 is rejected.
				long val = data.getLongExtra("VAL", 0);
				//入力チェック
				if(val < -9999999L || val > 9999999L){
					mDialog_msg = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm), "入力値の範囲を越えています", true);
					mDialog_msg.setCallbackListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog_msg.dismiss();
						}
					});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				}
				else{
					urihead.setNyukinkei(val);
					// Redrawing recomputes gokei, but the payment does not enter the total.
					DataSet();
				}
			}
			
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
	
	/**
	 * Recomputes gokei as syokei plus tax, then rebuilds the five rows in a fixed order that
	 * onItemClick depends on; syokei 1200 and tax 96 show a total of ￥1,296.
	 */
	private void DataSet(){
		urihead.setGokei(urihead.getSyokei() + urihead.getTax());
		
        // Groups thousands with commas and prints no decimals.
        DecimalFormat formatter = new DecimalFormat("#,##0");
        arrayAdapter.clear();

        ItemBean2 item = new ItemBean2();
        item.setTextView01("点数");	//タイトル
		item.setTextView02(Tensu.toString() + "点");
		arrayAdapter.add(item);
        item = new ItemBean2();
        item.setTextView01("小計");	//タイトル
		item.setTextView02("￥" + formatter.format(urihead.getSyokei()));
		arrayAdapter.add(item);
		item = new ItemBean2();
		item.setTextView01("外税");	//タイトル
		item.setTextView02("￥" + formatter.format(urihead.getTax()));
		arrayAdapter.add(item);
		item = new ItemBean2();
		item.setTextView01("合計");	//タイトル
		item.setTextView02("￥" + formatter.format(urihead.getGokei()));
		arrayAdapter.add(item);
		item = new ItemBean2();
		item.setTextView01("入金");	//タイトル
		item.setTextView02("￥" + formatter.format(urihead.getNyukinkei()));
		arrayAdapter.add(item);
	}

    public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {

        @Override
        //非同期処理
        protected List<ItemBean2> doInBackground(Object... params) {

			return null;
        }
    }


	//入力チェック
	private String InputCheck(){

		// Reports an error only when count, subtotal, total and payment are all zero; a slip with
		// only a payment can still be saved.
		String errorMsg = null;
		if(Tensu == 0L){
			if(urihead.getSyokei() == 0L){
				if(urihead.getGokei() == 0L){
					if(urihead.getNyukinkei() == 0L){
						errorMsg = "入力されていません";
					}
				}
			}
		}
		return errorMsg;
	}

	/**
	 * All writes share one transaction; an exception before setTransactionSuccessful rolls
	 * everything back, and finally always ends the transaction and closes the helper.
	 */
	private void UriageSave() {

		//SQLITE関連クラス
		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();

		try {

	        //保存処理の実行
	        String sql = "insert into tb_urihead values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
    		SQLiteStatement stmt = db.compileStatement(sql);

    		//----伝票ヘッダ更新
			stmt.bindString(1, urihead.getDen_date());                //出庫日
			stmt.bindLong(2, urihead.getDen_no());                    //番号
			stmt.bindLong(3, urihead.getCourse_id());                 //コース
			stmt.bindLong(4, urihead.getClient_id());                 //クライアント
			stmt.bindLong(5, urihead.getDen_kbn());                   //伝票区分
			stmt.bindLong(6, urihead.getKei_soto());                  //外税対象計
			stmt.bindLong(7, urihead.getKei_uchi());                  //内税対象計
			stmt.bindLong(8, urihead.getKei_hika());                  //非課税対象計
			stmt.bindLong(9, urihead.getSyokei());                    //小計
			stmt.bindLong(10, urihead.getTax());                      //外税
			stmt.bindLong(11, urihead.getGokei());                    //合計
			stmt.bindLong(12, urihead.getNyukinkei());                //入金
			stmt.bindLong(13, urihead.getZei_keisan());
			stmt.bindLong(14, urihead.getTanto_id());
			stmt.bindString(15, urihead.getBiko());                    //備考
			stmt.bindString(16, urihead.getSys_date());                //システム日付
			stmt.bindString(17, urihead.getSys_time());                //システム時間
			stmt.bindLong(18, urihead.getDel_flg());                  //削除
			stmt.executeInsert();

			//----商品明細の保存処理
			if(UriTempList != null) {

				//----入出庫明細追加
				long gyo = 0;
				sql = "insert into tb_uridtal values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
				stmt = db.compileStatement(sql);
				for (UriTemp uritemp : UriTempList) {
					// Line numbers restart at 1 for each slip.
					gyo += 1;
					stmt.bindString(1, uritemp.getDen_date());                //出庫日
					stmt.bindLong(2, uritemp.getDen_no());                    //番号
					stmt.bindLong(3, gyo);                                    //行番号
					stmt.bindLong(4, uritemp.getClient_id());                //クライアント
					stmt.bindLong(5, uritemp.getDen_kbn());                    //伝票区分
					stmt.bindLong(6, uritemp.getCate_id());                    //カテゴリ
					stmt.bindLong(7, uritemp.getProduct_id());                //商品ID
					stmt.bindString(8, uritemp.getProduct_name());            //商品名
					stmt.bindLong(9, uritemp.getSu_uri());                    //数量
					stmt.bindDouble(10, uritemp.getTanka_uri());            //単価
					stmt.bindLong(11, uritemp.getKin_uri());                //金額
					stmt.bindLong(12, uritemp.getTanka_kbn());                //単価区分
					stmt.bindLong(13, uritemp.getZei_kbn());                //税区分
					stmt.bindLong(14, uritemp.getNyukin_kbn());                //符号区分
					stmt.bindLong(15, uritemp.getNyukin());                    //入金
					stmt.bindLong(16, uritemp.getTanto_id());                //担当者
					stmt.bindLong(17, uritemp.getTani_id());                //単位ID
					stmt.bindString(18, uritemp.getSys_date());                //システム日付
					stmt.bindString(19, uritemp.getSys_time());            //システム時間
					stmt.bindLong(20, uritemp.getDel_flg());                //削除フラグ
					stmt.executeInsert();

				}

				//入出庫仮登録テーブルのクリア
				sql = "delete from tb_uritemp;";
				stmt = db.compileStatement(sql);
				stmt.execute();

				//納品書管理の更新
				sql = "update tb_nokanri set start_no = ? where item_id = 'den_no';";
				stmt = db.compileStatement(sql);
				// Stores the next slip number; saving slip 120 sets start_no to 121.
				stmt.bindLong(1, urihead.getDen_no() + 1);
				stmt.execute();

				//訪問履歴テーブルの書き込み
				sql = "select count(*) from tb_houmon";
				sql += " where client_id = " + urihead.getClient_id();
				Cursor cursor = db.rawQuery(sql, null);
				cursor.moveToFirst();
				long count = 0;
				if (!cursor.isAfterLast()) {
					count = cursor.getLong(0);
				}
				cursor.close();
				// First visit: the system date and time go into columns 2–3 and 6–7, and the other
				// four text columns get empty strings.
				if (count == 0) {

					//----データ追加
					sql = "insert into tb_houmon values (?,?,?,?,?,?,?,?,?);";
					stmt = db.compileStatement(sql);
					//----更新データをセット
					stmt.bindLong(1, urihead.getClient_id());    //クライアントID
					stmt.bindString(2, urihead.getSys_date());
					stmt.bindString(3, urihead.getSys_time());
					stmt.bindString(4, "");
					stmt.bindString(5, "");
					stmt.bindString(6, urihead.getSys_date());
					stmt.bindString(7, urihead.getSys_time());
					stmt.bindString(8, "");
					stmt.bindString(9, "");
					stmt.executeInsert();
				} else {
					//----データ更新
					sql = "update tb_houmon set hmn_date = ?, hmn_time = ?, uri_date = ?, uri_time = ? where client_id = ?;";
					stmt = db.compileStatement(sql);
					//----更新データをセット
					stmt.bindString(1, urihead.getDen_date());
					stmt.bindString(2, urihead.getSys_time());
					stmt.bindString(3, urihead.getDen_date());
					stmt.bindString(4, urihead.getSys_time());
					stmt.bindLong(5, urihead.getClient_id());    //クライアントID
					stmt.executeInsert();
				}
			}
		    db.setTransactionSuccessful();
		    
		} finally{
			db.endTransaction();
			helper.close();
		}
	}

	/**
	 * 外税計算処理
	*/
	public Long Sotozei_Keisan() {

		// Sums kin_uri over rows with zei_kbn 1; Nebiki and Waribiki stay 0, so nothing is
		// deducted.
		long Taisyo = 0;		//税対象額
		long Zeigaku = 0;		//税額
		long Nebiki = 0;		//値引
		long Waribiki = 0;		//割引額

		//　計算
		for (UriTemp uritemp : UriTempList) {
			if(uritemp.getZei_kbn() == 1) {
				Taisyo += uritemp.getKin_uri();    //対象額
			}
		}
	    Taisyo = Taisyo - Nebiki - Waribiki;	//対象額－値引
		// For Taisyo 1234 at rate 8 the product is 9872: case 1 gives 9922/100 = 99, case 2 gives
		// 9962/100 = 99, and the default gives 98; negatives subtract the offset because Java
		// division truncates toward zero, so -1234 gives -99 in case 1.
		switch(zei_hasuu) {
		case 1:
		    if (Taisyo < 0) {
		        Zeigaku = (Taisyo * zei_ritu - 50L) / 100L;
		    } else if(Taisyo > 0) {
		        Zeigaku = (Taisyo * zei_ritu + 50L) / 100L;
		    } else {
		        Zeigaku = 0L;
		    }
		  break;
		case 2:
		    if (Taisyo < 0) {
		        Zeigaku = (Taisyo * zei_ritu - 90L) / 100L;
		    } else if(Taisyo > 0) {
		        Zeigaku = (Taisyo * zei_ritu + 90L) / 100L;
		    } else {
		        Zeigaku = 0L;
		    }
		  break;
		default:
		  Zeigaku = (Taisyo * zei_ritu + 0L) / 100L;
		}
		// Tax is computed but then zeroed unless the client's zei_keisan is 1.
		if(client.getZei_keisan() != 1){
			Zeigaku = 0L;
		}
		return Zeigaku;
	}
	/**
	 * 内税計算処理
	*/
	public Long Utizei_Keisan() {

		// Treats rows with zei_kbn 2 as tax-included and extracts Taisyo × rate / (100 + rate),
		// worked in hundredths of a yen so the offset rounds before the final division.
		long Taisyo = 0;		//税対象額
		long Zeigaku = 0;		//税額
		long Nebiki = 0;		//値引
		long Waribiki = 0;		//割引額

		//　計算
		for (UriTemp uritemp : UriTempList) {
			if(uritemp.getZei_kbn() == 2) {
				Taisyo += uritemp.getKin_uri();    //対象額
			}
		}
		Taisyo = Taisyo - Nebiki - Waribiki;	//対象額－値引
		// For Taisyo 1100 at rate 8: 880000/108 = 8148; case 1 gives 8198/100 = 81, case 2 gives
		// 8238/100 = 82, and the default gives 81.
		switch(zei_hasuu) {
		case 1:
		    if (Taisyo < 0) {
		        Zeigaku = Taisyo * zei_ritu * 100L / (100L + zei_ritu) - 50L;
		    } else if(Taisyo > 0) {
		        Zeigaku = Taisyo * zei_ritu * 100L / (100L + zei_ritu) + 50L;
		    } else {
		        Zeigaku = 0L;
		    }
		  break;
		case 2:
		    if (Taisyo < 0) {
		        Zeigaku = Taisyo * zei_ritu * 100L / (100L + zei_ritu) - 90L;
		    } else if(Taisyo > 0) {
		        Zeigaku = Taisyo * zei_ritu * 100L / (100L + zei_ritu) + 90L;
		    } else {
		        Zeigaku = 0L;
		    }
		  break;
		default:
		  Zeigaku = Taisyo * zei_ritu * 100L / (100L + zei_ritu) + 0L;
		}
		// Divides by 100 to return to whole yen.
		return Zeigaku / 100L;
	}

	/*
	 * 割引金額計算処理
 	 */
	public Long Waribiki_Keisan(Long waribiki_ritu){

		// Applies waribiki_ritu percent to the sum of every row's kin_uri with the same rounding
		// codes; 1234 at 10 gives 12340, so 123 for case 1, 124 for case 2 and 123 by default. A
		// null rate throws NullPointerException when unboxed.
		long Waribiki_taisyo = 0;		//割引対象額
		long Waribiki = 0;				//割引額

		KankyoDao kankyodao = new KankyoDao(this);
		int waribiki_hasuu = kankyodao.getWaribiki_hasuu();
		int ryouritu = kankyodao.getRyouritu();

		//　計算
		for (UriTemp uritemp : UriTempList) {
			Waribiki_taisyo += uritemp.getKin_uri();    //対象額
		}
		//割引端数処理
		switch(waribiki_hasuu) {
		case 1:
			if (Waribiki_taisyo < 0) {
				Waribiki = (Waribiki_taisyo * waribiki_ritu - 50L) / 100L;
			} else if(Waribiki_taisyo > 0) {
				Waribiki = (Waribiki_taisyo * waribiki_ritu + 50L) / 100L;
			} else {
				Waribiki = 0L;
			}
			break;
		case 2:
			if (Waribiki_taisyo < 0) {
				Waribiki = (Waribiki_taisyo * waribiki_ritu - 90L) / 100L;
			} else if(Waribiki_taisyo > 0) {
				Waribiki = (Waribiki_taisyo * waribiki_ritu + 90L) / 100L;
			} else {
				Waribiki = 0L;
			}
			break;
		default:
			Waribiki = (Waribiki_taisyo * waribiki_ritu + 0L) / 100L;
		}

		//諸経費率按分処理
		CalcLib.ryouritu = ryouritu;
		Waribiki = CalcLib.RyorituCalc(Waribiki).longValue();

		return Waribiki;
	}

	/*
	 * 税対象計算処理
 	 */
	public void ZeiTaisyo_Keisan(){

		// Buckets amounts by the product master's zei_kbn, not the temporary row's own zei_kbn
		// that the tax methods use; codes other than 1, 2 and 3 fall into no bucket.
		long Kei_soto = 0;		//外税対象計
		long Kei_uchi = 0;		//内税対象計
		long Kei_hika = 0;		//非課税対象計

		//　計算
		for (UriTemp uritemp : UriTempList) {
			//商品マスタの読込み
			ProductDao productdao = new ProductDao(this);
			int zeiku = productdao.load(uritemp.getCate_id(), uritemp.getProduct_id()).getZei_kbn();
			if(zeiku == 1) {
				Kei_soto += uritemp.getKin_uri();	//対象計
			}
			else
			if(zeiku == 2) {
				Kei_uchi += uritemp.getKin_uri();	//対象計
			}
			else
			if(zeiku == 3) {
				Kei_hika += uritemp.getKin_uri();	//対象計
			}
		}
		urihead.setKei_soto(Kei_soto);
		urihead.setKei_uchi(Kei_uchi);
		urihead.setKei_hika(Kei_hika);
	}

	/** スプールファイル作成・送信**/
	public void PrintJob(int Denpyo){

		//スプールファイルパスの取得
		String Path = "";
		// The spool files go under LinenData in external storage, and the same directory is then
		// handed to the Bluetooth sender.
		Path = Environment.getExternalStorageDirectory().getPath();
		Path += "/LinenData/";

		/** スプールファイルの作成 **/
		boolean failed;
		if (paper_size == 1){
			RePrint80 reprint = new RePrint80();
			failed = !reprint.UriPrintJob(this,Denpyo, Path,80,urihead, UriDtalList);
		}else{
			RePrint reprint = new RePrint();
			failed = !reprint.UriPrintJob(this,Denpyo, Path, urihead, UriDtalList);
		}
		// A write failure shows a toast and returns before anything is sent.
		if (failed) {
			Toast.makeText(xResheetActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
			return;
		}

		/** 印刷(スプールファイルの送信) **/
		PrintLib PrintLib1 = new PrintLib();
		// Sending starts only after the spool file was written.
		PrintLib1.BlueToothOut(this,Path);
	}
}
