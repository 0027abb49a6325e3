/*
 * Master-maintenance submenu on the shared list layout. onCreate sets the title, fills five rows
 * from items, makes the back button finish the screen and hides the print button. Tapping a row
 * starts the matching screen by position. Rows 0 and 2 pass an int extra mode of 2 to
 * ClientSelectActivity and ProductSelectActivity, and the other rows pass no extras. onResume
 * starts a fresh DataLoadTask each time.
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
 * マスタ保守
 *
 */
public class Menu5Activity extends Activity implements AdapterView.OnItemClickListener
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
  private String[] items = {"顧客登録","定番登録","商品参照","会社情報","文章登録"};

  /**
   * Adapter over items; rows follow the array order, which the switch in onItemClick relies on.
   */
  private ArrayAdapter<String> arrayAdapter = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_listprint);
    /* アプリ起動用ＩＤの設定 */
    titleView = (TextView)findViewById(R.id.title);
    titleView.setText("マスタ保守");
    listView = (ListView)findViewById(R.id.list);
    
    arrayAdapter = new ArrayAdapter<String>(Menu5Activity.this, android.R.layout.simple_list_item_1, items);    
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
    // INVISIBLE keeps the hidden print button's space in the layout.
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
     // Case numbers are row indexes into items, so reordering or inserting menu entries requires
     // the same change to these cases; a position with no case does nothing.
     switch (position)
     {
       /* 顧客登録 */
       case 0:
         Intent intent1 = new Intent(Menu5Activity.this, ClientSelectActivity.class);
         // mode is put as an int, so the receiving screen has to read it with an int getter under
         // the key mode to see the value 2.
         intent1.putExtra("mode",2);
         startActivity(intent1);
         break;
       /* 定番登録*/
       case 1:
         Intent intent2 = new Intent(Menu5Activity.this, TeibanListActivity.class);
         startActivity(intent2);
         break;
       /* 商品参照 */
       case 2:
         Intent intent3 = new Intent(Menu5Activity.this, ProductSelectActivity.class);
         // Same int extra as for the client screen, mode set to 2, here for ProductSelectActivity.
         intent3.putExtra("mode",2);
         startActivity(intent3);
         break;
       /* 会社情報 */
       case 3:
         Intent intent4 = new Intent(Menu5Activity.this, CorpRegistActivity.class);
         startActivity(intent4);
         break;
       /* 文章登録 */
       case 4:
    	   Intent intent5 = new Intent(Menu5Activity.this, WordListActivity.class);
           startActivity(intent5);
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
    // A new task per resume, because an AsyncTask instance can be executed only once.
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
