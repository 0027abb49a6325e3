/*
 * Stores and reads client records in the SQLite table tb_client, asking DatabaseOpenHelper for a
 * database on each call and closing it in a finally block, so no handle is kept between calls.
 * Writes go through save, which inserts or updates by client_id and re-reads the row, or through
 * insert, which writes the caller's id as given. Each reader runs one query, walks the cursor from
 * first row to after-last, and maps each row by column position with getClient. The houmon
 * variants join tb_houmon and map rows with getClient_houmon, which also sets three flags from the
 * joined dates.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Column positions are the contract between the queries and the mappers: getClient reads positions
 * 0 to 56 of tb_client, and the joined tb_houmon dates must follow at 57 to 59.
 */
public class ClientDao {
	/**
	 * Built once per DAO and shared by every method; each method gets its own database from it and
	 * closes that database before returning.
	 */
	private DatabaseOpenHelper helper = null;
	
	/**
	 * Only the helper is created here; no database is opened until a method asks the helper for
	 * one.
	 */
	public ClientDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * Writes every column except client_id, then returns a fresh copy read back through load, not
	 * the object passed in.
	 */
	public Client save(Client client) {
		SQLiteDatabase db = helper.getWritableDatabase();
		
		try {
			ContentValues values = new ContentValues();
			values.put("client_name", client.getClient_name());
			values.put("course_id", client.getCourse_id());
			values.put("tokui_kbn", client.getTokui_kbn());
			values.put("zip", client.getZip());
			values.put("addr1", client.getAddr1());
			values.put("chome", client.getChome());
			values.put("banchi", client.getBanchi());
			values.put("gou", client.getGou());
			values.put("tel", client.getTel());
			values.put("tel2", client.getTel2());
			values.put("fax", client.getFax());
			values.put("addr2", client.getAddr2());
			values.put("addr3", client.getAddr3());
			values.put("kaisu", client.getKaisu());
			values.put("room", client.getRoom());
			values.put("biko", client.getBiko());
			values.put("keiyakubi", client.getKeiyakubi());
			values.put("keiyaku_kbn", client.getKeiyaku_kbn());
			values.put("kihonsu", client.getKihonsu());
			values.put("kihonkin", client.getKihonkin());
			values.put("osizei_kbn", client.getOsizei_kbn());
			values.put("tanka_kaisyu", client.getTanka_kaisyu());
			values.put("tanka_tuika", client.getTanka_tuika());
			values.put("hosyokin", client.getHosyokin());
			values.put("osonsyori_kbn", client.getOsonsyori_kbn());
			values.put("tanka_oson", client.getTanka_oson());
			values.put("ritu_oson", client.getRitu_oson());
			values.put("simebi", client.getSimebi());
			values.put("seikyu_id", client.getSeikyu_id());
			values.put("zei_keisan", client.getZei_keisan());
			values.put("zei_hasuu", client.getZei_hasuu());
			values.put("nyukintuki", client.getNyukintuki());
			values.put("nyukinbi", client.getNyukinbi());
			values.put("nyukin_kbn", client.getNyukin_kbn());
			values.put("syukin_kbn", client.getSyukin_kbn());
			values.put("inji_kbn", client.getInji_kbn());
			values.put("haitatubi", client.getHaitatubi());
			values.put("cate_id", client.getCate_id());
			values.put("product_id", client.getProduct_id());
			values.put("junkai", client.getJunkai());
			values.put("ryosyu_kbn", client.getRyosyu_kbn());
			values.put("key_kbn", client.getKey_kbn());
			values.put("sign_kbn", client.getSign_kbn());
			values.put("syukujitu", client.getSyukujitu());
			values.put("zaimi", client.getZaimi());
			values.put("syukin_tanto", client.getSyukin_tanto());
			values.put("biko_2", client.getBiko2());
			values.put("kana", client.getKana());
			values.put("haiso_kbn", client.getHaiso_kbn());
			values.put("update_date", client.getUpdate_date());
			values.put("update_time",  client.getUpdate_time());
			values.put("id_course_mat", client.getId_course_mat());
			values.put("si_from", client.getSi_from());
			values.put("si_to", client.getSi_to());
			values.put("si_zan", client.getSi_zan());
			values.put("zakka_tanka", client.getZakka_tanka());
			
			// A null id means a new row; any other id updates the row with that id, and an id with
			// no matching row changes nothing.
			Long client_id = client.getClient_id();
			if (client_id == null) {
				// SQLiteDatabase.insert returns the new row id, or -1 on error; in that case
				// load(-1) finds no row and returns the blank client from clearClient.
				client_id = db.insert("tb_client", null, values);
			} else {
				db.update("tb_client", values, "client_id=?",
						new String[] { String.valueOf(client_id) });
			}
			// load opens and closes its own readable database, so the returned client reflects
			// what is now stored.
			return load(client_id);
		} finally {
			db.close();
		}
	}
	
