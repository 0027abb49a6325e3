/*
 * Drives 入力処理 end to end under Robolectric: the menu opens the customer card, and the card opens
 * the towel, sales, payment, absence-notice and finder screens. Each screen's result is fed back
 * by hand with receiveResult. open() records the last started intent in started and the screen's
 * controller in controller, and back() later needs that intent. AsyncTasks run inline and the main
 * looper is idled after each click, so lists and dialogs are ready when read. Outcomes are checked
 * on screen through ItemBean2 rows and in the database through one().
 */
package nss.linen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import nss.linen.R;
import nss.linen.TestData;
import nss.linen.com.ItemBean2;
import nss.linen.db.Client;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.ui.dialog.DialogTenkey;
import nss.linen.ui.dialog.EditDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** 入力処理: the customer card, its finders and the towel, sales, payment and absence-notice jobs. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {
  /**
   * The business date as the screens store it, yyyyMMdd (for example 20200125); it is compared
   * with den_date and the tb_houmon date columns.
   */
  private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
  /** The intent of the screen opened last, for feeding its result back. */
  private Intent started;
  /**
   * The controller of the screen opened last; a test copies it before opening another screen if it
   * needs to drive that screen's lifecycle later.
   */
  private ActivityController<? extends Activity> controller;

  @Before
  public void runTasksInline() {
    // The screens load their lists in AsyncTasks; run them on the calling thread.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  // ---- the jobs, each from the menu ----

  @Test
  public void prevAndNextWalkTheChosenRouteWrappingAroundAndKeepThePlace() {
    TestData.seed();
    // start_no 1 for route_id picks route 1, whose customers are 1 and 2 in that order.
    TestData.sql("update tb_nokanri set start_no = 1 where item_id = 'route_id'");
    EntryActivity entry = entry();
    assertEquals("青木商店", text(entry, R.id.client_nameLabel));
    entry.findViewById(R.id.ButtonNext).performClick();
    assertEquals("佐藤食堂", text(entry, R.id.client_nameLabel));
    // Next past the last of the route's two customers wraps round to customer 1.
    entry.findViewById(R.id.ButtonNext).performClick();
    assertEquals("1", text(entry, R.id.client_idLabel));
    // Prev from the first customer wraps round to the last, customer 2.
    entry.findViewById(R.id.ButtonPrev).performClick();
    assertEquals("2", text(entry, R.id.client_idLabel));
    // The card stores its place in tb_routemei.now_jun, so a card opened afresh starts on customer
    // 2.
    assertEquals("2", one("select now_jun from tb_routemei where route_id = 1"));
    assertEquals("2", text(entry(), R.id.client_idLabel));
  }

  @Test
  public void aCustomerFoundByKeywordIsShownOnTheCard() {
    TestData.seed();
    EntryActivity entry = entry();
    entry.findViewById(R.id.ButtonSearch).performClick();
    ClientSelectActivity select = open(entry, ClientSelectActivity.class);
    // The finder's intent is kept so its result can be handed back to the card after other screens
    // were opened.
    Intent ask = started;
    assertEquals("1,2", ids(select));
    // Button03 opens the keyword dialog; its text field is filled directly and confirmed.
    select.findViewById(R.id.Button03).performClick();
    idle();
    EditDialogFragment keyword = (EditDialogFragment) dialog(select);
    keyword.messageText.setText("佐藤");
    keyword.getDialog().findViewById(R.id.positive_button).performClick();
    idle();
    assertEquals("2", ids(select));
    click(select.findViewById(R.id.list), 0);
    back(entry, ask, select);
    assertEquals("佐藤食堂", text(entry, R.id.client_nameLabel));
    // Next from customer 2 lands on customer 1, so the card carries on walking from the customer
    // that was picked.
    entry.findViewById(R.id.ButtonNext).performClick();
    assertEquals("1", text(entry, R.id.client_idLabel));
  }

  @Test
  public void aTowelDeliveryOfTenWithEightCollectedSavesFiveExtraAndThePeriodTotals() {
    TestData.seed();
    EntryActivity entry = entry();
    entry.findViewById(R.id.Button01).performClick();
    OsiboriActivity osibori = open(entry, OsiboriActivity.class);
    // The towel screen's intent is kept for feeding its result back to the card at the end.
    Intent ask = started;
    ListView rows = osibori.findViewById(R.id.list);
    // Rows 0, 1 and 2 take the delivered, collected and soiled counts, 10, 8 and 1, each through
    // the keypad.
    click(rows, 0);
    tenkey(osibori, "10");
    click(rows, 1);
    tenkey(osibori, "8");
    click(rows, 2);
    tenkey(osibori, "1");
    assertEquals("10", row(rows, 0));
    osibori.findViewById(R.id.save).performClick();
    press(osibori, R.id.positive_button);
    press(osibori, R.id.close_button); // no 納品書 print
    assertTrue(osibori.isFinishing());

    // Seven columns are joined with commas so a single query checks the whole detail row.
    assertEquals("10,5,150,8,160,1,50", one("select su_nonyu||','||su_tuika||','||kin_tuika||','||su_kaisyu"
        + "||','||kin_kaisyu||','||su_oson||','||kin_oson from tb_osidtal where client_id = 1 and den_date = ?", today));
    assertEquals("10,8,1", one("select su_nonyu||','||su_kaisyu||','||su_oson from tb_osirui where client_id = 1"));
    // Saving also stamps the customer's towel visit date in tb_houmon.
    assertEquals(today, one("select osi_date from tb_houmon where client_id = 1"));
    back(entry, ask, osibori);
    // Only after the result is handed back does the card mark the towel job as done.
    assertEquals("●", text(entry, R.id.osi_fgText));
  }

  @Test
  public void aSalesSlipOfTwoProductsAtEightPercentOutsideTaxIsSavedUnderTheNextSlipNumber() {
    TestData.seed();
    // zei_ritu 8 sets the tax rate to 8 %.
    TestData.setting("zei_ritu", 8, "", "");
    products();
    EntryActivity entry = entry();
    entry.findViewById(R.id.Button02).performClick();
    TempListActivity list = open(entry, TempListActivity.class);
    // A contract product at the contract's price, three of them.
    tap(grid(list), "おしぼり契約");
    TempRegistActivity line = open(list, TempRegistActivity.class);
    ListView rows = line.findViewById(R.id.list);
    assertEquals("90.00", row(rows, 2));
    click(rows, 1);
    tenkey(line, "3");
    // ButtonInput adds the line to the slip and returns to the product grid.
    line.findViewById(R.id.ButtonInput).performClick();
    // A product of a category at its standard price, two of them.
    list.findViewById(R.id.Button03).performClick();
    CateSelectActivity cate = open(list, CateSelectActivity.class);
    Intent ask = started;
    tap(grid(cate), "タオル");
    back(list, ask, cate);
    tap(grid(list), "バスマット");
    line = open(list, TempRegistActivity.class);
    rows = line.findViewById(R.id.list);
    // Bathmat comes at its standard tanka_uri of 250.00, since there is no contract for it.
    assertEquals("250.00", row(rows, 2));
    click(rows, 1);
    tenkey(line, "2");
    line.findViewById(R.id.ButtonInput).performClick();

    list.findViewById(R.id.Button04).performClick();
    ResheetActivity sheet = open(list, ResheetActivity.class);
    ask = started;
    ListView totals = sheet.findViewById(R.id.list);
    // 3 + 2 = 5 items; 3 × 90 + 2 × 250 = 270 + 500 = 770.
    assertEquals("5点", row(totals, 0));
    assertEquals("￥770", row(totals, 1));
    assertEquals("￥61", row(totals, 2)); // 770 × 8 % = 61.6, cut (zei_hasuu 1 = 切り捨て)
    // 770 + 61 = 831.
    assertEquals("￥831", row(totals, 3));
    sheet.findViewById(R.id.save).performClick();
    press(sheet, R.id.positive_button);
    back(list, ask, sheet);
    // Saving the sheet also closes the product list.
    assertTrue(list.isFinishing());

    // Slip 1 of kind 0 is the sale; kei_soto, syokei, tax and gokei are 770, 770, 61 and 831.
    assertEquals("1,0,1,770,770,61,831", one("select den_no||','||den_kbn||','||client_id||','||kei_soto||','"
        + "||syokei||','||tax||','||gokei from tb_urihead"));
    // The contract line's name gains its size, giving "おしぼり契約 M".
    assertEquals("1:おしぼり契約 M:3:270|2:バスマット:2:500", one("select group_concat(den_gyo||':'||product_name"
        + "||':'||su_uri||':'||kin_uri, '|') from (select * from tb_uridtal where den_no = 1 order by den_gyo)"));
    // The slip number counter moves from 1 to 2.
    assertEquals("2", one("select start_no from tb_nokanri where item_id = 'den_no'"));
    // The temporary lines are cleared once the slip is saved.
    assertEquals("0", one("select count(*) from tb_uritemp"));
    assertEquals(today, one("select uri_date from tb_houmon where client_id = 1"));
  }

  @Test
  public void aTowelDeliveryWithNothingEnteredIsRefused() {
    TestData.seed();
    EntryActivity entry = entry();
    entry.findViewById(R.id.Button01).performClick();
    emptySaveIsRefused(open(entry, OsiboriActivity.class), "tb_osidtal");
  }

  @Test
  public void aPaymentOfZeroIsRefusedAndAPaymentIsSavedAsASlipOfKindOne() {
    TestData.seed();
    // The counter at 5 makes this payment slip number 5, and it should then advance to 6.
    TestData.sql("update tb_nokanri set start_no = 5 where item_id = 'den_no'");
    EntryActivity entry = entry();
    entry.findViewById(R.id.Button03).performClick();
    NyukinActivity nyukin = open(entry, NyukinActivity.class);
    // The same screen is used again after the refusal, which shows a refused save leaves it open.
    emptySaveIsRefused(nyukin, "tb_urihead");

    ListView rows = nyukin.findViewById(R.id.list);
    // Row 2 is the cash amount, shown as ￥3,000 with a thousands separator.
    click(rows, 2);
    tenkey(nyukin, "3000");
    assertEquals("￥3,000", row(rows, 2));
    nyukin.findViewById(R.id.save).performClick();
    press(nyukin, R.id.positive_button);
    assertTrue(nyukin.isFinishing());
    // Kind 1 marks a payment; nyukinkei is 3000 while gokei stays 0.
    assertEquals("5,1,1,3000,0", one("select den_no||','||den_kbn||','||client_id||','||nyukinkei||','||gokei from tb_urihead"));
    assertEquals("1,現金,3000", one("select den_gyo||','||product_name||','||nyukin from tb_uridtal where den_no = 5"));
    assertEquals("6", one("select start_no from tb_nokanri where item_id = 'den_no'"));
    assertEquals(today, one("select nyu_date from tb_houmon where client_id = 1"));
  }

  @Test
  public void theAbsenceNoticeTextIsChosenFromTheSwitchMenuAndEditedByALongPress() {
    TestData.seed();
    EntryActivity entry = entry();
    entry.findViewById(R.id.Button04).performClick();
    FuzaiActivity fuzai = open(entry, FuzaiActivity.class);
    // The notice screen's controller is copied now, because open() for the edit screen replaces
    // controller.
    ActivityController<? extends Activity> shown = controller;
    assertTrue(text(fuzai, R.id.fuzai_nameText).startsWith("次回"));
    // The options menu is built on a RoboMenu and onCreateOptionsMenu is called directly, so its
    // items can be read and chosen.
    Menu menu = new RoboMenu(fuzai);
    fuzai.onCreateOptionsMenu(menu);
    SubMenu change = menu.getItem(0).getSubMenu();
    assertEquals("切替", menu.getItem(0).getTitle().toString());
    assertEquals(4, change.size());
    // Item 3 of the 切替 submenu picks notice 3 and stores it as fuzai_id's start_no.
    fuzai.onOptionsItemSelected(change.findItem(3));
    assertEquals("3", one("select start_no from tb_nokanri where item_id = 'fuzai_id'"));
    assertTrue(text(fuzai, R.id.fuzai_nameText).startsWith("回収数が"));

    fuzai.findViewById(R.id.fuzai_nameText).performLongClick();
    FuzaiRegistActivity edit = open(fuzai, FuzaiRegistActivity.class);
    EditText name = edit.findViewById(R.id.word_nameText);
    assertTrue(name.getText().toString().startsWith("回収数が"));
    name.setText("回収袋を玄関にお出しください。");
    edit.findViewById(R.id.save).performClick();
    press(edit, R.id.positive_button);
    assertTrue(edit.isFinishing());
    assertEquals("回収袋を玄関にお出しください。", one("select fuzai_name from tb_fuzai where fuzai_id = 3"));
    // Pausing and resuming makes the notice screen show the edited text from tb_fuzai.
    shown.pause().resume();
    assertEquals("回収袋を玄関にお出しください。", text(fuzai, R.id.fuzai_nameText));
  }

  // ---- the rules and branches the jobs rest on ----

  @Test
  public void withNoRouteTheCardWalksTheCourseCustomersInIdOrder() {
    TestData.seed();
    // Customer 5 joins course 1; customer 3 is moved to course 2, so the card never shows it.
    TestData.client(5, "鈴木酒店", "ｽｽﾞｷ");
    TestData.client(3, "他コース", "ﾀｺ");
    TestData.sql("update tb_client set course_id = 2 where client_id = 3");
    EntryActivity entry = entry();
    StringBuilder walk = new StringBuilder(text(entry, R.id.client_idLabel));
    for (int i = 0; i < 3; i++) {
      entry.findViewById(R.id.ButtonNext).performClick();
      walk.append(text(entry, R.id.client_idLabel));
    }
    entry.findViewById(R.id.ButtonPrev).performClick();
    walk.append(text(entry, R.id.client_idLabel));
    // The walk is 1 → 2 → 5, Next wraps to 1, and Prev wraps back to 5, giving "12515".
    assertEquals("12515", walk.toString());
    // now_jun stays 1 even though the card ends on customer 5, so a walk without a route does not
    // move it.
    assertEquals("1", one("select now_jun from tb_routemei where route_id = 1"));
  }

  @Test
  public void onARouteTheFinderListsByKanaVisitAndCodeAndACustomerOffTheRouteIsShownOutsideIt() {
    TestData.seed();
    // Customer 3 is not on route 1, so the route finder lists only 1 and 2.
    TestData.client(3, "斎藤商会", "ｻｲﾄｳ");
    TestData.sql("update tb_nokanri set start_no = 1 where item_id = 'route_id'");
    // Customer 1 counts as visited today; customer 2 has no tb_houmon row.
    TestData.row("tb_houmon", "client_id", 1, "hmn_date", today, "hmn_time", "090000", "osi_date", today,
        "osi_time", "090000", "uri_date", "", "uri_time", "", "nyu_date", "", "nyu_time", "");
    EntryActivity entry = entry();
    entry.findViewById(R.id.ButtonSearch).performClick();
    RouteSelectActivity route = open(entry, RouteSelectActivity.class);
    Intent ask = started;
    assertEquals("1,2", ids(route));
    // The kana key さ keeps only 佐藤食堂; 斎藤商会 also reads with サ but is not on the route.
    tap(grid(route), "さ");
    assertEquals("2", ids(route));
    tap(grid(route), "全"); // the key "%" as tb_kana holds it
    assertEquals("1,2", ids(route));
    // Button01 swaps the kana keys for visit-state keys: 済 lists the customers visited today and 未
    // the rest.
    route.findViewById(R.id.Button01).performClick();
    tap(grid(route), "済");
    assertEquals("1", ids(route));
    tap(grid(route), "未");
    assertEquals("2", ids(route));
    // Button04 looks up by code through the keypad; code 2 keeps only customer 2.
    route.findViewById(R.id.Button04).performClick();
    tenkey(route, "2");
    assertEquals("2", ids(route));
    click(route.findViewById(R.id.list), 0);
    back(entry, ask, route);
    assertEquals("佐藤食堂", text(entry, R.id.client_nameLabel));
    // Choosing from the route moves now_jun to that customer's place, 2.
    assertEquals("2", one("select now_jun from tb_routemei where route_id = 1"));
    entry.findViewById(R.id.Button02).performClick();
    // The sales screen is started with a maisu extra; for a customer on the route it is 1.
    assertEquals(1, shadowOf(entry).getNextStartedActivity().getIntExtra("maisu", 0)); // the route's copies

    entry.findViewById(R.id.add).performClick();
    ClientSelectActivity select = open(entry, ClientSelectActivity.class);
    ask = started;
    // The add button opens the customer finder with mode 1.
    assertEquals(1, ask.getIntExtra("mode", 0));
    // Row 2 of that finder is 斎藤商会, the customer off the route.
    click(select.findViewById(R.id.list), 2);
    back(entry, ask, select);
    assertEquals("斎藤商会", text(entry, R.id.client_nameLabel));
    // A customer taken from outside the route leaves now_jun where it was.
    assertEquals("2", one("select now_jun from tb_routemei where route_id = 1"));
    entry.findViewById(R.id.Button02).performClick();
    // Off the route, the sales screen is started with maisu 4 instead.
    assertEquals(4, shadowOf(entry).getNextStartedActivity().getIntExtra("maisu", 0)); // off the route
  }

  @Test
  public void towelTotalsFollowTheClosingDayAndASecondEntryOfTheDayReplacesTheFirst() {
    TestData.seed();
    // input_date_fg 1 with input_date fixes the business date at 20200125 instead of today.
    TestData.setting("input_date_fg", 1, "", "");
    TestData.setting("input_date", 0, "20200125", "");
    // With closing day 20, the 25th falls in the period 20200121 to 20200220.
    TestData.sql("update tb_client set simebi = 20 where client_id = 1");
    deliver(4);
    assertEquals("4,0", one("select su_nonyu||','||su_tuika from tb_osidtal where den_date = '20200125'"));
    assertEquals("20200220,20200121,4", one("select seikyu_date||','||si_from||','||su_nonyu from tb_osirui"));
    deliver(7);
    // A second delivery on the same date replaces the first row instead of adding to it: 7
    // delivered, and su_tuika is recalculated to 2.
    assertEquals("7,2", one("select su_nonyu||','||su_tuika from tb_osidtal where den_date = '20200125'"));
    assertEquals("20200220,20200121,7", one("select seikyu_date||','||si_from||','||su_nonyu from tb_osirui"));
    assertEquals("1", one("select count(*) from tb_osidtal"));

    // Past the closing day a new period starts from nothing; a count beyond ±9,999,999 is refused.
    TestData.setting("input_date", 0, "20200221", "");
    EntryActivity entry = entry();
    entry.findViewById(R.id.Button01).performClick();
    OsiboriActivity osibori = open(entry, OsiboriActivity.class);
    // On 20200221, past the closing day, opening the towel screen starts the period 20200221 to
    // 20200320 at 0.
    assertEquals("20200320,20200221,0", one("select seikyu_date||','||si_from||','||su_nonyu from tb_osirui"));
    ListView rows = osibori.findViewById(R.id.list);
    click(rows, 0);
    // 10,000,000 is one past 9,999,999, so the keypad value is refused with the range message and
    // row 0 keeps 0.
    tenkey(osibori, "10000000");
    assertEquals("入力値の範囲を越えています", ((TextView) dialog(osibori).getDialog().findViewById(R.id.message)).getText().toString());
    assertEquals("0", row(rows, 0));
  }

  @Test
  public void outsideTaxFollowsTheRoundingSettingAndOnlyCustomersWithTaxCalculationPayIt() {
    TestData.seed();
    TestData.setting("zei_ritu", 8, "", "");
    // Adds a 定番 entry, product 2 of category 1, for taxOf to pick from the grid.
    TestData.row("tb_teiban", "teiban_eda", 1, "cate_id", 1, "product_id", 2, "teiban_id", 1);
    // 1245 × 8 % = 99.6, cut to 99 under the seeded rounding setting.
    assertEquals("￥99", taxOf(1245)); // 99.6 cut
    TestData.setting("zei_hasuu", 2, "四捨五入", "");
    // Rounding half up turns 99.6 into 100.
    assertEquals("￥100", taxOf(1245));
    assertEquals("￥98", taxOf(1230)); // 98.4
    TestData.setting("zei_hasuu", 3, "切り上げ", "");
    // Rounding up turns 98.4 into 99.
    assertEquals("￥99", taxOf(1230));
    TestData.sql("update tb_client set zei_keisan = 0");
    // With zei_keisan 0 the customer pays no outside tax whatever the amount.
    assertEquals("￥0", taxOf(1245));
  }

  @Test
  public void aLinePriceIsTheContractOrStandardPriceOrTypedFromTheCurrentOne() {
    TestData.seed();
    products();
    EntryActivity entry = entry();
    entry.findViewById(R.id.Button02).performClick();
    TempListActivity list = open(entry, TempListActivity.class);
    tap(grid(list), "おしぼり契約");
    TempRegistActivity line = open(list, TempRegistActivity.class);
    ListView rows = line.findViewById(R.id.list);
    // With a contract price the row is labelled 納品単価.
    assertEquals("納品単価", ((ItemBean2) rows.getItemAtPosition(2)).getTextView01());
    click(rows, 2);
    // Item 0 of the price choice is the standard price, 30.00, and the label becomes 単価.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 標準単価
    assertEquals("30.00", row(rows, 2));
    assertEquals("単価", ((ItemBean2) rows.getItemAtPosition(2)).getTextView01());
    // A long press opens the keypad on the current price; M alone keeps it.
    rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 2);
    tenkey(line, "");
    assertEquals("30.00", row(rows, 2));
    rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 2);
    tenkey(line, "35");
    // The line amount row 3 becomes ￥35 for the default quantity of one.
    assertEquals("35.00", row(rows, 2));
    assertEquals("￥35", row(rows, 3));
    assertEquals("納品単価", ((ItemBean2) rows.getItemAtPosition(2)).getTextView01());
    // An amount typed for three gives the unit price, cut to two decimals.
    click(rows, 1);
    tenkey(line, "3");
    click(rows, 3);
    tenkey(line, "100");
    // 100 / 3 = 33.333…, cut to 33.33.
    assertEquals("33.33", row(rows, 2));
  }

  // ---- helpers ----

  /** The menu screen, then 入力処理. */
  private EntryActivity entry() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Drains every queued start, so the 入力処理 intent is the next one open() sees.
    while (shadowOf(main).getNextStartedActivity() != null) {
      // the delivery-date question at start-up is left unanswered
    }
    // Position 0 of the menu list is 入力処理.
    click(main.findViewById(R.id.list), 0);
    return open(main, EntryActivity.class);
  }

  /**
   * Products keyed by hundreds (price and tax class come from the id rounded down to 100) and a
   * contract of customer 1 for one of them at 90.
   */
  private static void products() {
    TestData.row("tb_product", "cate_id", 1, "product_id", 100, "product_name", "おしぼり", "tanka_uri", 30.0,
        "zei_kbn", 1, "biko", "", "tani_id", 1);
    TestData.row("tb_product", "cate_id", 1, "product_id", 200, "product_name", "バスマット", "tanka_uri", 250.0,
        "zei_kbn", 1, "biko", "", "tani_id", 1);
    // The contract carries two prices: tanka_uri 30 and tanka_nohin 90. The slip uses 90 and shows
    // syohin_nohin followed by the size.
    TestData.row("tb_keiyaku", "client_id", 1, "cate_id", 1, "product_id", 100, "tanka_uri", 30.0, "rental", 0,
        "syohin_nohin", "おしぼり契約", "tanka_nohin", 90.0, "size", "M");
  }

  /** One towel delivery of the first customer on the business date, saved without printing. */
  private void deliver(int count) {
    EntryActivity entry = entry();
    entry.findViewById(R.id.Button01).performClick();
    OsiboriActivity osibori = open(entry, OsiboriActivity.class);
    click(osibori.findViewById(R.id.list), 0);
    tenkey(osibori, String.valueOf(count));
    osibori.findViewById(R.id.save).performClick();
    press(osibori, R.id.positive_button);
    // The print question is closed without printing, so nothing is queued for a printer.
    press(osibori, R.id.close_button);
  }

  /** The 外税 of a slip of one 定番 line whose amount is typed in. */
  private String taxOf(long amount) {
    EntryActivity entry = entry();
    entry.findViewById(R.id.Button02).performClick();
    TempListActivity list = open(entry, TempListActivity.class);
    // Button02 switches the grid to the customer's 定番 lines, and cell 0 is the one the test added.
    list.findViewById(R.id.Button02).performClick();
    click(grid(list), 0);
    TempRegistActivity line = open(list, TempRegistActivity.class);
    // Row 3 is the line amount; typing it directly sets the amount the tax is worked from.
    click(line.findViewById(R.id.list), 3);
    tenkey(line, String.valueOf(amount));
    line.findViewById(R.id.ButtonInput).performClick();
    list.findViewById(R.id.Button04).performClick();
    // Row 2 of the confirmation sheet is the outside tax.
    return row(open(list, ResheetActivity.class).findViewById(R.id.list), 2);
  }

  private <T extends Activity> T open(Activity from, Class<T> type) {
    // This takes the next queued start and keeps it in started for back(); it fails if the screen
    // started something else.
    started = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), started.getComponent().getClassName());
    ActivityController<T> c = Robolectric.buildActivity(type, started).setup();
    controller = c;
    return c.get();
  }

  /** Types digits on the keypad the caller opened last, presses M and hands the value back. */
  private void tenkey(Activity caller, String digits) {
    Intent ask = shadowOf(caller).getNextStartedActivity();
    assertEquals(DialogTenkey.class.getName(), ask.getComponent().getClassName());
    Activity key = Robolectric.buildActivity(DialogTenkey.class, ask).setup().get();
    for (char c : digits.toCharArray()) {
      // Each character is mapped to the keypad button named "Button" plus that character, so "35"
      // presses Button3 then Button5.
      key.findViewById(key.getResources().getIdentifier("Button" + c, "id", key.getPackageName())).performClick();
    }
    // Button_M confirms the value; with no digits pressed it returns the current one unchanged.
    key.findViewById(R.id.Button_M).performClick();
    back(caller, ask, key);
  }

  private static void back(Activity caller, Intent ask, Activity child) {
    // The result is delivered with the intent that started the child, and the idle runs whatever
    // the caller posts in response.
    shadowOf(caller).receiveResult(ask, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    idle();
  }

  /** 登録 on a screen with nothing entered shows 「入力されていません」 and saves nothing in table. */
  private static void emptySaveIsRefused(Activity screen, String table) {
    screen.findViewById(R.id.save).performClick();
    idle();
    // The refusal is read from the dialog fragment's message view before it is dismissed.
    assertEquals("入力されていません", ((TextView) dialog(screen).getDialog().findViewById(R.id.message)).getText().toString());
    press(screen, R.id.positive_button);
    // Counting rows checks that the refused save wrote nothing to the table.
    assertEquals("0", one("select count(*) from " + table));
  }

  private static DialogFragment dialog(Activity a) {
    return (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog_fragment");
  }

  private static void press(Activity a, int button) {
    // Idling first makes sure a dialog shown through a posted transaction is attached before its
    // button is looked up.
    idle();
    dialog(a).getDialog().findViewById(button).performClick();
    idle();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void click(View view, int position) {
    AdapterView<?> list = (AdapterView<?>) view;
    // The click passes the adapter's own view and item id, so listeners that read either see real
    // values.
    list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    idle();
  }

  private static void tap(GridView grid, String name) {
    for (int i = 0; i < grid.getCount(); i++) {
      // Cells are matched by the text of their items, which is how tap finds product, category and
      // kana cells.
      if (grid.getItemAtPosition(i).toString().equals(name)) {
        click(grid, i);
        return;
      }
    }
    throw new AssertionError("no cell " + name);
  }

  /** The grid a screen builds in code inside its R.id.empty area. */
  private static GridView grid(Activity a) {
    // The first GridView child of the R.id.empty area is taken; the screen adds it in code, so
    // findViewById cannot name it.
    ViewGroup area = a.findViewById(R.id.empty);
    for (int i = 0; i < area.getChildCount(); i++) {
      if (area.getChildAt(i) instanceof GridView) return (GridView) area.getChildAt(i);
    }
    throw new AssertionError("no grid");
  }

  private static String ids(Activity a) {
    ListView list = a.findViewById(R.id.list);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < list.getCount(); i++) {
      // Finder rows are Client objects, so ids are read with getClient_id and joined with commas.
      sb.append(i == 0 ? "" : ",").append(((Client) list.getItemAtPosition(i)).getClient_id());
    }
    return sb.toString();
  }

  private static String row(ListView list, int position) {
    // getTextView02 is the value column of a row, and getTextView01 its label.
    return ((ItemBean2) list.getItemAtPosition(position)).getTextView02();
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static String one(String sql, String... args) {
    SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
    try {
      Cursor c = db.rawQuery(sql, args);
      // Returns the first column of the first row, or null when the query finds nothing; args fill
      // the ? placeholders in order.
      return c.moveToFirst() ? c.getString(0) : null;
    } finally {
      db.close();
    }
  }
}
