/*
 * Shows the totals of one sales slip and lets the user reprint it or mark it deleted. onCreate
 * reads the printer and paper settings from KankyoDao and takes the UriHead from the "tb_urihead"
 * Intent extra. It then sums the quantities of the slip's detail rows into Tensu and fills the
 * list with five summary rows through DataSet. The print button shows confirmation dialogs for
 * whichever of the two slip printers are enabled, reloads the detail rows and hands them to
 * PrintJob. PrintJob writes a print file and sends it over Bluetooth. The delete button flags the
 * head and detail rows inside one transaction and closes the screen with RESULT_OK.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.List;

import nss.linen.R;
import nss.linen.com.ItemBean2;
import nss.linen.com.PrintLib;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.KankyoDao;
import nss.linen.db.UriDtal;
import nss.linen.db.UriDtalDao;
import nss.linen.db.UriHead;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;

public class xInquiryUriageActivity extends Activity implements AdapterView.OnItemClickListener {

    private TextView titleView = null;

    private Button ButtonRevert = null;
    private Button ButtonPrint = null;
    private Button ButtonSave = null;
    private Button ButtonDelete = null;
    private Button ButtonCancel = null;

    private CustomDialogFragment mDialog = null;
    private CustomDialogFragment mDialog_print1 = null;
    private CustomDialogFragment mDialog_print2 = null;

    /**
     * Slip header from the Intent, set in onCreate; the dialog callbacks, DataSet, UriageDelete
     * and PrintJob all read it, so it must be set before any button is used.
     */
    private UriHead urihead = null;
    /**
     * Detail rows of the slip: filled by list_no in onCreate to count points, then replaced by the
     * result of dao.list just before each print, so PrintJob prints the rows from dao.list.
     */
    private List<UriDtal> UriDtalList = null;

    private ListView listView = null;

    /**
     * Sum of getSu_uri over the detail rows, accumulated once in onCreate; it starts at 0, so a
     * slip with no detail rows shows "0点".
     */
    private Long Tensu = 0L;

    /**
     * The print button compares these two flags only with 1 and 0; together they decide whether
     * the 納品書 (slip 1), the 控え (slip 2) or both are offered.
     */
    private int denpyo1 = 0;		//伝票プリンタ設定
    private int denpyo2 = 0;		//伝票プリンタ設定
    /**
     * A value of 1 makes PrintJob use the 80 mm layout; any other value uses RePrint.
     */
    private int paper_size = 0;

    private ArrayAdapter<ItemBean2> arrayAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquirydtal);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("売上問い合わせ");

        //Listリストビュー　セットアップ
        listView = (ListView) findViewById(R.id.list);
        arrayAdapter = new ArrayAdapterItemBean2(this);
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

        //印刷
        ButtonPrint = (Button) findViewById(R.id.print);
        ButtonPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both printers enabled, the 納品書 dialog comes first. Only a positive answer
                // prints it and opens the 控え dialog, and the screen finishes after that second
                // dialog is answered. A negative answer on the first dialog finishes at once
                // without printing either slip.
                if((denpyo1 == 1) && (denpyo2 == 1)){
                    mDialog_print1 = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "納品書" + getString(R.string.confirm_print));
                    mDialog_print1.setCallbackListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.positive_button) {
                                UriDtalDao dao = new UriDtalDao(xInquiryUriageActivity.this);;
                                // The detail rows are read again for this den_no right before
                                // printing, so the print uses a fresh list.
                                UriDtalList = dao.list(urihead.getDen_no());		//取得

                                //使用する伝票プリンタで印刷(1)
                                PrintJob(1);

                                mDialog_print2 = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "（控え）" + getString(R.string.confirm_print));
                                mDialog_print2.setCallbackListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.positive_button) {
                                            //使用する伝票プリンタで印刷(2)
                                            PrintJob(2);
                                        }
                                        // The screen finishes with RESULT_OK whether or not the
                                        // copy was printed.
                                        setResult(RESULT_OK);
                                        finish();

                                        mDialog_print2.dismiss();
                                    }
                                });
                                mDialog_print2.show(getFragmentManager(), "dialog_fragment");
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }

                            mDialog_print1.dismiss();
                        }
                    });
                    mDialog_print1.show(getFragmentManager(), "dialog_fragment");
                }

                // Only the delivery slip is enabled: any answer finishes with RESULT_OK, and slip
                // 1 is printed only on the positive button.
                if((denpyo1 == 1) && (denpyo2 == 0)){
                    mDialog_print1 = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "納品書" + getString(R.string.confirm_print));
                    mDialog_print1.setCallbackListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.positive_button) {
                                UriDtalDao dao = new UriDtalDao(xInquiryUriageActivity.this);;
                                UriDtalList = dao.list(urihead.getDen_no());		//取得

                                //使用する伝票プリンタで印刷(1)
                                PrintJob(1);
                            }
                            setResult(RESULT_OK);
                            finish();

                            mDialog_print1.dismiss();
                        }
                    });
                    mDialog_print1.show(getFragmentManager(), "dialog_fragment");
                }

                // Only the copy is enabled: same pattern with slip 2. When neither flag is 1,
                // pressing print shows no dialog and does nothing.
                if((denpyo1 == 0) && (denpyo2 == 1)){
                    mDialog_print2 = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "（控え）" + getString(R.string.confirm_print));
                    mDialog_print2.setCallbackListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.positive_button) {
                                UriDtalDao dao = new UriDtalDao(xInquiryUriageActivity.this);;
                                UriDtalList = dao.list(urihead.getDen_no());		//取得

                                //使用する伝票プリンタで印刷(2)
                                PrintJob(2);
                            }
                            setResult(RESULT_OK);
                            finish();

                            mDialog_print2.dismiss();
                        }
                    });
                    mDialog_print2.show(getFragmentManager(), "dialog_fragment");
                }
            }
        });

        //登録
        ButtonSave = (Button) findViewById(R.id.save);
        // Save and cancel are hidden, leaving only back, print and delete on this screen.
        ButtonSave.setVisibility(View.INVISIBLE);

        //削除
        ButtonDelete = (Button) findViewById(R.id.delete);
        ButtonDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_delete));
                mDialog.setCallbackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button deletes and returns RESULT_OK so the caller can
                        // refresh; any other button just closes the dialog.
                        if(v.getId() == R.id.positive_button){
                            UriageDelete();
                            setResult(RESULT_OK);
                            finish();
                        }
                        mDialog.dismiss();
                    }
                });
                mDialog.show(getFragmentManager(),"dialog_fragment");
            }
        });

        //取消
        ButtonCancel = (Button) findViewById(R.id.cancel);
        ButtonCancel.setVisibility(View.INVISIBLE);

        //DBのデータ読み出し
        KankyoDao kankyodao = new KankyoDao(this);
        // The settings are read once, here, before any click can happen, so the print branches see
        // them.
        denpyo1 = kankyodao.getDenpyo1();
        denpyo2 = kankyodao.getDenpyo2();
        paper_size = kankyodao.getPaper_size();

        Intent intent = this.getIntent();
        this.urihead = (UriHead) intent.getSerializableExtra("tb_urihead");
        // The client name replaces the fixed title only when the header carries one.
        if(urihead.getClient_name() != null){
            titleView.setText(this.urihead.getClient_name().toString());
        }

        UriDtalDao uridtaldao = new UriDtalDao(this);
        // The point total is built from list_no's rows; for example, detail quantities 3 and 5
        // give Tensu 8, shown as "8点".
        this.UriDtalList = uridtaldao.list_no(this.urihead.getDen_no());
        for(UriDtal uridtal : this.UriDtalList){
            Tensu += uridtal.getSu_uri();
        }

        DataSet();		//ListViewにデータセット
    }

