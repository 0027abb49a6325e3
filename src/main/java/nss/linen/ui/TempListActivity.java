/*
 * Lists the UriTemp rows stored for one client and lets the user pick products to open in
 * TempRegistActivity for a chosen date. The client, priku, maisu and a yyyyMMdd DATE string arrive
 * as intent extras; the title shows that date and opens DialogCalendar to change it. A ListView
 * shows the UriTemp rows, reloaded by DataLoadTask on every resume, while a one-column grid shows
 * products from one of four sources: KeiyakuDao for the client, TeibanDao, a category picked in
 * CateSelectActivity, or a product-name keyword search. ResheetActivity is opened with the same
 * extras, and an OK result from it closes this screen.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import nss.linen.R;
import nss.linen.db.Cate;
import nss.linen.db.Client;
import nss.linen.db.KeiyakuDao;
import nss.linen.db.Product;
import nss.linen.db.ProductDao;
import nss.linen.db.TeibanDao;
import nss.linen.db.UriTemp;
import nss.linen.db.UriTempDao;
import nss.linen.ui.adapter.ArrayAdapterProduct;
import nss.linen.ui.adapter.ArrayAdapterUriTemp;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.DialogCalendar;
import nss.linen.ui.dialog.EditDialogFragment;

public class TempListActivity extends Activity implements AdapterView.OnItemClickListener {
	
	/**
	 * Request code for ResheetActivity; onActivityResult finishes this screen when it returns
	 * RESULT_OK.
	 */
	private final static int SHOW_EDITOR = 0;

	private Client client = null;
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonAdd = null;
    private TextView client_nameText = null;
	private ListView listView = null;
    private GridView grid = null;
	private Button Button01 = null;
	private Button Button02 = null;
	private Button Button03 = null;
	private Button Button04 = null;
	private CustomDialogFragment mDialog = null;
	private EditDialogFragment mDialog_edt = null; 

	private String keyword = null;
	/**
	 * priku and maisu default to 0 when the extras are missing and are only passed on to
	 * ResheetActivity.
	 */
	private int priku = 0; 
	private int maisu = 0; 
	/**
	 * Expected as yyyyMMdd: the title takes substrings 0-4, 4-6 and 6-8, so a string shorter than
	 * eight characters throws when the title is set.
	 */
	private String input_date = null;
	
	/**
	 * Bound to the ListView and refilled in place by DataLoadTask, unlike the grid, whose adapter
	 * ProductDisp replaces on each call.
	 */
	private ArrayAdapter<UriTemp> arrayAdapter = null;

	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templist);

        // Request Params
        client = (Client) getIntent().getSerializableExtra("tb_client");
        priku = getIntent().getIntExtra("priku", 0);
        maisu = getIntent().getIntExtra("maisu", 0);
        input_date = getIntent().getStringExtra("DATE");
        
        // Title Display
        titleView = (TextView) findViewById(R.id.title);
        // Puts 年, 月 and 日 after the year, month and day parts of input_date.
        titleView.setText(input_date.substring(0,4) + "年" + input_date.substring(4,6) + "月" + input_date.substring(6,8) + "日");
        titleView.setOnClickListener(
	        new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // Intent
	                Intent intent = new Intent(TempListActivity.this, DialogCalendar.class);
	                intent.putExtra("TITLE", "納品日");
	                intent.putExtra("DATE", input_date);
	                // R.id.title doubles as the request code, and onActivityResult reads the new
	                // DATE extra under it.
	                startActivityForResult(intent, R.id.title);
	            }
	        }
		);

        // Client name
        client_nameText = (TextView) findViewById(R.id.client_nameText);
        client_nameText.setText(client.getClient_name());
	        
        // Uri List Display
        listView = (ListView) findViewById(R.id.list);
        arrayAdapter = new ArrayAdapterUriTemp(this);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);

        // Button
        ButtonRevert = (Button) findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();      
            }
        });

        ButtonAdd = (Button) findViewById(R.id.add);
        // An invisible button keeps its layout space but cannot be tapped.
        ButtonAdd.setVisibility(View.INVISIBLE);
        ButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        		
                mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_delete));
                mDialog.setCallbackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.positive_button) {
                        	UriTempDao tempdao = new UriTempDao(TempListActivity.this);
                    		tempdao.alldelete();
                    		finish();
                        }
                        
                        mDialog.dismiss();
                    }
                });
                mDialog.show(getFragmentManager(), "dialog_fragment");
            }
        });
        // load
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.empty);
        grid = new GridView(this);
        grid.setNumColumns(1);
        grid.setHorizontalSpacing(2);
        linearLayout.addView(grid, createParam(WC, FP));
        
        // The grid starts with the KeiyakuDao list for this client, the same list Button01
        // reloads.
        KeiyakuDao dao = new KeiyakuDao(TempListActivity.this);
		List<Product> ProductList = dao.list1(client.getClient_id());
        ProductDisp(ProductList);
        
        // select button(契約商品)
        Button01 = (Button) findViewById(R.id.Button01);
        Button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only when the client has an id; otherwise the tap does nothing.
                if (client.getClient_id() != null) {

                	KeiyakuDao dao = new KeiyakuDao(TempListActivity.this);
            		List<Product> ProductList = dao.list1(client.getClient_id());
                    ProductDisp(ProductList);
                    return;
                }
            }
        });
        
        // select button 2(定番商品)
        Button02 = (Button) findViewById(R.id.Button02);
        Button02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	TeibanDao dao = new TeibanDao(TempListActivity.this);
        		// TeibanDao.list1 takes no client argument, so this list is the same whichever
        		// client is shown.
        		List<Product> ProductList = dao.list1();
                ProductDisp(ProductList);
            }
        });
        
        // category change button
        Button03 = (Button) findViewById(R.id.Button03);
        Button03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TempListActivity.this, CateSelectActivity.class);
                // The picked category comes back through onActivityResult under R.id.Button03.
                startActivityForResult(intent, R.id.Button03);
            }
        });

        // resheet button
        Button04 = (Button) findViewById(R.id.Button04);
        Button04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registIntent = new Intent(TempListActivity.this, ResheetActivity.class);
                registIntent.putExtra("tb_client", client);
                registIntent.putExtra("priku", priku);
                registIntent.putExtra("maisu", maisu);
                registIntent.putExtra("DATE", input_date);
                // Started with SHOW_EDITOR so that this screen can close itself once
                // ResheetActivity reports RESULT_OK.
                startActivityForResult(registIntent, SHOW_EDITOR);
            }
        });

        registerForContextMenu(Button03);
    }

	private LinearLayout.LayoutParams createParam(int w, int h) {
		return new LinearLayout.LayoutParams(w, h);
	}

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens TempRegistActivity for an existing UriTemp row, sending the row itself along with
        // its master product.
        UriTemp uritemp = (UriTemp) parent.getItemAtPosition(position);

        // 商品マスタを取得
        ProductDao productdao = new ProductDao(TempListActivity.this);
        // 下2桁を切り捨て、100単位の商品IDに統一
        Long product_id = (uritemp.getProduct_id() / 100) * 100;  
        Product product = productdao.load(uritemp.getCate_id(),product_id);
        // The name saved with the UriTemp row overrides the master name, so the editor shows the
        // row's own name.
        product.setProduct_name(uritemp.getProduct_name());
        
    	// Next Activity
        Intent registIntent = new Intent(TempListActivity.this, TempRegistActivity.class);
        registIntent.putExtra("tb_client", client);
        registIntent.putExtra("tb_product", product);
        registIntent.putExtra("tb_uritemp", uritemp);
        registIntent.putExtra("DATE", input_date);
        // Started without a request code, so coming back only triggers onResume, which reloads the
        // list.
        startActivity(registIntent);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so rows changed in
        // TempRegistActivity show on return.
        DataLoadTask task = new DataLoadTask();
        task.execute();
    }

	public class DataLoadTask extends AsyncTask<Object, Integer, List<UriTemp>> {
	    @Override
	    protected void onPreExecute() {
	    }
	
	    @Override
	    protected List<UriTemp> doInBackground(Object... params) {

	        UriTempDao dao = new UriTempDao(TempListActivity.this);
	    	// Runs off the UI thread and reads only the rows for this client's id.
	    	return dao.list(client.getClient_id());
	    }
	
	    @Override
	    protected void onPostExecute(List<UriTemp> result) {
	    	
	        // Clearing first makes each reload replace the list instead of appending a second
	        // copy.
	        arrayAdapter.clear();
	        for (UriTemp uritemp : result) {
	            arrayAdapter.add(uritemp);
	        }
	    }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch(requestCode) {
        case SHOW_EDITOR:
        	if (resultCode == RESULT_OK) {
        		finish();
        	}
        	break;
        case R.id.title:
        	// The calendar's DATE extra replaces input_date; a missing or empty value falls back
        	// to today formatted as yyyyMMdd, which keeps the substring positions below valid.
        	input_date = data.getStringExtra("DATE");
        	if (input_date == null || input_date.equals("")) {
        		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        		input_date = sdf.format(new Date());
        	}
        	titleView.setText(input_date.substring(0,4) + "年" + input_date.substring(4,6) + "月" + input_date.substring(6,8) + "日");
        	break;
        case R.id.Button03:
        	// A cancelled category pick leaves the grid unchanged.
        	if (resultCode != RESULT_OK) { break; }
        	
        	Cate cate = (Cate) data.getSerializableExtra("tb_cate");
        	ProductDao dao = new ProductDao(TempListActivity.this);
        	List<Product> ProductList = dao.list(cate.getCate_id());
            ProductDisp(ProductList);
            break;
        default:
        }
    }	
        
    /**
     * Sets a new ArrayAdapterProduct using listview_product and sets the click listener again, so
     * each source only has to pass its own list. The local arrayAdapter shadows the field, which
     * stays bound to the ListView.
     */
    private void ProductDisp(List<Product> ProductList) {

        ArrayAdapter<Product> arrayAdapter = new ArrayAdapterProduct(this, R.layout.listview_product,  ProductList);
        grid.setOnItemClickListener(new GridViewOnClick());
        grid.setAdapter(arrayAdapter);

    }

	/**
	 * Opens TempRegistActivity for a new entry: unlike onItemClick, no tb_uritemp extra is sent
	 * and the product is passed as listed.
	 */
	public class GridViewOnClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
			Product product = (Product) parent.getItemAtPosition(position);
	    	// Next Activity
	        Intent registIntent = new Intent(TempListActivity.this, TempRegistActivity.class);
	        registIntent.putExtra("tb_client", client);
	        registIntent.putExtra("tb_product", product);
	        registIntent.putExtra("DATE", input_date);
	        startActivity(registIntent);
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.uritemplist, menu);
        return true;
    }
	 
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       int itemId = item.getItemId();
       switch (itemId) {

       case R.id.menu_keyword_search:
           mDialog_edt = EditDialogFragment.newInstance("キーワード検索", "");
		    mDialog_edt.setCallbackListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View v) {
	               if (v.getId() == R.id.positive_button) {
	                   // The keyword is read straight from the dialog's messageText and trimmed
	                   // before use.
	                   keyword = mDialog_edt.messageText.getText().toString().trim(); 
	            	   ProductDao dao = new ProductDao(TempListActivity.this);
	            	   // Escape single quotes so the keyword stays inside the LIKE literal
	            	   String sql_where = "product_name LIKE '%" + keyword.replace("'", "''") + "%'";
	            	   // For input cap's the clause becomes product_name LIKE '%cap''s%'; an empty
	            	   // keyword gives LIKE '%%', which matches every non-null product name.
	            	   List<Product> ProductList = dao.list(sql_where);
	                   ProductDisp(ProductList);
	               }
	               mDialog_edt.dismiss();
	           }
	        });
	        mDialog_edt.show(getFragmentManager(), "dialog_fragment");
           break;
       }
       return true;
   }

}
