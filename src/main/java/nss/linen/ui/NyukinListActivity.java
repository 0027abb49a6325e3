/*
 * Shows and prints a list of non-deleted sales headers that carry a payment amount, joined with
 * their client names. On each resume a background task queries the database and fills the list,
 * tagging each row as a payment or a prepayment. The print button asks for confirmation, then
 * writes an ESC/P report to a file on external storage and hands that folder to PrintLib for
 * Bluetooth output. The date range in the title and the report comes from date1 and date2, which
 * MinMaxDate refreshes before each use.
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.com.EscP;
import nss.linen.com.ItemBean4;
import nss.linen.com.MyLib;
import nss.linen.com.PrintLib;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.NokanriDao;
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;
import nss.linen.ui.adapter.ArrayAdapterItemBean4;
import nss.linen.ui.dialog.CustomDialogFragment;

/**
 * 入金一覧アクティビティ
 */
public class NyukinListActivity extends Activity
        implements AdapterView.OnItemClickListener {

    // 画面項目
    private TextView titleView = null;

    private Button ButtonRevert = null;
    private Button ButtonPrint = null;

    // ダイアログ
    private CustomDialogFragment mDialog = null;
    /**
     * Second dialog, shown from inside the confirm dialog's callback when there are no sales
     * dates, so nothing gets printed.
     */
    private CustomDialogFragment mDialog_msg = null;

    // リストビュー
    private ListView listView = null;
    private ArrayAdapter<ItemBean4> arrayAdapter = null;
    /**
     * Held so onPause can cancel the running load and close its progress dialog.
     */
    private DataLoadTask loadTask = null;

    /**
     * Earliest and latest den_date of non-deleted sales, set by MinMaxDate; both stay null when no
     * such row exists.
     */
    private String date1;
    private String date2;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listprint);

        // 画面項目
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("入金一覧");

        // リストビュー設定
        listView = (ListView) findViewById(R.id.list);
        // Custom adapter for ItemBean4 rows; DataLoadTask clears it and refills it on every load.
        arrayAdapter = new ArrayAdapterItemBean4(this);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);

        ButtonRevert = (Button) findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ButtonPrint = (Button) findViewById(R.id.print);
        ButtonPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ダイアログ
                mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_print));

                // Runs for whichever dialog button is pressed; only the positive button prints,
                // and every path closes the dialog.
                mDialog.setCallbackListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.positive_button) {

                            // Reads the date range again at click time, so the report covers the
                            // data as it is now rather than when the screen opened.
                            MinMaxDate();
                            if (date1 != null && date2 != null) {
                                // SDカードへ出力
                                String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";

                                // プリントジョブ SDカード経由
                                if (!PrintJob(Path)) {
                                    // Stops here if writing the file failed, so nothing is sent to
                                    // the printer and the screen stays open.
                                    Toast.makeText(NyukinListActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
                                    mDialog.dismiss();
                                    return;
                                }

                                // 印刷ジョブを実行
                                PrintLib pc = new PrintLib();
                                // Sends the file just written; on return the activity reports
                                // RESULT_OK and closes.
                                pc.BlueToothOut(NyukinListActivity.this, Path);
                                Toast toast = Toast.makeText(NyukinListActivity.this, R.string.printed, Toast.LENGTH_SHORT);
                                toast.show();

                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                // Null dates mean the table has no non-deleted sales at all, so a
                                // message dialog is shown instead.
                                mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "対象データはありません", true);
                                mDialog_msg.setCallbackListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog_msg.dismiss();
                                    }
                                });
                                mDialog_msg.show(getFragmentManager(), "dialog_fragment");
                            }
                        }

                        // Also runs after the no-data dialog has been shown and after finish(),
                        // closing the confirmation on every button.
                        mDialog.dismiss();
                    }
                });

                mDialog.show(getFragmentManager(), "dialog_fragment");
            }
        });

        MinMaxDate();
        // Each date must have at least eight characters; the first four become the year and the
        // next two pairs the month and day, as in the report header.
        if (date1 != null && date2 != null) {
            // タイトル表示
            String date01 = date1.substring(0, 4) + "年" + date1.substring(4, 6) + "月" + date1.substring(6, 8) + "日";
            String date02 = date2.substring(0, 4) + "年" + date2.substring(4, 6) + "月" + date2.substring(6, 8) + "日";
            setTitle(date01 + "～" + date02);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes a new task on every resume because an AsyncTask can run only once; the list is
        // reloaded each time the screen returns.
        loadTask = new DataLoadTask();
        loadTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // cancel(false) does not interrupt the query, but once cancelled AsyncTask skips
        // onPostExecute, so the adapter of a paused screen is not filled.
        if (loadTask != null) {
            loadTask.cancel(false);
            if (loadTask.progressDialog != null) {
                loadTask.progressDialog.dismiss();
            }
            loadTask = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /*
     * データロードタスク
     */
    public class DataLoadTask extends AsyncTask<Object, Integer, List<UriHead>> {

        /**
         * Created in onPreExecute and closed either in onPostExecute or by onPause when the task
         * is cancelled.
         */
        private ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(NyukinListActivity.this);
            progressDialog.setMessage(getResources().getText(R.string.data_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected List<UriHead> doInBackground(Object... params) {

            // Runs off the main thread; list() opens and closes its own database connection.
            return list();
        }

        @Override
        protected void onPostExecute(List<UriHead> result) {

            DecimalFormat formatter = new DecimalFormat("#,##0");
            progressDialog.dismiss();
            arrayAdapter.clear();
            for (UriHead entity : result) {
                ItemBean4 item = new ItemBean4();
                item.setleft_upText(entity.getClient_name());
                item.setright_upText("");
                item.setleft_downText("");

                // The query keeps only rows whose nyukinkei is not zero, so in practice the label
                // depends on gokei: gokei 0 with nyukinkei 5000 shows "入金 ￥5,000", and gokei 12000
                // with nyukinkei 3000 shows "前金 ￥3,000".
                if (entity.getGokei() == 0 && entity.getNyukinkei() != 0) {
                    item.setright_downText("入金 ￥" + formatter.format(entity.getNyukinkei()));
                } else {
                    item.setright_downText("前金 ￥" + formatter.format(entity.getNyukinkei()));
                }
                arrayAdapter.add(item);
            }
        }
    }

    /*
     * 入金のある売上をリストする。
     */
    public List<UriHead> list() {

        DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        UriHeadDao uriheaddao = new UriHeadDao(this);

        // Same filter and order as PrintJob's query, so the screen and the printout list the same
        // rows in the same order.
        String sql = "select uri.*, cli.client_name from tb_urihead uri, tb_client cli";
        sql = sql + " where uri.client_id = cli.client_id";
        sql = sql + "   and nyukinkei != 0";
        sql = sql + "   and del_flg = 0";
        sql = sql + " order by den_no";

        try {
            Cursor cursor = db.rawQuery(sql, null);
            List<UriHead> UriHeadList = new ArrayList<UriHead>();
            UriHead urihead;
            // Each row is mapped by UriHeadDao.getUriHead1; an empty result leaves the cursor
            // after the last row at once and returns an empty list.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                urihead = uriheaddao.getUriHead1(cursor);
                UriHeadList.add(urihead);
                cursor.moveToNext();
            }
            cursor.close();
            return UriHeadList;
        } finally {
            // The connection is closed even if the query throws.
            db.close();
        }
    }

    /*
     * 最大最小日付け
     */
    private void MinMaxDate() {

        // Fills date1 and date2; callers test both for null before using them.
        DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql;

        // Cleared first so that stale values from an earlier call never remain.
        date1 = null;
        date2 = null;
        try {
            // Only del_flg is filtered here, not nyukinkei, so the range spans every non-deleted
            // sale, including ones with no payment.
            sql = "select min(den_date), max(den_date) from tb_urihead";
            sql = sql + " where del_flg = 0";

            Cursor cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            // An aggregate query yields exactly one row, so the loop reads it once and breaks;
            // with no matching rows min and max come back as SQL null and the fields stay null.
            while (!cursor.isAfterLast()) {
                date1 = cursor.getString(0);
                date2 = cursor.getString(1);

                break;
            }
            cursor.close();
        } finally {
            db.close();
        }
    }

    /*
     * 印刷ジョブ
     * Returns false when the print file could not be written.
     */
    public boolean PrintJob(String Path) {

        // Divider printed above the detail rows and above the totals.
        final String LineStr = "--------------------------------";

        UriHeadDao uriheaddao = new UriHeadDao(this);
        // Per-row amounts and running totals; Sum_Kensu counts the printed rows and Sum_Nyukin
        // adds their nyukinkei.
        Long Kingaku = 0L;
        Long Nyukin = 0L;
        Long Sum_Kensu = 0L;
        Long Sum_Nyukin = 0L;

        DecimalFormat formatter = new DecimalFormat("#,###");
        NokanriDao nokanri_dao = new NokanriDao(this);

        // 担当者情報取得
        String Tanto_ID = "tanto_id";
        // The staff code is read from the numbering table under the key "tanto_id" and used to
        // load the staff record whose name goes into the header.
        Long tanto_code = nokanri_dao.load(Tanto_ID).getStart_no();

        TantoDao Tanto_Dao = new TantoDao(this);
        Tanto tanto_bean = Tanto_Dao.load(tanto_code);

        // ＥＳＣ／Ｐ領域呼び込み
        EscP P = new EscP();
        // SDカード出力先
        P.Path = Path;

        FileOutputStream fos = null;

        DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select uri.*, cli.client_name from tb_urihead uri, tb_client cli";
        sql = sql + " where uri.client_id = cli.client_id";
        sql = sql + "   and nyukinkei != 0";
        sql = sql + "   and del_flg = 0";
        sql = sql + " order by den_no";

        // SDカード出力ストリーム初期化
        StringBuilder b = new StringBuilder(72); // バッファサイズインスタンス用意
        // Overwrites print.txt on every job, so the file holds only the latest report.
        boolean append = false;    // false：上書き、true：追加
        String filename = Path + "print.txt";
        // Stays true unless an IOException is caught while writing; it becomes PrintJob's return
        // value.
        boolean written = true;
        try {
            // The ESC/P setup calls that follow must come before any text, because they set the
            // printer's character table and pitch for everything written after them.
            fos = new FileOutputStream(filename, append);
            P.EscpInitial(fos);            // 基本書式
            P.EscpInitial2(fos);        // 初期化
            P.EscpMojiTbl(fos);        // 日本語指定
            P.EscpAnkPitch(fos, 0);            // 英数字：12ドットピッチ
            P.EscpKanjiPitch(fos, 0, 0);            // 日本語：全角
            P.EscpKanjiMode(fos);        // 日本語モード
            P.Escp4TimesSet(fos, 1);            // ４倍モード
            P.EscpWide(fos, 1);            // 広角

            b.setLength(0);
            b.append("　入金一覧表");
            P.UTF8ToSJIS(fos, b.toString());
            P.Escp4TimesSet(fos, 0);            // ４倍モード解除
            P.EscpWide(fos, 0);            // 広角解除
            P.EscpKanjiOff(fos);
            fos.write(10);
            fos.write(10);

            // Relies on date1 and date2 being non-null, which the click handler checks. A range of
            // several days prints the staff line and a period line; a single day prints the date
            // and staff on one line.
            if (!date1.equals(date2)) {

                // 担当者表示
                b.setLength(0);
                b.append("              ");
                b.append("  担当：" + tanto_bean.getTanto_name().trim());
                P.EscpKanjiMode(fos);
                P.UTF8ToSJIS(fos, b.toString());
                P.EscpKanjiOff(fos);
                fos.write(10);

                // 期間表示
                b.setLength(0);
                b.append(date1.substring(0, 4) + "年" + date1.substring(4, 6) + "月" + date1.substring(6, 8) + "日");
                b.append("～");
                // The end date is printed without its year, e.g. characters 4–7 of the end date
                // give just month and day after the "～".
                b.append(date2.substring(4, 6) + "月" + date2.substring(6, 8) + "日");
                P.EscpKanjiMode(fos);
                P.UTF8ToSJIS(fos, b.toString());
                P.EscpKanjiOff(fos);
                fos.write(10);

            } else {

                // 日付・担当者表示
                b.setLength(0);
                b.append(date1.substring(0, 4) + "年" + date1.substring(4, 6) + "月" + date1.substring(6, 8) + "日");
                b.append("  担当：" + tanto_bean.getTanto_name().trim());
                P.EscpKanjiMode(fos);
                P.UTF8ToSJIS(fos, b.toString());
                P.EscpKanjiOff(fos);
                fos.write(10);
            }

            b.setLength(0);
            b.append(LineStr);
            P.UTF8ToSJIS(fos, b.toString());
            fos.write(10);

            Cursor cursor = db.rawQuery(sql, null);
            UriHead urihead;
            cursor.moveToFirst();
            // Each sale prints two lines: the client name, then the client id in parentheses
            // followed by the labelled amount.
            while (!cursor.isAfterLast()) {
                urihead = uriheaddao.getUriHead1(cursor);

                P.EscpHoriPos(fos);
                fos.write(21);
                fos.write(0);
                b.setLength(0);
                b.append(urihead.getClient_name().trim());
                P.EscpKanjiMode(fos);
                P.UTF8ToSJIS(fos, b.toString());
                P.EscpKanjiOff(fos);
                fos.write(10);

                P.EscpHoriPos(fos);
                fos.write(21);
                fos.write(0);
                b.setLength(0);
                // No line feed is written after the id, so the amount text further down lands on
                // the same printed line.
                b.append("(" + urihead.getClient_id().toString() + ")");
                P.EscpKanjiMode(fos);
                P.UTF8ToSJIS(fos, b.toString());
                P.EscpKanjiOff(fos);

                b.setLength(0);
                Kingaku = urihead.getGokei();
                Nyukin = urihead.getNyukinkei();

                // The amount is formatted with grouping and a leading backslash, then passed to
                // MyLib.lpad with width 8 and a space; the "入" or "前" prefix follows the same rule
                // as the on-screen list.
                String Str = MyLib.lpad("\\" + formatter.format(Nyukin), 8, " ");
                if (Kingaku == 0 && Nyukin != 0) {
                    b.append("入" + Str);
                } else {
                    b.append("前" + Str);
                }

                fos.write(9);
                P.EscpKanjiMode(fos);
                P.UTF8ToSJIS(fos, b.toString());
                P.EscpKanjiOff(fos);
                fos.write(10);

                // Totals are added only for rows that reached this point, so a write failure
                // part-way leaves the file incomplete and PrintJob returns false.
                Sum_Kensu = Sum_Kensu + 1;
                Sum_Nyukin = Sum_Nyukin + Nyukin;

                cursor.moveToNext();
            }
            cursor.close();

            b.setLength(0);
            b.append(LineStr);
            P.UTF8ToSJIS(fos, b.toString());
            fos.write(10);

            P.EscpHoriPos(fos);
            fos.write(15);
            fos.write(0);
            b.setLength(0);
            // Count line: the row count is formatted, padded through MyLib.lpad to width 6, and
            // "件" is appended.
            String Str = MyLib.lpad(formatter.format(Sum_Kensu), 6, " ") + "件";
            b.append("　件数  " + Str);
            fos.write(9);
            P.EscpKanjiMode(fos);
            P.UTF8ToSJIS(fos, b.toString());
            P.EscpKanjiOff(fos);
            fos.write(10);

            P.EscpHoriPos(fos);
            fos.write(15);
            fos.write(0);
            b.setLength(0);
            // Total line uses the same width-8 padding as the detail amounts.
            Str = MyLib.lpad("\\" + formatter.format(Sum_Nyukin), 8, " ");
            b.append("入金計  " + Str);
            fos.write(9);
            P.EscpKanjiMode(fos);
            P.UTF8ToSJIS(fos, b.toString());
            P.EscpKanjiOff(fos);
            fos.write(10);

            // モード設定
            // ESC/PプリンタByte列出力
            P.EscpFont(fos, 0);
            // Line feeds and a final page control after the font reset, then EscpMode, finish the
            // job before the buffered bytes are flushed.
            fos.write(10);
            fos.write(10);
            fos.write(10);
            fos.write(10);
            fos.write(12);
            P.EscpMode(fos);

            // 一括出力
            fos.flush();
        } catch (IOException e) {
            // Any write error ends the job; the partial file stays on storage and the caller shows
            // print_write_failed.
            e.printStackTrace();
            written = false;
        } finally {
            // ファイルクローズ
            if (fos != null) {
                try {
                    // A failure while closing is only logged and does not change the result.
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Closed after the file work finishes.
        db.close();
        return written;
    }
}
