package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 環境設定 DAO クラス
 */
public class KankyoDao {

	/** コネクションヘルパー */
	private DatabaseOpenHelper helper = null;
	/**
	 * コンストラクタ
	 */
	public KankyoDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * 環境設定のDBに項目IDが既にあれば変更、無ければ登録
	 */
	public void Save(Kankyo kankyo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(Kankyo.COLUMN_ITEM_VAL, kankyo.getItem_val());
			values.put(Kankyo.COLUMN_NAIYO1, kankyo.getNaiyo1());
			values.put(Kankyo.COLUMN_NAIYO2, kankyo.getNaiyo2());

			// Only some keys are seeded, so a key with no row is inserted.
			int count = db.update(Kankyo.TABLE_NAME, values,
					Kankyo.COLUMN_ITEM_ID + "=?",
					new String[] { kankyo.getItem_id() });
			if (count == 0) {
				values.put(Kankyo.COLUMN_ITEM_ID, kankyo.getItem_id());
				db.insert(Kankyo.TABLE_NAME, null, values);
			}
		} finally {
			db.close();
		}
	}

	/**
	 * 全件削除
	 */
	public void all_delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(Kankyo.TABLE_NAME,
					null,null);
		} finally {
			db.close();
		}
	}

	/**
	 * 取得(無ければ初期値)
	 */
	public Kankyo load(String item_id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// A miss returns a new empty Kankyo (item_val 0, texts ""), never null.
			Kankyo kankyo = clearKankyo();

			Cursor cursor = db.query(Kankyo.TABLE_NAME, null,
					Kankyo.COLUMN_ITEM_ID + "=?",
					new String[] { String.valueOf(item_id) }, null, null,
					null);
			try {
				cursor.moveToFirst();
				if (cursor.isAfterLast()) {
					return kankyo;
				} else {
					return getKankyo(cursor);
				}
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	/**
	 * リスト
	 */
	public List<Kankyo> list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.query(Kankyo.TABLE_NAME, null, null, null,
					null, null, Kankyo.COLUMN_ITEM_ID);
			List<Kankyo> KankyoList = new ArrayList<Kankyo>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Kankyo kankyo = getKankyo(cursor);
				KankyoList.add(kankyo);
				cursor.moveToNext();
			}
			cursor.close();
			return KankyoList;
		} finally {
			db.close();
		}
	}

	private Kankyo getKankyo(Cursor cursor) {
		Kankyo kankyo = new Kankyo();

		// Columns are read by position, so the table order must stay item_id, item_val, naiyo1,
		// naiyo2.
		kankyo.setItem_id(cursor.getString(0));
		kankyo.setItem_val(cursor.getLong(1));
		kankyo.setNaiyo1(cursor.getString(2));
		kankyo.setNaiyo2(cursor.getString(3));
		return kankyo;
	}

	/**
	 * 空の環境設定
	 */
	public Kankyo clearKankyo() {
		Kankyo kankyo = new Kankyo();

		kankyo.setItem_val(0L);
		kankyo.setNaiyo1("");
		kankyo.setNaiyo2("");
		return kankyo;
	}

	/** コースID */
	public Long getCourse_id() {
		return load("course_id").getItem_val();
	}

	/** FTP ドメイン名 */
	public String getDomain() {
		return load("domain").getNaiyo1();
	}

	/** FTP ユーザー名 */
	public String getUser() {
		return load("user").getNaiyo1();
	}

	/** FTP パスワード */
	public String getPassword() {
		return load("password").getNaiyo1();
	}

	/** FTPモード 0:Passive 1:Active */
	public int getFtp_mode() {
		return load("ftp_mode").getItem_val().intValue();
	}

	/** 納品日入力 0:しない 1:する */
	public int getInput_date_fg() {
		return load("input_date_fg").getItem_val().intValue();
	}

	/** 納品日 yyyyMMdd */
	public String getInput_date() {
		return load("input_date").getNaiyo1();
	}

	/** 伝票メッセージ */
	public String getDen_msg() {
		return load("den_msg").getNaiyo1();
	}

	/** 納品書 1:印字する */
	public int getDenpyo1() {
		return load("denpyo1").getItem_val().intValue();
	}

	/** 納品書(控え) 1:印字する */
	public int getDenpyo2() {
		return load("denpyo2").getItem_val().intValue();
	}

	/** 売上伝票印刷 */
	public int getUriage_print() {
		return load("uriage_print").getItem_val().intValue();
	}

	/** 入金伝票印刷 */
	public int getNyukin_print() {
		return load("nyukin_print").getItem_val().intValue();
	}

	/** 用紙サイズ 0:58mm 1:80mm */
	public int getPaper_size() {
		return load("paper_size").getItem_val().intValue();
	}

	/** 金額表示 0:する 1:しない */
	public int getKingaku_disp() {
		return load("kingaku_disp").getItem_val().intValue();
	}

	/** 消費税率 */
	public int getZei_ritu() {
		return load("zei_ritu").getItem_val().intValue();
	}

	/**
	 * 消費税端数 0:切捨 1:四捨五入 2:切上<br>
	 * Stored 1..3 (SetTab2 and the seed), while the calculations switch on 0..2.
	 */
	public int getZei_hasuu() {
		return load("zei_hasuu").getItem_val().intValue() - 1;
	}

	/** 割引端数 0:切捨 1:四捨五入 2:切上 (stored 1..3, as zei_hasuu) */
	public int getWaribiki_hasuu() {
		return load("waribiki_hasuu").getItem_val().intValue() - 1;
	}

	/** 料率 0:丸めない 1:5円 2:10円 */
	public int getRyouritu() {
		return load("ryouritu").getItem_val().intValue();
	}

}
