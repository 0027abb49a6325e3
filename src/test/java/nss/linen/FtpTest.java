/*
 * Runs the FTP jobs of the data-exchange and other menus against an embedded Apache FtpServer,
 * then checks the server's home folder, the files on external storage and the database tables.
 * Before each test, startServer brings up one writable user on loopback port 21 whose home is a
 * fresh temporary folder. It then stores the matching host, login and passive-mode settings in
 * tb_kankyo, because the screens read their connection from there. Each test reaches its job by
 * list position through the private helpers and confirms the dialog. result then polls the main
 * looper until the worker thread's result dialog appears.
 */
package nss.linen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import nss.linen.db.DatabaseOpenHelper;
import nss.linen.ui.MainActivity;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The FTP jobs (data exchange and backup transfer) against a real FTP server on 127.0.0.1. The
 * dialogs call FtpLib with port 21 fixed, so the server listens there (the tests run as root).
 */
@RunWith(RobolectricTestRunner.class)
public class FtpTest {
  /**
   * TemporaryFolder makes a new folder for each test and deletes it afterwards, so the server home
   * starts empty and the listFiles counts below can expect exact numbers.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private FtpServer server;
  private File home;
  /**
   * Computed once per test instance in yyyyMMdd form; the tests use it both to seed den_date and
   * to match upload names and send_date.
   */
  private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

  @Before
  public void startServer() throws Exception {
    home = tmp.newFolder("ftp");
    FtpServerFactory factory = new FtpServerFactory();
    ListenerFactory listener = new ListenerFactory();
    listener.setServerAddress("127.0.0.1");
    // ListenerFactory's default is 21 as well; setting it keeps the listener on the port the
    // dialogs connect to, matching the class comment.
    listener.setPort(21);
    factory.addListener("default", listener.createListener());
    BaseUser user = new BaseUser();
    user.setName("linen");
    user.setPassword("secret");
    user.setHomeDirectory(home.getAbsolutePath());
    // WritePermission lets the user store files; without it the uploads in the send tests would be
    // refused by the server.
    user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
    // The user must be saved in the factory's user manager before createServer, so that the server
    // can authenticate it.
    factory.getUserManager().save(user);
    server = factory.createServer();
    server.start();

    // These rows must exist before any screen opens; course 1 is why every asserted file name
    // carries 01.
    TestData.setting("course_id", 1, "1コース", "");
    TestData.setting("domain", 0, "127.0.0.1", "");
    TestData.setting("user", 0, "linen", "");
    TestData.setting("password", 0, "secret", "");
    TestData.setting("ftp_mode", 0, "Passive", "");
  }

  @After
  public void stopServer() {
    // Stopping frees port 21 so the next test's startServer can bind it again.
    server.stop();
  }

  @Test
  public void dataSendUploadsTheDayAsOneZipAndMovesItToHistory() throws Exception {
    daySlips();
    // Position 0 of the data-exchange list is the data send, and exchange also answers its
    // confirmation.
    Activity export = exchange(0);
    assertEquals("データエクスポートが完了しました", result(export));

    File[] sent = home.listFiles();
    assertEquals(1, sent.length);
    // Four digits follow today's date; the resend test pairs such a suffix with the send_time
    // column, e.g. send_time 1015 and name data_01_<today>1015.zip.
    assertTrue(sent[0].getName(), sent[0].getName().matches("data_01_" + today + "\\d{4}\\.zip"));
    // The export CSVs are read as Shift_JIS, the same charset entry uses to write master CSVs.
    Map<String, String> csv = unzip(sent[0], "SJIS");
    assertTrue(csv.get("ginport.csv"), csv.get("ginport.csv").contains(",1,10,8,1"));
    // The 500, 50 and 550 are the seeded header's syokei, tax and gokei; in the line file the unit
    // price 250.0 appears as 250.00 between quantity 2 and amount 500.
    assertTrue(csv.get("D_URI_H.csv"), csv.get("D_URI_H.csv").contains(",1,1,2,1,0,0,0,500,50,550,"));
    assertTrue(csv.get("D_URI_M.csv"), csv.get("D_URI_M.csv").contains(",1,1,2,1,2,\"バスタオル\",2,250.00,500,"));

    // History row 1 records the uploaded name, and LinenBak keeps a byte-identical copy as bak +
    // send_id + _data + course.
    assertEquals(sent[0].getName(), query("select file_name from tb_sendrireki where send_id = 1"));
    assertArrayEquals(Files.readAllBytes(sent[0].toPath()),
        Files.readAllBytes(new File(ext(), "LinenBak/bak1_data01.zip").toPath()));
    // After a successful send, the day's working tables are emptied and each row moves to its rui
    // history table.
    assertEquals("0 0 0", query("select (select count(*) from tb_osidtal) || ' ' || "
        + "(select count(*) from tb_urihead) || ' ' || (select count(*) from tb_uridtal)"));
    assertEquals("1 1 1", query("select (select count(*) from tb_osidtalrui) || ' ' || "
        + "(select count(*) from tb_uriheadrui) || ' ' || (select count(*) from tb_uridtalrui)"));
    // daySlips set the den_no counter to 2; after a good send it is back to 1.
    assertEquals("1", query("select start_no from tb_nokanri where item_id = 'den_no'"));
  }

