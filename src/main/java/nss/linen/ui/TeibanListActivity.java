/*
 * Shows the rows returned by TeibanDao.list1() as a two-column product grid and lets the user add
 * or remove entries. onResume starts a DataLoadTask that shows a progress dialog and fills the
 * grid through ProductDisp, and onPause cancels that task and dismisses its dialog. The add button
 * opens ProductSelectActivity, and onActivityResult saves the chosen product through TeibanDao
 * unless ChkProduct finds a matching tb_teiban row. A long press on a grid item asks for
 * confirmation, deletes that entry and reloads, while the delete menu item removes all entries and
 * closes the screen. The teiban field is reused as the record passed to save and to the single
 * delete.
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.TextView;

import java.util.List;

import nss.linen.R;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.Product;
import nss.linen.db.Teiban;
import nss.linen.db.TeibanDao;
import nss.linen.ui.dialog.CustomDialogFragment;

public class TeibanListActivity extends Activity {

	/**
	 * Created once in onCreate and overwritten with cate_id, product_id and a teiban_id of 1
	 * before each save or single delete.
	 */
	private Teiban teiban = null;
	/**
	 * Holds the product last chosen in ProductSelectActivity or last long-pressed in the grid; the
	 * delete confirmation callback reads it when the user confirms, so it must not change in
	 * between.
	 */
	private Product product = null;
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonAdd = null;
    private GridView grid = null;
	private CustomDialogFragment mDialog = null;
	/**
	 * Kept so onPause can cancel the running load and dismiss its progress dialog; it is null
	 * after a pause until the next resume.
	 */
	private DataLoadTask loadTask = null;

	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teibanlist);

        // Teiban record
        teiban = new Teiban();
        
        // Title Display
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("定番一覧");
        
        // load
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.empty);
        // The grid is built in code and added into the empty layout with wrap-content width and
        // fill-parent height.
        grid = new GridView(this);
        grid.setNumColumns(2);
        grid.setHorizontalSpacing(2);
        linearLayout.addView(grid, createParam(WC, FP));

        // 1 revert button
        ButtonRevert = (Button) findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 2 add button
        ButtonAdd = (Button) findViewById(R.id.add);
        ButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next page
                Intent intent = new Intent(TeibanListActivity.this, ProductSelectActivity.class);
                // R.id.menu_new doubles as the request code that onActivityResult matches on.
                startActivityForResult(intent, R.id.menu_new);
            }
        });
    }

	private LinearLayout.LayoutParams createParam(int w, int h) {
		return new LinearLayout.LayoutParams(w, h);
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Long teiban_eda;
        // Requests other than menu_new fall through to default and are ignored.
        switch(requestCode) {
        case R.id.menu_new:
        	if (resultCode != RESULT_OK) { break; }
    		
        	product = (Product) data.getSerializableExtra("tb_product");
        	teiban_eda = ChkProduct(product.getCate_id() , product.getProduct_id());
        	
    		// ChkProduct returns 0 when no tb_teiban row has this cate_id and product_id, so a
    		// nonzero teiban_eda means the product is already present and only the notice dialog
    		// is shown; a stored teiban_eda of 0 would also read as absent.
    		if (teiban_eda != 0) {
    		
    	        // Duplicate Confirmation
    			mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "すでに定番に登録されています。", true);
    			mDialog.setCallbackListener(new View.OnClickListener() {
    			    @Override
    			    public void onClick(View v) {
    			        mDialog.dismiss();
    			    }
    			});
    			mDialog.show(getFragmentManager(), "dialog_fragment");
        	    break;
    		}

        	TeibanDao dao = new TeibanDao(this);

        	teiban.setCate_id(product.getCate_id());
        	teiban.setProduct_id(product.getProduct_id());
        	// teiban_id is fixed at 1 here and in the long-press delete, so both act on the same
        	// teiban_id.
        	teiban.setTeiban_id((long) 1);

        	// Commit
        	dao.save(teiban);
        	break;
        default:
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.regist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_delete:

                mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "全定番が消去されます！\n削除してよろしいですか？");
                mDialog.setCallbackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button deletes; any other button just closes the
                        // dialog.
                        if (v.getId() == R.id.positive_button) {
                            TeibanDao dao = new TeibanDao(TeibanListActivity.this);
                            dao.all_delete();
                            finish();
                        }
                        mDialog.dismiss();
                    }
                });
                mDialog.show(getFragmentManager(), "dialog_fragment");
                break;
        }
        return true;
    } 
	
    @Override
    protected void onResume() {
        super.onResume();
        loadTask = new DataLoadTask();
        loadTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (loadTask != null) {
            // cancel(false) lets a running doInBackground finish, but AsyncTask then skips
            // onPostExecute, so the task no longer touches the grid or the dialog after the pause.
            loadTask.cancel(false);
            if (loadTask.progressDialog != null) {
                loadTask.progressDialog.dismiss();
            }
            loadTask = null;
        }
    }

	/**
	 * Started on each resume and after a single delete; progressDialog is created in onPreExecute
	 * on the UI thread and dismissed in onPostExecute or by onPause.
	 */
	public class DataLoadTask extends AsyncTask<Object, Integer, List<Product>> {
	    @Override
	    protected void onPreExecute() {
	        progressDialog = new ProgressDialog(TeibanListActivity.this);
	        progressDialog.setMessage(getResources().getText(R.string.data_loading));
	        progressDialog.setIndeterminate(true);
	        progressDialog.show();
	    }
	
	    @Override
	    protected List<Product> doInBackground(Object... params) {

	        TeibanDao dao = new TeibanDao(TeibanListActivity.this);
	    	return dao.list1();
	    }
	
	    @Override
	    protected void onPostExecute(List<Product> result) {
	    	
	    	progressDialog.dismiss();
	    	TeibanDao dao = new TeibanDao(TeibanListActivity.this);
	    	List<Product> ProductList = dao.list1();
	        ProductDisp(ProductList);
	    }
	    private ProgressDialog progressDialog = null;
	}

    /**
     * Replaces the grid adapter with a fresh ArrayAdapter over the list, showing each Product
     * through its toString() in row_product, and sets the long-click listener again on each call.
     */
    private void ProductDisp(List<Product> ProductList) {
    	
        ArrayAdapter<Product> arrayAdapter = new ArrayAdapter<Product>(this, R.layout.row_product,  ProductList);
        grid.setOnItemLongClickListener(new GridViewOnLongClick());
        grid.setAdapter(arrayAdapter);
    }

    /**
     * Reads tb_teiban for a row matching both ids and returns the teiban_eda of the first match,
     * or 0 if none; the ids are concatenated into the SQL text, so cate_id 3 and product_id 1200
     * give "where cate_id = 3   and product_id = 1200". The database is opened per call and closed
     * in finally.
     */
    private Long ChkProduct(Long cate_id , Long product_id) {
    	SQLiteDatabase db = null;
    	Long teiban_eda = (long) 0;

        DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
    	db = helper.getReadableDatabase();

		try {
			String sql = "select teiban_eda from tb_teiban";
			sql = sql + " where cate_id = " + cate_id;
			sql = sql + "   and product_id = " + product_id;

			Cursor cursor = db.rawQuery(sql, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so isAfterLast
			// is true and the 0 default is returned.
			cursor.moveToFirst();
			if(!cursor.isAfterLast()) {
				teiban_eda =  cursor.getLong(0);
			}
			cursor.close();
		}finally{
			db.close();
		} 
    	return teiban_eda;
    }

    public class GridViewOnLongClick implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View v,int position, long id) {
			// Stored in the field so the confirmation callback below can still read it after this
			// method returns.
			product = (Product) parent.getItemAtPosition(position);

	        // Removal Confirmation
	        mDialog = CustomDialogFragment.newInstance(
	        		getString(R.string.title_confirm), 
	        		"'" + product.getProduct_name() + "'を定番から抜いてよろしいですか？");
	        mDialog.setCallbackListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if (v.getId() == R.id.positive_button) {

	                	TeibanDao teibandao = new TeibanDao(TeibanListActivity.this);
	                	teiban.setCate_id(product.getCate_id());
	                	teiban.setProduct_id(product.getProduct_id());
	                	teiban.setTeiban_id((long)1);
	                	teibandao.delete(teiban);
	
	                	// A new task reloads the grid so the removed item disappears, and the
	                	// field is updated so onPause can cancel it.
	                	loadTask = new DataLoadTask();
	                	loadTask.execute();
	                }
	                mDialog.dismiss();
	            }
	        });
	        mDialog.show(getFragmentManager(), "dialog_fragment");
            // Returning false reports the long click as not consumed.
            return false;
        }
    }

}
