/*
 * Tests the customer's message screen (DengonRegistActivity, opened from the card) and the
 * stock-phrase list (WordListActivity). Saving, adding, deleting, inserting and refusing empty
 * input are each checked both on screen and in the tables. Helpers open screens from intents, look
 * up the dialog fragment tagged "dialog_fragment", press its buttons, and idle the main looper.
 * back hands a closed screen's result to the card, and rows reads query results as ":"-joined
 * strings.
 */
package nss.linen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.TestData;
import nss.linen.db.DatabaseOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The customer's message (伝言, tb_dengon) and the stock phrases (文章登録, tb_word). */
@RunWith(RobolectricTestRunner.class)
public class DengonWordTest {

  @Before
  public void seed() {
    // Each test starts from the seeded customers and phrases, so the first card is customer 1.
    TestData.seed();
    // The lists load in an AsyncTask: run its background part at once, its result on idle().
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  @Test
  public void messageWrittenOnTheCardIsSavedAndShownAgain() {
    EntryActivity entry = entry();
    DengonRegistActivity regist = openMessage(entry);
    ((EditText) regist.findViewById(R.id.word_nameText)).setText("裏口から入って");
    // Save only opens a confirmation; the positive button is what writes the row and closes the
    // screen.
    regist.findViewById(R.id.save).performClick();
    click(regist, R.id.positive_button);
    back(entry, regist);

    assertEquals("裏口から入って", text(entry, R.id.dengon_nameText));
    // rows joins client_id and dengon_name with ":", so customer 1's saved message reads
    // "1:裏口から入って".
    assertEquals(List.of("1:裏口から入って"), rows("select client_id, dengon_name from tb_dengon"));
  }

  @Test
  public void phrasesAddedAndDeletedInWordListCanBePutIntoAMessage() {
    // Starting with no phrases makes the two added ones the whole list.
    TestData.sql("delete from tb_word");
    // Item 4 of the main menu opens Menu5, and item 4 of Menu5 opens the phrase list.
    Activity menu5 = start(Menu5Activity.class, item(start(MainActivity.class, null), 4));
    WordListActivity words = start(WordListActivity.class, item(menu5, 4));
    for (String phrase : new String[] {"犬がいます", "ポストに入れて"}) {
      // The button with id print opens the dialog in which a new phrase is typed.
      words.findViewById(R.id.print).performClick();
      ((EditText) dialog(words).findViewById(R.id.message)).setText(phrase);
      click(words, R.id.positive_button);
    }
    ListView list = words.findViewById(R.id.list);
    assertEquals(2, list.getCount());
    // A long press on row 0 (犬がいます) asks for confirmation, and the positive button deletes it.
    list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
    click(words, R.id.positive_button);
    assertEquals(List.of("ポストに入れて"), rows("select word_name from tb_word"));
    assertEquals(1, list.getCount());

    // The customer already has a message: the phrase goes in at the cursor and the row is updated.
    TestData.row("tb_dengon", "client_id", 1, "dengon_name", "朝9時まで。");
    EntryActivity entry = entry();
    DengonRegistActivity regist = openMessage(entry);
    regist.findViewById(R.id.add).performClick();
    ListView phrases = dialog(regist).findViewById(R.id.list);
    // Row 0 is now the only phrase, ポストに入れて, and it is appended to give "朝9時まで。ポストに入れて".
    phrases.performItemClick(null, 0, 0);
    click(regist, R.id.positive_button);
    assertEquals("朝9時まで。ポストに入れて", text(regist, R.id.word_nameText));
    regist.findViewById(R.id.save).performClick();
    click(regist, R.id.positive_button);
    back(entry, regist);

    assertEquals("朝9時まで。ポストに入れて", text(entry, R.id.dengon_nameText));
    assertEquals(List.of("1:朝9時まで。ポストに入れて"),
        rows("select client_id, dengon_name from tb_dengon"));
  }

  @Test
  public void emptyMessageOrPhraseIsRefusedWithErrorRequired() {
    EntryActivity entry = entry();
    DengonRegistActivity regist = openMessage(entry);
    // Nothing has been typed, so save is answered with the error_required message instead of a
    // confirmation.
    regist.findViewById(R.id.save).performClick();
    assertEquals(regist.getString(R.string.error_required), text(dialog(regist), R.id.message));
    click(regist, R.id.positive_button);
    // Dismissing the error leaves the screen open and writes nothing.
    assertFalse(regist.isFinishing());
    assertEquals(List.of(), rows("select * from tb_dengon"));

    // Phrases are snapshotted before the attempt so the check afterwards shows no row was added.
    List<String> phrases = rows("select word_name from tb_word");
    WordListActivity words = start(WordListActivity.class, null);
    words.findViewById(R.id.print).performClick();
    ((EditText) dialog(words).findViewById(R.id.message)).setText("  ");
    click(words, R.id.positive_button);
    assertEquals(words.getString(R.string.error_required), text(dialog(words), R.id.message));
    assertEquals(phrases, rows("select word_name from tb_word"));
  }

  /** The card of the first customer, opened from the menu's 入力処理. */
  private static EntryActivity entry() {
    return start(EntryActivity.class, item(start(MainActivity.class, null), 0));
  }

  /** Taps the message on the card and opens the screen it starts. */
  private static DengonRegistActivity openMessage(EntryActivity entry) {
    entry.findViewById(R.id.dengon_nameText).performClick();
    // peek leaves the intent queued, so back() can later take it with getNextStartedActivity and
    // pass it to receiveResult.
    Intent intent = shadowOf(entry).peekNextStartedActivity();
    assertEquals(DengonRegistActivity.class.getName(), intent.getComponent().getClassName());
    return start(DengonRegistActivity.class, intent);
  }

  /** Hands the closed screen's result back to the card. */
  private static void back(EntryActivity entry, Activity child) {
    assertTrue(child.isFinishing());
    // receiveResult needs the intent the card started; the child's result code and intent are
    // delivered as if the screen had closed normally.
    shadowOf(entry).receiveResult(shadowOf(entry).getNextStartedActivity(),
        shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
  }

  private static Intent item(Activity menu, int position) {
    ListView list = menu.findViewById(R.id.list);
    // The click passes a null view, with the position doubling as the id.
    list.performItemClick(null, position, position);
    return shadowOf(menu).getNextStartedActivity();
  }

  private static <T extends Activity> T start(Class<T> type, Intent intent) {
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static Dialog dialog(Activity activity) {
    // Idling first lets a dialog shown through a posted fragment transaction be attached before it
    // is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_fragment"))
        .getDialog();
  }

  private static void click(Activity activity, int button) {
    dialog(activity).findViewById(button).performClick();
    // Idling after the click runs the dismissal and any save or reload the button posted.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  /** The rows of a query, columns joined by ":". */
  private static List<String> rows(String sql) {
    // A new helper is opened per query and closed in finally, so each call sees the rows the
    // screens committed.
    SQLiteDatabase db =
        new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
    List<String> rows = new ArrayList<>();
    try (Cursor c = db.rawQuery(sql, null)) {
      while (c.moveToNext()) {
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < c.getColumnCount(); i++) {
          // A NULL column comes back from getString as null, and StringBuilder appends it as the
          // text "null".
          row.append(i == 0 ? "" : ":").append(c.getString(i));
        }
        rows.add(row.toString());
      }
    } finally {
      db.close();
    }
    return rows;
  }
}