  @Test
  public void dataSendWithAWrongPasswordKeepsTheDayAndTellsTheUser() throws Exception {
    daySlips();
    TestData.setting("password", 0, "wrong", "");
    Activity export = exchange(0);
    // 530 is the FTP reply for a refused login, and the screen shows the reply text as its
    // message.
    assertTrue(result(export).startsWith("530"));
    assertEquals(0, home.listFiles().length);
    assertEquals("1 1 1", query("select (select count(*) from tb_osidtal) || ' ' || "
        + "(select count(*) from tb_urihead) || ' ' || (select count(*) from tb_uridtal)"));
    // Because the send failed, nothing was archived and the den_no counter keeps the 2 that
    // daySlips set.
    assertEquals("2", query("select start_no from tb_nokanri where item_id = 'den_no'"));
  }

  @Test
  public void dataSendThatCannotWriteItsFilesSendsNothingAndKeepsTheDay() throws Exception {
    daySlips();
    File data = new File(ext(), "LinenData/data");
    data.getParentFile().mkdirs();
    // A plain file at LinenData/data takes the path the export needs for its files, so it cannot
    // write them; the expected message then names ginport.csv.
    assertTrue(data.createNewFile());
    Activity export = exchange(0);
    assertTrue(result(export).contains("ginport.csv"));
    assertEquals(0, home.listFiles().length);
    assertEquals("1 1 1", query("select (select count(*) from tb_osidtal) || ' ' || "
        + "(select count(*) from tb_urihead) || ' ' || (select count(*) from tb_uridtal)"));
  }

