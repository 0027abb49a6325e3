/*
 * Shows the clients on the current route and returns the one tapped to the calling activity.
 * onCreate reads the route id, finds the current position in the route and its entry count, and
 * fills a five-column grid with filter keys. Grid taps, a keyword dialog and a client-code keypad
 * each set Search_kbn and a filter field, then start a new DataLoadTask. That task picks a
 * RouteDao query in the background and refills the list. onResume also reloads, so the list is
 * refreshed each time the screen returns.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.db.Client;
import nss.linen.db.Kana;
import nss.linen.db.KanaDao;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;
import nss.linen.db.RouteDao;
import nss.linen.db.RoutemeiDao;
import nss.linen.ui.adapter.ArrayAdapterClient;
import nss.linen.ui.dialog.DialogTenkey;
import nss.linen.ui.dialog.EditDialogFragment;

public class RouteSelectActivity extends Activity implements OnItemClickListener  {

	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

	private Nokanri nokanri = null;

	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonAdd = null;
	private ListView listView = null;
	private GridView grid = null;

	// 区分ボタン領域
	private Button Button01 = null;
	private Button Button02 = null;
	private Button Button03 = null;
	private Button Button04 = null;

	private EditDialogFragment mDialog_edt = null;

    /**
     * Route whose clients are listed; it is set from the "route_id" record's start number in
     * onCreate and passed to every query.
     */
    private Long route_id = Long.valueOf(0);
	private Long route_jun = null;
	private Long route_max = null;

	/**
	 * Chooses the query in DataLoadTask: 0 filters by the selected kana key, 1 by keyword, 2 by
	 * client code.
	 */
	private int Search_kbn = 0;

	private String keyword = null;
	private Long client_id = Long.valueOf(0);

	private Kana kana = null;

	// アレイアダプタ
	private ArrayAdapter<Client>
	arrayAdapter = null;

    // カナリスト設定
    private String[][] kana_datas = {
    	    // key, name, 抽出条件
        {  "1", "全",  "%" },
        {  "2", "済",  "=" },
        {  "3", "未",  "!" }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.activity_clientselect);

    	nokanri = new NokanriDao(RouteSelectActivity.this).load("route_id");

        route_id = nokanri.getStart_no();
		// 該当ルートが何件目かを取得する
		RoutemeiDao routemeidao = new RoutemeiDao(RouteSelectActivity.this);
		// Current position in the route, counted from 1; onPostExecute scrolls the list to it.
		route_jun = routemeidao.GetRouteNow(route_id);

		// 当該ルートの総件数を取得する
		RouteDao routedao = new RouteDao(RouteSelectActivity.this);
		route_max = routedao.GetRouteCnt(route_id);

		// Keeps the position within the route so the scroll target exists, e.g. a position of 15
		// on a 12-entry route becomes 12.
		if(route_max < route_jun) {
			route_jun = route_max;
		}

    	titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText("ルート内一覧");

        listView = (ListView) this.findViewById(R.id.list);

        arrayAdapter = new ArrayAdapterClient(this);
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(this);

        ButtonRevert = (Button)this.findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
        });

        ButtonAdd = (Button)this.findViewById(R.id.add);
        // This screen only picks existing clients, so the add button is hidden while still keeping
        // its space in the layout.
        ButtonAdd.setVisibility(View.INVISIBLE);

        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.empty);

        grid = new GridView(this);
        // The grid holds the filter keys, either kana rows from KanaDao or the three visit-state
        // keys, depending on which button last filled it.
        grid.setNumColumns(5);
        grid.setHorizontalSpacing(2);
        linearLayout.addView(grid, createParam(WC, FP));

        // カナ
        KanaDao dao = new KanaDao(RouteSelectActivity.this);
        kana = new Kana();

        // リスト一覧を取得する。
        List<Kana> KanaList = dao.list();
        KanaDisp(KanaList);

        // 区分ボタン領域
        Button01 = (Button)this.findViewById(R.id.Button01);
        Button02 = (Button)this.findViewById(R.id.Button02);
        Button03 = (Button)this.findViewById(R.id.Button03);
        Button04 = (Button)this.findViewById(R.id.Button04);

        // 訪問状態（全・済・未）表示ボタン
        Button01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the visit-state keys from kana_datas: id 1 "全" with key "%", id 2 "済"
				// with key "=", and id 3 "未" with key "!". DataLoadTask maps these keys to the
				// all, visited and not-visited queries.
				List<Kana> KanaList = new ArrayList<Kana>();
		        for( String[] data: kana_datas ){
		            Kana tk = new Kana();
		            tk.setKana_id( Long.parseLong(data[ 0 ]) );
		            tk.setKana_name( data[ 1 ] );
		            tk.setKana_key( data[ 2 ] );
		            KanaList.add( tk );
		        }
				KanaDisp(KanaList);
			}
        });

        // カナ表示ボタン
        Button02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		        KanaDao dao = new KanaDao(RouteSelectActivity.this);
		        // The selection is reset to an empty Kana until a grid key is tapped.
		        kana = new Kana();
		        List<Kana> KanaList = dao.list();
		        KanaDisp(KanaList);
			}
       });

        // キーワード検索ボタン
        Button03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // EditText
                new EditText(RouteSelectActivity.this);
                mDialog_edt = EditDialogFragment.newInstance("キーワード検索", "");
                mDialog_edt.setCallbackListener(new OnClickListener() {
                   public void onClick(View v) {
                       // The search only runs on the positive button; any button closes the
                       // dialog.
                       if (v.getId() == R.id.positive_button) {
                           keyword = mDialog_edt.messageText.getText().toString().trim();
                           Search_kbn = 1;
                           DataLoadTask task = new DataLoadTask();
                           task.execute();
                       }
                       mDialog_edt.dismiss();
                   }
                });
                mDialog_edt.show(getFragmentManager(), "dialog_fragment");
			}
		});

        // お客様コード入力ボタン
        Button04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
					RouteSelectActivity.this, DialogTenkey.class);
				intent.putExtra("TITLE", "顧客コード");
				intent.putExtra("VAL", (long)0);
				// The request code is matched again in onActivityResult, which reads the entered
				// number from the "VAL" extra.
				startActivityForResult(intent, R.id.menu_code_search);
			}
		});
    }

	private LayoutParams createParam(int width, int height) {
		return new LayoutParams(width, height);
	}

	@Override
	public void onItemClick(
			AdapterView<?> parent, View view, int position, long id) {

		// Hands the tapped client back to the caller under "tb_client" and closes, so the caller
		// receives it in its own onActivityResult.
		Client client = (Client)parent.getItemAtPosition(position);

		Intent intent = new Intent();
        intent.putExtra("tb_client", client);
        setResult(Activity.RESULT_OK, intent);

        finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case R.id.menu_code_search:
			// お客様番号選択の場合
			if(resultCode == Activity.RESULT_OK) {
				Search_kbn = 2;
				// If the keypad result has no "VAL" extra, 0 is used as the client id.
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

		// A new task is created for each load, because an AsyncTask instance can be executed only
		// once.
		DataLoadTask task = new DataLoadTask();
		task.execute();
	}
	
	/**
	 * カナを表示する
	 * @param KanaList
	 */
	private void KanaDisp(List<Kana> KanaList) {
		ArrayAdapter<Kana> kanaAdapter = new ArrayAdapter<Kana>(
			this, R.layout.row_kana, KanaList);

		// Re-attaches the click listener each time the grid's keys are replaced, so both key sets
		// trigger the same reload.
		grid.setOnItemClickListener(new GridViewOnClick());
		grid.setAdapter(kanaAdapter);
	}

	public class GridViewOnClick  implements OnItemClickListener {
		public void onItemClick(
			AdapterView<?> parent, View v, int position, long id) {

			Kana kana = (Kana)parent.getItemAtPosition(position);
			// Stores the tapped key in the outer field, because the background query reads it from
			// there rather than from this local.
			RouteSelectActivity.this.kana = kana;

			Search_kbn = 0;
			DataLoadTask task = new DataLoadTask();
			task.execute();
		}
	}

	/**
	 * Runs the query chosen by Search_kbn off the UI thread and then replaces the list contents on
	 * the UI thread. It reads route_id, keyword, client_id and kana as they are when
	 * doInBackground runs.
	 */
	public class DataLoadTask extends AsyncTask<Object, Integer, List<Client>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<Client> doInBackground(Object... params) {
			RouteDao dao = new RouteDao(RouteSelectActivity.this);
			List<Client> ClientList;
			if(Search_kbn == 1) {
				ClientList = dao.houmon_list1(route_id, keyword);
			}
			else if (Search_kbn == 2) {	// お客様番号
				// The client id is appended to a condition string, e.g. id 42 gives "cli.client_id
				// = 42".
				ClientList = dao.houmon_list(route_id, "cli.client_id = " + String.valueOf(client_id));
			}
			else {
				// カナ
			    if (kana.getKana_key() == "%" ) {
			        ClientList = dao.houmon_list(route_id);
			    }
			    else if (kana.getKana_key() == "=" ) {
			        ClientList = dao.houmon_list_sumi(route_id);
			    }
			    else if (kana.getKana_key() == "!") {
			        ClientList = dao.houmon_list_mi(route_id);
			    }
			    else {
			        ClientList = dao.houmon_list2(route_id,kana.getKana_key());
			    }
			}
			return ClientList;
		}

		@Override
		protected void onPostExecute(List<Client> result) {
			// Clears the list first so results never mix with those of an earlier search.
			arrayAdapter.clear();

			for (Client client : result) {
				arrayAdapter.add(client);
			}

			// Scrolls only when the current position lies within the route. A position of 0 skips
			// the scroll; a position of 3 selects list index 2.
			if(route_jun >= 1 && route_jun <= route_max) {
				listView.setSelection(Integer.parseInt(route_jun.toString()) - 1);
			}

		}
	}
}
