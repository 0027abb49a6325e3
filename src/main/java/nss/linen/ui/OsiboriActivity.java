/*
 * Records one day's delivered, collected and soiled counts for one client and saves them to the
 * local SQLite tables. onCreate loads the print and display settings from KankyoDao, the client
 * from the intent and the slip date from the DATE extra. It then builds osidtal from the client's
 * contract values, moves the client's tb_osirui running total into a new period if the date lies
 * past the stored one, and draws the screen with DataSet. Tapping a list row opens DialogTenkey,
 * and onActivityResult writes the returned count back into osidtal and redraws. Saving computes
 * the amounts, runs OsiboriSave in one transaction, then offers printing through PrintJob as
 * denpyo1 and denpyo2 direct.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import nss.linen.R;
import nss.linen.com.CalcLib;
import nss.linen.com.ItemBean2;
import nss.linen.com.PrintLib;
import nss.linen.db.Client;
import nss.linen.db.ClientDao;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.KankyoDao;
import nss.linen.db.OsiDtal;
import nss.linen.db.OsiRui;
import nss.linen.db.OsiRuiDao;
import nss.linen.db.Product;
import nss.linen.db.ProductDao;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.DialogTenkey;

/**
 * The activity is its own item-click listener, so taps on the three count rows go to onItemClick.
 * Every handler reads and edits the same osidtal record until it is saved.
 */
