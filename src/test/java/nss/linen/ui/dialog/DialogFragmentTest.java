/*
 * Tests the app's dialog fragments under Robolectric, reaching each screen from MainActivity by
 * clicking list rows and starting the intent each click records. The delete-all confirmation is
 * opened twice. Cancel must keep both seeded rows and leave the screen open, while OK must empty
 * the table and finish the screen. A route picked in the single-choice dialog must be stored and
 * shown, and must come back preset when the dialog reopens.
 */
package nss.linen.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import nss.linen.R;
import nss.linen.TestData;
import nss.linen.com.ItemBean2;
import nss.linen.db.NokanriDao;
import nss.linen.db.TeibanDao;
import nss.linen.ui.MainActivity;
import nss.linen.ui.Menu5Activity;
import nss.linen.ui.ReadyActivity;
import nss.linen.ui.TeibanListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The confirmation and the single choice, as the screens join them. */
@RunWith(RobolectricTestRunner.class)
public class DialogFragmentTest {

  /** Clicks a row of the screen's list and starts the screen it asks for. */
  private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
    ((ListView) from.findViewById(R.id.list)).performItemClick(null, row, row);
    // The click only records the intent it asks for, so the test reads it back, checks its target
    // class and builds the new screen with that same intent.
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(screen, next).setup().get();
  }

  private static DialogFragment dialog(Activity a) {
    // Pending fragment transactions run only when the main looper idles, so the lookup would miss
    // a just-shown dialog, or still find a just-dismissed one, without this step.
    shadowOf(Looper.getMainLooper()).idle();
    return (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog_fragment");
  }

  @Test
  public void deleteAllConfirmationCancelKeepsTheTeibanAndOkEmptiesIt() {
    TestData.seed();
    TestData.row("tb_teiban", "teiban_eda", 1, "cate_id", 1, "product_id", 1, "teiban_id", 1);
    TestData.row("tb_teiban", "teiban_eda", 2, "cate_id", 1, "product_id", 2, "teiban_id", 1);
    Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Row 4 of the main list opens Menu5Activity, and row 1 there opens the list that holds the
    // seeded rows.
    TeibanListActivity teiban = open(open(main, 4, Menu5Activity.class), 1, TeibanListActivity.class);

    shadowOf(teiban).clickMenuItem(R.id.menu_delete);
    dialog(teiban).getDialog().findViewById(R.id.close_button).performClick();
    // Cancel must remove the fragment, not just hide its window.
    assertNull(dialog(teiban));
    assertEquals(2, new TeibanDao(teiban).list().size());
    assertFalse(teiban.isFinishing());

    shadowOf(teiban).clickMenuItem(R.id.menu_delete);
    dialog(teiban).getDialog().findViewById(R.id.positive_button).performClick();
    assertEquals(0, new TeibanDao(teiban).list().size());
    assertTrue(teiban.isFinishing());
  }

  @Test
  public void routeChoiceHandsBackTheChosenRouteAndPresetsItNextTime() {
    TestData.seed();
    TestData.row("tb_routemei", "route_id", 11, "route_name", "月曜ルート", "now_jun", 1);
    TestData.row("tb_routemei", "route_id", 12, "route_name", "火曜ルート", "now_jun", 1);
    Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ReadyActivity ready = open(main, 3, ReadyActivity.class);
    ListView rows = ready.findViewById(R.id.list);

    rows.performItemClick(null, 0, 0);
    DialogFragment choice = dialog(ready);
    ((ListView) choice.getDialog().findViewById(R.id.list)).performItemClick(null, 2, 2);
    choice.getDialog().findViewById(R.id.positive_button).performClick();
    // With route 12 picked, OK must store 12 as start_no of the route_id entry and show its name
    // in the first row.
    assertEquals(12L, (long) new NokanriDao(ready).load("route_id").getStart_no());
    assertEquals("火曜ルート", ((ItemBean2) rows.getItemAtPosition(0)).getTextView02());

    rows.performItemClick(null, 0, 0);
    shadowOf(Looper.getMainLooper()).idle();
    ListView list = (ListView) dialog(ready).getDialog().findViewById(R.id.list);
    // Reopening must preselect the saved route at the same position, 2.
    assertEquals(2, list.getCheckedItemPosition());
  }
}
