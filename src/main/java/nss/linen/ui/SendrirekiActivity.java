/*
 * Lists send-history records, newest first, loading them off the UI thread each time the screen
 * resumes. Long-pressing a row that has a send date asks for confirmation and, if confirmed,
 * starts AlertDialogReSend with that record. onPause cancels any load still in progress and closes
 * its progress dialog, because a cancelled task never reaches onPostExecute.
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.ProgressDialog;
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
import nss.linen.db.Sendrireki;
import nss.linen.db.SendrirekiDao;
import nss.linen.ui.adapter.ArrayAdapterSendrireki;
import nss.linen.ui.dialog.AlertDialogReSend;
import nss.linen.ui.dialog.CustomDialogFragment;

public class SendrirekiActivity extends Activity implements AdapterView.OnItemLongClickListener {

	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;

	private CustomDialogFragment mDialog = null;

	private ListView listView = null;
	private ArrayAdapter<Sendrireki> arrayAdapter = null;
	private DataLoadTask loadTask = null;

	// 初期表示処理
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_listprint);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText( "送信履歴" );        

        listView = (ListView) findViewById( R.id.list );
        arrayAdapter = new ArrayAdapterSendrireki( this );
        listView.setAdapter( arrayAdapter );
        listView.setOnItemLongClickListener( this );
        
	    ButtonRevert = (Button) findViewById(R.id.revert);
	    ButtonRevert.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	finish();
			}
		});
	    ButtonPrint = (Button) findViewById(R.id.print);
	    // The shared list layout's print button has no use here, so it is hidden.
	    ButtonPrint.setVisibility(View.INVISIBLE);
	}
	
	// 一覧リストの行を長押し時の処理
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		final Sendrireki sendrireki = (Sendrireki) parent.getItemAtPosition(position);
		// Rows with an empty send date are skipped. Otherwise the date is shown as characters 0–3,
		// 4–5 and 6–7 separated by slashes, and the time as characters 0–1 and 2–3 separated by a
		// colon. The date must be at least 8 characters and the time at least 4, or substring
		// throws.
		if ( !sendrireki.getSend_date().equals("")) {

			String wk_date_time = "";
			wk_date_time += sendrireki.getSend_date().substring(0, 4).toString();
			wk_date_time += "/";
			wk_date_time += sendrireki.getSend_date().substring(4, 6).toString();
			wk_date_time += "/";
			wk_date_time += sendrireki.getSend_date().substring(6, 8).toString();
			wk_date_time += " ";
			wk_date_time += sendrireki.getSend_time().substring(0, 2).toString();
			wk_date_time += ":";
			wk_date_time += sendrireki.getSend_time().substring(2, 4).toString();
			wk_date_time += " ";

			mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), wk_date_time + "再送信してよろしいですか？");
			mDialog.setCallbackListener(new View.OnClickListener() {

				public void onClick(View v) {
					if(v.getId() == R.id.positive_button) {
						Intent intent = new Intent(SendrirekiActivity.this, AlertDialogReSend.class);
						intent.putExtra( "tb_sendrireki", sendrireki );
						startActivity( intent );
					}
					mDialog.dismiss();
				}
			});
			mDialog.show(getFragmentManager(), "dialog_fragment");
		}
		// The long press is always reported as not consumed, including after a dialog is shown.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 非同期処理
		 loadTask = new DataLoadTask();
		 loadTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if ( loadTask != null ) {
			// cancel(false) lets a running query finish but skips onPostExecute, which is why the
			// progress dialog is dismissed here instead.
			loadTask.cancel( false );
			if ( loadTask.progressDialog != null ) {
				loadTask.progressDialog.dismiss();
			}
			loadTask = null;
		}
	}
	
	// タスクメイン処理
	public class DataLoadTask extends AsyncTask<Object, Integer, List<Sendrireki>> {

		private ProgressDialog progressDialog = null;

		// タスク事前処理
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog( SendrirekiActivity.this );
			progressDialog.setMessage( getResources().getText( R.string.data_loading ));
			progressDialog.setIndeterminate( true );
			progressDialog.show();
		}

		// タスク本処理
		@Override
		protected List<Sendrireki> doInBackground( Object... objects ) {

			// 送信履歴取り出し
			SendrirekiDao dao = new SendrirekiDao( SendrirekiActivity.this );
			// Sorts by send date and then send time, both descending, so the latest send comes
			// first.
			return dao.list( "send_date desc, send_time desc");
		}
		

		// タスク事後処理
		@Override
		protected void onPostExecute( List<Sendrireki> sendrirekiList ) {
			progressDialog.dismiss();

			// The adapter is cleared first so repeated resumes do not stack duplicate rows; a null
			// result leaves the list empty.
			arrayAdapter.clear();
			if ( sendrirekiList != null ) {
				for ( Sendrireki sendrireki: sendrirekiList ) {
					arrayAdapter.add( sendrireki );
				}
			}
		}
	}		
}