	/**
	 * Unlike save, client_id is written as a column, so the row keeps the id the caller chose.
	 * Nothing is read back, and the same object is returned as passed.
	 */
	public Client insert(Client client) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("client_id", client.getClient_id());
			values.put("client_name", client.getClient_name());
			values.put("course_id", client.getCourse_id());
			values.put("tokui_kbn", client.getTokui_kbn());
			values.put("zip", client.getZip());
			values.put("addr1", client.getAddr1());
			values.put("chome", client.getChome());
			values.put("banchi", client.getBanchi());
			values.put("gou", client.getGou());
			values.put("tel", client.getTel());
			values.put("tel2", client.getTel2());
			values.put("fax", client.getFax());
			values.put("addr2", client.getAddr2());
			values.put("addr3", client.getAddr3());
			values.put("kaisu", client.getKaisu());
			values.put("room", client.getRoom());
			values.put("biko", client.getBiko());
			values.put("keiyakubi", client.getKeiyakubi());
			values.put("keiyaku_kbn", client.getKeiyaku_kbn());
			values.put("kihonsu", client.getKihonsu());
			values.put("kihonkin", client.getKihonkin());
			values.put("osizei_kbn", client.getOsizei_kbn());
			values.put("tanka_kaisyu", client.getTanka_kaisyu());
			values.put("tanka_tuika", client.getTanka_tuika());
			values.put("hosyokin", client.getHosyokin());
			values.put("osonsyori_kbn", client.getOsonsyori_kbn());
			values.put("tanka_oson", client.getTanka_oson());
			values.put("ritu_oson", client.getRitu_oson());
			values.put("simebi", client.getSimebi());
			values.put("seikyu_id", client.getSeikyu_id());
			values.put("zei_keisan", client.getZei_keisan());
			values.put("zei_hasuu", client.getZei_hasuu());
			values.put("nyukintuki", client.getNyukintuki());
			values.put("nyukinbi", client.getNyukinbi());
			values.put("nyukin_kbn", client.getNyukin_kbn());
			values.put("syukin_kbn", client.getSyukin_kbn());
			values.put("inji_kbn", client.getInji_kbn());
			values.put("haitatubi", client.getHaitatubi());
			values.put("cate_id", client.getCate_id());
			values.put("product_id", client.getProduct_id());
			values.put("junkai", client.getJunkai());
			values.put("ryosyu_kbn", client.getRyosyu_kbn());
			values.put("key_kbn", client.getKey_kbn());
			values.put("sign_kbn", client.getSign_kbn());
			values.put("syukujitu", client.getSyukujitu());
			values.put("zaimi", client.getZaimi());
			values.put("syukin_tanto", client.getSyukin_tanto());
			values.put("biko_2", client.getBiko2());
			values.put("kana", client.getKana());
			values.put("haiso_kbn", client.getHaiso_kbn());
			values.put("update_date", client.getUpdate_date());
			values.put("update_time",  client.getUpdate_time());
			values.put("id_course_mat", client.getId_course_mat());
			values.put("si_from", client.getSi_from());
			values.put("si_to", client.getSi_to());
			values.put("si_zan", client.getSi_zan());
			values.put("zakka_tanka", client.getZakka_tanka());
			
