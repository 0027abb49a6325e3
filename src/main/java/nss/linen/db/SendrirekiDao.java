/*
 * Maps tb_sendrireki rows to Sendrireki objects and back. Each method opens a handle from its own
 * DatabaseOpenHelper and closes it, and any cursor, in finally blocks. Rows are keyed by send_id:
 * insert stores the caller's send_id, update and delete match on it, and load looks it up from a
 * string. getSendrireki converts every query result, and clearSendrireki supplies the blank object
 * load returns when nothing matches.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 送信履歴 DAO クラス
 */
public class SendrirekiDao {

    /** コネクションヘルパー */
    private DatabaseOpenHelper helper = null;
    /**
     * コンストラクタ
     */
    public SendrirekiDao(Context context)
    {
        helper = new DatabaseOpenHelper(context);
    }

    /**
     * 登録
     */
    public Sendrireki insert(Sendrireki sendrireki)
    {
        // Writes all six fields, send_id included, as held by the object; the return value is
        // always null, so callers keep their own object.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Sendrireki.COLUMN_SEND_ID, sendrireki.getSend_id());
            values.put(Sendrireki.COLUMN_SEND_DATE, sendrireki.getSend_date());
            values.put(Sendrireki.COLUMN_SEND_TIME, sendrireki.getSend_time());
            values.put(Sendrireki.COLUMN_OSI_COUNT, sendrireki.getOsi_count());
            values.put(Sendrireki.COLUMN_DEN_COUNT, sendrireki.getDen_count());
            values.put(Sendrireki.COLUMN_FILE_NAME, sendrireki.getFile_name());
            db.insert(Sendrireki.TABLE_NAME, null, values);
            return null;
        } finally {
            db.close();
        }
    }

    /**
     * 更新
     */
    public Sendrireki update(Sendrireki sendrireki)
    {
        // Overwrites every column of the row whose send_id equals the object's, rewriting send_id
        // to the same value; when no row matches, nothing changes. Always returns null.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Sendrireki.COLUMN_SEND_ID, sendrireki.getSend_id());
            values.put(Sendrireki.COLUMN_SEND_DATE, sendrireki.getSend_date());
            values.put(Sendrireki.COLUMN_SEND_TIME, sendrireki.getSend_time());
            values.put(Sendrireki.COLUMN_OSI_COUNT, sendrireki.getOsi_count());
            values.put(Sendrireki.COLUMN_DEN_COUNT, sendrireki.getDen_count());
            values.put(Sendrireki.COLUMN_FILE_NAME, sendrireki.getFile_name());
            db.update(Sendrireki.TABLE_NAME, values,
                        Sendrireki.COLUMN_SEND_ID + "=?",
                        new String[]{String.valueOf(sendrireki.getSend_id())});
            return null;
        } finally {
            db.close();
        }
    }


    /**
     * 削除
     */
    public void delete(Sendrireki sendrireki) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(Sendrireki.TABLE_NAME,
                    Sendrireki.COLUMN_SEND_ID + "=?",
                    new String[] { String.valueOf(sendrireki.getSend_id()) });
        } finally {
            db.close();
        }
    }

    /**
     * 全件削除
     */
    public void all_delete() {
        // A null where clause removes every row of the table.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(Sendrireki.TABLE_NAME,
                    null,null);
        } finally {
            db.close();
        }
    }

    /**
     * 取得(無ければ初期値)
     */
    public Sendrireki load(String item_id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            // Built first so a missing id gives an object with send_id 0 and null or zero fields
            // instead of null; a result with send_id 0 therefore means no row matched, unless a
            // row stored with send_id 0 exists.
            Sendrireki sendrireki = clearSendrireki();

            Cursor cursor = db.query(Sendrireki.TABLE_NAME, null,
                    Sendrireki.COLUMN_SEND_ID + "=?",
                    new String[] { String.valueOf(item_id) }, null, null,
                    null);
            try {
                cursor.moveToFirst();
                if (cursor.isAfterLast()) {
                    return sendrireki ;
                } else {
                    return getSendrireki(cursor);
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
    public List<Sendrireki> list() {
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            Cursor cursor = db.query(Sendrireki.TABLE_NAME, null, null, null,
                    null, null, Sendrireki.COLUMN_SEND_ID);
            try {
                List<Sendrireki> SendrirekiList = new ArrayList<Sendrireki>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Sendrireki sendrireki = getSendrireki(cursor);
                    SendrirekiList.add(sendrireki);
                    cursor.moveToNext();
                }
                return SendrirekiList;
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }
    /**
     * Appends sql_order verbatim after order by, so it must be a valid ORDER BY expression such as
     * send_date desc, send_time desc; an empty string leaves a bare order by and the query fails
     * with an SQLiteException.
     */
    public List<Sendrireki> list(String sql_order) {
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select * from " + Sendrireki.TABLE_NAME ;
        sql = sql + " order by " + sql_order;

        try {
            Cursor cursor = db.rawQuery(sql, null);
            try {
                List<Sendrireki> SendrirekiList = new ArrayList<Sendrireki>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Sendrireki sendrireki = getSendrireki(cursor);
                    SendrirekiList.add(sendrireki);
                    cursor.moveToNext();
                }
                return SendrirekiList;
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }

    /**
     * Maps by position, assuming send_id, send_date, send_time, osi_count, den_count and file_name
     * are columns 0 to 5 of every result passed in.
     */
    private Sendrireki getSendrireki(Cursor cursor) {
        Sendrireki sendrireki = new Sendrireki();
        sendrireki.setSend_id(cursor.getLong(0));
        sendrireki.setSend_date(cursor.getString(1));
        sendrireki.setSend_time(cursor.getString(2));
        sendrireki.setOsi_count(cursor.getLong(3));
        sendrireki.setDen_count(cursor.getLong(4));
        sendrireki.setFile_name(cursor.getString(5));
        return sendrireki;
    }

    /**
     * Gives a new Sendrireki whose send_id is set to 0 explicitly; the other fields keep their
     * defaults, null strings and 0 counts.
     */
    public Sendrireki clearSendrireki()
    {
        Sendrireki sendrireki = new Sendrireki();

        sendrireki.setSend_id(0L);

        return sendrireki;
    }



}
