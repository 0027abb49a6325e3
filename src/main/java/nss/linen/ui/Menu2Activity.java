/*
 * Inquiry submenu built on the shared list layout with back and print buttons. onCreate sets the
 * title, fills the list from items, wires the back button to finish and hides the print button.
 * Tapping a row starts either OsiboriInquiryActivity or InquiryActivity: the first two rows open
 * them plainly, and the last two open the same screens with an int extra rui_fg of 1. onResume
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
 * 問い合わせ   
 *
 */
public class Menu2Activity extends Activity implements AdapterView.OnItemClickListener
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
  private String[] items = {"納品問い合わせ","売上入金問い合わせ","納品問い合わせ(過去)","売上入金問い合わせ(過去)"};

  /**
   * Adapter over items; row positions follow the array order, which onItemClick switches on.
   */
  private ArrayAdapter<String> arrayAdapter = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_listprint);
    /* アプリ起動用ＩＤの設定 */
    titleView = (TextView)findViewById(R.id.title);
    titleView.setText("問い合わせ");
    listView = (ListView)findViewById(R.id.list);
    
    arrayAdapter = new ArrayAdapter<String>(Menu2Activity.this, android.R.layout.simple_list_item_1, items);    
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
    // INVISIBLE hides the print button but keeps its space in the layout, unlike GONE.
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
     // Rows 0 and 2 share OsiboriInquiryActivity, and rows 1 and 3 share InquiryActivity. The
     // later row of each pair differs only by rui_fg set to 1, passed as an int under that exact
     // key. Reordering items needs the same change here.
     switch (position)
     {
       /* 納品問い合わせ */
       case 0:
         Intent intent2 = new Intent(Menu2Activity.this, OsiboriInquiryActivity.class);
         startActivity(intent2);
         break;
       case 1:
         Intent intent3 = new Intent(Menu2Activity.this, InquiryActivity.class);
         startActivity(intent3);
         break;
       case 2:
         Intent intent4 = new Intent(Menu2Activity.this, OsiboriInquiryActivity.class);
         intent4.putExtra("rui_fg",1);
         startActivity(intent4);
         break;
       case 3:
         Intent intent5 = new Intent(Menu2Activity.this, InquiryActivity.class);
         intent5.putExtra("rui_fg",1);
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
    // A new task is created per resume, because an AsyncTask instance can run only once.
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
