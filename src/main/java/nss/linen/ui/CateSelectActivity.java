/*
 * Lists every category from CateDao in a three-column grid and hands the chosen one back to the
 * calling activity under the extra key "tb_cate" with RESULT_OK. Tapping a cell returns that Cate.
 * The cancel button also returns RESULT_OK, but with a placeholder Cate whose id is 0 and whose
 * name is empty, so callers must check the id to tell "no choice" from a real pick. The home menu
 * item closes the screen without setting any result.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.List;

import nss.linen.R;
import nss.linen.db.Cate;
import nss.linen.db.CateDao;

public class CateSelectActivity extends Activity {

	private GridView grid = null;
	private Button ButtonCancel = null;
	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);

		LinearLayout L1 = (LinearLayout)this.findViewById(R.id.empty);

		// ＧｒｉｄＶｉｅｗを作成、設定
		grid = new GridView(this);
		// The grid is built in code and added to the layout's "empty" container, so the column
		// count and spacing live here and not in XML.
		grid.setNumColumns(3);	// ３カラムのグリッド
		grid.setHorizontalSpacing(5);
		grid.setVerticalSpacing(5);
		// GridViewをLinearLayoutの子として設定
		L1.addView(grid, createParam(WC,FP));

		setTitle("分類選択");

		CateDao cate_dao = new CateDao(this);
		List<Cate> CateList = cate_dao.list();
		CateDisp(CateList);

		ButtonCancel = (Button) findViewById(R.id.cancel);
		ButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel does not return RESULT_CANCELED; it sends a Cate with id 0 and name "" so
				// the caller always receives a Cate object and can read id 0 as "cleared".
				Cate bunrui = new Cate();
				bunrui.setCate_id((long)0);
				bunrui.setCate_name("");
				Intent newIntent = new Intent();
				newIntent.putExtra("tb_cate",bunrui);
				setResult(RESULT_OK,newIntent);
				finish();
			}
		});
	}

	/**
	 * LayoutParamsを指定してインスタンスを作成
	 */
	private LinearLayout.LayoutParams createParam(int w, int h) {
		return new LinearLayout.LayoutParams(w, h);
	}
/*
 * 		表示処理
 */
	private void CateDisp(List<Cate> CateList){
		// ArrayAdapter renders each Cate with its toString() into the row_cate layout, so what a
		// cell shows depends on Cate.toString().
		ArrayAdapter<Cate> arrayAdapter =
			new ArrayAdapter<Cate>(this, R.layout.row_cate, CateList);
        
		// リスナー登録
		grid.setOnItemClickListener(new GridViewOnClick());
		// アダプタの設定
		grid.setAdapter(arrayAdapter);
	}
/*
 *        戻るボタン
 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
 
        switch (item.getItemId()) {
            // Home finishes without calling setResult, so the caller gets the default
            // RESULT_CANCELED; the method returns true for every item, consuming all menu
            // selections.
            case android.R.id.home:
                this.finish();
        }
        return true;
    }
	
/*
 * 		タッチ処理
 */
	public class GridViewOnClick implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        	
        	// The adapter is backed by CateList, so getItemAtPosition returns the same Cate
        	// instance loaded in onCreate.
        	Cate bunrui = (Cate)parent.getItemAtPosition(position);

			Intent intent = new Intent();
			intent.putExtra("tb_cate",bunrui);
			setResult(RESULT_OK,intent);
			finish();
        }
	}
}
