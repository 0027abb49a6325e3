/*
 * Checks what MainActivity does on first start against a database made out of date. The test drops
 * tb_houmon and the si_zan column and stores an input date with input_date_fg set. After setup it
 * expects both restored, the LinenData and LinenBak folders on external storage, and a started
 * DialogCalendar. The picked day is then passed back to MainActivity by hand, and the test reads
 * the saved date through KankyoDao.
 */
package nss.linen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.KankyoDao;
import nss.linen.ui.MainActivity;
import nss.linen.ui.dialog.DialogCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start job: MainActivity upgrades the database, makes its folders and asks the delivery date. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void startUpgradesTheDatabaseMakesFoldersAndSavesThePickedDeliveryDate() {
    DatabaseOpenHelper helper = new DatabaseOpenHelper(RuntimeEnvironment.getApplication());
    SQLiteDatabase db = helper.getWritableDatabase();
    // The drop and alter run on the open database, so setup must bring both back through
    // table_check and column_check.
    db.execSQL("drop table tb_houmon");
    db.execSQL("alter table tb_client drop column si_zan");
    // With input_date_fg set, the test expects start to open DialogCalendar on the stored
    // input_date.
    db.execSQL("insert into tb_kankyo values ('input_date_fg', 1, '', '')");
    db.execSQL("insert into tb_kankyo values ('input_date', 0, '20200115', '')");
    db.close();

    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

    db = helper.getReadableDatabase();
    assertTrue(helper.table_check(db, "tb_houmon"));
    assertTrue(helper.column_check(db, "tb_client", "si_zan"));
    db.close();
    String ext = Environment.getExternalStorageDirectory().getPath();
    assertTrue(new File(ext + "/LinenData").isDirectory());
    assertTrue(new File(ext + "/LinenBak").isDirectory());

    Intent ask = shadowOf(main.get()).getNextStartedActivity();
    assertEquals(DialogCalendar.class.getName(), ask.getComponent().getClassName());
    Activity calendar = Robolectric.buildActivity(DialogCalendar.class, ask).setup().get();
    // The title shows the stored date's year and month.
    assertEquals("2020年01月", ((TextView) calendar.findViewById(R.id.title)).getText().toString());
    TestData.tapDay(calendar, "20");
    assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
    // Robolectric does not pass results back between activities, so the calendar's result intent
    // is handed to MainActivity here.
    shadowOf(main.get()).receiveResult(ask, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
    // The stored year and month with the tapped day 20 give the saved date.
    assertEquals("20200120", new KankyoDao(main.get()).getInput_date());
  }
}