public class OsiboriActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Reloaded from ClientDao in onCreate. DataSet, OsiruiClear and OsiboriSave use it without a
	 * null check, so the launching intent must carry tb_client.
	 */
	private Client client = null;
	/**
	 * Set again from the client's cate_id and product_id on every DataSet call; only its name is
	 * shown.
	 */
	private Product product = null;
	/**
	 * The slip being edited: created once in onCreate and written as a single tb_osidtal row on
	 * save.
	 */
	private OsiDtal osidtal = null;
	/**
	 * The client's running total as last read by DataSet, shown in the kei_ text views.
	 */
	private OsiRui osirui = null;

	/**
	 * Labels looked up by keiyaku_kbn minus one; DataSet checks the bounds before indexing.
	 */
	private String[] keiyaku_kbns = null;
	/**
	 * Labels looked up by osonsyori_kbn minus one, with the same bounds check in DataSet.
	 */
	private String[] osonsyori_kbns = null;

	private ListView listView = null;
	private TextView client_nameText = null;
	private TextView product_nameText = null;
	private TextView keiyaku_kbnText = null;
	private TextView osonsyori_kbnText = null;
	private TextView tanka_osonText = null;
	private TextView ritu_osonText = null;
	private TextView kihonsuText = null;
	private TextView kihonkinText = null;
	private TextView tanka_tuikaText = null;
	private TextView tanka_kaisyuText = null;

	private TextView kei_nonyuText = null;
	private TextView kei_osonText = null;
	private TextView kei_kaisyuText = null;

	private Button ButtonSave = null;
	private Button ButtonCancel = null;

	private CustomDialogFragment mDialog_save = null;
	private CustomDialogFragment mDialog_print1 = null;
	private CustomDialogFragment mDialog_print2 = null;
	private CustomDialogFragment mDialog_msg = null;

	/**
	 * Print settings from KankyoDao. A value of 1 makes the save flow offer that slip: denpyo1
	 * leads to PrintJob(1) and denpyo2 to PrintJob(2).
	 */
	private int denpyo1 = 0;
	private int denpyo2 = 0;
	/**
	 * When this is 1, DataSet blanks every price and contract field instead of showing it.
	 */
	private int kingaku_disp = 0;
	/**
	 * Slip date from the DATE extra. OsiboriSave and OsiruiClear parse it as yyyyMMdd, so it must
	 * hold eight digits.
	 */
	private String input_date = null;
	private int priku = 0;

    /**
     * Always holds three rows in the order DataSet adds them; the row positions are the keys used
     * by onItemClick and onActivityResult.
     */
    private ArrayAdapter<ItemBean2> arrayAdapter = null;

	public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {
	    @Override
	    protected List<ItemBean2> doInBackground(Object... params) {
			return null;
	    }
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osiregist);

		listView = (ListView)findViewById(R.id.list);

        arrayAdapter = new ArrayAdapterItemBean2(this);
		listView.setAdapter(arrayAdapter);

		listView.setOnItemClickListener(this);

		Resources res = this.getResources();
		keiyaku_kbns = res.getStringArray(R.array.keiyaku_kbn_array);
		osonsyori_kbns = res.getStringArray(R.array.osonsyori_kbn_array);

		client_nameText = (TextView)findViewById(R.id.client_nameText);
		product_nameText = (TextView)findViewById(R.id.product_nameText);
		keiyaku_kbnText = (TextView)findViewById(R.id.keiyaku_kbnText);
		osonsyori_kbnText = (TextView)findViewById(R.id.osonsyori_kbnText);
		tanka_osonText = (TextView)findViewById(R.id.tanka_osonText);
		ritu_osonText = (TextView)findViewById(R.id.ritu_osonText);
		kihonsuText = (TextView)findViewById(R.id.kihonsuText);
		kihonkinText = (TextView)findViewById(R.id.kihonkinText);
		tanka_tuikaText = (TextView)findViewById(R.id.tanka_tuikaText);
		tanka_kaisyuText = (TextView)findViewById(R.id.tanka_kaisyuText);

		kei_nonyuText = (TextView)findViewById(R.id.kei_nonyuText);
		kei_osonText = (TextView)findViewById(R.id.kei_osonText);
		kei_kaisyuText = (TextView)findViewById(R.id.kei_kaisyuText);

        ButtonSave = (Button)findViewById(R.id.save);
        ButtonSave.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
           		// When all three counts are zero, saving is blocked and the message is shown in a
           		// dialog; the data is left untouched.
           		String errorMsg = InputCheck();
           		if (errorMsg != null) {
           			mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm), errorMsg, true);
           			mDialog_msg.setCallbackListener(new View.OnClickListener(){
           				@Override
           				public void onClick(View v) {
           					mDialog_msg.dismiss();
           				}
           			});
           			mDialog_msg.show(getFragmentManager(), "dialog_fragment");
           			return;
           		}
           		// Only the positive button saves. Any other button in this confirmation just
           		// closes it, and the screen stays open.
           		mDialog_save = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_save));
       			mDialog_save.setCallbackListener(new View.OnClickListener(){
       				@Override
       				public void onClick(View v) {
       					switch (v.getId()) {
       						case R.id.positive_button:
           				        // Amounts are recomputed with CalcLib.KingakuCalc from the current
           				        // counts and unit prices just before saving, so the stored amounts
           				        // match the counts in the same row.
           				        osidtal.setKin_tuika(CalcLib.KingakuCalc(osidtal.getSu_tuika(), osidtal.getTanka_tuika()));
           				        osidtal.setKin_kaisyu(CalcLib.KingakuCalc(osidtal.getSu_kaisyu(), osidtal.getTanka_kaisyu()));
           				        osidtal.setKin_oson(CalcLib.KingakuCalc(osidtal.getSu_oson(), osidtal.getTanka_oson()));

            			    	// The save finishes before any print prompt appears, so printing
            			    	// always works from data that has already been written.
            			    	OsiboriSave();

            			    	// If either setting holds a value other than 0 or 1, none of the
            			    	// four branches below match, and the activity stays open after
            			    	// saving. When both are 1, the copy prompt is chained after the
            			    	// slip prompt rather than shown at the same time.
            			    	if (denpyo1 == 1 && denpyo2 == 1) {
                           			mDialog_print1 = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "納品書" + getString(R.string.confirm_print));
                           			mDialog_print1.setCallbackListener(new View.OnClickListener(){
                           				@Override
                           				public void onClick(View v) {
                           					switch (v.getId()) {
                           						// Confirming prints the slip and then asks about the
                           						// copy. The activity is finished only from the
                           						// second dialog, so it stays open while that prompt
                           						// is pending.
                           						case R.id.positive_button:
                           							PrintJob(1);

                               						mDialog_print2 = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "（控え）" + getString(R.string.confirm_print));
                               	           			mDialog_print2.setCallbackListener(new View.OnClickListener(){
                                           				@Override
                                           				public void onClick(View v) {
                                           					switch (v.getId()) {
                               	           						case R.id.positive_button:
                                           							PrintJob(2);
                               	           						// The positive case falls through to here, so the
                               	           						// result is set and the screen closes after the copy
                               	           						// prompt whichever button was pressed.
                               	           						default:
                               	           						break;
                               	           					}
                           	           						setResult(RESULT_OK);
                           	           						finish();
                           	           						mDialog_print2.dismiss();
                               	           				}
                                           			});
                           	           				mDialog_print2.show(getFragmentManager(), "dialog_fragment");
                           	           			break;
                           						// Declining the slip skips the copy prompt as well
                           						// and closes the screen.
                           						default:
                           	           			setResult(RESULT_OK);
			   									finish();
                           	           			break;
                           	           		}
                           	           		mDialog_print1.dismiss();
                           				}
                           			});
                           			mDialog_print1.show(getFragmentManager(), "dialog_fragment");
            			    	}
            			    	if (denpyo1 == 1 && denpyo2 == 0) {
                           			mDialog_print1 = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "納品書" + getString(R.string.confirm_print));
                           			mDialog_print1.setCallbackListener(new View.OnClickListener(){
                           				@Override
                           				public void onClick(View v) {
                           					switch (v.getId()) {
                           						case R.id.positive_button:
                           							PrintJob(1);
                           						// The positive case falls through to here, so the
                           						// activity finishes after this prompt whether or not
                           						// a slip was printed.
                           						default:
                           	           			break;
                           					}
                           					setResult(RESULT_OK);
                           					finish();
                           	           		mDialog_print1.dismiss();
                           				}
                           			});
	           				        mDialog_print1.show(getFragmentManager(), "dialog_fragment");
            			    	}
         			    		if (denpyo1 == 0 && denpyo2 == 1) {
                   					mDialog_print2 = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "（控え）" + getString(R.string.confirm_print));
                           			mDialog_print2.setCallbackListener(new View.OnClickListener(){
                       					@Override
                       					public void onClick(View v) {
                       						switch (v.getId()) {
                           						case R.id.positive_button:
                       								PrintJob(2);
                           						// The positive case falls through to here as well,
                           						// so the screen closes after this single copy
                           						// prompt.
                           						default:
                           						break;
                       						}
                       						setResult(RESULT_OK);
                       						finish();
                       						mDialog_print2.dismiss();
                           				}
                       				});
               	           			mDialog_print2.show(getFragmentManager(), "dialog_fragment");
            			    	}
            			    	// With no slips enabled, the screen closes right after saving.
            			    	if (denpyo1 == 0 && denpyo2 == 0) {
            			    		setResult(RESULT_OK);
            			    		finish();
            			    	}
       						// The positive case falls into default, so mDialog_save is dismissed
       						// after every button.
       						default:
       						break;
       					}
       					mDialog_save.dismiss();
       				}
       			});
       			mDialog_save.show(getFragmentManager(), "dialog_fragment");
            }
        });

		ButtonCancel = (Button)findViewById(R.id.cancel);
		ButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel also returns RESULT_OK, but writes nothing.
				setResult(RESULT_OK);
				finish();
			}
		});

		//設定データ取得処理
		KankyoDao kankyodao = new KankyoDao(this);
		// Settings are read before DataSet runs, because DataSet depends on kingaku_disp.
		denpyo1 = kankyodao.getDenpyo1();
		denpyo2 = kankyodao.getDenpyo2();
		kingaku_disp = kankyodao.getKingaku_disp();

		//顧客情報の取得
		Intent intent = getIntent();
		// tb_client only supplies the client id; the full record is reloaded from ClientDao below.
		client = (Client)intent.getSerializableExtra("tb_client");
		priku = intent.getIntExtra("priku", 0);
		input_date = getIntent().getStringExtra("DATE");

        //納品データの取得
        if (osidtal == null) {
	       	// osidtal starts as null, so this creates a fresh record. Its system date and time are
	       	// taken once here and become sys_date and sys_time of every row OsiboriSave writes.
	       	osidtal = new OsiDtal();
	       	osidtal.setDen_date(input_date);
       		Date now = new Date();
       		osidtal.setSys_date(new SimpleDateFormat("yyyyMMdd").format(now));
       		osidtal.setSys_time(new SimpleDateFormat("HHmmss").format(now));
	       	osidtal.setDel_flg(0);
        }
        if (client != null) {
	    	ClientDao clientdao = new ClientDao(this);
    	    client = clientdao.load(client.getClient_id());

      		// Contract values are copied from the client as defaults for this slip, and every
      		// count and amount starts at zero.
      		osidtal.setCourse_id(client.getCourse_id());
   			osidtal.setClient_id(client.getClient_id());
   			osidtal.setKeiyaku_kbn(client.getKeiyaku_kbn());
   			osidtal.setOsonsyori_kbn(client.getOsonsyori_kbn());
   			osidtal.setKihonsu(client.getKihonsu());
   			osidtal.setKihonkin(client.getKihonkin());
   			osidtal.setSu_nonyu(0L);
   			osidtal.setTanka_tuika(client.getTanka_tuika());
   			osidtal.setSu_tuika(0L);
   			osidtal.setKin_tuika(0L);
      		osidtal.setTanka_kaisyu(client.getTanka_kaisyu());
   			osidtal.setSu_kaisyu(0L);
   			osidtal.setKin_kaisyu(0L);
   			osidtal.setRitu_oson(client.getRitu_oson());
   			osidtal.setTanka_oson(client.getTanka_oson());
   			osidtal.setSu_oson(0L);
   			osidtal.setKin_oson(0L);
   		}

        //前回集計処理
    	OsiruiClear();

    	DataSet();
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions match the row order DataSet adds. The position is passed as the request code,
		// so onActivityResult knows which count came back, and each keypad opens with the current
		// value.
		switch (position) {
		case 0:{
				Intent intent = new Intent(this, DialogTenkey.class);
    	       	intent.putExtra("TITLE", "納入数");
    	       	intent.putExtra("VAL", osidtal.getSu_nonyu());
    	       	startActivityForResult(intent, position);
				break;
			}
		case 1:{
				Intent intent = new Intent(this, DialogTenkey.class);
    	       	intent.putExtra("TITLE", "回収数");
    	       	intent.putExtra("VAL", osidtal.getSu_kaisyu());
    	       	startActivityForResult(intent, position);
				break;
			}
		case 2:{
				Intent intent = new Intent(this, DialogTenkey.class);
    	       	intent.putExtra("TITLE", "汚損数");
    	       	intent.putExtra("VAL", osidtal.getSu_oson());
    	       	startActivityForResult(intent, position);
				break;
			}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled keypad, or any result code other than RESULT_OK, leaves the data unchanged.
		Long val = 0l;

		switch (requestCode) {
		case 0:
	        if (resultCode == RESULT_OK) {
	            val = data.getLongExtra("VAL", 0);
				// Values outside plus or minus 9999999 are rejected with a message, and the old
				// count is kept. Negative values inside that range are accepted.
				if (val < -9999999 || val > 9999999) {
	       			mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "入力値の範囲を越えています", true);
 		   			mDialog_msg.setCallbackListener(new View.OnClickListener(){
  		   				@Override
  		   				public void onClick(View v) {
      		   		   		mDialog_msg.dismiss();
  		   				}
  		   			});
  		   			mDialog_msg.show(getFragmentManager(), "dialog_fragment");
	        	} else {
	            	osidtal.setSu_nonyu(val);
	            	//基本数を超えた分を追加数とする
	            	if (osidtal.getSu_nonyu() > osidtal.getKihonsu() && osidtal.getKihonsu() > 0) {
	            		osidtal.setSu_tuika(osidtal.getSu_nonyu() - osidtal.getKihonsu());
   	        		} else {
   	        			osidtal.setSu_tuika(0L);
   	        		}
	            	// Redraws so the list shows the new value.
	            	DataSet();
	        	}
	        }
	        break;
	    case 1:
	        if (resultCode == RESULT_OK) {
	            val = data.getLongExtra("VAL", 0);
				if (val < -9999999 || val > 9999999) {
	       			mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "入力値の範囲を越えています", true);
 		   			mDialog_msg.setCallbackListener(new View.OnClickListener(){
  		   				@Override
  		   				public void onClick(View v) {
      		   		   		mDialog_msg.dismiss();
  		   				}
  		   			});
  		   			mDialog_msg.show(getFragmentManager(), "dialog_fragment");
	        	} else {
	        		// Changing the collected count does not affect su_tuika.
	        		osidtal.setSu_kaisyu(val);
	        		DataSet();
	        	}
	        }
	        break;
	    case 2:
	        if (resultCode == RESULT_OK) {
	            val = data.getLongExtra("VAL", 0);
				if (val < -9999999 || val > 9999999) {
	       			mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "入力値の範囲を越えています", true);
 		   			mDialog_msg.setCallbackListener(new View.OnClickListener(){
  		   				@Override
  		   				public void onClick(View v) {
      		   		   		mDialog_msg.dismiss();
  		   				}
  		   			});
  		   			mDialog_msg.show(getFragmentManager(), "dialog_fragment");
	        	} else {
	            	osidtal.setSu_oson(val);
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
	 * Rebuilds every view from client, osidtal and the stored running total. Each call reads the
	 * database twice: once for the product and once for tb_osirui.
	 */
	private void DataSet() {
		// Groups thousands with no decimals, so 1234 is shown as 1,234.
		DecimalFormat formatter = new DecimalFormat("#,##0");

		// Clearing first keeps the list at exactly three rows on every redraw.
		arrayAdapter.clear();

		//画面表示編集
		client_nameText.setText(client.getClient_name());
       	ProductDao productdao = new ProductDao(this);
       	product = productdao.load(client.getCate_id(), client.getProduct_id());
		product_nameText.setText(product.getProduct_name());
		// The codes start at 1, so a value of 1 shows the first array entry. A value of 0, or one
		// past the end of the array, shows a blank instead of throwing.
		if ((osidtal.getKeiyaku_kbn()-1) >= 0 && (osidtal.getKeiyaku_kbn()-1) < keiyaku_kbns.length) {
			keiyaku_kbnText.setText(keiyaku_kbns[osidtal.getKeiyaku_kbn()-1]);
		} else {
			keiyaku_kbnText.setText("");
		}
		if ((osidtal.getOsonsyori_kbn()-1) >= 0 && (osidtal.getOsonsyori_kbn()-1) < osonsyori_kbns.length) {
			osonsyori_kbnText.setText(osonsyori_kbns[osidtal.getOsonsyori_kbn()-1]);
		} else {
			osonsyori_kbnText.setText("");
		}
		if (kingaku_disp == 1) {
			tanka_osonText.setText("");
			ritu_osonText.setText("");
			kihonsuText.setText("");
			kihonkinText.setText("");
			tanka_tuikaText.setText("");
			tanka_kaisyuText.setText("");
		} else {
			// Unit prices and kihonkin are shown with two decimals; ritu_oson and kihonsu use
			// thousands grouping.
			tanka_osonText.setText(String.format("%1$.2f", osidtal.getTanka_oson()));
			ritu_osonText.setText(formatter.format(osidtal.getRitu_oson()));
			kihonsuText.setText(formatter.format(osidtal.getKihonsu()));
			kihonkinText.setText(String.format("%1$.2f", osidtal.getKihonkin()));
			tanka_tuikaText.setText(String.format("%1$.2f", osidtal.getTanka_tuika()));
			tanka_kaisyuText.setText(String.format("%1$.2f", osidtal.getTanka_kaisyu()));
		}

        //累計データの取得
		OsiRuiDao osiruidao = new OsiRuiDao(this);
       	osirui = osiruidao.load(client.getClient_id());
       	// If the client has no tb_osirui row, the running-total fields stay blank.
       	if (osirui == null) {
       		kei_nonyuText.setText("");
       		kei_osonText.setText("");
       		kei_kaisyuText.setText("");
       	} else {
       		kei_nonyuText.setText(formatter.format(osirui.getSu_nonyu()));
       		kei_osonText.setText(formatter.format(osirui.getSu_oson()));
       		kei_kaisyuText.setText(formatter.format(osirui.getSu_kaisyu()));
       	}

       	//ListBox編集
       	ItemBean2 item = null;
        // This row order defines positions 0, 1 and 2 used by onItemClick and onActivityResult.
        // Reordering these rows means changing both of those methods.
        item = new ItemBean2();
        item.setTextView01("納入数");
        item.setTextView02(formatter.format(osidtal.getSu_nonyu()));
        arrayAdapter.add(item);
        item = new ItemBean2();
        item.setTextView01("回収数");
       	item.setTextView02(formatter.format(osidtal.getSu_kaisyu()));
        arrayAdapter.add(item);
       	item = new ItemBean2();
        item.setTextView01("汚損数");
       	item.setTextView02(formatter.format(osidtal.getSu_oson()));
        arrayAdapter.add(item);
	}

	/**
	 * Returns null when at least one count is nonzero, otherwise the message the save button
	 * shows. A negative count counts as entered.
	 */
	private String InputCheck() {
		String errorMsg = null;

		if (osidtal.getSu_nonyu() == 0 && osidtal.getSu_kaisyu() == 0 && osidtal.getSu_oson() == 0) {
			errorMsg = "入力されていません";
		}

		return errorMsg;
	}

	/**
	 * Replaces the slip row for this client and date, applies the change to the running total and
	 * stamps the visit. All of this happens in one transaction, so an exception at any step leaves
	 * all three tables as they were.
	 */
	private void OsiboriSave() {
		// Counts already saved for the same client and date. The running total is adjusted by the
		// difference, so a day saved twice is not counted twice.
		Long su_nonyu = 0l;
		Long su_kaisyu = 0l;
		Long su_oson = 0l;

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");

   		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();

		try {
			//登録済みデータの取得と前データの削除
			String sql = "select su_nonyu, su_kaisyu, su_oson, del_flg from tb_osidtal";
			sql += " where den_date = ?";
			sql += "   and client_id = "+ osidtal.getClient_id();
	        // Only the first matching row is read; den_date is bound as a parameter.
	        Cursor cursor = db.rawQuery(sql, new String[] { osidtal.getDen_date() });
	        cursor.moveToFirst();
	        long cnt = 0l;
			if(!cursor.isAfterLast()) {
				cnt = 1l;
				//登録済みデータの削除フラグチェック
				if (cursor.getInt(3) == 1) {
					su_nonyu = 0l;
			        su_kaisyu = 0l;
			        su_oson = 0l;
				} else {
					su_nonyu = cursor.getLong(0);
			        su_kaisyu = cursor.getLong(1);
			        su_oson = cursor.getLong(2);
				}
			}
			cursor.close();
			// The old row is deleted before the insert, so saving the same client and date again
			// replaces the row instead of adding a second one.
			if (cnt != 0) {
				SQLiteStatement stmt0 = db.compileStatement("delete from tb_osidtal where den_date = ? and client_id = ?;");
				stmt0.bindString(1, osidtal.getDen_date());
				stmt0.bindLong(2, osidtal.getClient_id());
				stmt0.execute();
			}

			//納品新規登録
			SQLiteStatement stmt = db.compileStatement("insert into tb_osidtal values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
			stmt.bindString(1, osidtal.getDen_date());
			stmt.bindLong(2, osidtal.getCourse_id());
			stmt.bindLong(3, osidtal.getClient_id());
			stmt.bindLong(4, osidtal.getKeiyaku_kbn());
			stmt.bindLong(5, osidtal.getOsonsyori_kbn());
			stmt.bindLong(6, osidtal.getKihonsu());
			stmt.bindDouble(7, osidtal.getKihonkin());
			stmt.bindLong(8, osidtal.getSu_nonyu());
			stmt.bindDouble(9, osidtal.getTanka_tuika());
			stmt.bindLong(10, osidtal.getSu_tuika());
			stmt.bindLong(11, osidtal.getKin_tuika());
			stmt.bindDouble(12, osidtal.getTanka_kaisyu());
			stmt.bindLong(13, osidtal.getSu_kaisyu());
			stmt.bindLong(14, osidtal.getKin_kaisyu());
			stmt.bindLong(15, osidtal.getRitu_oson());
			stmt.bindDouble(16, osidtal.getTanka_oson());
			stmt.bindLong(17, osidtal.getSu_oson());
			stmt.bindLong(18, osidtal.getKin_oson());
			stmt.bindString(19, osidtal.getSys_date());
			stmt.bindString(20, osidtal.getSys_time());
			stmt.bindLong(21, osidtal.getDel_flg());
			stmt.executeInsert();

			//納入回収集計処理
			Long simebi = client.getSimebi();
			sql = "select seikyu_date, si_from, su_nonyu, su_kaisyu, su_oson from tb_osirui";
			sql += " where client_id = "+ osidtal.getClient_id();
	        cursor = db.rawQuery(sql, null);
	        cursor.moveToFirst();
	        cnt = 0;
	        String seikyu_date = "";
	        String si_from = "";
	        Long kei_nonyu = 0l;
	        Long kei_kaisyu = 0l;
	        Long kei_oson = 0l;
			if(!cursor.isAfterLast()) {
				cnt = 1;
				seikyu_date = cursor.getString(0);
				si_from = cursor.getString(1);
	        	kei_nonyu = cursor.getLong(2);
	        	kei_kaisyu = cursor.getLong(3);
	        	kei_oson = cursor.getLong(4);
			}
			cursor.close();

			long den_date = 0;
			den_date = Long.parseLong(osidtal.getDen_date());
	    	long siDate = 0;
	    	// An empty si_from or seikyu_date, as when no tb_osirui row exists, is treated as 0.
	    	if (si_from.length() == 0) {
	    		siDate = 0;
	    	} else {
	    		siDate = Long.parseLong(si_from);
	    	}
	    	long seiDate = 0;
	    	if (seikyu_date.length() == 0) {
	    		seiDate = 0;
	    	} else {
	    		seiDate = Long.parseLong(seikyu_date);
	    	}

			// A slip dated before si_from leaves tb_osirui unchanged.
			if (den_date >= siDate) {
		    	// 指定範囲内のデータ？
				if (den_date <= seiDate) {
					// Adds only the difference from the earlier save. If the day had 5 delivered,
					// now has 8, and the total was 40, the total becomes 43.
					kei_nonyu = kei_nonyu + (osidtal.getSu_nonyu() - su_nonyu);
					kei_kaisyu = kei_kaisyu + (osidtal.getSu_kaisyu() - su_kaisyu);
					kei_oson = kei_oson + (osidtal.getSu_oson() - su_oson);
					stmt = db.compileStatement("update tb_osirui set su_nonyu = ?, su_kaisyu = ?, su_oson = ?, sys_date = ?, sys_time = ? where client_id = ?;");
					stmt.bindLong(1, kei_nonyu);
		          	stmt.bindLong(2, kei_kaisyu);
		          	stmt.bindLong(3, kei_oson);
		          	stmt.bindString(4, osidtal.getSys_date());
		          	stmt.bindString(5, osidtal.getSys_time());
		          	stmt.bindLong(6, osidtal.getClient_id());
					stmt.execute();
				} else {
					// The slip falls after seikyu_date, or there is no row yet. A new period
					// starts that holds only this slip's counts.
					kei_nonyu = osidtal.getSu_nonyu();
					kei_kaisyu = osidtal.getSu_kaisyu();
					kei_oson = osidtal.getSu_oson();

					// den_date must be yyyyMMdd here; substring throws on anything shorter than
					// eight characters.
					int year = Integer.parseInt(osidtal.getDen_date().substring(0,4));
					int month = Integer.parseInt(osidtal.getDen_date().substring(4,6));
					int day = Integer.parseInt(osidtal.getDen_date().substring(6,8));

					//締日から請求日と集計開始日を算出
					java.util.Date date = null;
					// With simebi from 1 to 30, the period ends on that day of a month. A day
					// later than simebi pushes the end into the next month, and December rolls
					// into January of the next year. Example: simebi 20 and day 25 give
					// seikyu_date on day 20 of the next month and si_from on day 21 of the current
					// month.
					if (simebi != 0 && simebi < 31) {
						int year2 = year;
						int month2 = month;
						if (day > simebi) {
							if (month2 == 12) {
								year2 += 1;
								month2 = 1;
							} else {
								month2 += 1;
							}
						}
						// GregorianCalendar is lenient by default, so a simebi of 29 or 30 in a
						// shorter February rolls over into early March.
						date= new GregorianCalendar(year2, month2 - 1, simebi.intValue()).getTime();
						seikyu_date = sdf1.format(date);
						int year1 = year;
						int month1 = month;
						// si_from is the day after simebi in the month before the end month. Day
						// 15 with simebi 20 gives si_from on day 21 of the previous month, and
						// January steps back to December of the prior year.
						if (day <= simebi) {
							if (month1 == 1) {
								year1 -= 1;
								month1 = 12;
							} else {
								month1 -= 1;
							}
						}
						date= new GregorianCalendar(year1, month1 - 1, simebi.intValue()).getTime();
						cal.setTime(date);
						cal.add(Calendar.DATE, 1);
						date = cal.getTime();
						si_from = sdf1.format(date);
					} else {
						// A simebi of 0, or 31 and above, means the calendar month: si_from is the
						// first day and seikyu_date the last day of the slip's month, whether the
						// month has 28 or 31 days.
						cal.set(year, month - 1, day);
						int last_day = cal.getActualMaximum(Calendar.DATE);
						date= new GregorianCalendar(year, month - 1, last_day).getTime();
						seikyu_date = sdf1.format(date);
						date= new GregorianCalendar(year, month - 1, 1).getTime();
						si_from = sdf1.format(date);
					}

					// cnt records whether a tb_osirui row was read, and so chooses between insert
					// and update.
					if (cnt == 0) {
						stmt = db.compileStatement("insert into tb_osirui values (?,?,?,?,?,?,?,?);");
						stmt.bindLong(1, osidtal.getClient_id());
						stmt.bindString(2, seikyu_date);
						stmt.bindString(3, si_from);
						stmt.bindLong(4, kei_nonyu);
			          	stmt.bindLong(5, kei_kaisyu);
			          	stmt.bindLong(6, kei_oson);
			          	stmt.bindString(7, osidtal.getSys_date());
			          	stmt.bindString(8, osidtal.getSys_time());
						stmt.executeInsert();
					} else {
						stmt = db.compileStatement("update tb_osirui set seikyu_date = ?, si_from = ?, su_nonyu = ?, su_kaisyu = ?, su_oson = ?, sys_date = ?, sys_time = ? where client_id = ?;");
						stmt.bindString(1, seikyu_date);
						stmt.bindString(2, si_from);
						stmt.bindLong(3, kei_nonyu);
			          	stmt.bindLong(4, kei_kaisyu);
			          	stmt.bindLong(5, kei_oson);
			          	stmt.bindString(6, osidtal.getSys_date());
			          	stmt.bindString(7, osidtal.getSys_time());
			          	stmt.bindLong(8, osidtal.getClient_id());
						stmt.execute();
					}
				}
			}

			//訪問テーブル更新処理
			sql = "select count(*) from tb_houmon";
			sql += " where client_id = "+ osidtal.getClient_id();
	        cursor = db.rawQuery(sql, null);
	        cursor.moveToFirst();
	        cnt = 0l;
			if(!cursor.isAfterLast()) {
				cnt = cursor.getLong(0);
			}
			cursor.close();
	        if (cnt == 0) {
				stmt = db.compileStatement("insert into tb_houmon values (?,?,?,?,?,?,?,?,?);");
				stmt.bindLong(1, osidtal.getClient_id());
				stmt.bindString(2, osidtal.getSys_date());
				stmt.bindString(3, osidtal.getSys_time());
				stmt.bindString(4, osidtal.getSys_date());
				stmt.bindString(5, osidtal.getSys_time());
				stmt.bindString(6, "");
				stmt.bindString(7, "");
				stmt.bindString(8, "");
				stmt.bindString(9, "");
				stmt.executeInsert();
	        } else {
	        	stmt = db.compileStatement("update tb_houmon set hmn_date = ?, hmn_time = ?, osi_date = ?, osi_time = ? where client_id = ?;");
				stmt.bindString(1, osidtal.getSys_date());
				stmt.bindString(2, osidtal.getSys_time());
				stmt.bindString(3, osidtal.getSys_date());
				stmt.bindString(4, osidtal.getSys_time());
				stmt.bindLong(5, osidtal.getClient_id());
				stmt.executeInsert();
	        }
    	    // Reached only when every step succeeded; otherwise endTransaction discards all of the
    	    // changes.
    	    db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Called from onCreate before the screen is drawn. If the slip date lies past the stored
	 * period, this starts a new period with zero totals, so DataSet shows the totals of the period
	 * that contains den_date. Nothing is written when the date falls inside the stored period or
	 * before it.
	 */
	private void OsiruiClear() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");

   		DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();

		try {
			//納入回収集計処理
			Long simebi = client.getSimebi();
			String sql = "select seikyu_date, si_from, su_nonyu, su_kaisyu, su_oson from tb_osirui";
			sql += " where client_id = "+ osidtal.getClient_id();
	        Cursor cursor = db.rawQuery(sql, null);
	        cursor.moveToFirst();
	        long cnt = 0;
	        String seikyu_date = "";
	        String si_from = "";
			if(!cursor.isAfterLast()) {
				cnt = 1;
				seikyu_date = cursor.getString(0);
				si_from = cursor.getString(1);
	        	cursor.getLong(2);
	        	cursor.getLong(3);
	        	cursor.getLong(4);
			}
			cursor.close();

			long den_date = Long.parseLong(osidtal.getDen_date());
	    	long siDate = 0;
	    	if (si_from.length() == 0) {
	    		siDate = 0;
	    	} else {
	    		siDate = Long.parseLong(si_from);
	    	}
	    	long seiDate = 0;
	    	if (seikyu_date.length() == 0) {
	    		seiDate = 0;
	    	} else {
	    		seiDate = Long.parseLong(seikyu_date);
	    	}

	    	// 指定範囲外のデータ？
			if (den_date >= siDate && den_date > seiDate) {
				// Totals restart at zero; this slip's counts are added later by OsiboriSave's
				// in-range branch.
				Long kei_nonyu = 0l;
				Long kei_kaisyu = 0l;
				Long kei_oson = 0l;

				int year = Integer.parseInt(osidtal.getDen_date().substring(0, 4));
				int month = Integer.parseInt(osidtal.getDen_date().substring(4, 6));
				int day = Integer.parseInt(osidtal.getDen_date().substring(6, 8));

				//締日から請求日と集計開始日を算出
				java.util.Date date = null;
				// Same period rule as in OsiboriSave. Both copies must stay in step, or the two
				// methods will disagree about which period a date belongs to.
				if (simebi != 0 && simebi < 31) {
					int year2 = year;
					int month2 = month;
					if (day > simebi) {
						if (month2 == 12) {
							year2 += 1;
							month2 = 1;
						} else {
							month2 += 1;
						}
					}
					date = new GregorianCalendar(year2, month2 - 1, simebi.intValue()).getTime();
					seikyu_date = sdf1.format(date);
					int year1 = year;
					int month1 = month;
					if (day <= simebi) {
						if (month1 == 1) {
							year1 -= 1;
							month1 = 12;
						} else {
							month1 -= 1;
						}
					}
					date = new GregorianCalendar(year1, month1 - 1, simebi.intValue()).getTime();
					cal.setTime(date);
					cal.add(Calendar.DATE, 1);
					date = cal.getTime();
					si_from = sdf1.format(date);
				} else {
					cal.set(year, month - 1, day);
					int last_day = cal.getActualMaximum(Calendar.DATE);
					date = new GregorianCalendar(year, month - 1, last_day).getTime();
					seikyu_date = sdf1.format(date);
					date = new GregorianCalendar(year, month - 1, 1).getTime();
					si_from = sdf1.format(date);
				}

				SQLiteStatement stmt;
				if (cnt == 0) {
					stmt = db.compileStatement("insert into tb_osirui values (?,?,?,?,?,?,?,?);");
					stmt.bindLong(1, osidtal.getClient_id());
					stmt.bindString(2, seikyu_date);
					stmt.bindString(3, si_from);
					stmt.bindLong(4, kei_nonyu);
		          	stmt.bindLong(5, kei_kaisyu);
		          	stmt.bindLong(6, kei_oson);
		          	stmt.bindString(7, osidtal.getSys_date());
		          	stmt.bindString(8, osidtal.getSys_time());
					stmt.executeInsert();
				} else {
					stmt = db.compileStatement("update tb_osirui set seikyu_date = ?, si_from = ?, su_nonyu = ?, su_kaisyu = ?, su_oson = ?, sys_date = ?, sys_time = ? where client_id = ?;");
					stmt.bindString(1, seikyu_date);
					stmt.bindString(2, si_from);
					stmt.bindLong(3, kei_nonyu);
		          	stmt.bindLong(4, kei_kaisyu);
		          	stmt.bindLong(5, kei_oson);
		          	stmt.bindString(6, osidtal.getSys_date());
		          	stmt.bindString(7, osidtal.getSys_time());
		          	stmt.bindLong(8, osidtal.getClient_id());
					stmt.execute();
				}
			}
    	    db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Denpyo selects the slip: 1 for the one offered as 納品書, 2 for the （控え） copy.
	 * RePrint.OsiPrintJob first prepares it from osidtal under the LinenData folder of external
	 * storage. Only if that succeeds is the folder passed to PrintLib.BlueToothOut.
	 */
	public void PrintJob(int Denpyo) {
		String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";

		RePrint reprint = new RePrint();
		if (!reprint.OsiPrintJob(this, Denpyo, Path, osidtal)) {
			// A failure shows a short toast and skips the Bluetooth output; the save has already
			// been committed at this point.
			Toast.makeText(OsiboriActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
			return;
		}

		PrintLib PrintLib1 = new PrintLib();
 	    PrintLib1.BlueToothOut(this, Path);
	}
}
