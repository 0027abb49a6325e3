/*
 * Lets the user pick a product by category: a three-column grid of categories from CateDao sits
 * beside a list of the chosen category's products. Tapping a category stores it in cate, shows its
 * name as the title and reloads the list through DataLoadTask. DataLoadTask queries ProductDao off
 * the UI thread and refills the shared adapter in onPostExecute. The intent's "mode" extra decides
 * what a product does: outside mode 2 a tap returns it as "tb_product" with RESULT_OK, and in mode
 * 2 a long press opens ProductRegistActivity for it.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nss.linen.R;
import nss.linen.db.Cate;
import nss.linen.db.CateDao;
import nss.linen.db.Product;
import nss.linen.db.ProductDao;

public class ProductSelectActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener  {

	private static final int SHOW_EDITOR = 0;

	/**
	 * Read from the "mode" extra, defaulting to 0.
	 */
	private int mode = 0;
	/**
	 * Starts as an empty Cate until a grid tap replaces it, so the first load queries with that
	 * object's default id.
	 */
	private Cate cate = null;

	private TextView        titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonAdd = null;
	private ListView      listView = null;
	private GridView grid = null;
	private ArrayAdapter<Product> arrayAdapter = null;

	private final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productselect);

		cate = new Cate();
		mode = getIntent().getIntExtra("mode", 0);

		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("商品選択");
		listView = (ListView)findViewById(R.id.list);
		arrayAdapter =  new ArrayAdapter<Product>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ButtonAdd = (Button) findViewById(R.id.job);
		ButtonAdd.setVisibility(View.INVISIBLE);

		// グリッドビュー
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.empty);
		grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setHorizontalSpacing(2);
		// The grid is added with wrap-content width and fill-parent height.
		linearLayout.addView(grid, createParam(WC, FP));
		// データの取得
		CateDao dao = new CateDao(this);
		List<Cate> CateList = dao.list();
		// データの表示
		CateDisp(CateList);

	}
		private LinearLayout.LayoutParams createParam(int w, int h) {
			return new LinearLayout.LayoutParams(w, h);
		}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mode != 2) {
			Product product = (Product)parent.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.putExtra("tb_product", product);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (mode == 2) {
			Product product = (Product)parent.getItemAtPosition(position);
			Intent registIntent = new Intent(
					this, ProductRegistActivity.class);
			registIntent.putExtra("tb_product", product);
			startActivity(registIntent);
		}
		// Returning false leaves the long press unconsumed; in mode 2 onItemClick ignores taps
		// anyway.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again on every return to this screen, such as after
		// editing a product, so the list is requeried each time.
		DataLoadTask task = new DataLoadTask();
		task.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A RESULT_OK for request code SHOW_EDITOR (0) also closes this screen.
		case SHOW_EDITOR:
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
			break;
		}
	}

	private void CateDisp(List<Cate> CateList) {
		ArrayAdapter<Cate> arrayAdapter = new ArrayAdapter<Cate >(
				this, R.layout.row_cate, CateList);
		grid.setOnItemClickListener(new GridViewOnClick());
		grid.setAdapter(arrayAdapter);
	}

	public class DataLoadTask extends AsyncTask<Object, Integer, List<Product>> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<Product> doInBackground(Object... params) {
			ProductDao dao = new ProductDao(ProductSelectActivity.this);
			return dao.list(cate.getCate_id());
		}

		@Override
		protected void onPostExecute(List<Product> result) {
			// The adapter is emptied and refilled in the order ProductDao returned, on the UI
			// thread.
			arrayAdapter.clear();
			for (Product tb_product : result) {
				arrayAdapter.add(tb_product);
			}
		}
	}

	// グリッドクリック処理
	public class GridViewOnClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			cate = (Cate)parent.getItemAtPosition(position);
			titleView.setText(cate.getCate_name());
			DataLoadTask task = new DataLoadTask();
			task.execute();
		}
	}


}