			db.insert("tb_client", null, values);
			return client;
		} finally {
			db.close();
		}
	}

	public void delete(Client client) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete("tb_client", "client_id=?",
					new String[] { String.valueOf(client.getClient_id()) });
		} finally {
			db.close();
		}
	}

	/**
	 * A null where clause makes SQLite delete every row of tb_client.
	 */
	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete("tb_client", null, null);
		} finally {
			db.close();
		}
	}

	/**
	 * Always returns a Client, never null; when no row matches, the result is the blank from
	 * clearClient.
	 */
	public Client load(Long client_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Prepared up front so a missing row yields the blank defaults instead of null.
		Client client = clearClient();

		try {
			// The id is bound as text; a null Long becomes the string "null" through
			// String.valueOf.
			Cursor cursor = db.query("tb_client", null, "client_id=?",
					new String[] { String.valueOf(client_id) }, null,
					null, null);
			// On an empty result, moveToFirst leaves the cursor after the last row, so the
			// isAfterLast test below is what detects "not found".
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				client = getClient(cursor);
			}
			cursor.close();
			return client;
		} finally {
			db.close();
		}
	}

	//全レコード
	public List<Client> list() {
		// All clients, ordered by client_id; an empty table gives an empty list.
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.query("tb_client", null, null, null, null,
					null, "client_id");
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ClientList.add(getClient(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}
	
	//コースフィルタ
	public List<Client> list(Long course_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// Clients on one course, ordered by client_id; a null course_id is bound as the text
			// "null".
			Cursor cursor = db.query("tb_client", null, "course_id=?",
					new String[] { String.valueOf(course_id) }, null,
					null, "client_id");
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ClientList.add(getClient(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}
	
	
	//SQLwhere句フィルタ
	public List<Client> list(String sql_where) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from tb_client";
		// sql_where is inserted as raw SQL text after "where", so the caller must pass a complete
		// condition with its own quoting; an empty string leaves "where order by", which SQLite
		// rejects.
		sql += " where " + sql_where;
		sql += " order by client_id";
		try {
			Cursor cursor = db.rawQuery(sql, null);
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ClientList.add(getClient(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}

	//名前・カナ・TELフィルタ
	public List<Client> list1(String keyword) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from tb_client";
		// Name, kana and tel are joined into one string before matching. A NULL in any of the
		// three makes the joined value NULL in SQLite, so that row never matches.
		sql += " where (client_name || kana || tel) like ?";
		sql += " order by client_id";
		try {
			// The trimmed keyword is wrapped in % on both sides, so " 03 " becomes "%03%" and
			// matches anywhere. Because the fields are joined, a match can span the end of one
			// field and the start of the next. A null keyword throws on trim().
			Cursor cursor = db.rawQuery(sql, new String[] { "%" + keyword.trim() + "%" });
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ClientList.add(getClient(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}

	//カナフィルタ
	public List<Client> list2(String keyword) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from tb_client";
		String[] args = null;
		// With a null keyword no where clause is added and every client is returned. Otherwise the
		// trimmed keyword is matched as a prefix, so "ア" becomes "ア%".
		if (keyword != null) {
			sql += " where kana like ?";
			args = new String[] { keyword.trim() + "%" };
		}
		sql += " order by client_id";
		try {
			Cursor cursor = db.rawQuery(sql, args);
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ClientList.add(getClient(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}
	
	//全レコードID抜き出し
	public List<Long> id_list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Only client_id is selected, so each row has a single column at position 0.
		String sql = "select client_id from tb_client";
		sql += " order by client_id";
		try {
			Cursor cursor = db.rawQuery(sql, null);
			List<Long> Client_idList = new ArrayList<Long>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Client_idList.add(cursor.getLong(0));
				cursor.moveToNext();
			}
			cursor.close();
			return Client_idList;
		} finally {
			db.close();
		}
	}
	
	//全レコードID抜き出しコースフィルタ
	public List<Long> id_list(Long course_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select client_id from tb_client";
		// course_id is placed into the SQL text, not bound. A null Long gives "course_id = null",
		// and in SQL a comparison with NULL is never true, so the list is empty.
		sql += " where course_id = " + course_id;
		sql += " order by client_id";
		try {
			Cursor cursor = db.rawQuery(sql, null);
			List<Long> Client_idList = new ArrayList<Long>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Client_idList.add(cursor.getLong(0));
				cursor.moveToNext();
			}
			cursor.close();
			return Client_idList;
		} finally {
			db.close();
		}
	}
	
	//maxのclient_IDだけ抜き出し
	public Long getMax_client_id() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// 0 is only the starting value.
		Long max_client_id = 0l;
		try {
			// An aggregate with no group by returns exactly one row even on an empty table, with a
			// NULL value, so the isAfterLast test below does not detect an empty table.
			String sql = "select max(client_id) from tb_client";
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				max_client_id = cursor.getLong(0);
			}
			cursor.close();
			return max_client_id;
		} finally {
			db.close();
		}

	}

	// 全レコード 　訪問表用
	public List<Client> houmon_list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// cli.* comes first and the three tb_houmon dates follow it, which places them at
		// positions 57, 58 and 59 for getClient_houmon.
		String sql = "select cli.*, osi_date, uri_date, nyu_date from tb_client cli";
		// The left outer join keeps clients that have no tb_houmon row; their three dates are
		// NULL, so all three flags stay 0. A client with several tb_houmon rows appears once for
		// each row.
		sql += " left outer join tb_houmon hmn";
		sql += " on cli.client_id = hmn.client_id";
		sql += " order by client_id";

		try {
			Cursor cursor = db.rawQuery(sql, null);
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ClientList.add(getClient_houmon(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}

	// SQLwhere句フィルタ 　訪問表用
	public List<Client> houmon_list(String sql_where) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select cli.*, osi_date, uri_date, nyu_date from tb_client cli";
		sql += " left outer join tb_houmon hmn";
		sql += " on cli.client_id = hmn.client_id";
		// The condition can use the cli and hmn aliases, and is inserted as raw SQL in the same
		// way as in list(String).
		sql += " where " + sql_where;
		sql += " order by client_id";
		try {
			Cursor cursor = db.rawQuery(sql, null);
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ClientList.add(getClient_houmon(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}

	// 名前・カナ・TELフィルタ 　訪問表用
	public List<Client> houmon_list1(String keyword) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select cli.*, osi_date, uri_date, nyu_date from tb_client cli";
		sql += " left outer join tb_houmon hmn";
		sql += " on cli.client_id = hmn.client_id";
		// Same joined-field match as list1, with the same NULL and boundary rules; only the row
		// mapper differs.
		sql += " where (client_name || kana || tel) like ?";
		sql += " order by client_id";
		try {
			Cursor cursor = db.rawQuery(sql, new String[] { "%" + keyword.trim() + "%" });
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ClientList.add(getClient_houmon(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}

	// カナフィルタ 　訪問表用
	public List<Client> houmon_list2(String keyword) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select cli.*, osi_date, uri_date, nyu_date from tb_client cli";
		sql += " left outer join tb_houmon hmn";
		sql += " on cli.client_id = hmn.client_id";
		String[] args = null;
		// As in list2, a null keyword returns every joined row; otherwise kana is matched as a
		// prefix.
		if (keyword != null) {
			sql += " where kana like ?";
			args = new String[] { keyword.trim() + "%" };
		}
		sql += " order by client_id";
		try {
			Cursor cursor = db.rawQuery(sql, args);
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ClientList.add(getClient_houmon(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}


	//訪問表処理済レコード
	public List<Client> houmon_list_sumi() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Today's date as eight digits in the device's default time zone, the same format
		// getClient_houmon compares against.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		String nowDate = sdf.format(date);
		String sql = "select cli.*, osi_date, uri_date, nyu_date from tb_client cli inner join tb_houmon hmn";
		sql += " on cli.client_id = hmn.client_id";
		// The date test sits in the on clause of an inner join, so only clients whose tb_houmon
		// row has osi_date equal to today are returned. Their osi_fg is 1 when the mapper sees the
		// same date.
		sql += " and osi_date = '" + nowDate + "'";
		sql += " order by client_id";

		try {
			Cursor cursor = db.rawQuery(sql, null);
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ClientList.add(getClient_houmon(cursor));
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}

	// 全レコードから訪問実績取込　未処理抜き出し
	public List<Client> houmon_list_mi() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Reads the same rows as houmon_list; the filtering happens in Java below, not in SQL.
		String sql = "select cli.*, osi_date, uri_date, nyu_date from tb_client cli";
		sql += " left outer join tb_houmon hmn";
		sql += " on cli.client_id = hmn.client_id";
		sql += " order by client_id";

		try {
			Cursor cursor = db.rawQuery(sql, null);
			List<Client> ClientList = new ArrayList<Client>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Keeps rows whose osi_fg is 0: no tb_houmon row, a NULL osi_date, or an osi_date
				// other than today's eight-digit date.
				if (getClient_houmon(cursor).getOsi_fg() == 0) {
					ClientList.add(getClient_houmon(cursor));
				}
				cursor.moveToNext();
			}
			cursor.close();
			return ClientList;
		} finally {
			db.close();
		}
	}

	/**
	 * Reads the current cursor row without moving the cursor, so callers must position it first.
	 * Columns are read by index, not by name, so a query must return tb_client's columns in table
	 * order starting at position 0.
	 */
	public Client getClient(Cursor cursor) {
		Client client = new Client();
		client.setClient_id(cursor.getLong(0));			//得意先ID
		client.setClient_name(cursor.getString(1));		//得意先名
		client.setCourse_id(cursor.getLong(2));			//コースID
		client.setTokui_kbn(cursor.getInt(3));			//得意先区分
		client.setTel(cursor.getString(4));				//電話番号
		client.setTel2(cursor.getString(5));			//電話番号2
		client.setFax(cursor.getString(6));				//FAX番号
		client.setZip(cursor.getString(7));				//郵便番号
		client.setAddr1(cursor.getString(8));			//住所１
		client.setChome(cursor.getInt(9));				//丁目
		client.setBanchi(cursor.getInt(10));			//番地
		client.setGou(cursor.getInt(11));				//号
		client.setAddr2(cursor.getString(12));			//住所２
		client.setAddr3(cursor.getString(13));			//住所３
		client.setKaisu(cursor.getInt(14));				//回目
		client.setRoom(cursor.getInt(15));				//部屋
		client.setBiko(cursor.getString(16));			//備考
		client.setKeiyakubi(cursor.getString(17));		//契約日
		client.setKeiyaku_kbn(cursor.getInt(18));	    //契約区分
		client.setKihonsu(cursor.getLong(19));			//基本数
		client.setKihonkin(cursor.getDouble(20));		//基本金
		client.setOsizei_kbn(cursor.getInt(21));		//○税区分
		client.setTanka_kaisyu(cursor.getDouble(22));	//回収単価
		client.setTanka_tuika(cursor.getDouble(23));	//追加単価
		client.setHosyokin(cursor.getLong(24));			//保証金
		client.setOsonsyori_kbn(cursor.getInt(25));		//汚損処理区分
		client.setTanka_oson(cursor.getDouble(26));		//汚損単価
		client.setRitu_oson(cursor.getInt(27));			//汚損率
		client.setSimebi(cursor.getLong(28));			//締日
		client.setSeikyu_id(cursor.getLong(29));		//請求書ＩＤ
		client.setZei_keisan(cursor.getInt(30));		//税計算
		client.setZei_hasuu(cursor.getInt(31));			//税端数
		client.setNyukintuki(cursor.getInt(32));		//入金月
		client.setNyukinbi(cursor.getInt(33));			//入金日
		client.setNyukin_kbn(cursor.getInt(34));		//入金区分
		client.setSyukin_kbn(cursor.getInt(35));		//集金区分
		client.setInji_kbn(cursor.getInt(36));			//印字区分
		client.setHaitatubi(cursor.getString(37));		//配達日
		client.setCate_id(cursor.getLong(38));			//カテゴリID
		client.setProduct_id(cursor.getLong(39));		//商品ID
		client.setJunkai(cursor.getLong(40));			//巡回
		client.setRyosyu_kbn(cursor.getInt(41));		//領収区分
		client.setKey_kbn(cursor.getInt(42));			//キー区分
		client.setSign_kbn(cursor.getInt(43));			//署名区分
		client.setSyukujitu(cursor.getString(44));		//祝日
		client.setZaimi(cursor.getInt(45));				//在身
		client.setSyukin_tanto(cursor.getLong(46));		//集金担当
		client.setBiko2(cursor.getString(47));			//備考2
		client.setKana(cursor.getString(48));			//カナ
		client.setHaiso_kbn(cursor.getString(49));		//配送区分
		client.setUpdate_date(cursor.getString(50));	//更新日
		client.setUpdate_time(cursor.getString(51));	//更新時間
		client.setId_course_mat(cursor.getInt(52));	//マットコース
		client.setSi_from(cursor.getString(53));	//シーツ見込開始月
		client.setSi_to(cursor.getString(54));	//シーツ見込終了月
		client.setSi_zan(cursor.getDouble(55));	//シーツ見込残数
		// Position 56 is the last tb_client column; any columns a join adds begin at 57.
		client.setZakka_tanka(cursor.getInt(56));	//雑貨単価
		return client;
	}

	/**
	 * Builds the client with getClient, then sets osi_fg, uri_fg and nyu_fg from positions 57, 58
	 * and 59. Today's date is computed on every call, so rows mapped on either side of midnight
	 * are compared against different dates.
	 */
	private Client getClient_houmon(Cursor cursor) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		String nowDate = sdf.format(date);
		Client client = new Client();
		client = getClient(cursor);
		client.setOsi_fg(0); 		//osi_date が当日なら1
		// A flag becomes 1 only on an exact string match with the yyyyMMdd date; a value stored
		// with separators or a time part stays 0.
		if (cursor.getString(57) != null && cursor.getString(57) != "" && cursor.getString(57).equals(nowDate)){
			client.setOsi_fg(1);
		}

		client.setUri_fg(0);		//uri_date が当日なら1
		if (cursor.getString(58) != null && cursor.getString(58) != "" && cursor.getString(58).equals(nowDate)){
			client.setUri_fg(1);
		}
		client.setNyu_fg(0);		//nyu_date が当日なら1
		if (cursor.getString(59) != null && cursor.getString(59) != "" && cursor.getString(59).equals(nowDate)){
			client.setNyu_fg(1);
		}
		return client;
	}

	/**
	 * Blank defaults used by load when no row matches: empty strings for text fields and zero for
	 * numbers. client_id is not set here, so it keeps whatever value a new Client starts with.
	 */
	public Client clearClient() {
		Client client = new Client();
		client.setClient_name(""); 		//得意先名
		client.setCourse_id(0l);		//コースＩＤ
		client.setTokui_kbn(0);			//得意先区分
		client.setTel("");				//電話
		client.setTel2("");				//電話2
		client.setFax("");				//FAX
		client.setZip(""); 				//郵便番号
		client.setAddr1(""); 			//住所１
		client.setChome(0); 			//丁目
		client.setBanchi(0);			//番地
		client.setGou(0);				//号
		client.setAddr2("");			//住所２
		client.setAddr3(""); 			//住所３
		client.setKaisu(0);				//回数
		client.setRoom(0);				//部屋
		client.setBiko("");				//備考
		client.setKeiyakubi("");		//契約日
		client.setKeiyaku_kbn(0);		//契約区分
		client.setKihonsu(0l);			//基本数
		client.setKihonkin(0.0);		//基本金
		client.setOsizei_kbn(0);		//○税区分
		client.setTanka_kaisyu(0.0);	//単価回収
		client.setTanka_tuika(0.0);		//単価追加
		client.setHosyokin(0l);			//保証金
		client.setOsonsyori_kbn(0);		//汚損処理区分
		client.setTanka_oson(0.0);		//単価汚損
		client.setRitu_oson(0);		//率汚損
		client.setSimebi(0l);			//締日
		client.setSeikyu_id(0l);		//請求ＩＤ
		client.setZei_keisan(0);		//税計算
		client.setZei_hasuu(0);			//税端数
		client.setNyukintuki(0);		//入金月
		client.setNyukinbi(0);			//入金日
		client.setNyukin_kbn(0);		//入金区分
		client.setSyukin_kbn(0);		//集金区分
		client.setInji_kbn(0);			//印字区分
		client.setHaitatubi("");		//配達日
		client.setCate_id(0l);			//カテゴリＩＤ
		client.setProduct_id(0l);		//商品ＩＤ
		client.setJunkai(0l);			//巡回
		client.setRyosyu_kbn(0);		//領収区分
		client.setKey_kbn(0);			//キー区分
		client.setSign_kbn(0);			//署名区分
		client.setSyukujitu("");		//祝日
		client.setZaimi(0);				//在身
		client.setSyukin_tanto(0l);		//集金担当
		client.setBiko2("");			//備考２
		client.setKana("");				//カナ
		client.setHaiso_kbn("");		//配送区分
		client.setUpdate_date(""); 		//更新日付
		client.setUpdate_time(""); 			//更新時間
		client.setId_course_mat(0); 			//マットコース
		client.setSi_from(""); 			//シーツ見込開始月
		client.setSi_to(""); 			//シーツ見込終了月
		client.setSi_zan(0.0); 		//シーツ見込残数
		client.setZakka_tanka(0); 		//雑貨単価

		return client;
	}

}
