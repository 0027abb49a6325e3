/*
 * Main menu screen. On creation it first warns when external storage has less than 16 MB free. It
 * then brings the SQLite schema up to date by adding any missing columns and tables, builds the
 * six-row menu list, and creates two data folders on external storage. Next it reads the stored
 * input-date flag and date through KankyoDao; when the flag is 1 and the stored date is not today,
 * it opens DialogCalendar for a result, and onActivityResult saves the picked date back through
 * KankyoDao. Tapping a row starts the screen matching its position in items, and onResume starts a
 * DataLoadTask each time the screen returns.
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import nss.linen.R;
import nss.linen.com.SizeLib;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.Kankyo;
import nss.linen.db.KankyoDao;
import nss.linen.ui.dialog.DialogCalendar;

/**
 * メインメニュー
 *
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener
{
  /* メニューアイテム選択リスト */
  private ListView listView = null;
  /* メニュー名称 */
  private String[] items = {"入力処理","問い合わせ","日次処理","準備処理","マスタ保守","その他"};
  /* 納品入力日入力フラグ */
  private int input_date_fg = 0;
  /* 納品入力日 */
  private String input_date = null;
  
  /**
   * Adapter over items; rows keep the array order, and onItemClick relies on that order when it
   * maps a position to a screen.
   */
  private ArrayAdapter<String> arrayAdapter = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Both sizes are formatted below as byte counts and shown with B, KB, MB or GB units.
    long TotalSize;
    long AvailableSize;

    // Total and available sizes are both read for the external storage root path.
    TotalSize = SizeLib.getTotalSize(Environment.getExternalStorageDirectory().getPath());
    AvailableSize = SizeLib.getAvailableSize(Environment.getExternalStorageDirectory().getPath());
    double dSize;
    long lMsize;
    String StrTotalSize, StrAvailableSize;
    // lMsize is the warning threshold in megabytes; lMsize*1024*1024 is computed in long, so 16
    // gives 16,777,216 bytes, and the same lMsize value is printed in the dialog text.
    lMsize = 16L;
    if(AvailableSize <  lMsize*1024*1024){
      // The unit is chosen by range in steps of 1024: for example, 5,242,880 falls in the MB band
      // and shows as 5242880/1048576 = 5.00MB. A negative value fails every earlier range test and
      // lands in the GB branch.
      if(TotalSize >= 0     && TotalSize < 1024) {
         dSize = (double)TotalSize;
         StrTotalSize = String.valueOf(String.format("%1$.2f", dSize)) + "B";
      } else if(TotalSize >= 1024 && TotalSize < 1024*1024) {
         dSize = TotalSize/1024.0;
         StrTotalSize = String.valueOf(String.format("%1$.2f", dSize)) + "KB";
      } else if(TotalSize >= 1024*1024 && TotalSize < 1024*1024*1024) {
         dSize = TotalSize/(1024.0*1024.0);
         StrTotalSize = String.valueOf(String.format("%1$.2f", dSize)) + "MB";
      } else {
         dSize = TotalSize/(1024.0*1024.0*1024.0);
         StrTotalSize = String.valueOf(String.format("%1$.2f", dSize)) + "GB";
      }

      // The free size uses the same banding; for example, 900 stays below 1024 and shows as
      // 900.00B.
      if(AvailableSize >= 0    && AvailableSize < 1024) {
         dSize = (double)AvailableSize;
         StrAvailableSize = String.valueOf(String.format("%1$.2f", dSize)) + "B";
      } else if(AvailableSize >= 1024 && AvailableSize < 1024*1024) {
         dSize = AvailableSize/1024.0;
         StrAvailableSize = String.valueOf(String.format("%1$.2f", dSize)) + "KB";
      } else if(AvailableSize >= 1024*1024 && AvailableSize < 1024*1024*1024) {
         dSize = AvailableSize/(1024.0*1024.0);
         StrAvailableSize = String.valueOf(String.format("%1$.2f", dSize)) + "MB";
      } else {
         dSize = AvailableSize/(1024.0*1024.0*1024.0);
         StrAvailableSize = String.valueOf(String.format("%1$.2f", dSize)) + "GB";
      }
      // The dialog does not block, so onCreate carries on with the database work and menu setup
      // while it is on screen. OK ends the activity through finish; Cancel only dismisses the
      // dialog.
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("空き容量チェック");
          TextView msgView = new TextView(this);
          msgView.setTextSize(20);
      msgView.setTextColor(Color.BLACK);
      msgView.setBackgroundColor(Color.WHITE);
      builder.setView(msgView);
      msgView.setText("空き容量が不足しています。\n\n総容量　("
                              +StrTotalSize+")\n"
                              +"空き容量("+StrAvailableSize+")\n\n"+String.valueOf(lMsize)+"MB以上の容量を確保してください。");
      builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog,
                            int which) {
          finish();
           return;
        }
      });
      builder.setNegativeButton(android.R.string.cancel, null);
      builder.show();
    }

    // データベースのバージョンアップ
    Context baseContext = getBaseContext();
    // helper supplies the database handle, while databaseopen, a second helper built on the
    // activity context, runs every check and change against that same db.
    DatabaseOpenHelper helper = new DatabaseOpenHelper(baseContext);        
    SQLiteDatabase db = helper.getReadableDatabase();
    DatabaseOpenHelper databaseopen = new DatabaseOpenHelper(this);
    // Each column is added only when column_check reports it missing, so these lines can run on
    // every start without adding a column twice. The type string is passed as given.
    if(databaseopen.column_check(db,"tb_client","id_course_mat") == false) { databaseopen.column_add(db,"tb_client","id_course_mat","integer"); }
    if(databaseopen.column_check(db,"tb_client","si_from") == false) { databaseopen.column_add(db,"tb_client","si_from","text"); }
    if(databaseopen.column_check(db,"tb_client","si_to") == false) { databaseopen.column_add(db,"tb_client","si_to","text"); }
    if(databaseopen.column_check(db,"tb_client","si_zan") == false) { databaseopen.column_add(db,"tb_client","si_zan","real"); }
    if(databaseopen.column_check(db,"tb_client","zakka_tanka") == false) { databaseopen.column_add(db,"tb_client","zakka_tanka","integer"); }
    if(databaseopen.column_check(db,"tb_route","maisu") == false) { databaseopen.column_add(db,"tb_route","maisu","integer"); }
    if(databaseopen.column_check(db,"tb_keiyaku","syohin_nohin") == false) { databaseopen.column_add(db,"tb_keiyaku","syohin_nohin","text"); }
    if(databaseopen.column_check(db,"tb_keiyaku","tanka_nohin") == false) { databaseopen.column_add(db,"tb_keiyaku","tanka_nohin","real"); }
    if(databaseopen.column_check(db,"tb_keiyaku","size") == false) { databaseopen.column_add(db,"tb_keiyaku","size","text"); }

    // 訪問回数テーブル作成
    if(databaseopen.table_check(db,"tb_houmon") == false) {
       databaseopen.createHoumon(db);
    }

    // tb_clientposテーブル作成
    if(databaseopen.table_check(db,"tb_clientpos") == false) {
        databaseopen.createClientPos(db);
    }

    // 納品テーブル作成
    if(databaseopen.table_check(db,"tb_osinohin") == false) {
       databaseopen.createOsiNohin(db);	// 納品
    }

    // dtlテーブル作成
    if(databaseopen.table_check(db,"tb_osidtalrui") == false) {
       databaseopen.createOsiDtalRui(db);	// dtl
    }

    // 売上ヘッダテーブル作成
    if(databaseopen.table_check(db,"tb_uriheadrui") == false) {
       databaseopen.createUriHeadRui(db);	// ヘッダ
    }

    // 売上明細テーブル作成
    if(databaseopen.table_check(db,"tb_uridtalrui") == false) {
       databaseopen.createUriDtalRui(db);	// dtl
    }


    // db is closed only after every check and creation above, since all of them use this one
    // handle.
    db.close();

    setContentView(R.layout.activity_main);
    /* アプリ起動用ＩＤの設定 */
    listView = (ListView)findViewById(R.id.list);
    // The local array shadows the field but refers to the same array, so the menu shows exactly
    // the entries of items.
    String[] items = this.items;
    arrayAdapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, items);    
    listView.setAdapter(arrayAdapter);
    listView.setOnItemClickListener(this);
    
    // データ交換ディレクトリ作成
    String Path;
    // LinenData and then LinenBak are created under the external storage root only when they do
    // not exist yet; existing folders are left as they are.
    Path = String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/LinenData/";
    File dirs = new File(Path);
    if(!dirs.exists()) {
       dirs.mkdirs();
    }
    Path = String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/LinenBak/";
    File dirs1 = new File(Path);
    if(!dirs1.exists()) {
       dirs1.mkdirs();
    }

    // 納品日入力・前回処理の確認
    KankyoDao kankyodao = new KankyoDao(MainActivity.this);
    // A null or empty stored date is replaced by today's date in yyyyMMdd form, so in that case
    // the comparison below finds it equal to today and no calendar opens.
    input_date_fg = kankyodao.getInput_date_fg();
    input_date = kankyodao.getInput_date();
    if(input_date == null || input_date.equals("")) {
       SimpleDateFormat format_date = new SimpleDateFormat("yyyyMMdd");
       Date now = new Date();
       input_date = format_date.format(now);
    }

    // Only a flag value of 1 leads to the date check. The calendar then opens for a result with
    // request code 0 and the stored date as DATE, and only when that date differs from today's
    // yyyyMMdd string.
    if (input_date_fg == 1) {
       // システム日付を取得
       SimpleDateFormat format_date = new SimpleDateFormat("yyyyMMdd");
       Date now = new Date();
       String nowdate = format_date.format(now);
       if (!input_date.equals(nowdate)) {
          // カレンダーダイアログへ
          Intent intent = new Intent(MainActivity.this, DialogCalendar.class);
          intent.putExtra("TITLE","納品日");
          intent.putExtra("DATE",input_date);
          startActivityForResult(intent,0);
       }
    }
  }

  /**
   * 項目選択
   * @param adapterView
   * @param view
   * @param position
   * @param id
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position,long id)
  {
     // position is the row index in items, so each case maps one menu entry to one screen, and
     // reordering items needs the same change here. These screens are started without extras.
     switch (position)
     {
       /* 入力処理 */
       case 0:
         Intent intent1 = new Intent(MainActivity.this, EntryActivity.class);
         startActivity(intent1);
         break;
       /* 問い合わせ */
       case 1:
         Intent intent2 = new Intent(MainActivity.this, Menu2Activity.class);
         startActivity(intent2);
         break;
       /* 日次処理 */
       case 2:
         Intent intent3 = new Intent(MainActivity.this, Menu3Activity.class);
         startActivity(intent3);
         break;
       /* 準備処理 */
       case 3:
         Intent intent5 = new Intent(MainActivity.this, ReadyActivity.class);
         startActivity(intent5);
         break;
       /* マスタ保守 */
       case 4:
         Intent intent6 = new Intent(MainActivity.this, Menu5Activity.class);
         startActivity(intent6);
         break;
       /* その他 */
       case 5:
         Intent intent7 = new Intent(MainActivity.this, Menu6Activity.class);
         startActivity(intent7);
         break;
       }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
     // 処理結果判定
     switch(requestCode) {
       // Request code 0 is the code onCreate uses for DialogCalendar; any other code falls to the
       // empty default.
       case 0:
            // カレンダーダイアログから
            if(resultCode == RESULT_OK) {
               String date_ = data.getStringExtra("DATE");
               // 納品日付登録
               Kankyo kankyo = new Kankyo();
               kankyo.setItem_id("input_date");
               kankyo.setItem_val(0L);
               kankyo.setNaiyo1(date_);
               kankyo.setNaiyo2("");
               KankyoDao kankyodao = new KankyoDao(MainActivity.this);
               kankyodao.Save(kankyo);
            }
            break;
       default :
    }
  }

  /**
   * 再表示
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    
    // 非同期処理で再表示
    DataLoadTask task = new DataLoadTask();
    // A new task is created on every resume, because an AsyncTask instance can be executed only
    // once.
    task.execute();
  }  
  
  /* データロードタスクのスレッドの表示 */
  public class DataLoadTask extends AsyncTask<Object, Integer, List<String>> 
  {
    /**
     * 再表示
     * @param context
     */
    @Override
    protected List<String> doInBackground(Object... context) 
    {
      return null;
    }
  }
}
