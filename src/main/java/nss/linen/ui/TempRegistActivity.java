/*
 * Edits one sales line held in the tb_uritemp work table. It either builds a new record from the
 * client and product passed in the intent or edits a record that was passed in, then saves or
 * deletes it through UriTempDao and returns RESULT_OK. The list shows four rows (product name,
 * quantity, unit price, amount), and DataSet rebuilds them after every change. Tapping a row opens
 * DialogTenkey with the row position as request code, and onActivityResult checks the number,
 * recomputes the related fields and redraws. The uritemp record is the state every handler reads
 * and writes, and tanka_kbn records whether the price is the standard product price (0) or a
 * contract price (1).
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import nss.linen.R;
import nss.linen.com.CalcLib;
import nss.linen.com.ItemBean2;
import nss.linen.db.Client;
import nss.linen.db.KankyoDao;
import nss.linen.db.Keiyaku;
import nss.linen.db.KeiyakuDao;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;
import nss.linen.db.Product;
import nss.linen.db.UriTemp;
import nss.linen.db.UriTempDao;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.DialogTenkey;

public class TempRegistActivity extends Activity implements AdapterView.OnItemClickListener
														,AdapterView.OnItemLongClickListener{
	
	private Client		client		= null;
	private Product		product		= null;
	private UriTemp 	uritemp 	= null;
	/**
	 * Numbering-table row, loaded first under the key "den_no" and then reloaded under "tanto_id"
	 * while a new record is being built.
	 */
	private Nokanri		nokanri		= null;

	/**
	 * Contract row for the record's client, category and product; it counts as found when either
	 * its cate_id or its product_id is nonzero.
	 */
	private Keiyaku		keiyaku		= null;

	private ListView listView = null;
	
	private Button ButtonCancel = null;
	private Button ButtonDelete = null;
	private Button ButtonSave = null;
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;
	
	/**
	 * Slip date from the "DATE" extra, copied into den_date only when a new record is built.
	 */
	private String input_date		= null;

    /**
     * Set by a long press on the price row. Because onItemLongClick returns false, an ordinary
     * click can follow, and this flag stops that click from also opening the price chooser.
     * onActivityResult clears it.
     */
    private Boolean mLongClick = false;
    // true when an existing record was passed in
    private Boolean mUriTemp_fg = false;
    
	/**
	 * Holds the four detail rows; their order must match the positions handled in onItemClick.
	 */
	private ArrayAdapter<ItemBean2> arrayAdapter = null;
	/**
	 * Feeds the two-choice price dialog and is cleared each time that dialog opens.
	 */
	private ArrayAdapter<ItemBean2> arrayAdapterTanka = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tempregist);
        
        listView = (ListView)findViewById(R.id.list);
        arrayAdapter = new ArrayAdapterItemBean2(this);
        arrayAdapterTanka = new ArrayAdapterItemBean2(this);
        
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        ButtonCancel = (Button)findViewById(R.id.ButtonCancel);
            ButtonCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Cancel leaves without saving, but the result code is still RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		});
        
        ButtonDelete = (Button)findViewById(R.id.ButtonDelete);
		ButtonDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm),getString(R.string.confirm_delete));
				mDialog.setCallbackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
					    if (v.getId() == R.id.positive_button)
					    {
							UriTempDao tempdao = new UriTempDao(TempRegistActivity.this);
							// The delete button is hidden for new records, so this branch only
							// removes a record that was passed in through the intent.
							tempdao.delete(uritemp);
							
							setResult(RESULT_OK);
							finish();
					    }
					    // Runs for either dialog button, so a negative answer just closes the
					    // dialog.
					    mDialog.dismiss();
					}
				});
				mDialog.show(getFragmentManager(), "dialog_fragment");

			}
		});
        
        ButtonSave = (Button)findViewById(R.id.ButtonInput);
        ButtonSave.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
            	// The record is stored before finish so the caller finds it on return.
            	UriageSave();

				setResult(RESULT_OK);
    			finish();
            }
        });
        
		Intent intent = getIntent();
		client		= (Client)intent.getSerializableExtra("tb_client");
		product		= (Product)intent.getSerializableExtra("tb_product");
		uritemp		= (UriTemp)intent.getSerializableExtra("tb_uritemp");
		
		input_date	= getIntent().getStringExtra("DATE");
		
		mUriTemp_fg = false;
		
		if (uritemp == null) {
			
			uritemp = new UriTemp();
			
			// reset the work record
			UriTempDao uritempdao = new UriTempDao(this);
			// The object returned by clearUriTemp replaces the one created just above.
			uritemp = uritempdao.clearUriTemp();
		
			// take the slip number from the numbering table
			if (nokanri == null) {
				nokanri = new Nokanri();
				nokanri = new NokanriDao(this).load("den_no");
				// The slip number is the start_no of the "den_no" numbering row.
				uritemp.setDen_no(nokanri.getStart_no());
			}
			
			uritemp.setDen_date(input_date);
			uritemp.setDen_kbn(0);
			
			Date now = new Date();
			uritemp.setSys_date(new SimpleDateFormat("yyyyMMdd").format(now));
			uritemp.setSys_time(new SimpleDateFormat("HHmmss").format(now));
			uritemp.setDel_flg(0);
			
			// The same numbering table supplies the staff id under the key "tanto_id".
			nokanri = new NokanriDao(this).load("tanto_id");
			Long tanto_id = nokanri.getStart_no();
			uritemp.setTanto_id(tanto_id);
			
			if (client != null) {
				uritemp.setClient_id(client.getClient_id());
			}
			if (product != null) {
				uritemp.setCate_id( product.getCate_id() );
				uritemp.setProduct_id( product.getProduct_id() );
				// A new line starts at quantity 1 at the standard price, so its amount is
				// KingakuCalc(1, standard price) and tanka_kbn is 0.
				uritemp.setSu_uri( 1L );
				uritemp.setTanka_uri( product.getTanka_uri() );
				uritemp.setKin_uri(CalcLib.KingakuCalc(uritemp.getSu_uri(), uritemp.getTanka_uri()));
				uritemp.setTanka_kbn(0);
				uritemp.setZei_kbn(product.getZei_kbn());
				uritemp.setProduct_name(product.getProduct_name());
			}
			
			// A new record has nothing to delete.
			ButtonDelete.setVisibility(View.INVISIBLE);
			
		} else {
			mUriTemp_fg = true;
		}

		// look up the contract price
		KeiyakuDao keiyakudao = new KeiyakuDao(this);
		// The lookup uses the fields on the record, so it works for both new and passed-in
		// records.
		keiyaku = keiyakudao.load(uritemp.getClient_id(),uritemp.getCate_id(),uritemp.getProduct_id());
		
		// a contract exists: use its delivery price and show the product name with its size
		if ((keiyaku.getCate_id() != 0L) || (keiyaku.getProduct_id() != 0L)){
			
			// Only a new record takes the contract delivery price; an edited record keeps its
			// stored price, but its name, amount and tanka_kbn are still rewritten below.
			if (mUriTemp_fg == false ) {
				uritemp.setTanka_uri(keiyaku.getTanka_nohin());
			}
			
			if (product.getSize() != null) {
				uritemp.setProduct_name(product.getProduct_name() + " " + product.getSize() );
			} else {
				uritemp.setProduct_name(product.getProduct_name());
			}
			uritemp.setKin_uri(CalcLib.KingakuCalc(uritemp.getSu_uri(), uritemp.getTanka_uri()));
			uritemp.setTanka_kbn(1);
		}
		
		DataSet();
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions match the DataSet rows: 0 is the name (no action), 1 the quantity, 2 the price
		// and 3 the amount. The position is passed as the request code so onActivityResult knows
		// which field came back.
		if(mLongClick==false){
			
			Intent intent;
			
			switch(position){
			case 0:
				break;
			case 1:
				intent = new Intent(this, DialogTenkey.class);
				intent.putExtra("TITLE", "\u6570\u91cf");
				intent.putExtra("VAL", uritemp.getSu_uri());
				startActivityForResult(intent, position);
				break;
			case 2:
				// choose between the standard price and the contract delivery price
				arrayAdapterTanka.clear();

				ItemBean2 item = new ItemBean2(); 
				item.setTextView01("\u6a19\u6e96\u5358\u4fa1");
				item.setTextView02(String.format("%1$.2f",product.getTanka_uri()));
				arrayAdapterTanka.add(item);
				
				item = new ItemBean2(); 
				item.setTextView01("\u7d0d\u54c1\u5358\u4fa1");
				item.setTextView02(String.format("%1$.2f",keiyaku.getTanka_nohin()));
				arrayAdapterTanka.add(item);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("\u5358\u4fa1");
				builder.setAdapter(arrayAdapterTanka, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which follows the order the two items were added. For example, with a
						// standard price of 120.00, a contract price of 100.00 and quantity 3,
						// choosing item 1 sets the price to 100, tanka_kbn to 1, and the amount to
						// KingakuCalc(3, 100).
						uritemp.setTanka_kbn(which);
						switch ( which ){
						case 0:
							uritemp.setTanka_kbn(0);
							uritemp.setTanka_uri(product.getTanka_uri());
							break;
						case 1:
							uritemp.setTanka_kbn(1);
							uritemp.setTanka_uri(keiyaku.getTanka_nohin());
							break;
						}
						uritemp.setKin_uri(CalcLib.KingakuCalc(uritemp.getSu_uri(), uritemp.getTanka_uri()));
						DataSet();
					}
				});
				// The close button only dismisses the dialog; the record is left unchanged.
				builder.setNegativeButton("\u9589\u3058\u308b", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
				break;
			case 3:
				intent = new Intent(this, DialogTenkey.class);
				intent.putExtra("TITLE", "\u91d1\u984d");
				intent.putExtra("VAL", uritemp.getKin_uri());
				startActivityForResult(intent, position);
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Long val = (long) 0;
		
		// Cleared on any result so that normal row taps work again after a long-press entry.
		mLongClick = false;
		
		switch ( requestCode ){
		case 1:		// quantity
			if (resultCode == RESULT_OK) {
				val =  data.getLongExtra("VAL", 0);
				// Quantities must lie within ±99999. A value outside that range only shows a
				// message and leaves the record as it was.
				if ((val < -99999)||(val > 99999)) {
			        mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm),"\u5165\u529b\u5024\u306e\u7bc4\u56f2\u3092\u8d8a\u3048\u3066\u3044\u307e\u3059", true);
			        mDialog_msg.setCallbackListener(new View.OnClickListener() {
			      		@Override
			      		public void onClick(View v) 
			      		{
			      		    mDialog_msg.dismiss();
			     		}
			      	});
			        
			        mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				} else {
					uritemp.setSu_uri(val);
					uritemp.setKin_uri(CalcLib.KingakuCalc(uritemp.getSu_uri(), uritemp.getTanka_uri()));
					DataSet();
				}
			}
			break;
		// Reached only from a long press on the price row. DialogTenkey returns a long, so a price
		// entered here is a whole number.
		case 2:		// unit price
			if (resultCode == RESULT_OK) {
				val =  data.getLongExtra("VAL", 0);
				if ((val < -999999)||(val > 999999)) {
			        mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm),"\u5165\u529b\u5024\u306e\u7bc4\u56f2\u3092\u8d8a\u3048\u3066\u3044\u307e\u3059", true);
			        mDialog_msg.setCallbackListener(new View.OnClickListener() {
			      		@Override
			      		public void onClick(View v) 
			      		{
			      		    mDialog_msg.dismiss();
			     		}
			      	});
			        
			        mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				} else {
					uritemp.setTanka_uri((double)val);
					uritemp.setKin_uri(CalcLib.KingakuCalc(uritemp.getSu_uri(), uritemp.getTanka_uri()));
					// The price is marked as a contract price when it is nonzero and differs from
					// the standard one. With a standard price of 120.0, entering 100 gives 1,
					// while entering 120 or 0 gives 0.
					if (uritemp.getTanka_uri()!=0 && !uritemp.getTanka_uri().equals(product.getTanka_uri())) {
						uritemp.setTanka_kbn(1);	// contract price
					} else {
						uritemp.setTanka_kbn(0);	// standard product price
					}
					
					DataSet();
				}
			}
			break;
			
		case 3:		// amount
			if (resultCode == RESULT_OK) {
				val =  data.getLongExtra("VAL", 0);
				if ((val < -999999)||(val > 999999)) {
	    	        mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm),"\u5165\u529b\u5024\u306e\u7bc4\u56f2\u3092\u8d8a\u3048\u3066\u3044\u307e\u3059", true);
	    	        mDialog_msg.setCallbackListener(new View.OnClickListener() {
	    	      		@Override
	    	      		public void onClick(View v) 
	    	      		{
	    	      		    mDialog_msg.dismiss();
	    	     		}
	    	      	});
	    	        
	    	        mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				} else {
					uritemp.setKin_uri(val);
					if (uritemp.getSu_uri()!=0) {
						// derive the unit price from the amount, truncated to two decimals
						long lwk_tanka = (long) (( uritemp.getKin_uri() * 100 )/ uritemp.getSu_uri());
						// For example, an amount of 1000 with quantity 3 gives 100000/3 = 33333,
						// so the price becomes 333.33. The long cast truncates toward zero, so
						// negative amounts round toward zero as well.
						uritemp.setTanka_uri((double)lwk_tanka / 100);
						
						if (uritemp.getTanka_uri()!=0 && !uritemp.getTanka_uri().equals(product.getTanka_uri())) {
							uritemp.setTanka_kbn(1);	// contract price
						} else {
							uritemp.setTanka_kbn(0);	// standard product price
						}
					} else {
						// With a quantity of zero no price can be derived, so the price is cleared
						// and treated as standard.
						uritemp.setTanka_uri((double) 0);
						uritemp.setTanka_kbn(0);
					}
					DataSet();
				}
			}
			break;
	    }
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		switch(position){
		
		// Only the price row has a long-press action. The tenkey opens with the price's
		// whole-number part, since longValue drops any decimals.
		case 2:
			mLongClick = true;
			intent = new Intent(this, DialogTenkey.class);
			intent.putExtra("TITLE", "\u5358\u4fa1");
			intent.putExtra("VAL", uritemp.getTanka_uri().longValue());
			startActivityForResult(intent, position);
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataLoadTask task = new DataLoadTask();
        task.execute();
	}

	public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {
		
		@Override
		protected List<ItemBean2> doInBackground(Object... params) {
			return null;
		}
	}

	// fill the list with the current record
	private void DataSet() {
		
		// The price row's label depends on tanka_kbn. A zero price or amount is shown blank, the
		// price uses two decimals, and the amount is grouped in thousands behind a currency
		// prefix, e.g. 12345 shows as 12,345.
		DecimalFormat formatter = new DecimalFormat("#,##0");
		
		// The adapter is cleared first so rows don't pile up on each redraw.
		arrayAdapter.clear();
		
		ItemBean2 item = new ItemBean2(); 
		item.setTextView01("");
		item.setTextView02(uritemp.getProduct_name());
		arrayAdapter.add(item);
		
		item = new ItemBean2(); 
		item.setTextView01("\u6570\u91cf");
		item.setTextView02(uritemp.getSu_uri().toString());
		arrayAdapter.add(item);
		
		item = new ItemBean2(); 
		if (uritemp.getTanka_kbn() == 1) {
			item.setTextView01("\u7d0d\u54c1\u5358\u4fa1");
		} else {
			item.setTextView01("\u5358\u4fa1");
		}
		if(uritemp.getTanka_uri() == 0) {
			item.setTextView02("");
		} else {
			item.setTextView02(String.format("%1$.2f",uritemp.getTanka_uri()));
		}
		arrayAdapter.add(item);
		
		item = new ItemBean2(); 
		item.setTextView01("\u91d1\u984d");
		if(uritemp.getKin_uri() == 0) {
			item.setTextView02("");
		} else {
			item.setTextView02("\uffe5"+formatter.format(uritemp.getKin_uri()));
		}
		arrayAdapter.add(item);
		
	}

	private void UriageSave() {
		UriTempDao dao = new UriTempDao(TempRegistActivity.this);
		dao.save(uritemp);
	}
	
	/**
	 * waribiki_ritu is applied as a percentage of the summed line amounts, rounded by the mode
	 * from KankyoDao, and the result is then passed through CalcLib.RyorituCalc.
	 */
	public Long GokeiWaribiki_Keisan(Long waribiki_ritu) {
		// total of the preceding lines
		String sql = "select * from tb_uritemp";
		// When the current line has no den_gyo, every row in the table is totalled.
		if (uritemp.getDen_gyo() != null) {
			sql += " where den_gyo < " + uritemp.getDen_gyo();
		}
		sql += " order by den_gyo desc";

		UriTempDao dao = new UriTempDao(this);
		List<UriTemp> UriTempList = dao.list(sql);
		long Waribiki_taisyo = 0;
		
		for (UriTemp wk_uritemp : UriTempList) {
			Waribiki_taisyo += wk_uritemp.getKin_uri();
		}
		
		long Waribiki = 0;
		
		KankyoDao kankyodao = new KankyoDao(this);
		int waribiki_hasuu = kankyodao.getWaribiki_hasuu();
		int ryouritu = kankyodao.getRyouritu();

		// rounding mode of the discount
		switch (waribiki_hasuu) {
		case 1:				// round half away from zero
			if (Waribiki_taisyo<0) {
				Waribiki = ((waribiki_ritu * Waribiki_taisyo) - 50 )/ 100;
			} else if (Waribiki_taisyo>0) {
				Waribiki = ((waribiki_ritu * Waribiki_taisyo) + 50 )/ 100;
			} else {
				Waribiki = 0;
			}
			break;
		case 2:				// round away from zero (offset 0.9)
			if (Waribiki_taisyo<0) {
				Waribiki = ((waribiki_ritu * Waribiki_taisyo) - 90 )/ 100;
			} else if (Waribiki_taisyo>0) {
				Waribiki = ((waribiki_ritu * Waribiki_taisyo) + 90 )/ 100;
			} else {
				Waribiki = 0;
			}
			break;
		default: 			// truncate
			Waribiki = ((waribiki_ritu * Waribiki_taisyo) + 0 )/ 100;
			break;
		}

		// ryouritu is static state on CalcLib; it is assigned before RyorituCalc is called and
		// keeps this value for any later user of CalcLib.
		CalcLib.ryouritu = ryouritu;
		
		return CalcLib.RyorituCalc(Waribiki).longValue();
		
	}
	

}
