/*
 * Shows four stored settings (tax rate, tax rounding, amount display, delivery date input) as list
 * rows and lets the user change each one by long-pressing it. onCreate loads each record by key
 * through KankyoDao into KankyoList, with a matching label in ItemList at the same index, and
 * ListViewSet turns the two lists into adapter rows. A long press either opens the DialogTenkey
 * number entry, whose result comes back through onActivityResult, or a single-choice dialog built
 * from one of the combo tables. Each accepted value replaces the list entry, is saved with
 * KankyoDao.Save, and the rows are rebuilt.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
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
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.DialogTenkey;
import nss.linen.ui.dialog.SingleDialogFragment;

// 入力設定画面です
public class SetTab2Activity extends Activity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	
	// Local Variables
	private ListView listView = null;
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	private CustomDialogFragment mDialog_msg = null;
	private SingleDialogFragment mDialog_sgl = null;
	/**
	 * ItemList holds row labels and KankyoList holds the matching records; index i of both is row
	 * i, and the list position picks the long-press case.
	 */
	private List<String> ItemList = null;
	private List<Kankyo> KankyoList = null;
	/**
	 * Scratch record shared by onCreate, the dialog callbacks and onActivityResult; it is set back
	 * to null after each use.
	 */
	private Kankyo kankyo =null;
	private ArrayAdapter<ItemBean2> arrayAdapter = null;


	// 消費税端数コンボデータ設定
	private String zei_hasuu_datas[][]={

			{"zei_hasuu","1","切り捨て"},
			{"zei_hasuu","2","四捨五入"},
			{"zei_hasuu","3","切り上げ"}
	};
	
	// 金額表示コンボデータ設定
	private String kingaku_disp_datas[][]={

			{"kingaku_disp","0","する"},
			{"kingaku_disp","1","しない"}

	};
	
	// 値引き計算方法コンボデータ設定
	private String nebiki_houhou_datas[][]={

			{"nebiki_houhou","1","外税"},
			{"nebiki_houhou","2","内税"},
			{"nebiki_houhou","3","非課税"}

	};
	
	// 割引計算方法コンボデータ設定
	private String waribiki_houhou_datas[][]={

			{"waribiki_houhou","1","外税"},
			{"waribiki_houhou","2","内税"},
			{"waribiki_houhou","3","非課税"}

	};
	
	// 割引端数コンボデータ設定
	private String waribiki_hasuu_datas[][]={

			{"waribiki_hasuu","1","切り捨て"},
			{"waribiki_hasuu","2","四捨五入"},
			{"waribiki_hasuu","3","切り上げ"}
	};
	
	// 料率入力コンボデータ設定
	private String ryouritu_datas[][]={

			{"ryouritu","0","丸めない"},
			{"ryouritu","1","5円丸め"},
			{"ryouritu","2","10円丸め"}
	};
	
	// 納品日入力設定
	private String input_date_fg_datas[][]={

			{"input_date_fg","0","しない"},
			{"input_date_fg","1","する"}
	};

	/**
	 * The load order below (rate, tax rounding, amount display, delivery date) fixes the positions
	 * that onItemLongClick's switch and ListViewSet's case 0 depend on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		
		// レイアウトXMLファイルの指定
		setContentView(R.layout.activity_listprint);

		// タイトル文字列設定
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("入力設定");
	
		// リストビュー設定
		listView = (ListView)findViewById(R.id.list);
		arrayAdapter = new ArrayAdapterItemBean2( this );
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		// 復帰ボタン設定
		ButtonRevert = (Button)findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new View.OnClickListener(){
          	public void onClick(View v){
        		finish();
          	}
        }); 
		
		// 印刷ボタン設定
		ButtonPrint = (Button)findViewById(R.id.print);
		// The print button from the layout is hidden on this settings screen.
		ButtonPrint.setVisibility(View.INVISIBLE);

		
		// リストビューの項目を設定
		ItemList = new ArrayList<String>();
		KankyoList = new ArrayList<Kankyo>();
		
		KankyoDao dao = new KankyoDao(this);
		
		ItemList.add("消費税率");
		// The tax rate has no combo table because it is a free number, so its key is written out
		// here.
		kankyo = dao.load("zei_ritu");
		KankyoList.add(kankyo);

		ItemList.add("消費税端数");
		
		// Column 0 of any row in a combo table holds the record key, so row 0 is enough to load
		// the record.
		kankyo = dao.load(zei_hasuu_datas[0][0]);
		KankyoList.add(kankyo);
		
		ItemList.add("金額表示");
		kankyo = dao.load(kingaku_disp_datas[0][0]);
		KankyoList.add(kankyo);
		
		ItemList.add("納品日設定");
		kankyo = dao.load(input_date_fg_datas[0][0]);
		KankyoList.add(kankyo);
	    
		// Rows are built only after all four records are in place, so labels and records line up.
		ListViewSet(ItemList,KankyoList);
		
	    kankyo=null;

        // 外部ストレージ上に作業ディレクトリが無ければ作成
        String Path =Environment.getExternalStorageDirectory().getPath()+"/LinenData/";
        // mkdirs also creates any missing parent folders of the working directory.
        File dirs = new File(Path);
        if( !dirs.exists() ) {
        	dirs.mkdirs();
        }
        

	}

   	/**
   	 * Short taps do nothing; all editing goes through a long press.
   	 */
   	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
   		
   	}


	// リストビューの項目を長押しした時
	@Override 
	public boolean onItemLongClick(
			AdapterView<?> parent,  // 親
           	View view,              // 長押ししたView
           	int position,           // ビューのポジション
           	long id                 // ビューのID
           	) {
		Long val=new Long(0);
		
		// position is the row index, which matches the KankyoList order set in onCreate.
		switch(position){
		case 0:
		   	kankyo = KankyoList.get(position);
		   	val = kankyo.getItem_val();
	    	// 数字入力ダイアログに消費税率を表示して、変更してもらう。
			Intent intent=new Intent(this,DialogTenkey.class);
			intent.putExtra("TITLE", "消費税率");
			intent.putExtra("VAL", val);
			// The request code is the position (0), which onActivityResult matches to handle the
			// returned rate.
			startActivityForResult(intent,position);
			break;
		case 1:
			ArrayList<String> msg1 = new ArrayList<String>();
			msg1.clear();
			for(int i=0;i<zei_hasuu_datas.length;i++){
				msg1.add(zei_hasuu_datas[i][2]);
			}
			// Tax rounding codes start at 1, so the preselected index is the stored value minus 1;
			// for example stored 2 (四捨五入) opens with index 1 checked.
			mDialog_sgl =SingleDialogFragment.newInstance("消費税端数",msg1,(int) (KankyoList.get(position).getItem_val()-1));
			mDialog_sgl.setCallbackListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(v.getId() == R.id.positive_button) {
						// The chosen index is read from SingleDialogFragment's static item field,
						// and the range check ignores any index outside the table.
						int num  = SingleDialogFragment.item ;
						if(num>=0 && num<zei_hasuu_datas.length){
							// A fresh record is built from the chosen table row (key, numeric
							// code, label), replacing the list entry and the stored value.
							kankyo = new Kankyo();
							kankyo.setItem_id(zei_hasuu_datas[num][0]);
							kankyo.setItem_val(Long.parseLong(zei_hasuu_datas[num][1]));
							kankyo.setNaiyo1(zei_hasuu_datas[num][2]);
							kankyo.setNaiyo2("");
							KankyoList.set(position, kankyo);
							
					    	KankyoDao kankyodao = new KankyoDao(SetTab2Activity.this);
					    	kankyodao.Save(kankyo);
							
							// Rows are rebuilt so the new label appears at once.
							ListViewSet(ItemList,KankyoList);
						    kankyo=null;
						}
					}
						
						// The dialog is closed whichever button was pressed, so cancelling leaves
						// the setting unchanged.
						mDialog_sgl.dismiss();
				}
			});

			mDialog_sgl.show(getFragmentManager(), "dialog_fragment");
			
			break;
		case 2:
			ArrayList<String> msg2 = new ArrayList<String>();
			msg2.clear();
			for(int i=0;i<kingaku_disp_datas.length;i++){
				msg2.add(kingaku_disp_datas[i][2]);
			}
			// Amount display codes start at 0, so the stored value is itself the index; for
			// example 1 (しない) checks index 1.
			mDialog_sgl =SingleDialogFragment.newInstance("金額表示",msg2,(int) (KankyoList.get(position).getItem_val()-0));
			mDialog_sgl.setCallbackListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(v.getId() == R.id.positive_button) {
						int num  = SingleDialogFragment.item ;
						if(num>=0 && num<kingaku_disp_datas.length){
							kankyo = new Kankyo();
							kankyo.setItem_id(kingaku_disp_datas[num][0]);
							kankyo.setItem_val(Long.parseLong(kingaku_disp_datas[num][1]));
							kankyo.setNaiyo1(kingaku_disp_datas[num][2]);
							kankyo.setNaiyo2("");
							KankyoList.set(position, kankyo);
							
					    	KankyoDao kankyodao = new KankyoDao(SetTab2Activity.this);
					    	kankyodao.Save(kankyo);
							
							ListViewSet(ItemList,KankyoList);
						    kankyo=null;
						}
					}
						
						mDialog_sgl.dismiss();
				}
			});

			mDialog_sgl.show(getFragmentManager(), "dialog_fragment");
			
			
			break;
		case 3:
			ArrayList<String> msg3 = new ArrayList<String>();
			msg3.clear();
			for(int i=0;i<input_date_fg_datas.length;i++){
				msg3.add(input_date_fg_datas[i][2]);
			}
			// Delivery date codes are 0 (しない) and 1 (する), so the stored value is used directly as
			// the index.
			mDialog_sgl =SingleDialogFragment.newInstance("納品日設定",msg3,(int) (KankyoList.get(position).getItem_val()-0));
			mDialog_sgl.setCallbackListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(v.getId() == R.id.positive_button) {
						int num  = SingleDialogFragment.item ;
						if(num>=0 && num<input_date_fg_datas.length){
							kankyo = new Kankyo();
							kankyo.setItem_id(input_date_fg_datas[num][0]);
							kankyo.setItem_val(Long.parseLong(input_date_fg_datas[num][1]));
							kankyo.setNaiyo1(input_date_fg_datas[num][2]);
							kankyo.setNaiyo2("");
							KankyoList.set(position, kankyo);
							
					    	KankyoDao kankyodao = new KankyoDao(SetTab2Activity.this);
					    	kankyodao.Save(kankyo);
							
							ListViewSet(ItemList,KankyoList);
						    kankyo=null;
						}
					}
						
						mDialog_sgl.dismiss();
				}
			});

			mDialog_sgl.show(getFragmentManager(), "dialog_fragment");
			
			
			break;

		}

		// Returning false leaves the long press unconsumed; onItemClick is empty, so any click
		// that follows has no effect.
		return false;
	}
	
	/**
	 * Only request code 0 (tax rate) is handled; other codes fall through the switch.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Long val =new Long(0);
		
		switch(requestCode){
		case 0:  // 消費税率が数値入力から返ってきた時
			if (resultCode == RESULT_OK) {
				// A missing VAL extra yields 0, which fails the range check below.
				val = data.getLongExtra("VAL",0);
				
				// Only whole percentages from 1 to 99 are accepted; for example 10 is saved and
				// shown as "10%", while 0 or 100 brings up the warning.
				if(val>=1 && val<=99){
					
					kankyo = new Kankyo();
					// The record at index 0 is updated in place and then saved, with both text
					// fields blanked because the rate row shows the number itself.
					kankyo=KankyoList.get(requestCode);
					kankyo.setItem_id("zei_ritu");
					kankyo.setItem_val(val);
					kankyo.setNaiyo1("");
					kankyo.setNaiyo2("");
					KankyoList.set(requestCode, kankyo);
					
			    	KankyoDao kankyodao = new KankyoDao(this);
			    	kankyodao.Save(kankyo);
					
					ListViewSet(ItemList,KankyoList);
				    kankyo=null;
				}else{
					// An out-of-range value shows a confirmation message and leaves the stored
					// rate unchanged.
					mDialog_msg = CustomDialogFragment.newInstance(
							this.getString(R.string.title_confirm),
							"入力値の範囲を越えています",
							true
							);

					mDialog_msg.setCallbackListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog_msg.dismiss();

						}
					});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				}
			
			 
			}
			break;
		}
	}

	// データ取得スレッド(非同期処理)
	public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {

		// 非同期処理
		@Override
		protected List<ItemBean2> doInBackground(Object... params) {

			return null;
		}

	}
	/**
	 * The list is filled in onCreate and after each edit; onResume only starts DataLoadTask.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		
		// 非同期処理タスクを実行
		DataLoadTask task = new DataLoadTask();
		task.execute();
		
	}

	
	// リストビュー(ArrayAdapter)設定
	private void ListViewSet(List<String> ItemList,List<Kankyo> KankyoList){
		ItemBean2 item;
		// i walks ItemList alongside KankyoList, so ItemList must have at least as many entries as
		// KankyoList.
		int i=0;
		// Clearing first lets this run after every edit without duplicating rows.
		arrayAdapter.clear();
		 
		for(Kankyo kankyo: KankyoList){
			item= new ItemBean2();
			item.setTextView01(ItemList.get(i));
			
			// Row 0 shows the numeric rate with a percent sign (stored 8 gives "8%"); every other
			// row shows the label kept in naiyo1.
			switch(i){
			case 0:
				item.setTextView02(kankyo.getItem_val().toString()+"%");
				break;
			default:
				item.setTextView02(kankyo.getNaiyo1());
				break;
			}
			arrayAdapter.add(item);
			i++;
		}
	}

}
