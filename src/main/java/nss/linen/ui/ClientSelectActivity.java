/*
 * Shows a list of clients for the user to pick from, filtered by a kana or status grid, a keyword
 * dialog or a client code entered on a ten-key screen. Each filter sets Search_kbn, plus keyword,
 * client_id or kana, and then starts a DataLoadTask. That task queries ClientDao off the UI thread
 * and refills arrayAdapter. Tapping a row returns the chosen Client to the caller unless mode is
 * 2; in mode 2 a long press opens the client in ClientRegistActivity instead. onResume reloads the
 * list with whatever filter state is current, so the last search is repeated on return.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.db.Client;
import nss.linen.db.ClientDao;
import nss.linen.db.Kana;
import nss.linen.db.KanaDao;
import nss.linen.ui.adapter.ArrayAdapterClient;
import nss.linen.ui.dialog.DialogTenkey;
import nss.linen.ui.dialog.EditDialogFragment;

/**
 * ★処理概要
 *
 * ◇顧客選択
 */
public class ClientSelectActivity extends Activity implements OnItemClickListener, OnItemLongClickListener {

	//共通
	private Kana kana = null;
	/**
	 * Read from the launching intent's "mode" extra. In mode 2, rows open for editing on long
	 * press and a normal tap does nothing; only mode 1 passes a newly registered client straight
	 * back.
	 */
	private int mode = 0;					//画面モード

	//画面
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonAdd = null;						//顧客登録
	private ListView listView = null;
	private GridView grid = null;

	private Button Button01 = null;
	private Button Button02 = null;
	private Button Button03 = null;
	private Button Button04 = null;

	//定数
	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

	//ダイアログ
	private EditDialogFragment mDialog_edt = null;

	//検索
	private int Search_kbn = 0;								//1:キーワード検索 2:コード検索
	/**
	 * Used only while Search_kbn is 1, which is set by the keyword dialog's OK button.
	 */
	private String keyword = null;
	/**
	 * Used only while Search_kbn is 2, which is set from the ten-key result's "VAL" extra.
	 */
	private Long client_id = 0L;

	//データ
	private ArrayAdapter<Client> arrayAdapter = null;

