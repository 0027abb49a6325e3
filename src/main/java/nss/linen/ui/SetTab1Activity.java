/*
 * Shows a device settings screen as eight labelled rows, each backed by a Kankyo record loaded
 * through KankyoDao, with the Wi-Fi and Bluetooth rows loaded with an empty key. ItemList holds
 * the labels and KankyoList holds the records in the same order. ListViewSet rebuilds the adapter
 * from both lists whenever a record changes. Long-pressing a row opens a choice or text dialog, or
 * an Android settings screen; confirming a dialog replaces that row's record, saves it and
 * redraws. The row position is the switch key in onItemLongClick, onActivityResult and
 * ListViewSet, so the order of rows added in onCreate must stay fixed.
 */
package nss.linen.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import nss.linen.R;
import nss.linen.com.ItemBean2;
import nss.linen.com.MyLib;
import nss.linen.db.Course;
import nss.linen.db.CourseDao;
import nss.linen.db.Kankyo;
import nss.linen.db.KankyoDao;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.EditDialogFragment;
import nss.linen.ui.dialog.SingleDialogFragment;

public class SetTab1Activity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	private static final String TAG = "SetTab1Activity";
	
	private ListView listView = null;
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	
	private CustomDialogFragment mDialog_msg = null;
	private EditDialogFragment mDialog_edt = null;
	private SingleDialogFragment mDialog_sgl = null;
	
	/**
	 * Row labels, index-aligned with KankyoList; both lists are filled once in onCreate and never
	 * change length afterwards.
	 */
	private List<String> ItemList = null;
	private List<Kankyo> KankyoList = null;
	
	/**
	 * Choices offered by the last printer dialog, index-aligned with that dialog's list, so a
	 * picked item index maps straight to a record.
	 */
	private List<Kankyo> PrinterList = null;
	/**
	 * Scratch reference shared by onCreate and the dialog callbacks; it is reset to null after
	 * each use.
	 */
	private Kankyo kankyo = null;
	private List<Course> CourseList = null;
	private BluetoothAdapter mBtAdapter;

	private Long course_id = 0L;
	private String IP_address = null;
	
	private ArrayAdapter<ItemBean2> arrayAdapter = null;
	  
	/**
	 * Each row is {item id, value stored as item_val, display label}; the value equals the row
	 * index, which lets case 5 use item_val directly as the preselected index.
	 */
	private String[][] ftp_mode_datas = {
		 {"ftp_mode", "0", "Passive"},
		 {"ftp_mode", "1", "Active" },
	};
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listprint);
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("端末設定");
		listView = (ListView) findViewById(R.id.list);
		
		arrayAdapter = new ArrayAdapterItemBean2(this);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(
			new android.view.View.OnClickListener() {
				public void onClick(View view){
					finish();
				}
			});
		
		ButtonPrint = (Button) findViewById(R.id.print);
		// The print button from the shared layout is hidden on this screen.
		ButtonPrint.setVisibility(View.INVISIBLE);
			
		ItemList = new ArrayList<String>();
		KankyoList = new ArrayList<Kankyo>();
		PrinterList =  new ArrayList<Kankyo>();
		
		KankyoDao dao = new KankyoDao(this);
		
		ItemList.add("コースID");
		kankyo = dao.load("course_id");
		KankyoList.add(kankyo);
		ItemList.add("プリンタ");
		kankyo = dao.load("printer");
		KankyoList.add(kankyo);
		ItemList.add("ドメイン名");
		kankyo = dao.load("domain");
		KankyoList.add(kankyo);
		ItemList.add("ユーザー名");
		kankyo = dao.load("user");
		KankyoList.add(kankyo);
		ItemList.add("パスワード");
		kankyo = dao.load("password");
		KankyoList.add(kankyo);
		ItemList.add("FTPモード");
		kankyo = dao.load("ftp_mode");
		KankyoList.add(kankyo);
		
		ItemList.add("Wi-Fi");
		// The Wi-Fi row's record only carries display text; its naiyo1 is overwritten with the
		// current IP, or with empty text when getIP returns null.
		kankyo = dao.load("");
		IP_address = getIP();
		if(IP_address == null)
			kankyo.setNaiyo1("");
		else
			kankyo.setNaiyo1(IP_address);
		KankyoList.add(kankyo);
		
		ItemList.add("Bluetooth");
		kankyo = dao.load("");
		KankyoList.add(kankyo);
		
		ListViewSet(ItemList, KankyoList);
		
		kankyo = null;
	
		// Makes sure the LinenData folder exists under external storage, creating any missing
		// parent folders.
		String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";
		File dirs = new File(Path);
		if(!dirs.exists()){
			dirs.mkdirs();
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		;
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		
		// Copied to a final local so the anonymous dialog callbacks below can use it to address
		// the same row.
		final int position = pos;
		
		switch(position){
		case 0:	// コースID
			course_id = KankyoList.get(position).getItem_val();
			
			CourseDao coursedao = new CourseDao(this);
			CourseList = coursedao.list();
			
			ArrayList<String> message = new ArrayList<String>();
			message.clear();
			// kubun is the index preselected in the dialog. If the saved course_id matches no
			// course it stays 0, so the first course is shown as selected.
			int kubun = 0;
			int i = 0;
			for(Course course : CourseList){
				message.add(course.getCourse_name());
			}
			for(Course course : CourseList){
				// Compares Long objects with equals, not ==. Example: course ids 5, 7, 9 and a
				// saved id of 7 give kubun = 1.
				if(course.getCourse_id().equals(course_id)){
					kubun = i;
					break;
				}
				i++;
			}
			mDialog_sgl = SingleDialogFragment.newInstance("コース選択", message, kubun);
			mDialog_sgl.setCallbackListener(new View.OnClickListener() {
				public void onClick(View v) {
					int item = 0;
					if(v.getId() == R.id.positive_button){
						// The dialog exposes the chosen index through a static field; the range
						// check keeps a negative or stale index from reaching CourseList.get.
						item =SingleDialogFragment.item;
						if(item >= 0 && item < CourseList.size()){
							course_id = CourseList.get(item).getCourse_id();
							
							kankyo = new Kankyo();
							// This is the row's own record from KankyoList, so the setters below
							// change it in place before it is saved.
							kankyo = KankyoList.get(position);
							kankyo.setItem_id("course_id");
							kankyo.setItem_val(course_id);
							kankyo.setNaiyo1(CourseList.get(item).getCourse_name());
							kankyo.setNaiyo2("");
							KankyoList.set(position, kankyo);
							KankyoDao kankyodao = new KankyoDao(SetTab1Activity.this);
							kankyodao.Save(kankyo);
							ListViewSet(ItemList, KankyoList);
							kankyo = null;
						}
					}
					mDialog_sgl.dismiss();
				}
			});
			mDialog_sgl.show(getFragmentManager(),"dialog_fragment");
			
			break;
			
		case 1: // プリンタ (BlueTooth)
			mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			
			// Only devices already paired with this phone are offered; nothing here starts a scan.
			Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
			
			message = new ArrayList<String>();
			message.clear();
			// rebuild the choices so their indices match the dialog list
			PrinterList.clear();
			
			kankyo = new Kankyo();
			kankyo.setItem_id("printer");
			kankyo.setItem_val(0L);
			kankyo.setNaiyo1("プリンタなし");
			kankyo.setNaiyo2("");
			PrinterList.add(kankyo);
			// Entry 0 is the "no printer" choice, which is why paired devices are numbered from i
			// = 1.
			message.add(kankyo.getNaiyo1().toString() + "\n" + kankyo.getNaiyo2().toString());
			kankyo = null;
			
			kubun = 0;
			i = 1;
			
			if (pairedDevices.size() > 0) {
				for (BluetoothDevice device : pairedDevices) {
	 				kankyo = new Kankyo();
	 				kankyo.setItem_id("printer");
	 				kankyo.setItem_val(0L);
	 				kankyo.setNaiyo1(device.getName());
	 				kankyo.setNaiyo2(device.getAddress());
	 				PrinterList.add(kankyo);
	 				kankyo = null;
	 				message.add(device.getName() + "\n" + device.getAddress());
				
	 				// Preselects the device whose address matches the saved record's naiyo2.
	 				// Example: two paired devices where the second matches gives kubun = 2; with
	 				// no match it stays 0, the "no printer" entry.
	 				if(device.getAddress().equals(KankyoList.get(position).getNaiyo2())){
	 					kubun = i;
	 				}
	 				i++;
	 			}
	 		}

			mDialog_sgl = SingleDialogFragment.newInstance("BlueTooth", message, kubun);
			mDialog_sgl.setCallbackListener(new View.OnClickListener() {
				public void onClick(View v) {
										
					if(v.getId() == R.id.positive_button){
						int item =SingleDialogFragment.item;
						if(item >= 0 && item < PrinterList.size()){
							kankyo = new Kankyo();
							// The chosen PrinterList record becomes the row's record as is, with
							// item id "printer", item_val 0, the device name in naiyo1 and its
							// address in naiyo2.
							kankyo = PrinterList.get(item);
							KankyoList.set(position, kankyo);
							KankyoDao kankyodao = new KankyoDao(SetTab1Activity.this);
							kankyodao.Save(kankyo);
							ListViewSet(ItemList, KankyoList);
							kankyo = null;
						}
					}
					mDialog_sgl.dismiss();
				}
			});
			mDialog_sgl.show(getFragmentManager(),"dialog_fragment");
			break;
			
		case 2: // ドメイン名
			
			mDialog_edt = EditDialogFragment.newInstance("ドメイン名", KankyoList.get(position).getNaiyo1());
			mDialog_edt.setCallbackListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					if(v.getId() == R.id.positive_button){
						kankyo = new Kankyo();
						kankyo = KankyoList.get(position);
						kankyo.setItem_id("domain");
						kankyo.setItem_val(0L);
						// Leading and trailing spaces are trimmed before saving; naiyo2 is
						// cleared.
						kankyo.setNaiyo1(mDialog_edt.messageText.getText().toString().trim());
						kankyo.setNaiyo2("");

						KankyoList.set(position, kankyo);
						KankyoDao kankyodao = new KankyoDao(SetTab1Activity.this);
						kankyodao.Save(kankyo);
						ListViewSet(ItemList, KankyoList);
						kankyo = null;
					}
					mDialog_edt.dismiss();
				}
			});
			mDialog_edt.show(getFragmentManager(),"dialog_fragment");
			break;
			
		case 3: // ユーザー名
			
			mDialog_edt = EditDialogFragment.newInstance("ユーザー名", KankyoList.get(position).getNaiyo1());
			mDialog_edt.setCallbackListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					if(v.getId() == R.id.positive_button){
						kankyo = new Kankyo();
						kankyo = KankyoList.get(position);
						kankyo.setItem_id("user");
						kankyo.setItem_val(0L);
						// Same save flow as the domain row, keyed "user".
						kankyo.setNaiyo1(mDialog_edt.messageText.getText().toString().trim());
						kankyo.setNaiyo2("");

						KankyoList.set(position, kankyo);
						KankyoDao kankyodao = new KankyoDao(SetTab1Activity.this);
						kankyodao.Save(kankyo);
						ListViewSet(ItemList, KankyoList);
						kankyo = null;
					}
					mDialog_edt.dismiss();
				}
			});
			mDialog_edt.show(getFragmentManager(),"dialog_fragment");
			break;
			
		case 4: // パスワード
			
			mDialog_edt = EditDialogFragment.newInstance("パスワード", KankyoList.get(position).getNaiyo1());
			mDialog_edt.setCallbackListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					if(v.getId() == R.id.positive_button){
						kankyo = new Kankyo();
						kankyo = KankyoList.get(position);
						kankyo.setItem_id("password");
						kankyo.setItem_val(0L);
						// Same save flow keyed "password"; the value shown in the list is masked
						// by ListViewSet at index 4.
						kankyo.setNaiyo1(mDialog_edt.messageText.getText().toString().trim());
						kankyo.setNaiyo2("");

						KankyoList.set(position, kankyo);
						KankyoDao kankyodao = new KankyoDao(SetTab1Activity.this);
						kankyodao.Save(kankyo);
						ListViewSet(ItemList, KankyoList);
						kankyo = null;
					}
					mDialog_edt.dismiss();
				}
			});
			mDialog_edt.show(getFragmentManager(),"dialog_fragment");
			break;
			
		case 5: //FTPモード
			message = new ArrayList<String>();
			message.clear();
			
			for(i=0; i<ftp_mode_datas.length; i++){
				message.add(ftp_mode_datas[i][2]);
			}
			// Reads the saved mode as the dialog index. Example: item_val 1 preselects "Active".
			kubun = KankyoList.get(position).getItem_val().intValue();
			mDialog_sgl = SingleDialogFragment.newInstance("FTPモード", message, kubun);
			mDialog_sgl.setCallbackListener(new View.OnClickListener() {
				public void onClick(View v) {
										
					if(v.getId() == R.id.positive_button){
						int item =SingleDialogFragment.item;
						if(item >= 0 && item < ftp_mode_datas.length){
							kankyo = new Kankyo();
							kankyo.setItem_id(ftp_mode_datas[item][0]);
							// Builds a fresh record from the table row. Example: choosing item 0
							// stores item_val 0 and naiyo1 "Passive".
							kankyo.setItem_val(Long.parseLong(ftp_mode_datas[item][1]));
							kankyo.setNaiyo1(ftp_mode_datas[item][2]);
							kankyo.setNaiyo2("");
							KankyoList.set(position, kankyo);
							KankyoDao kankyodao = new KankyoDao(SetTab1Activity.this);
							kankyodao.Save(kankyo);
							ListViewSet(ItemList, KankyoList);
							kankyo = null;
						}
					}
					mDialog_sgl.dismiss();
				}
			});
			mDialog_sgl.show(getFragmentManager(),"dialog_fragment");
			
			break;
			
		case 6: // WIFI
			// The row position 6 doubles as the request code, which onActivityResult matches to
			// refresh the IP once the user returns.
			startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), position);
			
			break;
			
		case 7: // Bluetooth
			
			// Opened without a result, so the Bluetooth row's text is not refreshed afterwards.
			startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
			
			break;
		}
		return false;
	}
	
	/**
	 * Only request code 6 is handled. The IP is re-read whatever resultCode is, because the Wi-Fi
	 * settings screen's result is not what decides the new address.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		Long course_id = 0L;
		switch(requestCode){
		case 6: // WIFI
			IP_address = getIP();
			kankyo = new Kankyo();
			kankyo = KankyoList.get(requestCode);
			if(IP_address == null)
				kankyo.setNaiyo1("");
			else
				kankyo.setNaiyo1(IP_address);
			KankyoList.set(requestCode, kankyo);
			ListViewSet(ItemList, KankyoList);
			kankyo = null;
			
			break;
		}
	}
	
	protected void onResume(){
		super.onResume();
		
		DataLoadTask task = new DataLoadTask();
		task.execute();
	}
	
	/**
	 * Clears the adapter and re-adds one item per record. The counter i indexes ItemList, so both
	 * lists must be the same length and in the same order.
	 */
	private void ListViewSet(List<String> ItemList, List<Kankyo> KankyoList){
		
		arrayAdapter.clear();
		
		int i=0;
		
		for(Kankyo kankyo : KankyoList){
			ItemBean2 item = new ItemBean2();
			item.setTextView01(ItemList.get(i));
			switch(i){
			case 4:
				// Row 4 does not show its stored text; it passes that text's length and "*" to
				// MyLib.fillString to build the displayed value.
				item.setTextView02(MyLib.fillString("", "L", kankyo.getNaiyo1().length(), "*"));
				break;
				
			default:
				item.setTextView02(kankyo.getNaiyo1());
				break;
			}
			arrayAdapter.add(item);
			i++;
		}
	}
	
	// Wi-Fi IP address, stored as a little-endian int, in dotted form
	private String getIP() {        
		String ip = null;
		
		try {
			WifiManager wManager = (WifiManager)getSystemService(WIFI_SERVICE);	
			WifiInfo w_info = wManager.getConnectionInfo();
			int ip_int = w_info.getIpAddress();
			ip = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                			(ip_int & 0xff),
                			(ip_int >> 8 & 0xff),
                			(ip_int >> 16 & 0xff),
                			(ip_int >> 24 & 0xff)); 
		}catch(Exception ex) {
	 		// On any failure the error is logged and ip stays null, which callers show as empty
	 		// text.
	 		Log.e(TAG, ex.getMessage());
		}
	 
		return ip;
    }
	public class DataLoadTask extends AsyncTask <Object, Integer, List<ItemBean2>>{
	  @Override
	  protected List<ItemBean2> doInBackground(Object... params){
		  return null;
	  }
				
	}
}
