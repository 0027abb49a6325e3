/*
 * Shows the totals of a sale that is still held in the temporary sales rows, takes a
 * received-payment amount, and on confirmation writes the sale to the database and can print it.
 * onCreate loads the settings and the temporary rows into urihead and totals them, and DataSet
 * turns urihead into five list rows. Tapping the payment row opens a numeric-keypad activity whose
 * result comes back through onActivityResult. Saving runs ZeiTaisyo_Keisan, then UriageSave, then
 * PrintJob once per requested copy, all reading the shared urihead, UriTempList and settings
 * fields.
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

public class ResheetActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Header of the sale being built; onCreate fills it and every later step reads or updates this
	 * one object.
	 */
	private Client                  client             = null;
	private UriHead                 urihead            = null;
	/**
	 * Detail rows reloaded from the database after saving, so printing uses the stored rows rather
	 * than the temporary ones.
	 */
	private List<UriDtal>           UriDtalList        = null;
	private List<UriTemp>           UriTempList        = null;
	private Nokanri                 nokanri            = null;
	/**
	 * Sum of the quantities of all temporary rows; it stays 0 when no temporary rows were loaded.
	 */
	private Long                    Tensu              = 0L;

    private ListView                listView           = null;
	private Button                  ButtonSave         = null;
	private Button                  ButtonCancel       = null;
	private CustomDialogFragment    mDialog_save       = null;
	private CustomDialogFragment    mDialog_print1     = null;
	private CustomDialogFragment    mDialog_print2     = null;
	private CustomDialogFragment    mDialog_msg        = null;

	private int                     zei_hasuu          = 0;
	/**
	 * Starts at 8 but onCreate replaces it with the stored setting before any tax is computed.
	 */
	private int                     zei_ritu           = 8;
	private int                     denpyo1            = 0;
	private int                     denpyo2            = 0;
	private String                  input_date         = null;
	private int                     uriage_print       = 0;
	private int                     priku              = 0;
	private int                     paper_size         = 0;
	/**
	 * Number of printed copies from the calling intent; 0 when the extra is absent, which the
	 * print branch treats like 4.
	 */
	private int                     maisu              = 0;

    private ArrayAdapter<ItemBean2> arrayAdapter       = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the intent extras first, because the header defaults below need client and
		// input_date.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_inquiry);

		Intent intent      = this.getIntent();
		client             = (Client)intent.getSerializableExtra("tb_client");
		priku              = intent.getIntExtra("priku", 0);
		maisu              = intent.getIntExtra("maisu", 0);
		input_date         = intent.getStringExtra("DATE");

		listView           = (ListView)findViewById(R.id.list);
		arrayAdapter       = new ArrayAdapterItemBean2(ResheetActivity.this);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);

		ButtonSave = (Button)findViewById(R.id.save);
		ButtonSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An error message blocks saving; only when InputCheck returns null is the save
				// confirmation shown.
				String errorMsg = InputCheck();
				if (errorMsg != null) {
					mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm),
							   							           errorMsg,
							   							           true);
					mDialog_msg.setCallbackListener (new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog_msg.dismiss();
						}
					});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				} else {
					mDialog_save = CustomDialogFragment.newInstance(getString(R.string.title_confirm),
																	getString(R.string.confirm_save));
					mDialog_save.setCallbackListener (new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the positive button saves; any other button just closes the
							// dialog.
							if (v.getId() == R.id.positive_button) {

								// Must run before UriageSave so that kei_soto, kei_uchi and
								// kei_hika are set on urihead when it is inserted.
								ZeiTaisyo_Keisan();					//課税対象判定
								UriageSave();

								if (uriage_print == 1){
									// The first copy is always type 1 and each further copy is
									// type 2; maisu 1, 2 and 3 give that many copies and every
									// other value, including 0, gives four.
									if (maisu == 1){
										UriDtalDao dtaldao = new UriDtalDao(ResheetActivity.this);
										UriDtalList = dtaldao.list(urihead.getDen_no());
										PrintJob(1);				//１枚印刷はお客様控
										setResult(RESULT_OK);
										finish();
									}else if(maisu == 2){
										UriDtalDao dtaldao = new UriDtalDao(ResheetActivity.this);
										UriDtalList = dtaldao.list(urihead.getDen_no());
										PrintJob(1);				//２枚印刷はお客様控、控
										PrintJob(2);
										setResult(RESULT_OK);
										finish();
									}else if(maisu == 3){
										UriDtalDao dtaldao = new UriDtalDao(ResheetActivity.this);
										UriDtalList = dtaldao.list(urihead.getDen_no());
										PrintJob(1);				//３枚印刷はお客様控、控、控
										PrintJob(2);
										PrintJob(2);
										setResult(RESULT_OK);
										finish();
									}else{
										UriDtalDao dtaldao = new UriDtalDao(ResheetActivity.this);
										UriDtalList = dtaldao.list(urihead.getDen_no());
										PrintJob(1);				//４枚印刷はお客様控、控、控、控
										PrintJob(2);
										PrintJob(2);
										PrintJob(2);
										setResult(RESULT_OK);
										finish();
									}

								}else{
									// Without printing enabled the sale is still saved and the
									// activity closes with RESULT_OK.
									setResult(RESULT_OK);
									finish();
								}
							}
							mDialog_save.dismiss();
						}
					});
					mDialog_save.show(getFragmentManager(), "dialog_fragment");
				}
			}
		});

		ButtonCancel = (Button)findViewById(R.id.cancel);
		ButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//環境設定読み込み
	    KankyoDao kankyodao = new KankyoDao(this);
	    // Settings are read before the temporary rows are totalled, because Sotozei_Keisan depends
	    // on zei_ritu and zei_hasuu.
	    zei_ritu             = kankyodao.getZei_ritu();
	    zei_hasuu            = kankyodao.getZei_hasuu();
	    denpyo1              = kankyodao.getDenpyo1();
		denpyo2              = kankyodao.getDenpyo2();
		uriage_print         = kankyodao.getUriage_print();
		paper_size           = kankyodao.getPaper_size();


		// UriHead読み込み
		if(urihead==null) {
			urihead = new UriHead() ;
			UriHeadDao uriheaddao = new   UriHeadDao(this);
			// The header starts from whatever clearUriHead returns, so totals are reset before the
			// temporary rows are summed.
			urihead = uriheaddao.clearUriHead();
		}

		// UriTemp読み込み
		UriTempDao dao = new UriTempDao(this);
		UriTempList = dao.list();

		if(UriTempList != null){
			long Suryo = 0 ;
			long Syokei= 0 ;
	        // Every temporary row overwrites the same header fields, so the header ends up with
	        // the values of the last row.
	        for(UriTemp uritemp : UriTempList){
	        	urihead.setDen_no(uritemp.getDen_no());
	        	urihead.setClient_id(uritemp.getClient_id());
	        	urihead.setDen_date(uritemp.getDen_date());
	        	urihead.setDen_kbn(uritemp.getDen_kbn());
	        	urihead.setTanto_id(uritemp.getTanto_id());
	        	urihead.setSys_date(uritemp.getSys_date());
	        	urihead.setSys_time(uritemp.getSys_time());
	        	urihead.setDel_flg(uritemp.getDel_flg());

	        	// Quantities are summed through their string form; for rows of quantity 2, 3 and 5
	        	// Tensu becomes 10.
	        	Suryo += Long.valueOf(uritemp.getSu_uri().toString());
	        	Syokei += uritemp.getKin_uri();

	    	}
	        //内税対象の合計から逆算して内税額を計算（結果は未使用）
	        Utizei_Keisan();

	        // 課税対象からの消費税の計算
	    	Long SotoZei = Sotozei_Keisan();

	    	urihead.setSyokei(Syokei);
	    	urihead.setTax(SotoZei);
	    	// Syokei and tax are stored only when the temporary list is non-null; otherwise the
	    	// cleared header values remain.
	    	Tensu = Suryo;
		}

		// A document number of 0 means no temporary row supplied one, so a new sale takes the next
		// number from the number table and zero totals.
		if(urihead.getDen_no() == 0){

			nokanri = new Nokanri();
			NokanriDao nokanridao = new NokanriDao(this);
			nokanri = nokanridao.load("den_no");
			urihead.setDen_no(nokanri.getStart_no());
			urihead.setDen_date(input_date);
			urihead.setCourse_id(client.getCourse_id());
			urihead.setClient_id(client.getClient_id());
			urihead.setDen_kbn(0);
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
			urihead.setSys_date(new SimpleDateFormat("yyyyMMdd").format(now));
		    urihead.setSys_time(new SimpleDateFormat("HHmmss").format(now));
			urihead.setDel_flg(0);

		}else{

			// For an existing number the course, tax mode and note are still taken from the
			// current client.
			urihead.setCourse_id(client.getCourse_id());
			urihead.setZei_keisan(client.getZei_keisan());
			urihead.setBiko(client.getBiko2());

		}

		//ListView表示
		DataSet();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 4 is the payment row, fifth of the rows added by DataSet; all other rows ignore
		// taps.
		switch(position){
			case 4:		//入金ダイアログ
				{
					Intent intent = new Intent(this, DialogTenkey.class);
				    intent.putExtra("TITLE", "入金");
					// The current payment is passed as the starting value, and the row position
					// doubles as the request code.
					intent.putExtra("VAL", urihead.getNyukinkei());
					startActivityForResult(intent, position);
					break;
				}
			default:
				return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
	      case 4:			//入金取得
	    	if ( resultCode == RESULT_OK ) {
	    		long val = data.getLongExtra("VAL", 0);
	    		// Accepted values run from -9,999,999 to 9,999,999 inclusive; anything outside
	    		// shows a message and leaves the payment unchanged.
	    		if(val >= -9999999 && val <= 9999999){
					urihead.setNyukinkei(val);
					// Redraws the list so the new payment appears.
					DataSet();
	    		}else{
					mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm),
																   "入力値の範囲を越えています",
																   true);
					mDialog_msg.setCallbackListener (new View.OnClickListener() {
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
	protected void onResume() {
		super.onResume();

		// Starts the task on every resume; its background step returns no list.
		DataLoadTask task = new DataLoadTask();
		task.execute();
	}

	/***********************************************
	/* Input/Output Class
	/**********************************************/
	public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {

		@Override
		protected List<ItemBean2> doInBackground(Object... params) {
			return null;
		}
	}

	/**
	 * 画面表示
	 */
	private void DataSet() {

		// The total is recomputed on every redraw as subtotal plus tax, e.g. 1,234 plus 98 gives
		// 1,332.
		urihead.setGokei(urihead.getSyokei()+ urihead.getTax());	// 合計計算

		DecimalFormat formatter = new DecimalFormat("#,##0");
		// 値の設定
		arrayAdapter.clear();

		ItemBean2 item2 = new ItemBean2();
		item2.setTextView01("点数");
		item2.setTextView02(Tensu.toString()+"点");
		arrayAdapter.add(item2);

		item2 = new ItemBean2();
		item2.setTextView01("小計");
		item2.setTextView02("￥"+formatter.format(urihead.getSyokei().longValue()));
		arrayAdapter.add(item2);

		item2 = new ItemBean2();
		item2.setTextView01("外税");
		item2.setTextView02("￥"+formatter.format(urihead.getTax().longValue()));
		arrayAdapter.add(item2);

		item2 = new ItemBean2();
		item2.setTextView01("合計");
		item2.setTextView02("￥"+formatter.format(urihead.getGokei().longValue()));
		arrayAdapter.add(item2);

		item2 = new ItemBean2();
		item2.setTextView01("入金");
		item2.setTextView02("￥"+formatter.format(urihead.getNyukinkei().longValue()));
		arrayAdapter.add(item2);

	}

	/********************************************
	/* Check
	/********************************************/
	private String InputCheck() {

		String errorMsg = null;

		// Saving is refused only when quantity, subtotal, total and payment are all zero, so a
		// payment alone still counts as input.
		if(Tensu == 0 && urihead.getSyokei() ==0&& urihead.getGokei() == 0 && urihead.getNyukinkei() == 0){
			errorMsg = "入力されていません";
		}

		return errorMsg;

	}

	/********************************************
	/* SQL Data SAVE
	/********************************************/
	private void UriageSave(){

		long							gyo				 = 0L;
		DatabaseOpenHelper				helper			 = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase					db				 = helper.getReadableDatabase();
		SQLiteStatement 				stmt			 = null;
		String							sql				 = "";

        // Every insert, delete and update below shares one transaction; if any step throws,
        // setTransactionSuccessful is skipped and endTransaction discards the whole sale.
        db.beginTransaction();
		//*-- Insert Task */
		try {

			/* Start */
			stmt = db.compileStatement(
					"insert into tb_urihead " +
					"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
			stmt.bindString(1,  urihead.getDen_date());
			stmt.bindLong(2,  urihead.getDen_no());
			stmt.bindLong(3,  urihead.getCourse_id());
			stmt.bindLong(4,  urihead.getClient_id());
			stmt.bindLong(5,  urihead.getDen_kbn());
			stmt.bindLong(6,  urihead.getKei_soto());
			stmt.bindLong(7,  urihead.getKei_uchi());
			stmt.bindLong(8,  urihead.getKei_hika());
			stmt.bindLong(9,  urihead.getSyokei());
			stmt.bindLong(10, urihead.getTax());
			stmt.bindLong(11, urihead.getGokei());
			stmt.bindLong(12, urihead.getNyukinkei());
			stmt.bindLong(13, urihead.getZei_keisan());
			stmt.bindLong(14, urihead.getTanto_id());
			stmt.bindString(15, urihead.getBiko());
			stmt.bindString(16, urihead.getSys_date());
			stmt.bindString(17, urihead.getSys_time());
			stmt.bindLong(18, urihead.getDel_flg());
			// The header is inserted even when there are no temporary rows.
			stmt.executeInsert();

			// Detail rows, the temporary-table delete, the number increment and the visit update
			// happen only when temporary rows were loaded.
			if (UriTempList != null){

				stmt = db.compileStatement(
						"insert into tb_uridtal " +
						"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
				for (UriTemp uritemp : UriTempList) {
			        // Row numbers restart at 1 for each save and rise by one per temporary row, in
			        // list order.
			        gyo += 1 ;
					stmt.bindString(1, uritemp.getDen_date());
					stmt.bindLong(2, uritemp.getDen_no());
					stmt.bindLong(3, gyo);
					stmt.bindLong(4, uritemp.getClient_id());
					stmt.bindLong(5, uritemp.getDen_kbn());
					stmt.bindLong(6, uritemp.getCate_id());
					stmt.bindLong(7, uritemp.getProduct_id());
					stmt.bindString(8, uritemp.getProduct_name());
					stmt.bindLong(9, uritemp.getSu_uri());
					stmt.bindDouble(10, uritemp.getTanka_uri());
					stmt.bindLong(11, uritemp.getKin_uri());
					stmt.bindLong(12, uritemp.getTanka_kbn());
					stmt.bindLong(13, uritemp.getZei_kbn());
					stmt.bindLong(14, uritemp.getNyukin_kbn());
					stmt.bindLong(15, uritemp.getNyukin());
					stmt.bindLong(16, uritemp.getTanto_id());
					stmt.bindLong(17, uritemp.getTani_id());
					stmt.bindString(18, uritemp.getSys_date());
					stmt.bindString(19, uritemp.getSys_time());
					stmt.bindLong(20, uritemp.getDel_flg());
					stmt.executeInsert();
				}

				// 一時データの削除
				sql = "delete from tb_uritemp;";
				// Empties the whole temporary table once its rows are copied, so the next sale
				// starts empty.
				stmt = db.compileStatement(sql);
				stmt.execute();

				// 伝票Noのカウントアップ
			    stmt = db.compileStatement("update tb_nokanri set start_no = ? where item_id = 'den_no';");
				// Stores the saved number plus one, so a sale saved as number 57 leaves 58 for the
				// next new sale.
				stmt.bindLong(1, (urihead.getDen_no()+1));
			    stmt.execute();

				// 訪問ファイルの更新
				sql = "select count(*) from tb_houmon";
				sql = sql + " where client_id = " + urihead.getClient_id();
				Cursor cursor = db.rawQuery(sql, null);
				cursor.moveToFirst();
				long count = 0L;
				// A count query returns one row, so the guard only keeps count at 0 if no row
				// comes back.
				if (!cursor.isAfterLast()) {					//データが存在するか？
					count = cursor.getLong(0);
				}
				cursor.close();
				// With no visit row for this client a new one is inserted with empty strings in
				// four columns; otherwise the existing row gets the document date and system time.
				if (count == 0){							//データなし
				    stmt = db.compileStatement(
				    		"insert into tb_houmon " +
				    		"values (?,?,?,?,?,?,?,?,?);");
					stmt.bindLong(1, urihead.getClient_id());
					stmt.bindString(2, urihead.getSys_date());
					stmt.bindString(3, urihead.getSys_time());
					stmt.bindString(4, "");
					stmt.bindString(5, "");
					stmt.bindString(6, urihead.getSys_date());
					stmt.bindString(7, urihead.getSys_time());
					stmt.bindString(8, "");
			        stmt.bindString(9, "");
					stmt.executeInsert();
				}else {										//データあり
				    stmt = db.compileStatement(
				    		"update tb_houmon " +
				    		            "set hmn_date = ?, " +
				    		                "hmn_time = ?, " +
				    		                "uri_date = ?, " +
				    		                "uri_time = ? " +
				    		"where client_id = ?;");
					stmt.bindString(1, urihead.getDen_date());
					stmt.bindString(2, urihead.getSys_time());
					stmt.bindString(3, urihead.getDen_date());
					stmt.bindString(4, urihead.getSys_time());
					stmt.bindLong(5, urihead.getClient_id());
					stmt.executeInsert();
				}
			}
		    db.setTransactionSuccessful();

		} finally {
			// Runs on success and failure alike, closing the transaction and the database opened
			// here.
			db.endTransaction();
			db.close();
		}
	}

	/**********************************************
	 * 外税の計算
	 **********************************************/
	public Long Sotozei_Keisan(){

        long Sotozei = 0;
    	long Taisyou = 0;
    	long Nebiki = 0;
    	long Waribiki = 0;

        // Only rows whose own tax code is 1 add to the taxable amount.
        for(UriTemp uritemp : UriTempList){
        	if (uritemp.getZei_kbn()==1){
        		//課税対象の合計
        		Taisyou += uritemp.getKin_uri();
        	}
        }

    	Taisyou = Taisyou - Nebiki - Waribiki;

    	//消費税の計算
		switch(zei_hasuu){
		case 1:	//四捨五入
			if(Taisyou < 0){
				// Subtracting for negatives mirrors the positive case because Java integer
				// division truncates toward zero: -9,872 minus 50 is -9,922, which gives -99.
				Sotozei = Taisyou * zei_ritu  - 50;
			}else if (Taisyou > 0){
				// Adding 50 before dividing rounds half up: 9,872 plus 50 is 9,922, giving 99.
				Sotozei = Taisyou * zei_ritu  + 50;
			}else{
				Sotozei = 0;
			}
			break;
		case 2:	//切り上げ
			if(Taisyou < 0){
				Sotozei = Taisyou * zei_ritu  - 90;
			}else if (Taisyou > 0){
				Sotozei = Taisyou * zei_ritu  + 90;
			}else{
				Sotozei = 0;
			}
			break;
		default:	//切捨て
			Sotozei = Taisyou * zei_ritu  + 0;
			break;
		}
		Sotozei = Sotozei / 100;
		// When the client's tax mode is not 1 the computed amount is discarded and the tax is 0.
		if (client.getZei_keisan() != 1){
			Sotozei = 0;
		}

		return Sotozei;
	}

	/**********************************************
	 * 内税の計算
	 **********************************************/
	public Long Utizei_Keisan(){

        long Utizei = 0;
    	long Taisyou = 0;
    	long Nebiki = 0;
    	long Waribiki = 0;

        // Only rows whose tax code is 2 are summed here.
        for(UriTemp uritemp : UriTempList){
        	if (uritemp.getZei_kbn()==2){
        		//内税対象の合計
        		Taisyou += uritemp.getKin_uri();
        	}
        }

    	Taisyou = Taisyou - Nebiki - Waribiki;

		switch(zei_hasuu){
		case 1:	//四捨五入
			if(Taisyou < 0){
				// The included tax in hundredths is amount times rate times 100 divided by 100
				// plus the rate; 1,080 at rate 8 gives 864,000 divided by 108, which is 8,000,
				// then 80 after the final division.
				Utizei = (Taisyou * zei_ritu * 100 / (100 + zei_ritu)) - 50;
			}else if (Taisyou > 0){
				Utizei = (Taisyou * zei_ritu * 100 / (100 + zei_ritu)) + 50;
			}else{
				Utizei = 0;
			}
			break;
		case 2:	//切り上げ
			if(Taisyou < 0){
				Utizei = (Taisyou * zei_ritu * 100 / (100 + zei_ritu)) - 90;
			}else if (Taisyou > 0){
				Utizei = (Taisyou * zei_ritu * 100 / (100 + zei_ritu)) + 90;
			}else{
				Utizei = 0;
			}
			break;
		default:	//切捨て
			Utizei = (Taisyou * zei_ritu * 100 / (100 + zei_ritu)) + 0;

			break;
		}
		// The same half-up or raise-by-90 adjustments as Sotozei_Keisan apply before this
		// division.
		Utizei = Utizei / 100;

		return Utizei;
	}

	/**********************************************
	 * 割引計算
	 **********************************************/
	public Long Waribiki_Keisan(Long waribiki_ritu){

		long Waribiki_taisyo = 0;
		long Waribiki = 0;
        KankyoDao kankyodao = new KankyoDao(this);
        // The rounding mode and rate factor come from the stored settings on every call.
        int waribiki_hasuu          = kankyodao.getWaribiki_hasuu();
        int ryouritu          = kankyodao.getRyouritu();

        for(UriTemp uritemp : UriTempList){
        	// The discount base is the amount of every temporary row regardless of tax code.
        	Waribiki_taisyo += uritemp.getKin_uri();
        }

		switch(waribiki_hasuu){
		case 1:	//四捨五入
			if(Waribiki_taisyo < 0){
				Waribiki = (Waribiki_taisyo * waribiki_ritu - 50) ;
				Waribiki = (Waribiki / 100);
			}else if (Waribiki_taisyo > 0){
				// With a base of 10,000 and a rate of 5, 50,000 plus 50 divided by 100 gives 500.
				Waribiki = (Waribiki_taisyo * waribiki_ritu + 50) ;
				Waribiki = (Waribiki / 100);
			}else{
				Waribiki = 0;
			}
			break;
		case 2:	//切り上げ
			if(Waribiki_taisyo < 0){
				Waribiki = (Waribiki_taisyo * waribiki_ritu - 90) ;
				Waribiki = (Waribiki / 100);
			}else if (Waribiki_taisyo > 0){
				Waribiki = (Waribiki_taisyo * waribiki_ritu + 90) ;
				Waribiki = (Waribiki / 100);
			}else{
				Waribiki = 0;
			}
			break;
		default:	//切捨て
			Waribiki = (Waribiki_taisyo * waribiki_ritu + 0);
			Waribiki = (Waribiki / 100);

			break;
		}

		//料率
		CalcLib.ryouritu = ryouritu;
		Waribiki = CalcLib.RyorituCalc(Waribiki).longValue();

		return Waribiki;
	}

	/**********************************************
	 * 内外・非課税判定
	 **********************************************/
	public void ZeiTaisyo_Keisan(){
        long Kei_soto = 0;
        long Kei_uchi = 0;
        long Kei_hika = 0;

        // Each row's category comes from the product table rather than from the row's own tax
        // code.
        for(UriTemp uritemp : UriTempList){

        	ProductDao productdao = new ProductDao(this);
        	// Product ids are cut down to the nearest lower hundred before lookup, e.g. 1,234
        	// looks up 1,200.
        	Long product_id = (uritemp.getProduct_id()/100) * 100;
			int zeiku = productdao.load(uritemp.getCate_id(), product_id).getZei_kbn();

        	// Codes 1, 2 and 3 add the row amount to kei_soto, kei_uchi and kei_hika in turn; any
        	// other code adds to none of them.
        	if (zeiku==1){
        		//課税対象の合計
        		Kei_soto += uritemp.getKin_uri();
        	}else if(zeiku==2){
        		Kei_uchi += uritemp.getKin_uri();
        	}else if(zeiku==3){
        		Kei_hika += uritemp.getKin_uri();
        	}
        }
        // The three sums replace whatever the header held, including the zeros set for a new sale.
        urihead.setKei_soto(Kei_soto);
        urihead.setKei_uchi(Kei_uchi);
        urihead.setKei_hika(Kei_hika);
	}

	/** ****************************
	/* Print
	/***************************** */
	public void PrintJob(int Denpyo) {

    	// The print data is written into this folder on external storage and sent from there.
    	String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";

        boolean failed;
        // Paper size 1 selects the 80-wide layout; every other value uses the default layout.
        if (paper_size == 1) {
    		RePrint80 reprint80 = new RePrint80();
    		failed = !reprint80.UriPrintJob(ResheetActivity.this, Denpyo, Path, 80, urihead, UriDtalList);
	    }else {
	        RePrint reprint = new RePrint();
	        failed = !reprint.UriPrintJob(ResheetActivity.this, Denpyo, Path, urihead, UriDtalList);
	    }
        // When writing the print data fails, a short message is shown and nothing is sent over
        // Bluetooth.
        if (failed) {
            Toast.makeText(ResheetActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        PrintLib PrintLib = new PrintLib();
        // Sends the print data in Path through Bluetooth only after it was written.
        PrintLib.BlueToothOut(ResheetActivity.this, Path);

	}
}
