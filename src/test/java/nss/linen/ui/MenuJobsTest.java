/*
 * Robolectric tests walk from MainActivity's list into its inquiry, daily, preparation and master
 * menus (rows 1 to 4), opening each next screen from the intent the previous one started. They
 * check adapter items, field texts and table contents. setUp seeds the database before every test,
 * and saveSlips adds delivery, sales and payment slips where a test needs them. Screens started
 * for a result get their answer through receiveResult, and a screen whose list must reload is
 * paused and resumed. start builds whatever class an intent names, so navigation never hard-codes
 * the next screen's type.
 */
package nss.linen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import nss.linen.R;
import nss.linen.TestData;
import nss.linen.com.ItemBean2;
import nss.linen.com.ItemBean4;
import nss.linen.db.Client;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.KankyoDao;
import nss.linen.db.OsiDtal;
import nss.linen.db.UriDtal;
import nss.linen.db.UriHead;
import nss.linen.ui.adapter.SectionHeaderData;
import nss.linen.ui.adapter.SectionRowData;
import nss.linen.ui.dialog.DialogCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** 問い合わせ, 日次処理, 準備処理 and マスタ保守, each run from MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

  @Before
  public void setUp() {
    // doInBackground runs at once on the calling thread, and results posted to the main looper
    // wait for idle().
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    TestData.seed();
  }

  /**
   * As OsiboriActivity, ResheetActivity and NyukinActivity save them: a delivery of 10 (8 collected, 1 soiled) and
   * sales slip 1 (3 x 90 + 2 x 250, 10 % outside tax) for customer 1, payment slip 2 of 3,000 for customer 2.
   */
  private static void saveSlips() {
    // Delivery of 10, with 8 collected and 1 soiled, against period totals of 30, 20 and 2.
    // Cancelling it must leave 30-10 = 20, 20-8 = 12 and 2-1 = 1.
    TestData.row("tb_osidtal", "den_date", "20240105", "course_id", 1, "client_id", 1, "keiyaku_kbn", 1,
        "osonsyori_kbn", 1, "kihonsu", 5, "kihonkin", 1000.0, "su_nonyu", 10, "tanka_tuika", 30.0, "su_tuika", 5,
        "kin_tuika", 150, "tanka_kaisyu", 20.0, "su_kaisyu", 8, "kin_kaisyu", 160, "ritu_oson", 0,
        "tanka_oson", 50.0, "su_oson", 1, "kin_oson", 50, "sys_date", "20240105", "sys_time", "090000", "del_flg", 0);
    TestData.row("tb_osirui", "client_id", 1, "seikyu_date", "20240131", "si_from", "20240101", "su_nonyu", 30,
        "su_kaisyu", 20, "su_oson", 2, "sys_date", "20240105", "sys_time", "090000");
    // Slip 1 is 270 + 500 = 770 net, 77 tax at 10 %, and 847 in total.
    TestData.slipHead("tb_urihead", 1, 1, 0, 770, 77, 847, 0);
    TestData.slipLine("tb_uridtal", 1, 1, 1, 0, 1, "フェイスタオル", 3, 90.0, 270, 0);
    TestData.slipLine("tb_uridtal", 1, 2, 1, 0, 2, "バスタオル", 2, 250.0, 500, 0);
    // Slip 2 carries no sales amounts; its 3000 sits in the payment column of the header and of
    // its single 現金 line.
    TestData.slipHead("tb_urihead", 2, 2, 1, 0, 0, 0, 3000);
    TestData.slipLine("tb_uridtal", 2, 1, 2, 1, 0, "現金", 0, 0.0, 0, 3000);
  }

  private static long one(String sql) {
    SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
    try {
      Cursor c = db.rawQuery(sql, null);
      // Returns the first column of the first row, or -1 when the query yields no row.
      return c.moveToFirst() ? c.getLong(0) : -1;
    } finally {
      db.close();
    }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static ActivityController<? extends Activity> start(Intent intent) {
    try {
      // The class is read from the intent's component name, so any screen a tap starts can be
      // built without naming it in the test.
      Class<? extends Activity> cls =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      // setup runs create, start and resume; the idle that follows lets posted list loads finish.
      ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
      idle();
      return c;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  private static Activity main() {
    return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
  }

  private static ListView list(Activity a) {
    return a.findViewById(R.id.list);
  }

  /** Taps row pos of the screen's list and returns the intent it starts. */
  private static Intent tap(Activity a, int pos) {
    // Clicks through the real ListView with a null row view and the position as id, then returns
    // the started intent or null.
    list(a).performItemClick(null, pos, pos);
    idle();
    return shadowOf(a).getNextStartedActivity();
  }

  private static Activity open(Activity a, int pos) {
    return start(tap(a, pos)).get();
  }

  private static void longPress(AdapterView<?> v, int pos) {
    // Calls the long-click listener directly with a null view and the position as id; it serves
    // both ListView and GridView.
    v.getOnItemLongClickListener().onItemLongClick(v, null, pos, pos);
    idle();
  }

  private static DialogFragment dialog(Activity a) {
    idle();
    // Unlike Menu6Test's helper, this returns null when no dialog is shown, so a missing dialog
    // fails later at the first use.
    return (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog_fragment");
  }

  private static void press(Activity a, int button) {
    dialog(a).getDialog().findViewById(button).performClick();
    idle();
  }

  private static String text2(Activity a, int pos) {
    // Reads the adapter item rather than a rendered row, so it works only on lists whose items are
    // ItemBean2.
    return ((ItemBean2) list(a).getAdapter().getItem(pos)).getTextView02();
  }

  private static GridView grid(Activity a) {
    // The grid is the first GridView child of the view group with id empty; the test fails if
    // there is none.
    ViewGroup empty = a.findViewById(R.id.empty);
    for (int i = 0; i < empty.getChildCount(); i++) {
      if (empty.getChildAt(i) instanceof GridView) return (GridView) empty.getChildAt(i);
    }
    throw new AssertionError("no grid");
  }

  private static String field(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void deliveryInquiryShowsCurrentAndPastAndCancelSubtractsFromThePeriodTotals() {
    saveSlips();
    // A past delivery for customer 2 in the history table, which the past inquiry must list and
    // keep from being cancelled.
    TestData.row("tb_osidtalrui", "den_date", "20231220", "course_id", 1, "client_id", 2, "keiyaku_kbn", 1,
        "osonsyori_kbn", 1, "kihonsu", 5, "kihonkin", 1000.0, "su_nonyu", 7, "tanka_tuika", 30.0, "su_tuika", 2,
        "kin_tuika", 60, "tanka_kaisyu", 20.0, "su_kaisyu", 6, "kin_kaisyu", 120, "ritu_oson", 0,
        "tanka_oson", 50.0, "su_oson", 0, "kin_oson", 0, "sys_date", "20231220", "sys_time", "090000", "del_flg", 0);
    // Menu row 1 opens the inquiry menu: rows 0 and 1 inquire current deliveries and slips, rows 2
    // and 3 past ones.
    Activity menu2 = open(main(), 1);

    Activity inquiry = open(menu2, 0);
    assertEquals("2024年01月05日～2024年01月05日", inquiry.getTitle().toString());
    // Item 0 is the date header and item 1 the delivery, which is why item 1 is opened.
    assertEquals("2024年01月05日 ", ((SectionHeaderData) list(inquiry).getAdapter().getItem(0)).left_up);
    assertEquals("青木商店", ((OsiDtal) list(inquiry).getAdapter().getItem(1)).getClient_name());
    Activity detail = open(inquiry, 1);
    assertEquals("青木商店", field(detail, R.id.title));
    assertEquals("10", text2(detail, 0));
    assertEquals("8", text2(detail, 1));
    assertEquals("1", text2(detail, 2));
    // Delete and then OK marks the delivery deleted and subtracts its counts from the tb_osirui
    // totals.
    detail.findViewById(R.id.delete).performClick();
    press(detail, R.id.positive_button);
    assertTrue(detail.isFinishing());
    assertEquals(1, one("select del_flg from tb_osidtal where client_id = 1"));
    assertEquals(20, one("select su_nonyu from tb_osirui where client_id = 1"));
    assertEquals(12, one("select su_kaisyu from tb_osirui where client_id = 1"));
    assertEquals(1, one("select su_oson from tb_osirui where client_id = 1"));
    // Reopening the cancelled delivery shows delete and print hidden.
    Activity cancelled = open(open(menu2, 0), 1);
    assertEquals(View.INVISIBLE, cancelled.findViewById(R.id.delete).getVisibility());
    assertEquals(View.INVISIBLE, cancelled.findViewById(R.id.print).getVisibility());

    Activity past = open(menu2, 2);
    // Two items, the header and the one past delivery at index 1.
    assertEquals(2, list(past).getAdapter().getCount());
    assertEquals("佐藤食堂", ((OsiDtal) list(past).getAdapter().getItem(1)).getClient_name());
    Activity pastDetail = open(past, 1);
    assertEquals("7", text2(pastDetail, 0));
    assertEquals(View.INVISIBLE, pastDetail.findViewById(R.id.delete).getVisibility());
  }

  @Test
  public void salesInquiryShowsSlipLinesAndPaymentAndCancelsBothCurrentOnly() {
    saveSlips();
    TestData.slipHead("tb_uriheadrui", 9, 2, 0, 500, 50, 550, 0);
    TestData.slipLine("tb_uridtalrui", 9, 1, 2, 0, 2, "バスタオル", 2, 250.0, 500, 0);
    Activity menu2 = open(main(), 1);

    Activity inquiry = open(menu2, 1);
    Adapter rows = list(inquiry).getAdapter();
    // Three items here, with item 1 opening the sales slip and item 2 the payment slip.
    assertEquals(3, rows.getCount());
    Activity sales = open(inquiry, 1);
    // 5点 is the quantity 3 + 2 of slip 1's lines; the three amounts come from its header.
    assertEquals("5点", text2(sales, 0));
    assertEquals("￥770", text2(sales, 1));
    assertEquals("￥77", text2(sales, 2));
    assertEquals("￥847", text2(sales, 3));
    Activity lines = open(sales, 0);
    assertEquals(2, list(lines).getAdapter().getCount());
    assertEquals("バスタオル", ((UriDtal) list(lines).getAdapter().getItem(1)).getProduct_name());
    sales.findViewById(R.id.delete).performClick();
    press(sales, R.id.positive_button);
    assertEquals(1, one("select del_flg from tb_urihead where den_no = 1"));
    // Cancelling the slip marks both of its lines deleted as well as its header.
    assertEquals(2, one("select count(*) from tb_uridtal where den_no = 1 and del_flg = 1"));

    Activity payment = open(inquiry, 2);
    // A payment slip opens InquiryNyukinActivity rather than the sales detail.
    assertEquals(InquiryNyukinActivity.class, payment.getClass());
    assertEquals("￥3,000", text2(payment, 2));
    payment.findViewById(R.id.delete).performClick();
    press(payment, R.id.positive_button);
    assertEquals(1, one("select del_flg from tb_urihead where den_no = 2"));
    assertEquals(1, one("select del_flg from tb_uridtal where den_no = 2"));

    Activity past = open(menu2, 3);
    assertEquals(9L, (long) ((UriHead) list(past).getAdapter().getItem(1)).getDen_no());
    Activity pastSales = open(past, 1);
    assertEquals("2点", text2(pastSales, 0));
    // Past slip 9 shows its quantity of 2 but offers no delete.
    assertEquals(View.INVISIBLE, pastSales.findViewById(R.id.delete).getVisibility());
    Activity pastLines = open(pastSales, 0);
    assertEquals("バスタオル", ((UriDtal) list(pastLines).getAdapter().getItem(0)).getProduct_name());
  }

  @Test
  public void inquirySearchNarrowsTheListByTheCustomerOrDatePicked() {
    saveSlips();
    TestData.slipHead("tb_urihead", 3, 1, 0, 100, 10, 110, 0);
    // Slip 3 belongs to customer 1 but is dated the next day, so the customer search and the date
    // search pick different slips.
    TestData.sql("update tb_urihead set den_date = '20240106' where den_no = 3");
    ActivityController<? extends Activity> c = start(tap(open(main(), 1), 1));
    Activity inquiry = c.get();
    assertEquals(5, list(inquiry).getAdapter().getCount());

    inquiry.findViewById(R.id.print).performClick();
    // The print button brings up a search choice; item 1 asks for a customer, and client row 1
    // picks the one whose only slip is den_no 2.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    Intent ask = shadowOf(inquiry).getNextStartedActivity();
    Activity clients = start(ask).get();
    list(clients).performItemClick(null, 1, 1);
    shadowOf(inquiry).receiveResult(ask, shadowOf(clients).getResultCode(), shadowOf(clients).getResultIntent());
    // Pausing and resuming makes the inquiry rebuild its list with the chosen condition.
    c.pause().resume();
    idle();
    assertEquals(2, list(inquiry).getAdapter().getCount());
    assertEquals(2L, (long) ((UriHead) list(inquiry).getAdapter().getItem(1)).getDen_no());

    inquiry.findViewById(R.id.print).performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    ask = shadowOf(inquiry).getNextStartedActivity();
    assertEquals(DialogCalendar.class.getName(), ask.getComponent().getClassName());
    // Item 2 asks DialogCalendar for a date, answered here with 20240106 under the key DATE; only
    // slip 3 has that date.
    shadowOf(inquiry).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("DATE", "20240106"));
    c.pause().resume();
    idle();
    assertEquals(2, list(inquiry).getAdapter().getCount());
    assertEquals(3L, (long) ((UriHead) list(inquiry).getAdapter().getItem(1)).getDen_no());
  }

  @Test
  public void dailySummaryCountsTheSlipsSavedBeforeIt() {
    saveSlips();
    TestData.slipHead("tb_urihead", 3, 2, 0, 100, 10, 110, 0);
    // Slip 3 is marked deleted, so the summary below still shows only slip 1's 770, 77 and 847.
    TestData.sql("update tb_urihead set del_flg = 1 where den_no = 3");
    Activity nikkei = open(open(main(), 2), 0);
    assertEquals("1枚", text2(nikkei, 0));
    assertEquals("2枚", text2(nikkei, 1));
    assertEquals("1件", text2(nikkei, 2));
    assertEquals("1件", text2(nikkei, 3));
    assertEquals("￥770", text2(nikkei, 4));
    assertEquals("￥77", text2(nikkei, 5));
    assertEquals("￥847", text2(nikkei, 6));
    assertEquals("￥0", text2(nikkei, 7));
    // The 3,000 comes from payment slip 2.
    assertEquals("￥3,000", text2(nikkei, 8));
  }

  @Test
  public void dailyListsShowTheSavedSlipsAndTheRouteCustomersStillOpen() {
    saveSlips();
    TestData.sql("update tb_nokanri set start_no = 1 where item_id = 'route_id'");
    TestData.client(3, "鈴木商会", "ｽｽﾞｷ");
    // Customer 3 is on route 1 but has no slips, which the last list must report.
    TestData.row("tb_route", "client_id", 3, "route_id", 1, "route_jun", 3, "priku", 0, "maisu", 1);
    Activity menu3 = open(main(), 2);

    OsiDtal delivery = (OsiDtal) list(open(menu3, 1)).getAdapter().getItem(0);
    assertEquals("青木商店", delivery.getClient_name());
    assertEquals(10L, (long) delivery.getSu_nonyu());
    Adapter sales = list(open(menu3, 2)).getAdapter();
    // Three items: the customer header and slip 1's two lines, with the face towel quantity 3 in
    // row 1.
    assertEquals(3, sales.getCount());
    assertEquals("青木商店", ((SectionHeaderData) sales.getItem(0)).left_up);
    assertEquals("フェイスタオル", ((SectionRowData) sales.getItem(1)).left_up);
    assertEquals("3", ((SectionRowData) sales.getItem(1)).right_down);
    ItemBean4 paid = (ItemBean4) list(open(menu3, 3)).getAdapter().getItem(0);
    assertEquals("佐藤食堂", paid.getleft_upText());
    assertEquals("入金 ￥3,000", paid.getright_downText());
    Adapter notDelivered = list(open(menu3, 4)).getAdapter();
    // Two route customers have no delivery, the first of them 佐藤食堂.
    assertEquals(2, notDelivered.getCount());
    assertEquals("佐藤食堂", ((ItemBean4) notDelivered.getItem(0)).getleft_upText());
    Adapter notSold = list(open(menu3, 5)).getAdapter();
    // Only 鈴木商会 counts as not sold, so customer 2's payment slip keeps it off this list.
    assertEquals(1, notSold.getCount());
    assertEquals("鈴木商会", ((ItemBean4) notSold.getItem(0)).getleft_upText());
  }

  @Test
  public void readySetsRoutePersonSlipMessageAndDeliveryDate() {
    // Ids above 127: Long boxes are shared only up to 127, so reopening a choice must compare values.
    TestData.setting("course_id", 14, "14コース", "");
    TestData.row("tb_routemei", "route_id", 141, "route_name", "火木ルート", "now_jun", 1);
    TestData.row("tb_routemei", "route_id", 142, "route_name", "水金ルート", "now_jun", 1);
    TestData.row("tb_tanto", "tanto_id", 150, "tanto_name", "中村");
    Activity main = main();
    // Before input_date_fg is set the ready list has three rows; afterwards a date row is added at
    // position 3.
    assertEquals(3, list(open(main, 3)).getAdapter().getCount());
    TestData.setting("input_date_fg", 1, "", "");
    TestData.setting("input_date", 0, "20240105", "");
    Activity ready = open(main, 3);

    list(ready).performItemClick(null, 0, 0);
    ListView routes = dialog(ready).getDialog().findViewById(R.id.list);
    // The route dialog lists 指定なし first, so 水金ルート (route 142) sits at index 2.
    assertEquals("水金ルート", routes.getAdapter().getItem(2));
    routes.performItemClick(null, 2, 2);
    press(ready, R.id.positive_button);
    assertEquals(142, one("select start_no from tb_nokanri where item_id = 'route_id'"));
    assertEquals("水金ルート", text2(ready, 0));

    // Reopening and confirming without a new pick keeps 142, so the stored choice is preselected.
    list(ready).performItemClick(null, 0, 0);
    press(ready, R.id.positive_button);
    assertEquals(142, one("select start_no from tb_nokanri where item_id = 'route_id'"));
    list(ready).performItemClick(null, 0, 0);
    ((ListView) dialog(ready).getDialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
    press(ready, R.id.positive_button);
    assertEquals(0, one("select start_no from tb_nokanri where item_id = 'route_id'"));
    assertEquals("指定なし", text2(ready, 0));

    // Row 1 is the person in charge; picking dialog row 1 stores 150, and reopening and confirming
    // keeps it.
    list(ready).performItemClick(null, 1, 1);
    ((ListView) dialog(ready).getDialog().findViewById(R.id.list)).performItemClick(null, 1, 1);
    press(ready, R.id.positive_button);
    list(ready).performItemClick(null, 1, 1);
    press(ready, R.id.positive_button);
    assertEquals(150, one("select start_no from tb_nokanri where item_id = 'tanto_id'"));
    assertEquals("中村", text2(ready, 1));

    longPress(list(ready), 2);
    ((EditText) dialog(ready).getDialog().findViewById(R.id.message)).setText(" またどうぞ ");
    press(ready, R.id.positive_button);
    assertEquals("またどうぞ", new KankyoDao(ready).getDen_msg());

    Intent ask = tap(ready, 3);
    assertEquals(DialogCalendar.class.getName(), ask.getComponent().getClassName());
    Activity calendar = start(ask).get();
    // The calendar opens on the month of the stored input date, January 2024, so tapping 20 yields
    // 20240120.
    TestData.tapDay(calendar, "20");
    shadowOf(ready).receiveResult(ask, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
    assertEquals("20240120", new KankyoDao(ready).getInput_date());
    assertEquals("2024年01月20日 ", text2(ready, 3));
  }

  @Test
  public void customerBrowseOpensTheRecordOnLongPressOnly() {
    // Master menu row 0 lists the two seeded customers.
    Activity clients = open(open(main(), 4), 0);
    ListView rows = list(clients);
    assertEquals(2, rows.getAdapter().getCount());
    rows.performItemClick(null, 1, 1);
    // A plain tap does nothing here; only a long press opens the record.
    assertFalse(clients.isFinishing());
    longPress(rows, 1);
    Activity record = start(shadowOf(clients).getNextStartedActivity()).get();
    assertEquals(ClientRegistActivity.class, record.getClass());
    assertEquals("佐藤食堂", field(record, R.id.client_nameText));
    assertEquals("03-0000-0002", field(record, R.id.telText));
    // The record opens read-only, with save hidden.
    assertEquals(View.GONE, record.findViewById(R.id.save).getVisibility());
    record.findViewById(R.id.addr1Text).performClick();
    Intent map = shadowOf(record).getNextStartedActivity();
    assertEquals(ClientMapActivity.class.getName(), map.getComponent().getClassName());
    // Tapping the address starts ClientMapActivity with the customer passed as the extra
    // tb_client.
    assertEquals("佐藤食堂", ((Client) map.getSerializableExtra("tb_client")).getClient_name());
  }

  @Test
  public void standardProductsAddRefuseDuplicateRemoveAndDeleteAll() {
    ActivityController<? extends Activity> c = start(tap(open(main(), 4), 1));
    Activity teiban = c.get();
    // Picks product row 1 twice and then row 0, each time taking category 0 first. The second pick
    // is a duplicate and is refused.
    for (int pick : new int[] {1, 1, 0}) {
      teiban.findViewById(R.id.add).performClick();
      Intent ask = shadowOf(teiban).getNextStartedActivity();
      Activity select = start(ask).get();
      GridView cates = grid(select);
      cates.performItemClick(null, 0, 0);
      idle();
      list(select).performItemClick(null, pick, pick);
      assertTrue(select.isFinishing());
      shadowOf(teiban).receiveResult(ask, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }
    // The refusal dialog is still shown after the loop and is closed here, leaving two standard
    // products.
    assertEquals("すでに定番に登録されています。",
        ((TextView) dialog(teiban).getDialog().findViewById(R.id.message)).getText().toString());
    press(teiban, R.id.positive_button);
    assertEquals(2, one("select count(*) from tb_teiban"));

    // Pausing and resuming rebuilds the product grid from the table.
    c.pause().resume();
    idle();
    GridView products = grid(teiban);
    assertEquals("バスタオル", products.getAdapter().getItem(0).toString());
    // Long press plus OK removes バスタオル (product 2) from the table and from the grid.
    longPress(products, 0);
    press(teiban, R.id.positive_button);
    assertEquals(0, one("select count(*) from tb_teiban where product_id = 2"));
    assertEquals(1, grid(teiban).getAdapter().getCount());

    // The menu's delete-all empties tb_teiban and closes the screen.
    shadowOf(teiban).clickMenuItem(R.id.menu_delete);
    press(teiban, R.id.positive_button);
    assertEquals(0, one("select count(*) from tb_teiban"));
    assertTrue(teiban.isFinishing());
  }

  @Test
  public void productBrowseAndCompanyInfoShowTheStoredRecords() {
    Activity menu5 = open(main(), 4);
    Activity select = open(menu5, 2);
    // Category 0 is タオル; choosing it fills the product list and sets the title.
    grid(select).performItemClick(null, 0, 0);
    idle();
    assertEquals("タオル", field(select, R.id.title));
    list(select).performItemClick(null, 0, 0);
    assertFalse(select.isFinishing());
    longPress(list(select), 0);
    Activity product = start(shadowOf(select).getNextStartedActivity()).get();
    assertEquals(ProductRegistActivity.class, product.getClass());
    assertEquals("タオル", field(product, R.id.cateText));
    assertEquals("フェイスタオル", field(product, R.id.product_nameText));
    // The unit price is shown with two decimals.
    assertEquals("100.00", field(product, R.id.tanka_uriText));
    assertEquals(View.GONE, product.findViewById(R.id.save).getVisibility());

    // Master menu row 3 shows the company record read-only; cancel closes it.
    Activity corp = open(menu5, 3);
    assertEquals("テストリネン", field(corp, R.id.corp_nameText));
    assertEquals("03-1111-1111", field(corp, R.id.telText));
    assertEquals(View.GONE, corp.findViewById(R.id.save).getVisibility());
    corp.findViewById(R.id.cancel).performClick();
    assertTrue(corp.isFinishing());
  }
}
