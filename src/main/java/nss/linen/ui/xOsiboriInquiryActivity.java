/*
 * Lists osibori delivery detail rows, either all of them or only those of one chosen client, and
 * opens a detail screen for a tapped row. onCreate builds the list and a search button, and shows
 * the range of delivery dates from MinMaxDate in the window title. Each onResume starts a
 * DataLoadTask that reads rows on a background thread according to search_no and client, then
 * refills the adapter. onPause cancels that task and closes its progress dialog. Choosing a client
 * goes through ClientSelectActivity, and onActivityResult sets search_no and client before the
 * following onResume reloads the list.
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import nss.linen.db.Client;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.OsiDtal;
import nss.linen.db.OsiDtalDao;
import nss.linen.ui.adapter.ArrayAdapterNohinList;

public class xOsiboriInquiryActivity extends Activity implements AdapterView.OnItemClickListener {

    private TextView titleView = null;

    private Button ButtonRevert = null;
    private Button ButtonAll = null;

    private Client client = null;

    /**
     * Earliest and latest den_date of undeleted rows, as read by MinMaxDate; the title slices them
     * as yyyyMMdd, so each must be at least 8 characters long.
     */
    private String date1;		//納品書　開始日
    private String date2;		//納品書　終了日

    private ListView listView = null;

    /**
     * Chooses the query in DataLoadTask: 0 lists everything, and 1 filters by client, which must
     * then be non-null.
     */
    private Integer search_no = 0;		//検索番号(0・1)

    private ArrayAdapter<OsiDtal> arrayAdapter = null;
    /**
     * Kept so onPause can cancel the task that is running and dismiss its dialog.
     */
    private DataLoadTask loadTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listprint);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("納品問い合わせ");

        //Listリストビュー　セットアップ
        listView = (ListView) findViewById(R.id.list);
        arrayAdapter = new ArrayAdapterNohinList(this);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);

        //戻る
        ButtonRevert = (Button) findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //検索
        ButtonAll = (Button) findViewById(R.id.print);
        ButtonAll.setText("検索");
        ButtonAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CharSequence[] items = new CharSequence[] { "全件表示", "顧客"};

                AlertDialog.Builder builder = new AlertDialog.Builder(xOsiboriInquiryActivity.this);
                builder.setTitle("検索");

                builder.setItems(items, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {
                        Intent intent;
                        switch(item){
                            //全件表示
                            case 0:
                                // Clears the client filter and calls onResume directly to start a
                                // fresh load with search_no 0.
                                search_no = 0;
                                onResume();
                                break;

                            //顧客指定
                            case 1:
                                intent = new Intent(xOsiboriInquiryActivity.this, ClientSelectActivity.class);
                                // The request code R.id.menu_search1 is matched in
                                // onActivityResult to recognize the client pick.
                                startActivityForResult(intent, R.id.menu_search1);
                                break;

                            default:
                                break;
                        }
                        // The item list closes after any choice, including an item outside cases 0
                        // and 1.
                        dialog.cancel();
                    }
                });

                builder.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        this.MinMaxDate();		//日付範囲取得

        // MinMaxDate leaves both dates null when it finds no value, so the substring calls below
        // run only when dates exist.
        if(date1 != null && date2 != null){
            // Splits each yyyyMMdd string into 4 year, 2 month and 2 day characters. This sets the
            // window title; titleView keeps its fixed text.
            setTitle(date1.substring(0, 4) + "年" + date1.substring(4, 6) + "月" + date1.substring(6, 8)
                    + "日～" + date2.substring(0, 4) + "年" + date2.substring(4, 6) + "月" + date2.substring(6, 8) + "日");
        }
    }

// Listリストビュー 制御 ---------------------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row is the OsiDtal object itself, passed whole to the detail screen under
        // "tb_osidtal".
        OsiDtal osidtal = (OsiDtal)parent.getItemAtPosition(position);

        Intent intent = new Intent(this, InquiryOsiboriActivity.class);
        intent.putExtra("tb_osidtal", osidtal);
        startActivity(intent);
    }

    //データ再読み込み
    @Override
    protected void onResume() {
        super.onResume();
        loadTask = new DataLoadTask();
        loadTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // cancel(false) lets doInBackground finish but AsyncTask then skips onPostExecute, so the
        // dialog would stay open; it is therefore dismissed here.
        if (loadTask != null) {
            loadTask.cancel(false);
            if (loadTask.progressDialog != null) {
                loadTask.progressDialog.dismiss();
            }
            loadTask = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            //顧客指定
            case R.id.menu_search1:
                // Only RESULT_OK switches to client search; a cancelled pick leaves the previous
                // search_no and client in place. onResume runs after this method and reloads the
                // list with the new filter.
                if(resultCode == RESULT_OK){
                    this.search_no = 1;
                    this.client = (Client)data.getSerializableExtra("tb_client");
                }
                break;

            //その他
            default:
                // Any other request code resets to listing all rows.
                this.search_no = 0;
                break;
        }
    }

// -----------------------------------------------------------------

	/*
	 * 以下自作関数
	 * */
    /**
     * 非同期クラス
     */
    public class DataLoadTask extends AsyncTask<Object, Integer, List<OsiDtal>> {
        private ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            // The dialog is created on the UI thread before the background read starts and is
            // dismissed in onPostExecute or onPause.
            progressDialog = new ProgressDialog(xOsiboriInquiryActivity.this);
            progressDialog.setMessage(getResources().getText(R.string.data_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected List<OsiDtal> doInBackground(Object... params) {
            OsiDtalDao dao = new OsiDtalDao(xOsiboriInquiryActivity.this);
            List<OsiDtal> OsiDtalList = null;

            // search_no is read on the background thread; any value other than 0 or 1 leaves the
            // list null.
            switch(search_no){
                //全件表示
                case 0:
                    OsiDtalList = dao.list();		//取得
                    break;

                //顧客指定
                case 1:
                    OsiDtalList = dao.list_client(client.getClient_id());		//取得
                    break;

                default:
                    break;
            }
            return OsiDtalList;
        }

        @Override
        protected void onPostExecute(List<OsiDtal> result) {
            progressDialog.dismiss();

            // The adapter is always cleared first, so a null result leaves an empty list instead
            // of the previous rows.
            arrayAdapter.clear();
            if(result != null){
                for(OsiDtal osidtal : result){
                    arrayAdapter.add(osidtal);
                }
            }
        }
    }

    //日付範囲取得
    private void MinMaxDate(){
        DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        this.date1 = null;
        this.date2 = null;

        try {
            // Only rows with del_flg = 0 count. An aggregate over no rows still returns one row of
            // nulls, so both dates stay null then.
            String sql = "select min(den_date), max(den_date) from tb_osidtal";
            sql += " where del_flg = 0";

            Cursor cursor = db.rawQuery(sql, null);
            // Moving to the first row and testing isAfterLast protects against a cursor with no
            // rows.
            cursor.moveToFirst();
            if(!cursor.isAfterLast()){
                this.date1 = cursor.getString(0);
                this.date2 = cursor.getString(1);
            }
            cursor.close();
        } finally{
            // The database is closed even if the query throws, so a failed read leaves the dates
            // null.
            db.close();
        }
    }

}
