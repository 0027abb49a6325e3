/*
 * Shows the print settings as a four-row list and lets the user edit each row by long-pressing it.
 * onCreate loads one record per row through KankyoDao into two parallel lists, and ListViewSet
 * turns them into adapter rows. A long press opens a dialog: row 0 uses a multi-choice dialog for
 * the two slip entries, and rows 1–3 use a single-choice dialog built from a {key, value, label}
 * table. Pressing OK saves through KankyoDao.Save, and the single-choice rows also refresh the
 * list. The kankyo field is scratch state shared between these handlers and their dialog
 * callbacks.
 */
package nss.linen.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.com.ItemBean2;
import nss.linen.db.Kankyo;
import nss.linen.db.KankyoDao;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.MulipleDialogFragment;
import nss.linen.ui.dialog.SingleDialogFragment;

public class SetTab3Activity extends Activity
								implements AdapterView.OnItemClickListener,
										   AdapterView.OnItemLongClickListener {

	private ListView listView = null;
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	private SingleDialogFragment mDialog_sgl = null;
	private MulipleDialogFragment mDialog_mlp = null;

	/**
	 * ItemList and KankyoList are parallel lists. Index n in each is the same row and the same
	 * position given to onItemLongClick, so the order of the adds in onCreate must match the cases
	 * in the switch.
	 */
	private List<String> ItemList = null;
	private List<Kankyo> KankyoList = null;
	/**
	 * Scratch record shared by onCreate, the long-press branches and their dialog callbacks. The
	 * callbacks run after the dialog closes and read or replace whatever it holds then.
	 */
	private Kankyo kankyo = null;
	private ArrayAdapter<ItemBean2> arrayAdapter = null;

	// 伝票印字の項目
	private String[] denpyo_items =
	{
		"納品書", "（控え）"};
	/**
	 * Default ticks for the two slip entries. A default stays in force for any entry whose stored
	 * value is null, and the whole array is replaced by the dialog's result after OK.
	 */
	private boolean[] denpyo_checked =
	{true, true};

	// 売上伝票印刷
	private String[][] uriage_print_datas =
	{
	    {"uriage_print", "0", "しない"},
	    {"uriage_print", "1", "する"}
	};

	// 入金伝票印刷
	private String[][] nyukin_print_datas =
	{
	    {"nyukin_print", "0", "しない"},
	    {"nyukin_print", "1", "する"}
	};

	// 用紙サイズ
	private String[][] paper_size =
	{
	    {"paper_size", "0", "58mm"},
	    {"paper_size", "1", "80mm"}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listprint);

		titleView = (TextView) findViewById(R.id.title);
 		titleView.setText("印刷設定");

		listView = (ListView)findViewById(R.id.list);
		arrayAdapter = new ArrayAdapterItemBean2(this);
		listView.setAdapter(arrayAdapter);
		// アイテムにイベントリスナーをつける
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				SetTab3Activity.this.finish();
			}
		});

		ButtonPrint = (Button) findViewById(R.id.print);
		ButtonPrint.setVisibility(View.INVISIBLE);

		ItemList = new ArrayList<String>();
		KankyoList = new ArrayList<Kankyo>();
		KankyoDao dao = new KankyoDao(this);

		// 伝票印字の項目
		ItemList.add("伝票印字");
		// Row 0 has no single stored setting. Its row text comes from whatever clearKankyo
		// returns, and the two tick values are read only when its dialog opens.
		kankyo = dao.clearKankyo();
		KankyoList.add(kankyo);

		// 売上伝票印刷
		ItemList.add("売上伝票印刷");
		kankyo = dao.load(uriage_print_datas[0][0]);
		KankyoList.add(kankyo);

		// 入金伝票印刷
		ItemList.add("入金伝票印刷");
		kankyo = dao.load(nyukin_print_datas[0][0]);
		KankyoList.add(kankyo);

		// 用紙サイズ
		ItemList.add("用紙サイズ");
		kankyo = dao.load(paper_size[0][0]);
		KankyoList.add(kankyo);

		// 画面に表示
		ListViewSet(ItemList,KankyoList);
		// Clears the scratch record so that the long-press handlers do not start from the last
		// loaded setting.
		kankyo = null;

		// データフォルダがない場合は作成する
		String Path = Environment.getExternalStorageDirectory().getPath()+ "/" + "LinenData" + "/";
		// Builds the LinenData folder path under external storage. mkdirs also creates any missing
		// parent folders, and the exists check skips that work on later visits.
		File dirs = new File(Path);
       if (!dirs.exists()) {
           dirs.mkdirs();
       }

	}

	/**
	 * A tap does nothing; settings are edited only through a long press.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Builds the dialog for the pressed row and returns false, which reports the long press as not
	 * consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
 		// 編集ダイアログの処理
		switch(position) {
		case 0:
			// 伝票印字
			ArrayList<String> message = new ArrayList<String>();

			message.clear();
			for(int i = 0; i < denpyo_items.length; i++) {
				message.add(denpyo_items[i]);
			}

			KankyoDao kankyodao = new KankyoDao(this);
			for(int i = 0; i < denpyo_items.length; i++) {
				// The keys are "denpyo1" and "denpyo2" (index plus one). Only a stored value of
				// exactly 1 ticks a box, and a null value leaves the current tick unchanged.
				kankyo = kankyodao.load("denpyo" + String.valueOf(i + 1));
				if(kankyo.getItem_val() != null) {
					denpyo_checked[i] = (kankyo.getItem_val() == 1);
				}
			}

			mDialog_mlp = MulipleDialogFragment.newInstance("伝票印字",message,denpyo_checked);
			mDialog_mlp.setCallbackListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.positive_button:
						//　OKボタンがタップされたら
						denpyo_checked = mDialog_mlp.items;

						for(int i = 0; i < denpyo_items.length; i++){
							// Reuses the record loaded last in the opening loop (the "denpyo2"
							// one). Its key and value are rewritten before each Save, so both keys
							// are written from one object. This branch does not refresh the list
							// row.
							kankyo.setItem_id("denpyo" + String.valueOf(i+1));
							if(denpyo_checked[i] == true){
								kankyo.setItem_val((long)1);	// チェックされている
							}
							else{
								kankyo.setItem_val((long)0);	// チェックされていない
							}
							kankyo.setNaiyo1("");
							kankyo.setNaiyo2("");

							KankyoDao kankyodao = new KankyoDao(SetTab3Activity.this);
							kankyodao.Save(kankyo);
						}
						break;
					}
					// Dismisses the dialog for any button; only the positive button saves.
					mDialog_mlp.dismiss();
				}
			});
			mDialog_mlp.show(getFragmentManager(), "dialog_fragment");
			break;
		case 1:
			// 売上伝票印刷
			ArrayList<String> message1 = new ArrayList<String>();

			message1.clear();
			for(int i = 0; i < uriage_print_datas.length; i++) {
				message1.add(uriage_print_datas[i][2]);
			}

			// The stored value is unboxed and used as the preselected index, for example 1 selects
			// "する". The record loaded in onCreate must therefore have a non-null value.
			mDialog_sgl = SingleDialogFragment.newInstance("売上伝票印刷",message1,(int) KankyoList.get(position).getItem_val().longValue());
			mDialog_sgl.setCallbackListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.positive_button:
						//　OKボタンがタップされたら
						int item = SingleDialogFragment.item;
						if(item>=0 && item<uriage_print_datas.length){
							// A new record replaces the row in KankyoList so that ListViewSet
							// shows the new label. For example, choosing item 1 saves key
							// "uriage_print", value 1 and text "する".
							kankyo = new Kankyo();
							kankyo.setItem_id(uriage_print_datas[item][0]);
							kankyo.setItem_val(Long.parseLong(uriage_print_datas[item][1]));
							kankyo.setNaiyo1(uriage_print_datas[item][2]);
							kankyo.setNaiyo2("");
							KankyoList.set(position, kankyo);
							KankyoDao kankyodao = new KankyoDao(SetTab3Activity.this);
							kankyodao.Save(kankyo);
							ListViewSet(ItemList,KankyoList);
							kankyo = null;
						}
						break;
					}
					mDialog_sgl.dismiss();
				}
			});
			mDialog_sgl.show(getFragmentManager(), "dialog_fragment");
			break;

		case 2:
			// 入金伝票印刷
			ArrayList<String> message2 = new ArrayList<String>();

			message2.clear();
			for(int i = 0; i < nyukin_print_datas.length; i++) {
				message2.add(nyukin_print_datas[i][2]);
			}

			// Same flow as the sales slip row, using the nyukin_print table.
			mDialog_sgl = SingleDialogFragment.newInstance("入金伝票印刷",message2,(int) KankyoList.get(position).getItem_val().longValue());
			mDialog_sgl.setCallbackListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.positive_button:
						//　OKボタンがタップされたら
						int item = SingleDialogFragment.item;
						if(item>=0 && item<nyukin_print_datas.length){
							kankyo = new Kankyo();
							kankyo.setItem_id(nyukin_print_datas[item][0]);
							kankyo.setItem_val(Long.parseLong(nyukin_print_datas[item][1]));
							kankyo.setNaiyo1(nyukin_print_datas[item][2]);
							kankyo.setNaiyo2("");
							KankyoList.set(position, kankyo);
							KankyoDao kankyodao = new KankyoDao(SetTab3Activity.this);
							kankyodao.Save(kankyo);
							ListViewSet(ItemList,KankyoList);
							kankyo = null;
						}
						break;
					}
					mDialog_sgl.dismiss();
				}
			});
			mDialog_sgl.show(getFragmentManager(), "dialog_fragment");
			break;

		case 3:
			// 用紙サイズ
			ArrayList<String> message4 = new ArrayList<String>();

			message4.clear();
			for(int i = 0; i < paper_size.length; i++) {
				message4.add(paper_size[i][2]);
			}

			// Same flow again; choosing index 1 stores value 1 under "paper_size" and shows
			// "80mm".
			mDialog_sgl = SingleDialogFragment.newInstance("用紙サイズ",message4,(int) KankyoList.get(position).getItem_val().longValue());
			mDialog_sgl.setCallbackListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.positive_button:
						//　OKボタンがタップされたら
						int item = SingleDialogFragment.item;
						if(item>=0 && item<paper_size.length){
							kankyo = new Kankyo();
							kankyo.setItem_id(paper_size[item][0]);
							kankyo.setItem_val(Long.parseLong(paper_size[item][1]));
							kankyo.setNaiyo1(paper_size[item][2]);
							kankyo.setNaiyo2("");
							KankyoList.set(position, kankyo);
							KankyoDao kankyodao = new KankyoDao(SetTab3Activity.this);
							kankyodao.Save(kankyo);
							ListViewSet(ItemList,KankyoList);
							kankyo = null;
						}
						break;
					}
					mDialog_sgl.dismiss();
				}
			});
			mDialog_sgl.show(getFragmentManager(), "dialog_fragment");
			break;

		}
		return false;
	}

	@Override
    protected void onResume() {
        super.onResume();
        // 非同期タスク開始
        DataLoadTask task = new DataLoadTask();
        // The task's background step returns null and nothing else is overridden, so starting it
        // on each resume leaves the list unchanged.
        task.execute();
    }

    /**
     * 非同期タスク（処理なし）
     */
    public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {

		@Override
		protected List<ItemBean2> doInBackground(Object... params) {
	         return null;
	     }
	}

    /**
     * Clears the adapter first so rows do not pile up, then pairs each record with the title at
     * the same index. ItemList must hold at least as many entries as KankyoList. Each row shows
     * the title and the record's naiyo1 text.
     */
    private  void ListViewSet(List<String> ItemList,List<Kankyo> KankyoList){
		// 画面に表示
		int i = 0;
		arrayAdapter.clear();
		for(Kankyo kankyo : KankyoList){
		ItemBean2 item = new ItemBean2();
		item.setTextView01(ItemList.get(i++));
		item.setTextView02(kankyo.getNaiyo1());
		arrayAdapter.add(item);
		}

    }
}