	/**
	 * Each row holds an id, a grid label and a key; doInBackground maps key "%" to every client,
	 * "=" to the done list and "!" to the not-done list.
	 */
	private String[][] kana_datas = {
			{ "1", "全", "%" },
			{ "2", "済", "=" },
			{ "3", "未", "!" },
			};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clientselect);

		mode = getIntent().getIntExtra("mode", 0);
		//画面デザイン
		//顧客選択画面
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("お客様選択");
		listView = (ListView)findViewById(R.id.list);
		arrayAdapter = new ArrayAdapterClient(this);

		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		ButtonRevert = (Button)findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new OnClickListener() {
			//リスナー
			@Override
			public void onClick(View v) {
				ClientSelectActivity.this.finish();
			}
		});
		ButtonAdd = (Button)findViewById(R.id.add);
		ButtonAdd.setVisibility(View.INVISIBLE);
		//顧客登録ボタン
		ButtonAdd.setOnClickListener(new OnClickListener() {
			//リスナー
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClientSelectActivity.this, ClientRegistActivity.class);
				startActivityForResult(intent, R.id.menu_new);
			}
		});
		//－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
		//空き領域　グリッド
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.empty);
		grid = new GridView( this);
		grid.setNumColumns(5);
		grid.setHorizontalSpacing(2);
        // コンテントの子にグリッドを追加
        linearLayout.addView(grid, createParam(WC, FP));
		//grid作成
		//あ　～　ん　　フル
		KanaDao dao = new KanaDao( this);
		// A non-null Kana must exist before the first onResume load, because doInBackground calls
		// kana.getKana_key() when Search_kbn is 0.
		kana = new Kana();
		List<Kana> KanaList = dao.list();
		KanaDisp(KanaList);
		//－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
		//コードで　全　　検索ボタン
		Button01 = (Button)findViewById(R.id.Button01);
		//コードで　名前　検索ボタン
		Button02 = (Button)findViewById(R.id.Button02);
		//キーワード　検索ボタン
		Button03 = (Button)findViewById(R.id.Button03);
		//顧客コード　検索ボタン
		Button04 = (Button)findViewById(R.id.Button04);
		Button01.setOnClickListener(new OnClickListener() {
			//キーリスナー　全・済・未の表示
			@Override
			public void onClick(View v)
			{
				// Builds the three status cells from kana_datas; the ids are parsed from their
				// strings with Long.parseLong.
				List<Kana> KanaList = new ArrayList<Kana>();

				for (String[] data : kana_datas) {
					Kana kana = new Kana();
					kana.setKana_id(Long.parseLong(data[0]));
					kana.setKana_name(data[1]);
					kana.setKana_key(data[2]);
					KanaList.add(kana);
				}
				//表示
				KanaDisp(KanaList);
			}
		});
		Button02.setOnClickListener(new OnClickListener() {
			//キーリスナー　あ～んの表示
			@Override
			public void onClick(View v)
			{
				KanaDao dao = new KanaDao( ClientSelectActivity.this);
				// Resets the filter held in kana, but the client list is not reloaded until a grid
				// cell is tapped or the activity resumes.
				kana = new Kana();
				List<Kana> KanaList = dao.list();
				KanaDisp(KanaList);
			}
		});
		//キーワード　検索ボタンリスナー
		Button03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog_edt = EditDialogFragment.newInstance("キーワード検索", "");
				//ダイアログリスナー（ＯＫボタンの処理）
				mDialog_edt.setCallbackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// OKボタンを押した場合
						if ( v.getId() == R.id.positive_button ) {
							// The trimmed text is stored before the task starts, so the background
							// query reads this value through the keyword field.
							keyword = mDialog_edt.messageText.getText().toString().trim();
							Search_kbn = 1;
							DataLoadTask task = new DataLoadTask();
							task.execute();
						}
						//ダイアログのクローズ
						mDialog_edt.dismiss();
					}
				});
				//ダイアログの表示
				mDialog_edt.show(getFragmentManager(), "dialog_fragment");
			}
		});
		//顧客コード　検索画面呼び出し
		Button04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent( ClientSelectActivity.this, DialogTenkey.class);
				intent.putExtra("TITLE", "顧客コード");
				// Starts the ten-key entry at zero; its OK result comes back in onActivityResult
				// under R.id.menu_code_search.
				intent.putExtra("VAL", (long)0);
				startActivityForResult(intent, R.id.menu_code_search);
			}
		});
	}
	
	/**
	 * オブジェクトレイアウトサイズを格納したパラメータを作成します。
	 * @param width		幅
	 * @param height	高さ
	 * @return			レイアウトサイズ情報
	 */
	private LayoutParams createParam(int width, int height) {

		return new LayoutParams( width, height );
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// In mode 2, taps are ignored so that selection and editing stay on separate gestures.
		if (mode != 2) {
			Client client = (Client)parent.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.putExtra("tb_client", client);
			// 戻り値：RESULT_OK
			setResult( RESULT_OK, intent );
			finish();
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (mode == 2) {
			Client client = (Client)parent.getItemAtPosition(position);
			Intent registIntent = new Intent(this, ClientRegistActivity.class);
			registIntent.putExtra("tb_client", client);	//顧客マスタ
			startActivity( registIntent );

		}
		// Returns false, which reports the long press as not consumed.
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case R.id.menu_new:
			if (mode == 1) {
				//新規登録完了（RESULT_OK）とき、顧客選択画面を閉じる
				if (resultCode == RESULT_OK) {
					// The registration screen is expected to return the saved Client under
					// "tb_client"; that object is forwarded unchanged to this screen's caller.
					Client client = (Client)data.getSerializableExtra("tb_client");
					Intent intent = new Intent();
					intent.putExtra("tb_client", client);
					// 戻り値：RESULT_OK
					setResult( RESULT_OK, intent );
					finish();
				}
			}
			break;
		case R.id.menu_code_search:
			//顧客コード検索して、顧客情報表示
			if (resultCode == RESULT_OK) {
				Search_kbn = 2;
				// Falls back to 0 if the extra is missing; the value is then turned into a query
				// condition, so 42 gives "cli.client_id = 42".
				client_id = data.getLongExtra("VAL", 0);
				DataLoadTask task = new DataLoadTask();
				task.execute();
			}
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the initial list comes
		// from the Search_kbn and kana state present at that moment.
		DataLoadTask task = new DataLoadTask();
		task.execute();
	}
	/**
	 * 非同期処理
	 */
	public class DataLoadTask extends AsyncTask<Object, Integer, List<Client>> {

		@Override
		protected void onPreExecute() {
		}
		@Override
		protected List<Client> doInBackground(Object... params) {

			List<Client> ClientList = null;

			ClientDao dao = new ClientDao( ClientSelectActivity.this);
			// Search_kbn picks the query: 1 is a keyword search, 2 is a client id condition, and
			// any other value falls through to the grid key. For example, a status cell with key
			// "=" calls houmon_list_sumi, and any other key, such as a kana letter, goes to
			// houmon_list2.
			if ( Search_kbn == 1 ) {

				ClientList = dao.houmon_list1(keyword);
			} else if ( Search_kbn == 2 ) {

				ClientList = dao.houmon_list("cli.client_id = " + client_id);
			} else {
				//パターン別
				if ( "%".equals(kana.getKana_key())) {

					ClientList = dao.houmon_list();
				} else if ( "=".equals(kana.getKana_key())) {

					ClientList = dao.houmon_list_sumi();
				} else if ( "!".equals(kana.getKana_key())) {

					ClientList = dao.houmon_list_mi();
				} else {

					ClientList = dao.houmon_list2(kana.getKana_key());
				}
			}
			return ClientList;
		}
		@Override
		protected void onPostExecute(List<Client> result) {

			// Clears the list first, so rows from the previous search never mix with the new
			// result.
			arrayAdapter.clear();
			// 取得した顧客データをリスト表示
			for (Client client: result) {
				arrayAdapter.add(client);
			}
		}
	}
	/**
	 * グリッド（あ～ん、全・済・未）のクリック処理
	 */
	public class GridViewOnClick implements OnItemClickListener {

		@Override
		// viewはクリック位置（Masu表示）
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			//あ～で選択。
			kana = (Kana)parent.getItemAtPosition(position);
			// Switches back to grid filtering, so an earlier keyword or code search stops
			// overriding the chosen cell.
			Search_kbn = 0;
			DataLoadTask task = new DataLoadTask();
			task.execute();
		}
	}
	//Ｋａｎａ画面表示
	private void KanaDisp(List<Kana> KanaList) {
		// A new adapter and listener are attached on every call, which replaces the grid's
		// contents outright; each cell shows what the Kana object's toString returns.
		ArrayAdapter<Kana> arrayAdapter_list = new ArrayAdapter<Kana>(this, R.layout.row_kana, KanaList);
		grid.setOnItemClickListener(new GridViewOnClick());
		grid.setAdapter(arrayAdapter_list);
	}
}
