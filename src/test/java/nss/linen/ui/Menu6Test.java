/*
 * Robolectric tests for the その他 menu, which is reached from MainActivity's list, covering
 * settings, backup and restore, data clear, master cleanup, route editing and the slip and total
 * reports. menu6() builds MainActivity, taps row 5 and builds Menu6Activity from the intent that
 * tap records. pick and pickConfirmed then tap a menu row, answering yes to the confirmation where
 * one is asked, and return the started intent; the test builds that screen itself. Job screens go
 * through jobMessage, which polls up to 20 seconds for the closing dialog. Nearly every UI step is
 * followed by idle() so work posted to the main looper runs before the assertions read views or
 * tables.
 */
package nss.linen.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;

import nss.linen.R;
import nss.linen.TestData;
import nss.linen.db.ClientDao;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.ItumonoDao;
import nss.linen.db.KankyoDao;
import nss.linen.db.NokanriDao;
import nss.linen.db.RoutemeiDao;
import nss.linen.ui.dialog.AlertDialogBackup;
import nss.linen.ui.dialog.AlertDialogClear;
import nss.linen.ui.dialog.AlertDialogMasterSorting;
import nss.linen.ui.dialog.AlertDialogRestore;
import nss.linen.ui.dialog.DialogTenkey;
import nss.linen.ui.dialog.EditDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The その他 menu: settings, backup and restore, data clear, master cleanup, route editing, reports. */
@RunWith(RobolectricTestRunner.class)
public class Menu6Test {

