/*
 * Checks, on Robolectric's external storage, that a folder zipped by ZipCompresser and unpacked by
 * ZipDecompresser gives back the same Shift_JIS bytes. It does so once for the LinenData backup
 * and once for a host master folder moved into LinenData. It also checks that JstrmLib.ZenToHan
 * turns full-width kana, spaces and digits into half-width, and leaves half-width text and kanji
 * as they are.
 */
package nss.linen.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that backup/restore, マスタ受信 and the kana search rest on. */
@RunWith(RobolectricTestRunner.class)
public class ZipAndKanaTest {
  private static final Charset SJIS = Charset.forName("Shift_JIS");

  @Test
  public void zipsUnpackWhereTheRestoreAndTheImportReadThem() throws Exception {
    String ext = Environment.getExternalStorageDirectory().getPath();

    // バックアップ: EXT/LinenData → EXT/LinenData.zip; リストア: その zip を LinenData/ に戻す
    File data = new File(ext + "/LinenData");
    data.mkdirs();
    byte[] corp = "\"1\",\"テストリネン\",\"100-0001\"\r\n".getBytes(SJIS);
    byte[] client = "\"1\",\"青木商店\"\r\n\"2\",\"佐藤食堂\"\r\n".getBytes(SJIS);
    Files.write(new File(data, "tb_corp.csv").toPath(), corp);
    Files.write(new File(data, "tb_client.csv").toPath(), client);
    // The unzip step below reads EXT/LinenData.zip, so this relies on archive() writing the zip
    // beside the folder it packs.
    new ZipCompresser(data).archive();
    // With the originals deleted, any file found after the unzip can only have come out of the
    // archive.
    new File(data, "tb_corp.csv").delete();
    new File(data, "tb_client.csv").delete();
    new ZipDecompresser().unzip(new File(ext + "/LinenData.zip"));
    assertArrayEquals(corp, Files.readAllBytes(new File(ext + "/LinenData/tb_corp.csv").toPath()));
    assertArrayEquals(client, Files.readAllBytes(new File(ext + "/LinenData/tb_client.csv").toPath()));

    // マスタ受信: ホストの master.zip（master/m_*.csv）を LinenData/master.zip に受けて解凍
    File host = new File(ext + "/host/master/master");
    host.mkdirs();
    byte[] tokui = "\"1\",\"青木商店\",\"アオキ\"\r\n".getBytes(SJIS);
    Files.write(new File(host, "m_tokui.csv").toPath(), tokui);
    // Zipping the parent folder makes the entries master/m_tokui.csv and puts the zip at
    // host/master.zip.
    new ZipCompresser(host.getParentFile()).archive();
    File zip = new File(ext + "/LinenData/master.zip");
    Files.move(new File(ext + "/host/master.zip").toPath(), zip.toPath());
    new ZipDecompresser().unzip(zip);
    assertArrayEquals(tokui,
        Files.readAllBytes(new File(ext + "/LinenData/master/master/m_tokui.csv").toPath()));
    // The entry keeps its folder, so the file lands one level deeper, not directly in
    // LinenData/master.
    assertFalse(new File(ext + "/LinenData/master/m_tokui.csv").exists());
  }

  @Test
  public void zenToHanMakesHalfWidthKanaAndLeavesHalfWidthTextAlone() {
    assertEquals("ｶﾞｯｺｳ ﾊﾟﾝ ｳﾞｨｰﾅｽ 123", JstrmLib.ZenToHan("ガッコウ　パン　ヴィーナス　１２３"));
    assertEquals("ｱｵｷ ｼｮｳﾃﾝ 12-3 青木", JstrmLib.ZenToHan("ｱｵｷ ｼｮｳﾃﾝ 12-3 青木"));
  }
}
