/*
 * Daily-processing submenu on the same list layout as the other submenus. onCreate sets the title,
 * fills seven rows from items, makes the back button finish the screen and hides the print button.
 * Each row position starts one activity without extras: rows 0 to 5 open NikkeiActivity and the
 * five list activities, and row 6 opens ExchangeMenuActivity. onResume starts a fresh DataLoadTask
 * each time.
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

/**
 * 日次     
 *
 */
public class Menu3Activity extends Activity implements AdapterView.OnItemClickListener
{
  /* メニューアイテム選択リスト */
  private ListView listView = null;
  /* タイトル */
  private TextView titleView = null;
  /* 戻る */
  private Button ButtonRevert = null;
  /* 印刷 */
  private Button ButtonPrint = null;

  /* メニュー名称 */
  private String[] items = {"日計表","納品一覧","売上一覧","入金一覧","未納品一覧","売上未納品一覧","データ交換"};

  /**
   * Adapter over items; rows keep the array order, and onItemClick depends on that order.
   */
  private ArrayAdapter<String> arrayAdapter = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_listprint);
    /* アプリ起動用ＩＤの設定 */
    titleView = (TextView)findViewById(R.id.title);
    titleView.setText("日次処理");
    listView = (ListView)findViewById(R.id.list);
    
    arrayAdapter = new ArrayAdapter<String>(Menu3Activity.this, android.R.layout.simple_list_item_1, items);    
    listView.setAdapter(arrayAdapter);
    listView.setOnItemClickListener(this);

    ButtonRevert = (Button)findViewById(R.id.revert);
    ButtonRevert.setOnClickListener
    (
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v) 
        {
          finish();
        }
      }
    );

    ButtonPrint = (Button)findViewById(R.id.print);
    // The print button is hidden but still takes its place in the layout.
    ButtonPrint.setVisibility(View.INVISIBLE);
   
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
     // Cases 0 to 6 match the seven entries of items one for one. A row added to items without a
     // matching case here does nothing when tapped, and reordering items needs the same reordering
     // of cases.
     switch (position)
     {
       /* 日計表 */
       case 0:
         Intent intent2 = new Intent(Menu3Activity.this, NikkeiActivity.class);
         startActivity(intent2);
         break;
       case 1:
         Intent intent3 = new Intent(Menu3Activity.this, OsiboriListActivity.class);
         startActivity(intent3);
         break;
       case 2:
         Intent intent4 = new Intent(Menu3Activity.this, UriageListActivity.class);
         startActivity(intent4);
         break;
       case 3:
         Intent intent5 = new Intent(Menu3Activity.this, NyukinListActivity.class);
         startActivity(intent5);
         break;
       case 4:
         Intent intent6 = new Intent(Menu3Activity.this, MiNohinListActivity.class);
         startActivity(intent6);
         break;
       case 5:
           Intent intent7 = new Intent(Menu3Activity.this, MiUriageListActivity.class);
           startActivity(intent7);
          break;
       case 6:
    	                  // データ交換
        Intent intent8 = new Intent(Menu3Activity.this, ExchangeMenuActivity.class);
        startActivity(intent8);
        break;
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
    // A fresh task is made on every resume, since one AsyncTask instance cannot be executed twice.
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
