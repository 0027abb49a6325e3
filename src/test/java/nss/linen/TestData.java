package nss.linen;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import nss.linen.db.DatabaseOpenHelper;

import org.robolectric.RuntimeEnvironment;

/** Rows that the tests put in the tables, as マスタ受信 or a restored backup would leave them. */
public final class TestData {
  private TestData() {}

  /** Inserts one row: row("tb_tanto", "tanto_id", 1, "tanto_name", "山田"). */
  public static void row(String table, Object... pairs) {
    ContentValues values = new ContentValues();
    for (int i = 0; i < pairs.length; i += 2) {
      Object v = pairs[i + 1];
      if (v == null) values.putNull((String) pairs[i]);
      else if (v instanceof Integer || v instanceof Long) values.put((String) pairs[i], ((Number) v).longValue());
      else if (v instanceof Double) values.put((String) pairs[i], (Double) v);
      else values.put((String) pairs[i], v.toString());
    }
    SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    try {
      db.insertOrThrow(table, null, values);
    } finally {
      db.close();
    }
  }

  /** Runs one statement with its values as parameters, e.g. a setting: sql("update tb_kankyo ..."). */
  public static void sql(String sql, Object... args) {
    SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    try {
      db.execSQL(sql, args);
    } finally {
      db.close();
    }
  }

  /** Taps the given day in DialogCalendar's grid of 42 cells (Text1..Text42). */
  public static void tapDay(Activity calendar, String day) {
    for (int i = 1; i <= 42; i++) {
      TextView cell = calendar.findViewById(calendar.getResources()
          .getIdentifier("Text" + i, "id", calendar.getPackageName()));
      if (cell.getText().toString().equals(day)) {
        cell.performClick();
        return;
      }
    }
  }

  /** A setting of tb_kankyo, inserted or replaced. */
  public static void setting(String itemId, long val, String naiyo1, String naiyo2) {
    sql("insert or replace into tb_kankyo values (?,?,?,?)", itemId, val, naiyo1, naiyo2);
  }

  /** A slip header of 2024-01-05 in table (tb_urihead or its history); den_kbn 1 is a deposit slip. */
  public static void slipHead(String table, long denNo, long client, int denKbn, long syokei, long tax, long gokei,
      long nyukin) {
    row(table, "den_date", "20240105", "den_no", denNo, "course_id", 1, "client_id", client,
        "den_kbn", denKbn, "kei_soto", syokei, "kei_uchi", 0, "kei_hika", 0, "syokei", syokei, "tax", tax,
        "gokei", gokei, "nyukinkei", nyukin, "zei_keisan", 1, "tanto_id", 1, "biko", "", "sys_date", "20240105",
        "sys_time", "100000", "del_flg", 0);
  }

  /** A line of that slip; product 0 is a deposit line of amount nyukin. */
  public static void slipLine(String table, long denNo, long gyo, long client, int denKbn, long product, String name,
      long su, double tanka, long kin, long nyukin) {
    row(table, "den_date", "20240105", "den_no", denNo, "den_gyo", gyo, "client_id", client,
        "den_kbn", denKbn, "cate_id", product == 0 ? 0 : 1, "product_id", product, "product_name", name,
        "su_uri", su, "tanka_uri", tanka, "kin_uri", kin, "tanka_kbn", 0, "zei_kbn", product == 0 ? 0 : 1,
        "nyukin_kbn", nyukin == 0 ? 0 : 1, "nyukin", nyukin, "tanto_id", 1, "tani_id", 1,
        "sys_date", "20240105", "sys_time", "100000", "del_flg", 0);
  }

  /** A customer of course 1 with every column the screens read. */
  public static void client(long id, String name, String kana) {
    row("tb_client", "client_id", id, "client_name", name, "course_id", 1, "tokui_kbn", 1,
        "tel", "03-0000-000" + id, "tel2", "", "fax", "", "zip", "100-0001", "addr1", "東京都千代田区",
        "chome", 1, "banchi", 2, "gou", 3, "addr2", "1-2-3", "addr3", "", "kaisu", 0, "room", 0, "biko", "",
        "keiyakubi", "20200401", "keiyaku_kbn", 1, "kihonsu", 5, "kihonkin", 1000.0, "osizei_kbn", 1,
        "tanka_kaisyu", 20.0, "tanka_tuika", 30.0, "hosyokin", 0, "osonsyori_kbn", 1, "tanka_oson", 50.0,
        "ritu_oson", 0, "simebi", 31, "seikyu_id", id, "zei_keisan", 1, "zei_hasuu", 1, "nyukintuki", 1,
        "nyukinbi", 10, "nyukin_kbn", 1, "syukin_kbn", 1, "inji_kbn", 1, "haitatubi", "月水金",
        "cate_id", 0, "product_id", 0, "junkai", 0, "ryosyu_kbn", 0, "key_kbn", 0, "sign_kbn", 0,
        "syukujitu", "", "zaimi", 0, "syukin_tanto", 1, "biko_2", "", "kana", kana, "haiso_kbn", "",
        "update_date", "20200101", "update_time", "090000", "id_course_mat", 1, "si_from", "20200101",
        "si_to", "20200131", "si_zan", 0.0, "zakka_tanka", 0);
  }

  /**
   * A small world: course 1 (the settings' course), company, person in charge 1, category 1 with two
   * products (外税 tax class 1) and one contract, customers 1 and 2, route 1 visiting 1 then 2.
   */
  public static void seed() {
    setting("course_id", 1, "1コース", "");
    row("tb_course", "course_id", 1, "course_name", "1コース");
    row("tb_corp", "corp_id", 1, "corp_name", "テストリネン", "zip", "100-0001", "addr1", "東京都",
        "addr2", "千代田区1-1", "tel", "03-1111-1111", "fax", "03-1111-1112", "daihyo", "代表");
    row("tb_tanto", "tanto_id", 1, "tanto_name", "山田");
    row("tb_cate", "cate_id", 1, "cate_name", "タオル");
    row("tb_product", "cate_id", 1, "product_id", 1, "product_name", "フェイスタオル", "tanka_uri", 100.0,
        "zei_kbn", 1, "biko", "", "tani_id", 1);
    row("tb_product", "cate_id", 1, "product_id", 2, "product_name", "バスタオル", "tanka_uri", 250.0,
        "zei_kbn", 1, "biko", "", "tani_id", 1);
    row("tb_tani", "tani_id", 1, "tani_name", "枚");
    client(1, "青木商店", "ｱｵｷ");
    client(2, "佐藤食堂", "ｻﾄｳ");
    row("tb_keiyaku", "client_id", 1, "cate_id", 1, "product_id", 1, "tanka_uri", 90.0, "rental", 0,
        "syohin_nohin", "", "tanka_nohin", 0.0, "size", "");
    row("tb_routemei", "route_id", 1, "route_name", "月曜ルート", "now_jun", 1);
    row("tb_route", "client_id", 1, "route_id", 1, "route_jun", 1, "priku", 0, "maisu", 1);
    row("tb_route", "client_id", 2, "route_id", 1, "route_jun", 2, "priku", 0, "maisu", 1);
  }
}
