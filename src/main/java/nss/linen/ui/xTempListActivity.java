/*
 * Lets the user pick products for a client's delivery on a chosen date. onCreate reads the client,
 * priku, maisu and a yyyyMMdd date from the intent, shows the date and client name, and fills a
 * one-column grid with the client's contract products. Buttons switch the grid to standard
 * products, a category chosen in CateSelectActivity, or a keyword search. Tapping a grid product
 * or a temp line opens TempRegistActivity. onResume reloads the client's UriTemp lines on a
 * background task each time the screen returns. A RESULT_OK from ResheetActivity closes this
 * screen too.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import nss.linen.R;
import nss.linen.db.Cate;
import nss.linen.db.Client;
import nss.linen.db.KeiyakuDao;
import nss.linen.db.Product;
import nss.linen.db.ProductDao;
import nss.linen.db.TeibanDao;
import nss.linen.db.UriTemp;
import nss.linen.db.UriTempDao;
import nss.linen.ui.adapter.ArrayAdapterProduct;
import nss.linen.ui.adapter.ArrayAdapterUriTemp;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.DialogCalendar;
import nss.linen.ui.dialog.EditDialogFragment;

public class xTempListActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * FP and WC are used only through createParam, to size the grid.
     */
    private final int FP = LinearLayout.LayoutParams.FILL_PARENT;
    private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * Request code for ResheetActivity. R.id.title and R.id.Button03 serve as the other two
     * request codes in onActivityResult.
     */
    private static final int SHOW_EDITOR = 0;
    /**
     * Taken from the intent and used for its name and id, then forwarded to every screen opened
     * from here.
     */
    private Client client = null;
    private TextView titleView = null;
    private Button ButtonRevert = null;
    private Button ButtonAdd = null;
    private TextView client_nameText = null;
    private ListView listView = null;
    private GridView grid = null;
    private Button Button01 = null;     //契約品
    private Button Button02 = null;     //定番
    private Button Button03 = null;     //カテゴリー
    private Button Button04 = null;     //伝票




    private CustomDialogFragment mDialog= null;
    private EditDialogFragment mDialog_edt= null;
    private String keyword = null;


    /**
     * Both default to 0 when the extras are absent, and are only forwarded to ResheetActivity.
     */
    private int priku = 0;
    private int maisu = 0;
    /**
     * Delivery date as yyyyMMdd. The calendar result replaces it, and it is forwarded to each
     * screen opened from here.
     */
    private String input_date = null;

    /**
     * Holds the temp sale lines shown in listView. DataLoadTask replaces its whole contents.
     */
    private ArrayAdapter<UriTemp> arrayAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templist);
        // The tb_client extra must be present, because client's name and id are read later without
        // a null check.
        client = (Client) getIntent().getSerializableExtra("tb_client");
        priku = getIntent().getIntExtra("priku",0);
        maisu = getIntent().getIntExtra("maisu",0);
        input_date = getIntent().getStringExtra("DATE");

        titleView = (TextView) this.findViewById(R.id.title);
        // The date needs at least 8 characters. Substrings 0-4, 4-6 and 6-8 become year, month and
        // day, followed by 年, 月 and 日.
        titleView.setText(input_date.substring(0,4) + "年" + input_date.substring(4,6) + "月" + input_date.substring(6,8) + "日");
        //日付
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(xTempListActivity.this, DialogCalendar.class);
                intent.putExtra("TITLE","納品日");
                intent.putExtra("DATE",input_date);
                // Using R.id.title as the request code lets onActivityResult recognize the
                // calendar's result.
                startActivityForResult(intent , R.id.title );
            }
        });

        client_nameText = (TextView) this.findViewById(R.id.client_nameText);
        client_nameText.setText(client.getClient_name());

        listView = (ListView) findViewById(R.id.list);
        arrayAdapter = new ArrayAdapterUriTemp(this);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);
        //取り消し
        ButtonRevert = (Button) findViewById(R.id.revert);
        ButtonRevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //削除
        ButtonAdd = (Button) findViewById(R.id.add);
        // The button is hidden but still wired. After a positive confirmation it calls
        // UriTempDao.alldelete and closes the screen.
        ButtonAdd.setVisibility(View.INVISIBLE);
        ButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_delete));
                mDialog.setCallbackListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Any other button only dismisses the dialog.
                        if (v.getId() == R.id.positive_button) {
                            UriTempDao tempdao =new UriTempDao(xTempListActivity.this);
                            tempdao.alldelete();

                            finish();
                        }
                        mDialog.dismiss();
                    }
                });
                mDialog.show(getFragmentManager(), "dialog_fragment");
            }
        });



        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.empty);
        // The grid is built in code, with one column, and added to the R.id.empty layout with
        // wrap-content width and fill-parent height.
        grid = new GridView(this);
        grid.setNumColumns(1);                      // カラム数
        grid.setHorizontalSpacing(2);               // 隙間
        linearLayout.addView(grid, createParam(WC, FP));    // 追加



        KeiyakuDao dao = new KeiyakuDao(this);
        // The grid starts with the client's contract products, the same list Button01 reloads.
        List<Product> ProductList = dao.list1(this.client.getClient_id());
        ProductDisp(ProductList);


        Button01 = (Button) findViewById(R.id.Button01);     //契約品
        Button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onCreate, this reload is skipped when the client id is null.
                if(client.getClient_id() != null) {
                    KeiyakuDao dao = new KeiyakuDao(xTempListActivity.this);
                    List<Product> ProductList = dao.list1(client.getClient_id());
                    ProductDisp(ProductList);
                }
            }
        });

        Button02 = (Button) findViewById(R.id.Button02);     //定番
        Button02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            TeibanDao dao = new TeibanDao(xTempListActivity.this);
            // Standard products are loaded without any client filter.
            List<Product> ProductList = dao.list1();
            ProductDisp(ProductList);
            }
        });

        Button03 = (Button) findViewById(R.id.Button03);     //カテゴリー
        Button03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(xTempListActivity.this, CateSelectActivity.class);
                startActivityForResult(intent ,R.id.Button03);
            }
        });

        Button04 = (Button) findViewById(R.id.Button04);     //伝票
        Button04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ResheetActivity gets the same client, priku and maisu this screen received, plus
                // the current date.
                Intent registIntent = new Intent(xTempListActivity.this, ResheetActivity.class);
                registIntent.putExtra("tb_client", client);
                registIntent.putExtra("priku",priku);
                registIntent.putExtra("maisu",maisu);
                registIntent.putExtra("DATE",input_date);
                startActivityForResult(registIntent,SHOW_EDITOR);
            }
        });

        registerForContextMenu(Button03);


    }
    private LinearLayout.LayoutParams createParam(int w, int h) {
        return new LinearLayout.LayoutParams(w, h);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are UriTemp objects because listView uses ArrayAdapterUriTemp.
        UriTemp uritemp = (UriTemp) parent.getItemAtPosition(position);
        ProductDao productdao = new ProductDao(this);
        // The product is found by the line's category and product id. Both the product and the
        // existing line are sent; grid taps send no tb_uritemp.
        Product product = productdao.load(uritemp.getCate_id(),uritemp.getProduct_id());


        Intent registIntent = new Intent(this, TempRegistActivity.class);
        registIntent.putExtra("tb_client", client);
        registIntent.putExtra("tb_product", (Product) product);
        registIntent.putExtra("tb_uritemp", uritemp);
        registIntent.putExtra("DATE",input_date);
        startActivity(registIntent);
    }



    // 非同期でデータを読み込むクラス
    public class DataLoadTask extends AsyncTask<Object, Integer, List<UriTemp>> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<UriTemp> doInBackground(Object... params) {
            // Runs off the UI thread and reads the temp lines for this client only.
            UriTempDao dao = new UriTempDao(xTempListActivity.this);
            return dao.list(client.getClient_id());
        }

        @Override
        protected void onPostExecute(List<UriTemp> result) {
            // Runs on the UI thread. Clearing before adding makes the list match the query
            // exactly, with no duplicates from an earlier load.
            arrayAdapter.clear();
            for (UriTemp uritemp : result) {
                arrayAdapter.add(uritemp);
            }
        }
    }

    @Override
	protected void onResume() {
		super.onResume();

        // A new task is created each time because an AsyncTask instance can execute only once.
        // Reloading here shows changes made in TempRegistActivity.
        DataLoadTask task = new DataLoadTask();
		task.execute();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SHOW_EDITOR:
                // Only RESULT_OK from the slip screen closes this one; any other result keeps it
                // open.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            case R.id.title:
                input_date = data.getStringExtra("DATE");
                // A missing or empty date falls back to today's date as yyyyMMdd, so the substring
                // calls below get 8 characters.
                if(input_date == null || input_date.equals("")) input_date = new SimpleDateFormat("yyyyMMdd").format(new Date());
                titleView.setText(input_date.substring(0,4) + "年" + input_date.substring(4,6) + "月" + input_date.substring(6,8) + "日");
                break;
            case R.id.Button03:     //カテゴリー変更
                if (resultCode == android.app.Activity.RESULT_OK) {
                    //カテゴリー取得
                    Cate cate = (Cate) data.getSerializableExtra("tb_cate");
                    ProductDao dao = new ProductDao(this);
                    List<Product> ProductList = dao.list(cate.getCate_id());
                    ProductDisp(ProductList);
                }
                break;
            default:
                break;
        }
    }


    //商品表示
    private void ProductDisp(List<Product> ProductList){
        // A new adapter is built on every call. This local shadows the arrayAdapter field, so the
        // temp list is left untouched.
        ArrayAdapter<Product> arrayAdapter = new ArrayAdapterProduct(this,R.layout.listview_product,ProductList);
        grid.setOnItemClickListener(new GridViewOnClick());
        grid.setAdapter(arrayAdapter);
    }

    // クリック時の動作（グリッド）
    public class GridViewOnClick implements AdapterView.OnItemClickListener{
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Grid taps send only the client, product and date, so TempRegistActivity receives no
            // existing temp line.
            Product product = (Product) parent.getItemAtPosition(position);
            Intent registIntent = new Intent(xTempListActivity.this, TempRegistActivity.class);
            registIntent.putExtra("tb_client", client);
            registIntent.putExtra("tb_product", (Product) product);
            registIntent.putExtra("DATE",input_date);
            startActivity(registIntent);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.uritemplist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_keyword_search: //キーワード検索
                mDialog_edt = EditDialogFragment.newInstance("キーワード検索","");
                mDialog_edt.setCallbackListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (v.getId() == R.id.positive_button) {
                            // The keyword is trimmed, so surrounding spaces do not become part of
                            // the LIKE pattern.
                            keyword = mDialog_edt.messageText.getText().toString().trim();
                            ProductDao dao = new ProductDao(xTempListActivity.this);
                            // 引用符をエスケープしてSQLに埋め込む
                            String sql_where = "product_name LIKE '%" + keyword.replace("'", "''") + "%'";
                            List<Product> ProductList = dao.list(sql_where);
                            ProductDisp(ProductList);
                        }
                        mDialog_edt.dismiss();
                    }
                });
                mDialog_edt.show(getFragmentManager(), "dialog_fragment");
                break;

            default:
                break;
        }
        // Returns true for every item, including ids not handled by the switch.
        return true;
    }

}
