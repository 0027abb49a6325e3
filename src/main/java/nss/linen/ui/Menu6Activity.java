/*
 * Shows the その他 menu as a plain list and sends each tapped position to a screen. Positions 0 and 7
 * to 10 start their activity at once. Positions 1 to 6 start their dialog activity only after a
 * yes/no confirmation from confirm, and position 1 first asks which targets to clear. The switch
 * cases are indexes into items, so the array and the switch must stay in the same order. The print
 * button from the shared list layout is hidden.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import nss.linen.R;
import nss.linen.ui.dialog.AlertDialogBackup;
import nss.linen.ui.dialog.AlertDialogBakExport;
import nss.linen.ui.dialog.AlertDialogBakInport;
import nss.linen.ui.dialog.AlertDialogClear;
import nss.linen.ui.dialog.AlertDialogMasterSorting;
import nss.linen.ui.dialog.AlertDialogRestore;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.MulipleDialogFragment;

/**
 * その他
 *
 */
public class Menu6Activity extends Activity implements AdapterView.OnItemClickListener
{
  /* メニューアイテム選択リスト */
  private ListView listView = null;
  /* タイトル */
  private TextView titleView = null;
  /* 戻る */
  private Button ButtonRevert = null;
  /* 印刷 */
  private Button ButtonPrint = null;

  /**
   * These are kept as fields so that their callbacks can dismiss the dialog they belong to.
   */
  private CustomDialogFragment mDialog = null;
  private MulipleDialogFragment mDialog_mlp = null;

  /* メニュー名称 */
  private String[] items = {"設定","データクリア","マスタ整理","バックアップ","データ復旧","バックアップ送信","バックアップ受信",
                            "ルート編集","伝票一覧","分類別集計表","商品別集計表"};

  /* データクリアの対象（AlertDialogClearのkeysの並び） */
  private String[] clear_items = {"納品","売上","納品累積","訪問状況","累積納品数","納品(過去)","売上(過去)"};

  private ArrayAdapter<String> arrayAdapter = null;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_listprint);
    titleView = (TextView)findViewById(R.id.title);
    titleView.setText("その他");
    listView = (ListView)findViewById(R.id.list);

    arrayAdapter = new ArrayAdapter<String>(Menu6Activity.this, android.R.layout.simple_list_item_1, items);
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
    // The layout is shared with printable lists. INVISIBLE hides the print button but still leaves
    // its space, unlike GONE.
    ButtonPrint.setVisibility(View.INVISIBLE);
  }

  /**
   * 項目選択
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
     switch (position)
     {
       /* 設定 */
       case 0:
         startActivity(new Intent(Menu6Activity.this, SetTabHostActivity.class));
         break;
       /* データクリア（対象を選んでから確認） */
       case 1:
         // Every target starts unchecked, because a new boolean array is all false. The dialog
         // keeps its own copy, and the callback reads the result from mDialog_mlp.items.
         mDialog_mlp = MulipleDialogFragment.newInstance("対象選択",
             new ArrayList<String>(Arrays.asList(clear_items)), new boolean[clear_items.length]);
         mDialog_mlp.setCallbackListener(new View.OnClickListener() {
           public void onClick(View v){
             if(v.getId() == R.id.positive_button){
               Intent intent = new Intent(Menu6Activity.this, AlertDialogClear.class);
               // The flags are in clear_items order: index i is true when clear_items[i] was
               // ticked. An all-false array is still passed on if OK is pressed with nothing
               // ticked.
               intent.putExtra("keys", mDialog_mlp.items);
               // items[1] supplies the name shown in the confirmation message.
               confirm(items[1], intent);
             }
             // Dismissed on both OK and cancel. The confirmation opened by OK is a separate
             // fragment.
             mDialog_mlp.dismiss();
           }
         });
         mDialog_mlp.show(getFragmentManager(), "dialog_fragment");
         break;
       /* マスタ整理 */
       case 2:
         // items[position] supplies the menu name used in the confirmation message.
         confirm(items[position], new Intent(Menu6Activity.this, AlertDialogMasterSorting.class));
         break;
       /* バックアップ */
       case 3:
         confirm(items[position], new Intent(Menu6Activity.this, AlertDialogBackup.class));
         break;
       /* データ復旧 */
       case 4:
         confirm(items[position], new Intent(Menu6Activity.this, AlertDialogRestore.class));
         break;
       /* バックアップ送信 */
       case 5:
         confirm(items[position], new Intent(Menu6Activity.this, AlertDialogBakExport.class));
         break;
       /* バックアップ受信 */
       case 6:
         confirm(items[position], new Intent(Menu6Activity.this, AlertDialogBakInport.class));
         break;
       /* ルート編集 */
       case 7:
         startActivity(new Intent(Menu6Activity.this, RouteShowActivity.class));
         break;
       /* 伝票一覧 */
       case 8:
         startActivity(new Intent(Menu6Activity.this, DenpyoListActivity.class));
         break;
       /* 分類別集計表 */
       case 9:
         startActivity(new Intent(Menu6Activity.this, CateSyukeiActivity.class));
         break;
       /* 商品別集計表 */
       case 10:
         startActivity(new Intent(Menu6Activity.this, ProductSyukeiActivity.class));
         break;
     }
  }

  /**
   * 実行確認の後に起動
   */
  private void confirm(String name, final Intent intent)
  {
    // The message is the menu name followed by を and the confirm_excute string.
    mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), name + "を" + getString(R.string.confirm_excute));
    mDialog.setCallbackListener(new View.OnClickListener() {
      public void onClick(View v){
        // Only OK starts the intent. Any other button just closes the dialog.
        if(v.getId() == R.id.positive_button){
          //確定処理
          startActivity(intent);
        }
        mDialog.dismiss();
      }
    });
    // mDialog is replaced on each call, and the callback reads the field, so it dismisses the most
    // recently shown confirmation.
    mDialog.show(getFragmentManager(), "dialog_fragment");
  }
}