// Listリストビュー 制御 ---------------------------------------------
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Only position 0, the 点数 row that DataSet adds first, opens the detail screen with the
        // same header; the amount rows do nothing when tapped.
        switch(position){
            case 0:
                Intent intent = new Intent(this, UriageDtalActivity.class);
                intent.putExtra("tb_urihead", urihead);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    //データ再読み込み
    @Override
    protected void onResume() {
        super.onResume();
        DataLoadTask task = new DataLoadTask();
        task.execute();
    }
// -----------------------------------------------------------------

	/*
	 * 以下自作関数
	 * */

    /**
     * Listリストビュー用の非同期クラス
     */
    public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {
        @Override
        protected List<ItemBean2> doInBackground(Object... params) {
            return null;
        }

    }

    //売上明細の削除
    private void UriageDelete(){
        // Both updates run in one transaction. If either throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back, so the head and its details are flagged together
        // or not at all. The finally block also closes the database on failure. Rows are not
        // removed, only marked with del_flg = 1.
        SQLiteDatabase db = (new DatabaseOpenHelper(getBaseContext())).getReadableDatabase();
        db.beginTransaction();
        try{
            String sql = "update tb_urihead set " +
                    "del_flg = 1 where den_no = ?;";
            SQLiteStatement stmt = db.compileStatement(sql);
            stmt.bindLong(1, this.urihead.getDen_no());
            stmt.execute();
            stmt.executeInsert();
            stmt.close();

            //明細削除
            sql = "update tb_uridtal set " +
                    "del_flg = 1 where den_no = ?;";
            // Every detail row with the same den_no is flagged.
            stmt = db.compileStatement(sql);
            stmt.bindLong(1, this.urihead.getDen_no());
            stmt.execute();
            stmt.close();

            db.setTransactionSuccessful();
        }finally{
            db.endTransaction();
            db.close();
        }
    }

    /**
     * ListViewにデータセット
     */
    private void DataSet(){
        // The total is recomputed before display rather than read as stored; for example, syokei
        // 1000 and tax 80 give gokei 1080.
        urihead.setGokei(urihead.getSyokei() + urihead.getTax());

        // Groups thousands with no decimals: 1234567 becomes "1,234,567", and 1080 becomes
        // "1,080", shown as "￥1,080".
        DecimalFormat formatter = new DecimalFormat("#,##0");

        //arrayAdapterのバッファをクリアー
        arrayAdapter.clear();

        //データーをArrayAdapterにセット（点数）
        ItemBean2 item = new ItemBean2();
        // Rows are added in a fixed order: points, subtotal, tax, total, payment. onItemClick
        // depends on the points row being at position 0.
        item.setTextView01("点数");
        item.setTextView02(this.Tensu.toString() + "点");
        arrayAdapter.add(item);

        //データーをArrayAdapterにセット（小計）
        ItemBean2 item1 = new ItemBean2();
        item1.setTextView01("小計");
        item1.setTextView02("￥" + formatter.format(urihead.getSyokei()));
        arrayAdapter.add(item1);

        //データーをArrayAdapterにセット（外税）
        ItemBean2 item2 = new ItemBean2();
        item2.setTextView01("外税");
        item2.setTextView02("￥" + formatter.format(urihead.getTax()));
        arrayAdapter.add(item2);

        //データーをArrayAdapterにセット（合計）
        ItemBean2 item3 = new ItemBean2();
        item3.setTextView01("合計");
        item3.setTextView02("￥" + formatter.format(urihead.getGokei()));
        arrayAdapter.add(item3);

        //データーをArrayAdapterにセット（入金）
        ItemBean2 item4 = new ItemBean2();
        item4.setTextView01("入金");
        // The payment amount is shown as stored on the header and is not part of the total
        // computed above.
        item4.setTextView02("￥" + formatter.format(urihead.getNyukinkei()));
        arrayAdapter.add(item4);
    }

    /**
     * 再印刷メソット
     * @param Denpyo 印刷する伝票(1:納品書 2:控え)
     */
    public void PrintJob(int Denpyo){
        // The print writers and PrintLib get the same directory under external storage, so the
        // file written here is the one sent.
        String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";

        //80mm用
        boolean failed;
        // paper_size 1 passes width 80 to RePrint80; every other value uses RePrint, whose call
        // takes no width.
        if(paper_size == 1){
            RePrint80 reprint = new RePrint80();
            failed = !reprint.UriPrintJob(this, Denpyo, Path, 80, this.urihead, this.UriDtalList);
        }
        else{
            RePrint reprint = new RePrint();
            failed = !reprint.UriPrintJob(this, Denpyo, Path, this.urihead, this.UriDtalList);
        }
        // When the print file could not be written, a toast is shown and nothing is sent over
        // Bluetooth.
        if (failed) {
            Toast.makeText(xInquiryUriageActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // Reached only after a successful write; it sends the contents of Path to the printer.
        PrintLib PrintLib1 = new PrintLib();
        PrintLib1.BlueToothOut(this, Path);
    }


}
