/*
 * Shows a data-exchange menu with three list entries. The first two each open a confirmation
 * dialog and start the export or import screen only when its positive button is pressed. The third
 * opens the history screen directly. A back button closes the screen, and each resume starts a new
 * DataLoadTask.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nss.linen.R;
import nss.linen.ui.dialog.AlertDialogExport;
import nss.linen.ui.dialog.AlertDialogImport;
import nss.linen.ui.dialog.CustomDialogFragment;

public class ExchangeMenuActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView listView = null;
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	
	private CustomDialogFragment mDialog = null;
	
	/**
	 * Array positions match the switch cases in onItemClick: 0 confirms and starts export, 1
	 * confirms and starts import, 2 opens history; reordering the entries changes which action a
	 * tap runs.
	 */
	private	String[] items = {"データ送信", "マスタ受信", "送信履歴"};
	private ArrayAdapter<String> arrayAdapter = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listprint);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("データ交換");

		listView = (ListView) findViewById(R.id.list);
		arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);

		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(this);
		
		
		//おわる
		ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//印刷抑制
		ButtonPrint = (Button) findViewById(R.id.print);
		// INVISIBLE hides the print button from the layout but keeps its space, so the back
		// button's position is unchanged.
		ButtonPrint.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position){
		case 0:	//データ送信
			// mDialog is replaced on every tap, and the callback reads the field, so it always
			// dismisses the most recently created dialog.
			mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "データ送信を実行してよろしいですか？");
			mDialog.setCallbackListener(new View.OnClickListener() {
				public void onClick(View v){
					// Any other button skips the screen start and only dismisses.
					if(v.getId() == R.id.positive_button){
						//確定処理
						Intent intent = new Intent(ExchangeMenuActivity.this, AlertDialogExport.class);
						startActivity(intent);
					}
					mDialog.dismiss();
				}
			});
			mDialog.show(getFragmentManager(), "dialog_fragment");
			break;
		case 1:	//マスタ受信
			mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "マスタ受信を実行してよろしいですか？");
			mDialog.setCallbackListener(new View.OnClickListener() {
				public void onClick(View v){
					if(v.getId() == R.id.positive_button){
						//確定処理
						Intent intent = new Intent(ExchangeMenuActivity.this, AlertDialogImport.class);
						startActivity(intent);
					}
					mDialog.dismiss();
				}
			});
			mDialog.show(getFragmentManager(), "dialog_fragment");
			break;
		case 2:	//送信履歴
			// History needs no confirmation, so no dialog is created here.
			Intent intent = new Intent(this, SendrirekiActivity.class);
			 startActivity(intent) ;
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh task is created per resume because an AsyncTask instance can be executed only
		// once.
		DataLoadTask task = new DataLoadTask();
		task.execute();
	}
	
	public class DataLoadTask extends AsyncTask<Object, Integer, List<String>> {

		@Override
		protected List<String> doInBackground(Object... params) {
			return null;
		}
	}
}