  @Test
  public void masterReceiveReplacesCustomersAndProducts() throws Exception {
    // Customer 1 is present before the import, but the assertion below lists only 11 and 12, so
    // the import replaces the whole table.
    TestData.client(1, "青木商店", "ｱｵｷ");
    // columns(117, ...) builds a 117-field row with only the listed indexes filled; the full-width
    // kana given here is expected back as half-width in tb_client.kana.
    String[] c1 = columns(117, 0, "11", 1, "山田食堂", 2, "1", 4, "03-1234-5678", 101, "ヤマダ");
    // The Java literal gives the text \3000, which the import stores as kihonkin 3000.0, as
    // checked below.
    String[] c2 = columns(117, 0, "12", 1, "鈴木旅館", 2, "1", 20, "\\3000", 101, "スズキ");
    String[] p1 = columns(20, 0, "1", 1, "1", 2, "おしぼり", 3, "12.5", 5, "1", 19, "1");
    String[] p2 = columns(20, 0, "1", 1, "2", 2, "バスマット", 3, "300", 5, "2", 19, "1");
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(home, "master.zip")));
    // m_tokui.csv starts with a header line and m_syohin.csv does not; only the two data rows are
    // expected in tb_client.
    entry(zip, "master/m_tokui.csv", "得意先ID,得意先名\r\n" + String.join(",", c1) + "\r\n"
        + String.join(",", c2) + "\r\n");
    entry(zip, "master/m_syohin.csv", String.join(",", p1) + "\r\n" + String.join(",", p2) + "\r\n");
    zip.close();

    Activity receive = exchange(1);
    assertEquals("データインポートが完了しました", result(receive));
    // c2 sets no index 4, so its tel is empty and its part of the concatenation ends in a space.
    assertEquals("11 山田食堂 ﾔﾏﾀﾞ 1 03-1234-5678|12 鈴木旅館 ｽｽﾞｷ 1 ",
        query("select group_concat(client_id || ' ' || client_name || ' ' || kana || ' ' || "
            + "course_id || ' ' || tel, '|') from (select * from tb_client order by client_id)"));
    assertEquals("3000.0", query("select kihonkin || '' from tb_client where client_id = 12"));
    // The price 12.5 is stored unchanged and 300 comes back as 300.0.
    assertEquals("1 1 おしぼり 12.5 1|1 2 バスマット 300.0 2",
        query("select group_concat(cate_id || ' ' || product_id || ' ' || product_name || ' ' || "
            + "tanka_uri || ' ' || zei_kbn, '|') from (select * from tb_product order by product_id)"));
    // The downloaded master.zip must not remain in LinenData after the import.
    assertFalse(new File(ext(), "LinenData/master.zip").exists());
  }

  @Test
  public void sendHistoryResendsTheBackupOfAPastUpload() throws Exception {
    // Send history row 3 becomes today's upload of one delivery and one slip, named the way the
    // export names its files.
    TestData.sql("update tb_sendrireki set send_date = ?, send_time = '1015', osi_count = 1, "
        + "den_count = 1, file_name = ? where send_id = 3", today, "data_01_" + today + "1015.zip");
    // The backup file is written only after this navigation, once the start screen has made the
    // LinenBak folder.
    Activity exchange = start(click(menu(2), 6));
    byte[] bytes = "PK past upload".getBytes("UTF-8");
    Files.write(new File(ext(), "LinenBak/bak3_data01.zip").toPath(), bytes);

    // Position 2 of the data-exchange list opens the send history.
    Activity history = start(click(exchange, 2));
    ListView list = history.findViewById(R.id.list);
    // The history fills asynchronously; the loop idles the main looper every 20 ms so the loaded
    // rows can reach the list, and it fails after 20 seconds.
    for (long end = System.currentTimeMillis() + 20000; list.getCount() == 0; Thread.sleep(20)) {
      assertTrue("history not loaded", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The long press on row 0 should bring up the resend confirmation that confirm answers next.
    list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
    shadowOf(Looper.getMainLooper()).idle();
    Activity resend = start(confirm(history));
    assertEquals("データエクスポートが完了しました", result(resend));
    // The resent bytes are exactly the backup file's, uploaded under the name recorded in
    // file_name.
    assertArrayEquals(bytes, Files.readAllBytes(new File(home, "data_01_" + today + "1015.zip").toPath()));
  }

  @Test
  public void backupSendUploadsTheLocalBackupZip() throws Exception {
    TestData.seed();
    Activity other = menu(5);
    // Entry 3 of the other menu writes the local backup LinenData01.zip; entry 5 then uploads it
    // as LinenData_01.zip.
    assertEquals("バックアップが完了しました", result(start(confirm(other, 3))));
    assertEquals("データエクスポートが完了しました", result(start(confirm(other, 5))));
    byte[] local = Files.readAllBytes(new File(ext(), "LinenData01.zip").toPath());
    assertArrayEquals(local, Files.readAllBytes(new File(home, "LinenData_01.zip").toPath()));
    // The backup CSVs are read as UTF-8, not Shift_JIS like the export.
    assertTrue(unzip(new File(home, "LinenData_01.zip"), "UTF-8").get("tb_client.csv").contains("青木商店"));
  }

  @Test
  public void backupReceiveDownloadsTheCourseBackupZip() throws Exception {
    // The bytes need not form a real zip, because the receive job is only expected to copy the
    // file as it is.
    byte[] bytes = "PK course backup".getBytes("UTF-8");
    Files.write(new File(home, "LinenData_01.zip").toPath(), bytes);
    assertEquals("データインポートが完了しました", result(start(confirm(menu(5), 6))));
    assertArrayEquals(bytes, Files.readAllBytes(new File(ext(), "LinenData01.zip").toPath()));
  }

  // ---- helpers

  /** A delivery for customer 1 and a sales slip (den_no 1) for customer 2; the next slip is 2. */
  private void daySlips() {
    TestData.seed();
    TestData.row("tb_osidtal", "den_date", today, "course_id", 1, "client_id", 1, "keiyaku_kbn", 1,
        "osonsyori_kbn", 1, "kihonsu", 5, "kihonkin", 1000.0, "su_nonyu", 10, "tanka_tuika", 30.0,
        "su_tuika", 0, "kin_tuika", 0, "tanka_kaisyu", 20.0, "su_kaisyu", 8, "kin_kaisyu", 0,
        "ritu_oson", 0, "tanka_oson", 50.0, "su_oson", 1, "kin_oson", 50, "sys_date", today,
        "sys_time", "093000", "del_flg", 0);
    TestData.row("tb_urihead", "den_date", today, "den_no", 1, "course_id", 1, "client_id", 2,
        "den_kbn", 0, "kei_soto", 0, "kei_uchi", 0, "kei_hika", 0, "syokei", 500, "tax", 50,
        "gokei", 550, "nyukinkei", 0, "zei_keisan", 1, "tanto_id", 1, "biko", "", "sys_date", today,
        "sys_time", "094500", "del_flg", 0);
    TestData.row("tb_uridtal", "den_date", today, "den_no", 1, "den_gyo", 1, "client_id", 2,
        "den_kbn", 0, "cate_id", 1, "product_id", 2, "product_name", "バスタオル", "su_uri", 2,
        "tanka_uri", 250.0, "kin_uri", 500, "tanka_kbn", 0, "zei_kbn", 1, "nyukin_kbn", 0,
        "nyukin", 0, "tanto_id", 1, "tani_id", 1, "sys_date", today, "sys_time", "094500",
        "del_flg", 0);
    TestData.sql("update tb_nokanri set start_no = 2 where item_id = 'den_no'");
  }

  /** Starts the program and opens the main menu's entry at position. */
  private static Activity menu(int position) {
    // Each call builds and sets up a new MainActivity and clicks the menu entry at position.
    return start(click(Robolectric.buildActivity(MainActivity.class).setup().get(), position));
  }

  /** Data exchange (日次処理 → データ交換), then the entry at position and its confirmation. */
  private static Activity exchange(int position) {
    // Main menu entry 2, then its entry 6, reaches the data-exchange list.
    return start(confirm(start(click(menu(2), 6)), position));
  }

  private static Activity start(Intent intent) {
    try {
      // The target class comes from the intent's component; a null intent, when nothing was
      // started, fails here with a NullPointerException.
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      // setup drives the activity through create, start and resume with the very intent that
      // started it.
      return Robolectric.buildActivity(type, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  private static Intent click(Activity activity, int position) {
    ListView list = activity.findViewById(R.id.list);
    // Idling the main looper afterwards runs whatever the click posted before the started intent
    // is read.
    shadowOf(list).performItemClick(position);
    shadowOf(Looper.getMainLooper()).idle();
    // getNextStartedActivity consumes that intent and returns null if the click started nothing.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Clicks the entry at position and OK on the confirmation it asks. */
  private static Intent confirm(Activity activity, int position) {
    click(activity, position);
    return confirm(activity);
  }

  private static Intent confirm(Activity activity) {
    // The screens show their dialogs under the tag dialog_fragment; a missing dialog makes ask
    // null and the next line throws.
    DialogFragment ask = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_fragment");
    ask.getDialog().findViewById(R.id.positive_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Waits for the worker thread's result dialog and gives its message. */
  private static String result(Activity activity) throws InterruptedException {
    DialogFragment done;
    // The loop waits both for the fragment to be added and for its Dialog to exist, idling the
    // main looper every 20 ms for up to 30 seconds.
    for (long end = System.currentTimeMillis() + 30000;
        (done = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_fragment")) == null
            || done.getDialog() == null;
        Thread.sleep(20)) {
      assertTrue("no result dialog", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return ((TextView) done.getDialog().findViewById(R.id.message)).getText().toString();
  }

  private static File ext() {
    return Environment.getExternalStorageDirectory();
  }

  private static String query(String sql) {
    // A new helper opens its own connection for each query and closes it in finally.
    SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
    try {
      Cursor c = db.rawQuery(sql, null);
      // Only column 0 of the first row is read, so each query is written to return one value.
      c.moveToFirst();
      return c.getString(0);
    } finally {
      db.close();
    }
  }

  private static String[] columns(int n, Object... pairs) {
    String[] cols = new String[n];
    Arrays.fill(cols, "");
    // The pairs alternate an Integer index and a String value; an index of n or more throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < pairs.length; i += 2) {
      cols[(Integer) pairs[i]] = (String) pairs[i + 1];
    }
    return cols;
  }

  private static void entry(ZipOutputStream zip, String name, String text) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    // Master files are encoded as Shift_JIS for the import to read.
    zip.write(text.getBytes("SJIS"));
    zip.closeEntry();
  }

  private static Map<String, String> unzip(File file, String charset) throws Exception {
    Map<String, String> texts = new HashMap<String, String>();
    ZipFile zip = new ZipFile(file);
    try {
      // Each entry's bytes are decoded with the given charset and stored under the entry's full
      // path name.
      for (ZipEntry e : Collections.list(zip.entries())) {
        InputStream in = zip.getInputStream(e);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        texts.put(e.getName(), out.toString(charset));
      }
    } finally {
      zip.close();
    }
    return texts;
  }
}
