/*
 * Runs the print jobs against TestPrinter, a shadow the tests install and then read back one
 * String per job through received(). setUp seeds the database, sets uriage_print to 1 and
 * zakka_tanka to 1 for every customer, adds products 100 and 200 and gives customer 1 two
 * contracts on them with their own print names and prices. Each test walks the screens the way a
 * user would, by clicking buttons and list items and answering each confirmation with yes. It then
 * checks the text of the jobs, a toast or a dialog message.
 */
package nss.linen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import nss.linen.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Print jobs: the ESC/P file each screen writes reaches the paired Bluetooth printer in Shift_JIS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestPrinter.class)
public class PrintTest {
  private Activity main;

  @Before
  public void setUp() {
    TestData.seed();
    // install runs before any screen opens, so every job of the test is captured.
    TestPrinter.install();
    TestData.setting("uriage_print", 1, "", "");
    TestData.sql("update tb_client set zakka_tanka = 1");
    // Product ids keep the last two digits for variants: 100 and 200 are their own parents.
    TestData.row("tb_product", "cate_id", 1, "product_id", 100, "product_name", "おしぼり", "tanka_uri", 100.0,
        "zei_kbn", 1, "biko", "", "tani_id", 1);
    TestData.row("tb_product", "cate_id", 1, "product_id", 200, "product_name", "バスタオル", "tanka_uri", 250.0,
        "zei_kbn", 1, "biko", "", "tani_id", 1);
    // Deleting tb_keiyaku drops the seeded contract, so customer 1 has only the two contracts
    // below, priced 90 and 240.
    TestData.sql("delete from tb_keiyaku");
    TestData.row("tb_keiyaku", "client_id", 1, "cate_id", 1, "product_id", 100, "tanka_uri", 100.0, "rental", 0,
        "syohin_nohin", "おしぼり～白", "tanka_nohin", 90.0, "size", "");
    TestData.row("tb_keiyaku", "client_id", 1, "cate_id", 1, "product_id", 200, "tanka_uri", 250.0, "rental", 0,
        "syohin_nohin", "バスタオル", "tanka_nohin", 240.0, "size", "");
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void salesSlipSavedPrintsTheSlipAndThreeCopiesOn58mmPaper() {
    sellTwoProductsToTheFirstCustomer();

    // EntryActivity passes maisu 4 when no route is set: the slip and three copies.
    List<String> sent = TestPrinter.received();
    // Four jobs come from one save: the slip at index 0 and three copies.
    assertEquals(4, sent.size());
    String slip = sent.get(0);
    assertTrue(slip.contains("　納品書"));
    assertTrue(slip.contains("青木商店　様"));
    assertTrue(slip.contains("おしぼり～白"));
    assertTrue(slip.contains("バスタオル"));
    assertTrue(slip.contains(" 合計"));
    // 810 is 1 x 90 + 3 x 240; the leading spaces fix the number's right alignment in its column.
    assertTrue(slip.contains("      810"));
    // With paper_size unset the rule is exactly 32 dashes; the 80 mm test sets paper_size 1 and
    // expects 42.
    assertTrue(slip.contains("-".repeat(32)));
    assertFalse(slip.contains("-".repeat(33)));
    for (int i = 1; i < 4; i++) {
      assertTrue(sent.get(i).contains("納品書（控え）"));
      assertTrue(sent.get(i).contains("      810"));
    }
  }

  @Test
  public void salesSlipOn80mmPaperUsesThe42ColumnLayout() {
    TestData.setting("paper_size", 1, "", "");

    sellTwoProductsToTheFirstCustomer();

    List<String> sent = TestPrinter.received();
    assertEquals(4, sent.size());
    assertTrue(sent.get(0).contains("青木商店　様"));
    assertTrue(sent.get(0).contains("単価"));
    assertTrue(sent.get(0).contains("-".repeat(42)));
    assertTrue(sent.get(0).contains("      810"));
  }

  @Test
  public void withNoPrinterSetNothingIsSentAndTheUserIsTold() {
    // SetTab1Activity stores entry 0, 「プリンタなし」, with an empty address.
    TestData.setting("printer", 0, "プリンタなし", "");

    Activity sheet = sellTwoProductsToTheFirstCustomer();

    assertTrue(TestPrinter.received().isEmpty());
    // The toast text is looked up from the screen's own string resource, so the check follows its
    // wording.
    assertTrue(ShadowToast.showedToast(sheet.getString(R.string.print_no_printer)));
  }

  @Test
  public void deliverySlipAndCopyArePrintedAndTheMenuResendsTheLastPrint() {
    // Main menu item 0 is the input screen.
    Activity entry = open(item(main, main.findViewById(R.id.list), 0));
    // Nothing printed yet: the re-send finds no print file.
    shadowOf(entry).clickMenuItem(R.id.menu_print);
    yes(entry);
    assertTrue(ShadowToast.showedToast(entry.getString(R.string.print_no_file)));
    assertTrue(TestPrinter.received().isEmpty());

    // Button01 opens the delivery entry for the first customer.
    Activity osibori = open(click(entry, R.id.Button01));
    Intent tenkey = item(osibori, osibori.findViewById(R.id.list), 0);
    // The tenkey screen's result is delivered by hand: VAL 10 becomes the quantity of row 0.
    shadowOf(osibori).receiveResult(tenkey, Activity.RESULT_OK, new Intent().putExtra("VAL", 10L));
    click(osibori, R.id.save);
    yes(osibori);   // 登録
    yes(osibori);   // 納品書
    yes(osibori);   // （控え）

    List<String> sent = TestPrinter.received();
    assertEquals(2, sent.size());
    assertTrue(sent.get(0).contains("　納品書"));
    assertTrue(sent.get(0).contains("青木商店　様"));
    assertTrue(sent.get(0).contains("納入"));
    assertTrue(sent.get(0).contains("     10"));
    assertTrue(sent.get(1).contains("納品書（控え）"));

    shadowOf(entry).clickMenuItem(R.id.menu_print);
    yes(entry);
    sent = TestPrinter.received();
    assertEquals(3, sent.size());
    // The menu resend sends the last job again, so the third job equals the copy at index 1.
    assertEquals(sent.get(1), sent.get(2));
  }

  @Test
  public void dailySummaryPrintButtonPrintsTheDaysTotals() {
    // This header's gokei 891 is the number the daily summary must print.
    TestData.row("tb_urihead", "den_date", "20200115", "den_no", 1, "course_id", 1, "client_id", 1, "den_kbn", 0,
        "kei_soto", 810, "kei_uchi", 0, "kei_hika", 0, "syokei", 810, "tax", 81, "gokei", 891, "nyukinkei", 0,
        "zei_keisan", 1, "tanto_id", 1, "biko", "", "sys_date", "20200115", "sys_time", "101010", "del_flg", 0);
    Activity daily = open(item(main, main.findViewById(R.id.list), 2));
    // Main item 2 is the daily menu and its item 0 is the daily summary.
    Activity nikkei = open(item(daily, daily.findViewById(R.id.list), 0));

    click(nikkei, R.id.print);
    yes(nikkei);

    List<String> sent = TestPrinter.received();
    assertEquals(1, sent.size());
    assertTrue(sent.get(0).contains("日計表"));
    assertTrue(sent.get(0).contains("売上額"));
    assertTrue(sent.get(0).contains("891"));
    assertTrue(ShadowToast.showedToast(nikkei.getString(R.string.printed)));
  }

  @Test
  public void salesListPrintsEachSlipsCustomerOnceWhateverTheStoredOrderOfLines() {
    TestData.slipHead("tb_urihead", 1, 1, 0, 100, 0, 100, 0);
    TestData.slipHead("tb_urihead", 2, 2, 0, 100, 0, 100, 0);
    TestData.slipLine("tb_uridtal", 1, 1, 1, 0, 1, "フェイスタオル", 1, 100.0, 100, 0);
    TestData.slipLine("tb_uridtal", 2, 1, 2, 0, 1, "フェイスタオル", 1, 100.0, 100, 0);
    TestData.slipLine("tb_uridtal", 1, 2, 1, 0, 1, "フェイスタオル", 1, 100.0, 100, 0);
    salesListPrinted();

    List<String> sent = TestPrinter.received();
    assertEquals(1, sent.size());
    // split with limit -1 keeps the trailing empty piece, so length minus 1 counts each
    // occurrence, including one at the end.
    assertEquals(sent.get(0), 1, sent.get(0).split("青木商店", -1).length - 1);
  }

  @Test
  public void salesListWithOnlyADepositSlipSendsNothingAndSaysSo() {
    // den_kbn 1 marks a deposit slip, so the sales list finds no sales to print.
    TestData.slipHead("tb_urihead", 1, 1, 1, 0, 0, 0, 100);
    TestData.slipLine("tb_uridtal", 1, 1, 1, 1, 0, "現金", 0, 0.0, 0, 100);
    Activity list = salesListPrinted();

    assertTrue(TestPrinter.received().isEmpty());
    DialogFragment dialog = (DialogFragment) list.getFragmentManager().findFragmentByTag("dialog_fragment");
    assertEquals("対象データはありません",
        ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString());
  }

  /** 日次処理 → 売上一覧 → 印刷 → yes. */
  private Activity salesListPrinted() {
    Activity daily = open(item(main, main.findViewById(R.id.list), 2));
    Activity list = open(item(daily, daily.findViewById(R.id.list), 2));
    click(list, R.id.print);
    yes(list);
    return list;
  }

  /**
   * 入力処理 → 売上 → two contract products (the second entered as 3) → 伝票 → 登録 → yes, as the
   * user does it: 1 x 90 + 3 x 240 = 810.
   */
  private Activity sellTwoProductsToTheFirstCustomer() {
    Activity entry = open(item(main, main.findViewById(R.id.list), 0));
    Activity list = open(click(entry, R.id.Button02));
    // The product grid is the first child of the container with id empty.
    GridView grid = (GridView) ((ViewGroup) list.findViewById(R.id.empty)).getChildAt(0);
    // Tapping grid cell 0 and pressing ButtonInput enters that product with its default quantity,
    // the 1 x 90 part of the total.
    click(open(item(list, grid, 0)), R.id.ButtonInput);
    Activity regist = open(item(list, grid, 1));
    // Row 1 of the entry screen opens the tenkey, and its result of 3 sets the second product's
    // quantity.
    Intent tenkey = item(regist, regist.findViewById(R.id.list), 1);
    shadowOf(regist).receiveResult(tenkey, Activity.RESULT_OK, new Intent().putExtra("VAL", 3L));
    click(regist, R.id.ButtonInput);
    // Button04 opens the slip sheet; save and yes register and print it.
    Activity sheet = open(click(list, R.id.Button04));
    click(sheet, R.id.save);
    yes(sheet);
    return sheet;
  }

  @SuppressWarnings("unchecked")
  private static Activity open(Intent intent) {
    try {
      Class<? extends Activity> c =
          (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildActivity(c, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  private static Intent click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(activity).getNextStartedActivity();
  }

  private static Intent item(Activity activity, AdapterView<?> list, int position) {
    // A view is made from the adapter because performItemClick needs one, together with the
    // position and the adapter's id.
    list.performItemClick(list.getAdapter().getView(position, null, list), position,
        list.getAdapter().getItemId(position));
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Answers the confirmation dialog on screen with its positive button. */
  private static void yes(Activity activity) {
    // Idling first lets the dialog fragment be added before it is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment dialog =
        (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_fragment");
    dialog.getDialog().findViewById(R.id.positive_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