  /**
   * Seeds nothing, so the settings test sees the database defaults, and the other tests call
   * TestData.seed themselves.
   */
  @Before
  public void setUp() {
    // AsyncTasks (list loads) run at once; their results come with the main looper.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  /**
   * Menu row 0 opens SetTabHostActivity. Each tab's activity is built from its tab spec's content
   * intent and tested on its own, not through the host.
   */
  @Test
  public void settingsTabsSaveTheTaxRateAndTheFtpDomain() {
    Activity menu6 = menu6();
    Intent set = pick(menu6, 0);
    assertEquals(SetTabHostActivity.class.getName(), set.getComponent().getClassName());
    TabActivity host = Robolectric.buildActivity(SetTabHostActivity.class, set).setup().get();
    TabHost tabs = host.getTabHost();

    // 入力: 消費税率 through the number pad, 1..99 only
    TabHost.TabSpec tab2 = shadowOf(tabs).getSpecByTag("tab2");
    assertEquals("入力", shadowOf(tab2).getIndicatorLabel());
    SetTab2Activity input =
        Robolectric.buildActivity(SetTab2Activity.class, shadowOf(tab2).getContentAsIntent()).setup().get();
    // Without seeding, the stored tax rate starts at 10.
    assertEquals(10, new KankyoDao(input).getZei_ritu());
    assertEquals(8, enterRate(input, R.id.Button8));
    // The keys 1, 0, 0 enter 100, which is outside 1..99, so the rate stays at the 8 stored before
    // and the range message is shown instead.
    assertEquals(8, enterRate(input, R.id.Button1, R.id.Button0, R.id.Button0));
    assertEquals("入力値の範囲を越えています", dialogText(input, R.id.message));
    assertEquals("8%", rowText(list(input), 0, R.id.TextView02));

    // 端末: ドメイン名 through the edit dialog
    TabHost.TabSpec tab1 = shadowOf(tabs).getSpecByTag("tab1");
    SetTab1Activity device =
        Robolectric.buildActivity(SetTab1Activity.class, shadowOf(tab1).getContentAsIntent()).setup().get();
    // Row 2 of the 端末 list is the domain row; the long press opens an EditDialogFragment under the
    // shared dialog tag.
    longPress(device, 2);
    EditDialogFragment edit = (EditDialogFragment) dialogFragment(device);
    edit.messageText.setText(" 127.0.0.1 ");
    press(device, R.id.positive_button);
    // The padded input is stored trimmed.
    assertEquals("127.0.0.1", new KankyoDao(device).getDomain());
  }

  @Test
  public void backupThenRestoreBringsBackADeletedCustomer() {
    TestData.seed();
    // This row's update_date is checked after the restore, so the test covers more than the client
    // table.
    TestData.row("tb_itumono", "client_id", 1, "cate_id", 1, "product_id", 1, "update_date", "20200110",
        "update_time", "093000");
    Activity menu6 = menu6();
    Intent backup = pickConfirmed(menu6, 3);
    assertEquals(AlertDialogBackup.class.getName(), backup.getComponent().getClassName());
    runJob(AlertDialogBackup.class, backup);
    File ext = Environment.getExternalStorageDirectory();
    // The archive name is built from "LinenData", the app_no string resource and ".zip", inside
    // external storage.
    assertTrue(new File(ext, "LinenData" + menu6.getString(R.string.app_no) + ".zip").isFile());

    // Customer 2 is deleted only after the backup, so only a working restore can bring it back.
    TestData.sql("delete from tb_client where client_id = 2");
    Intent restore = pickConfirmed(menu6, 4);
    assertEquals(AlertDialogRestore.class.getName(), restore.getComponent().getClassName());
    runJob(AlertDialogRestore.class, restore);

    ClientDao clients = new ClientDao(menu6);
    assertEquals("佐藤食堂", clients.load(2L).getClient_name());
    assertEquals(2, clients.list().size());
    // Two route rows are expected, which is the count the seeded data gives.
    assertEquals(2, count("tb_route"));
    assertEquals("20200110", new ItumonoDao(menu6).load(1L, 1L, 1L).getUpdate_date());
  }

  @Test
  public void restoreWithoutThisTerminalsBackupFailsAndLeavesTheTables() {
    TestData.seed();
    Activity menu6 = menu6();
    runJob(AlertDialogBackup.class, pickConfirmed(menu6, 3));
    File ext = Environment.getExternalStorageDirectory();
    // Only this terminal's archive is removed; the next line shows the plain LinenData.zip still
    // exists, so the restore fails on the name and not for want of any archive.
    assertTrue(new File(ext, "LinenData" + menu6.getString(R.string.app_no) + ".zip").delete());
    assertTrue(new File(ext, "LinenData.zip").isFile());

    TestData.sql("delete from tb_client where client_id = 2");
    assertEquals("データ復旧に失敗しました", jobMessage(AlertDialogRestore.class, pickConfirmed(menu6, 4)));
    // The customer deleted before the failed restore stays deleted, so one customer remains.
    assertEquals(1, new ClientDao(menu6).list().size());
  }

  @Test
  public void backupWithoutItsWorkFolderFailsAndKeepsTheLastBackup() {
    TestData.seed();
    Activity menu6 = menu6();
    runJob(AlertDialogBackup.class, pickConfirmed(menu6, 3));
    File ext = Environment.getExternalStorageDirectory();
    File last = new File(ext, "LinenData" + menu6.getString(R.string.app_no) + ".zip");
    long size = last.length();

    // Removing the LinenData folder makes the second backup fail.
    assertTrue(new File(ext, "LinenData").delete());
    assertEquals("バックアップに失敗しました", jobMessage(AlertDialogBackup.class, pickConfirmed(menu6, 3)));
    // The earlier archive keeps its length, so the failed run left it untouched.
    assertEquals(size, last.length());
  }

  @Test
  public void clearOfTheSalesGroupEmptiesTheSalesTablesOnly() {
    TestData.seed();
    // The tb_osidtal row and the den_no counter of 3 give the clear something to leave alone and
    // something to reset.
    twoSlips();
    TestData.row("tb_osidtal", "den_date", "20200115", "course_id", 1, "client_id", 1, "su_nonyu", 5,
        "del_flg", 0);
    TestData.sql("update tb_nokanri set start_no = 3 where item_id = 'den_no'");
    Activity menu6 = menu6();

    // Menu row 1 opens a group choice dialog first; choosing row 1 and pressing OK leads to a
    // second confirmation.
    click(list(menu6), 1);
    DialogFragment groups = dialogFragment(menu6);
    ListView choices = groups.getDialog().findViewById(R.id.list);
    shadowOf(choices).performItemClick(1);
    press(menu6, R.id.positive_button);
    assertEquals("データクリアを実行してよろしいですか？", dialogText(menu6, R.id.message));
    press(menu6, R.id.positive_button);
    Intent clear = shadowOf(menu6).getNextStartedActivity();
    assertEquals(AlertDialogClear.class.getName(), clear.getComponent().getClassName());
    // The job receives one flag per group, seven in all, with only index 1 (the chosen row) set.
    assertArrayEquals(new boolean[] {false, true, false, false, false, false, false},
        clear.getBooleanArrayExtra("keys"));
    runJob(AlertDialogClear.class, clear);

    assertEquals(0, count("tb_urihead"));
    assertEquals(0, count("tb_uridtal"));
    assertEquals(1, count("tb_osidtal"));
    // The clear resets the den_no counter from 3 to 1, along with emptying both sales tables.
    assertEquals(1L, (long) new NokanriDao(menu6).load("den_no").getStart_no());
  }

  @Test
  public void masterCleanupDeletesRowsWhoseProductOrCustomerIsGone() {
    TestData.seed();
    // Each of the three tables gets one row pointing at id 1 and one at id 9; after the cleanup
    // only the id 1 rows remain in each.
    TestData.row("tb_teiban", "teiban_eda", 1, "cate_id", 1, "product_id", 1, "teiban_id", 1);
    TestData.row("tb_teiban", "teiban_eda", 2, "cate_id", 1, "product_id", 9, "teiban_id", 1);
    TestData.row("tb_dengon", "client_id", 1, "dengon_name", "裏口");
    TestData.row("tb_dengon", "client_id", 9, "dengon_name", "犬");
    TestData.row("tb_osinohin", "client_id", 1, "su_nonyu", 5, "course_id", 1);
    TestData.row("tb_osinohin", "client_id", 9, "su_nonyu", 5, "course_id", 1);
    Activity menu6 = menu6();
    Intent sorting = pickConfirmed(menu6, 2);
    assertEquals(AlertDialogMasterSorting.class.getName(), sorting.getComponent().getClassName());
    runJob(AlertDialogMasterSorting.class, sorting);

    assertEquals(1, count("tb_teiban where product_id = 1"));
    assertEquals(1, count("tb_teiban"));
    assertEquals(1, count("tb_dengon where client_id = 1"));
    assertEquals(1, count("tb_dengon"));
    assertEquals(1, count("tb_osinohin where client_id = 1"));
    assertEquals(1, count("tb_osinohin"));
  }

  @Test
  public void routeEditingInsertsTheChosenCustomerAfterTheShownOne() {
    TestData.seed();
    TestData.client(3, "田中商店", "ﾀﾅｶ");
    // Setting the route_id counter to 1 makes route 1 the one shown; its title and current
    // customer are checked below.
    TestData.sql("update tb_nokanri set start_no = 1 where item_id = 'route_id'");
    Activity menu6 = menu6();
    Intent edit = pick(menu6, 7);
    assertEquals(RouteShowActivity.class.getName(), edit.getComponent().getClassName());
    RouteShowActivity route = Robolectric.buildActivity(RouteShowActivity.class, edit).setup().get();
    assertEquals("月曜ルート", ((TextView) route.findViewById(R.id.title)).getText().toString());
    assertEquals("青木商店", ((TextView) route.findViewById(R.id.client_nameLabel)).getText().toString());

    route.findViewById(R.id.ButtonIns).performClick();
    // The insert button starts ClientSelectActivity for a result with mode 1; the test builds it,
    // taps row 2 (田中商店) and hands its result back with receiveResult.
    Intent select = shadowOf(route).getNextStartedActivityForResult().intent;
    assertEquals(1, select.getIntExtra("mode", 0));
    Activity clients = Robolectric.buildActivity(ClientSelectActivity.class, select).setup().get();
    idle();
    click(list(clients), 2);
    assertTrue(clients.isFinishing());
    shadowOf(route).receiveResult(select, Activity.RESULT_OK, shadowOf(clients).getResultIntent());
    AlertDialog where = ShadowAlertDialog.getLatestAlertDialog();
    where.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 後に挿入
    idle();

    assertEquals(1, count("tb_route where route_id = 1 and route_jun = 1 and client_id = 1"));
    assertEquals(1, count("tb_route where route_id = 1 and route_jun = 2 and client_id = 3"));
    assertEquals(1, count("tb_route where route_id = 1 and route_jun = 3 and client_id = 2"));
    assertEquals("田中商店", ((TextView) route.findViewById(R.id.client_nameLabel)).getText().toString());
  }

  @Test
  public void routeEditingOnAnEmptyRouteKeepsPositionZeroThroughNextAndDelete() {
    TestData.seed();
    // With the route empty and now_jun 0, Next and Delete (confirmed) must both leave the current
    // position at 0.
    TestData.sql("delete from tb_route");
    TestData.sql("update tb_routemei set now_jun = 0");
    TestData.sql("update tb_nokanri set start_no = 1 where item_id = 'route_id'");
    RouteShowActivity route = Robolectric.buildActivity(RouteShowActivity.class, pick(menu6(), 7)).setup().get();

    route.findViewById(R.id.ButtonNext).performClick();
    route.findViewById(R.id.ButtonDel).performClick();
    press(route, R.id.positive_button);

    assertEquals(0L, (long) new RoutemeiDao(route).GetRouteNow(1L));
  }

  @Test
  public void slipListShowsTheSavedSlipsWithTheirSalesAndDeposits() {
    TestData.seed();
    twoSlips();
    // Menu row 8 opens DenpyoListActivity. The title ends at 2020-01-16 rather than 2020-01-17, so
    // deleted slip 3 is left out of the date range as well as the rows.
    Activity slips = report(8, DenpyoListActivity.class);
    assertEquals("2020年01月15日～2020年01月16日", slips.getTitle().toString());
    ListView list = list(slips);
    assertEquals(2, list.getAdapter().getCount());
    assertEquals("青木商店", rowText(list, 0, R.id.left_upText));
    // Amounts are right-aligned in a nine-character field after the label, so 605 carries six
    // leading spaces.
    assertEquals("売上 " + "      605", rowText(list, 0, R.id.right_downText));
    assertEquals("入金 " + "      605", rowText(list, 0, R.id.left_downText));
    assertEquals("佐藤食堂", rowText(list, 1, R.id.left_upText));
    assertEquals("売上 " + "      220", rowText(list, 1, R.id.right_downText));
  }

  @Test
  public void categoryTotalsSumTheQuantitiesOfTheSavedSlips() {
    TestData.seed();
    twoSlips();
    ListView list = list(report(9, CateSyukeiActivity.class));
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("タオル", rowText(list, 0, R.id.left_upText));
    // Quantities of slips 1 and 2 add up to 3 + 1 + 2 = 6; the single towel on deleted slip 3 is
    // not counted.
    assertEquals("6", rowText(list, 0, R.id.right_downText));
  }

  @Test
  public void productTotalsSumTheQuantitiesOfTheSavedSlips() {
    TestData.seed();
    twoSlips();
    ListView list = list(report(10, ProductSyukeiActivity.class));
    assertEquals(2, list.getAdapter().getCount());
    assertEquals("フェイスタオル", rowText(list, 0, R.id.left_upText));
    // Face towels come to 3 from slip 1 plus 2 from slip 2, giving 5; the deleted slip adds
    // nothing.
    assertEquals("5", rowText(list, 0, R.id.right_downText));
    assertEquals("バスタオル", rowText(list, 1, R.id.left_upText));
    assertEquals("1", rowText(list, 1, R.id.right_downText));
  }

  // ---- helpers ----

  /** Two sales slips (1: 3 face towels and 1 bath towel; 2: 2 face towels) and a deleted third. */
  private static void twoSlips() {
    // Slip 1 is 3 x 100 + 1 x 250 = 550 net, so its total is 605 and it is fully paid; slip 2 is
    // 200 net, 220 total, unpaid. Slip 3 and its line are marked deleted.
    head(1, "20200115", 1, 605, 605, 0);
    line(1, 1, "20200115", 1, 1, "フェイスタオル", 3, 100.0, 0);
    line(1, 2, "20200115", 1, 2, "バスタオル", 1, 250.0, 0);
    head(2, "20200116", 2, 220, 0, 0);
    line(2, 1, "20200116", 2, 1, "フェイスタオル", 2, 100.0, 0);
    head(3, "20200117", 2, 110, 0, 1);
    line(3, 1, "20200117", 2, 1, "フェイスタオル", 1, 100.0, 1);
  }

  /**
   * syokei and tax are derived from the tax-inclusive total with integer division: 605 gives
   * 605*10/11 = 550 and 605/11 = 55, and 220 gives 200 and 20.
   */
  private static void head(long denNo, String date, long client, long gokei, long nyukin, int del) {
    TestData.row("tb_urihead", "den_date", date, "den_no", denNo, "course_id", 1, "client_id", client,
        "den_kbn", 0, "kei_soto", 0, "kei_uchi", 0, "kei_hika", 0, "syokei", gokei * 10 / 11,
        "tax", gokei / 11, "gokei", gokei, "nyukinkei", nyukin, "zei_keisan", 1, "tanto_id", 1,
        "biko", "", "sys_date", date, "sys_time", "100000", "del_flg", del);
  }

  /**
   * kin_uri is su times tanka cast to long, so 3 x 100.0 stores 300.
   */
  private static void line(long denNo, long gyo, String date, long client, long product, String name,
      long su, double tanka, int del) {
    TestData.row("tb_uridtal", "den_date", date, "den_no", denNo, "den_gyo", gyo, "client_id", client,
        "den_kbn", 0, "cate_id", 1, "product_id", product, "product_name", name, "su_uri", su,
        "tanka_uri", tanka, "kin_uri", (long) (su * tanka), "tanka_kbn", 0, "zei_kbn", 1,
        "nyukin_kbn", 0, "nyukin", 0, "tanto_id", 1, "tani_id", 1, "sys_date", date,
        "sys_time", "100000", "del_flg", del);
  }

  /** MainActivity's その他 entry, as the user taps it. */
  private static Activity menu6() {
    Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Anything MainActivity started while being set up is discarded, so the next started intent is
    // the one from the tap.
    shadowOf(main).clearNextStartedActivities();
    click(list(main), 5);
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(Menu6Activity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(Menu6Activity.class, intent).setup().get();
  }

  /**
   * Returns null if the tap started nothing.
   */
  private static Intent pick(Activity menu6, int position) {
    click(list(menu6), position);
    return shadowOf(menu6).getNextStartedActivity();
  }

  /** An entry that asks 「…を実行してよろしいですか？」 first; the user answers yes. */
  private static Intent pickConfirmed(Activity menu6, int position) {
    click(list(menu6), position);
    // Only the trailing phrase of the question is compared, so the same helper serves backup,
    // restore and master cleanup.
    assertTrue(dialogText(menu6, R.id.message).endsWith("を実行してよろしいですか？"));
    press(menu6, R.id.positive_button);
    return shadowOf(menu6).getNextStartedActivity();
  }

  private static Activity report(int position, Class<? extends Activity> screen) {
    // Each call builds a fresh MainActivity and menu, so a report needs no earlier navigation.
    Intent intent = pick(menu6(), position);
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    Activity report = Robolectric.buildActivity(screen, intent).setup().get();
    // Lets the list load posted to the main looper finish before the caller reads the adapter.
    idle();
    return report;
  }

  /** Starts a worker-thread job, waits for its completion dialog and closes it. */
  private static void runJob(Class<? extends Activity> job, Intent intent) {
    // The job counts as successful only when its closing text ends with 完了しました.
    assertTrue(jobMessage(job, intent).endsWith("完了しました"));
  }

  /** Starts a worker-thread job, waits for its closing dialog, closes it and returns its text. */
  private static String jobMessage(Class<? extends Activity> job, Intent intent) {
    Activity activity = Robolectric.buildActivity(job, intent).setup().get();
    // Polls every 20 ms for up to 20 seconds, idling the main looper each time so the job's posted
    // result can add the dialog. If the time runs out, dialogText fails on the missing fragment.
    long end = System.currentTimeMillis() + 20000;
    while (activity.getFragmentManager().findFragmentByTag("dialog_fragment") == null
        && System.currentTimeMillis() < end) {
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // An interrupted sleep fails the test instead of quietly ending the wait.
        throw new AssertionError(e);
      }
      idle();
    }
    String message = dialogText(activity, R.id.message);
    press(activity, R.id.positive_button);
    // Pressing OK on the closing dialog must finish the job screen, whether it succeeded or
    // failed.
    assertTrue(activity.isFinishing());
    return message;
  }

  /** The tax-rate row: long press, keys on the number pad, M; returns the stored rate. */
  private static int enterRate(SetTab2Activity input, int... keys) {
    // Row 0 of the 入力 tab is the tax-rate row; its long press starts DialogTenkey for a result.
    longPress(input, 0);
    Intent pad = shadowOf(input).getNextStartedActivityForResult().intent;
    assertEquals(DialogTenkey.class.getName(), pad.getComponent().getClassName());
    Activity tenkey = Robolectric.buildActivity(DialogTenkey.class, pad).setup().get();
    for (int key : keys) {
      tenkey.findViewById(key).performClick();
    }
    tenkey.findViewById(R.id.Button_M).performClick();
    // The pad's result code and intent are handed back to the tab as the framework would on
    // return; idle then lets the save run.
    shadowOf(input).receiveResult(pad, shadowOf(tenkey).getResultCode(), shadowOf(tenkey).getResultIntent());
    idle();
    // The rate is reread from the database, so it shows what was stored rather than what was
    // typed.
    return new KankyoDao(input).getZei_ritu();
  }

  private static ListView list(Activity activity) {
    return activity.findViewById(R.id.list);
  }

  private static void click(ListView list, int position) {
    // Idles first so a list filled by a posted load has its rows before the click, and again after
    // so the click's effects run.
    idle();
    shadowOf(list).performItemClick(position);
    idle();
  }

  /** What AbsListView does on a long press of a row. */
  private static void longPress(Activity activity, int position) {
    ListView list = list(activity);
    idle();
    // getChildAt counts from the first visible row, so the row view matches position only while
    // the list is scrolled to the top.
    list.getOnItemLongClickListener()
        .onItemLongClick(list, list.getChildAt(position), position, list.getItemIdAtPosition(position));
    idle();
  }

  private static DialogFragment dialogFragment(Activity activity) {
    idle();
    DialogFragment fragment =
        (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_fragment");
    assertNotNull(fragment);
    return fragment;
  }

  private static String dialogText(Activity activity, int id) {
    return ((TextView) dialogFragment(activity).getDialog().findViewById(id)).getText().toString();
  }

  private static void press(Activity activity, int button) {
    dialogFragment(activity).getDialog().findViewById(button).performClick();
    idle();
  }

  /** The text a row of the list shows in the given view. */
  private static String rowText(ListView list, int position, int id) {
    // The row view is built fresh from the adapter with no recycled view, so it does not depend on
    // which rows are laid out.
    View row = list.getAdapter().getView(position, null, (ViewGroup) list);
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private static long count(String tableAndWhere) {
    // The argument is placed straight after "from", so it may carry a where clause. A new helper
    // is opened and closed for each count.
    SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
    try {
      return DatabaseUtils.longForQuery(db, "select count(*) from " + tableAndWhere, null);
    } finally {
      db.close();
    }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
