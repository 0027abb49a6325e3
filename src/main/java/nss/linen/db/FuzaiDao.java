/*
 * Reads and writes tb_fuzai rows, naming the table and columns only through the constants on
 * Fuzai. Each database method opens a handle from the helper and closes it in a finally block.
 * save inserts when fuzai_id is null and updates otherwise, then returns the row read back by
 * load. load and list turn cursor rows into Fuzai objects through getFuzai, and load falls back to
 * clearFuzai's blank object when no row matches.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FuzaiDao {

    private DatabaseOpenHelper helper = null;

    public FuzaiDao(Context context) {
        helper = new DatabaseOpenHelper(context);
    }

    /**
     * Fuzaiをデータベースに保存します。<br>
     * IDがないときは登録して、<br>
     * IDがあるときは、上書き保存（更新）します。
     *
     * @param fuzai
     * @return 保存後に読み込んだFuzai
     */
    public Fuzai save(Fuzai fuzai) {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Fuzai.COLUMN_FUZAI_NAME, fuzai.getFuzai_name());
            Long id = fuzai.getFuzai_id();
            // On insert SQLite generates fuzai_id and insert returns it; if it returns -1 the
            // reload finds no row and an empty-named Fuzai comes back.
            if (id == null) {
                id = database.insert(Fuzai.TABLE_NAME, null, values);
            } else {
                // Builds fuzai_id=? with the id bound as an argument rather than joined into the
                // SQL text.
                String where = Fuzai.COLUMN_FUZAI_ID + "=?";
                String[] whereArgs = {String.valueOf(id)};
                database.update(Fuzai.TABLE_NAME, values, where, whereArgs);
            }
            return load(id);
        } finally {
            database.close();
        }
    }

    /**
     * Fuzaiを指定したIDのままデータベースに登録します。
     *
     * @param fuzai
     * @return 常にnull
     */
    public Fuzai insert(Fuzai fuzai) {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Writing fuzai_id explicitly stores the row under the caller's key instead of a
            // generated one; the method returns null whatever insert does.
            values.put(Fuzai.COLUMN_FUZAI_ID, fuzai.getFuzai_id());
            values.put(Fuzai.COLUMN_FUZAI_NAME, fuzai.getFuzai_name());
            database.insert(Fuzai.TABLE_NAME, null, values);
            return null;
        } finally {
            database.close();
        }
    }

    /**
     * Fuzaiをデータベースから削除します。
     *
     * @param fuzai
     */
    public void delete(Fuzai fuzai) {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            // Only fuzai_id is used, so the other fields of the argument do not affect which row
            // is removed.
            database.delete(Fuzai.TABLE_NAME, Fuzai.COLUMN_FUZAI_ID + "=?", new String[]{String.valueOf(fuzai.getFuzai_id())});
        } finally {
            database.close();
        }
    }

    /**
     * すべてのFuzaiをデータベースから削除します。
     */
    public void all_delete() {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            database.delete(Fuzai.TABLE_NAME, null, null);
        } finally {
            database.close();
        }
    }

    /**
     * 指定したIDのFuzaiを読み込みます。
     * 見つからないときは空のFuzaiを返します。
     *
     * @param fuzai_id
     * @return
     */
    public Fuzai load(Long fuzai_id) {
        SQLiteDatabase database = helper.getReadableDatabase();
        // Set before the query so that an id with no row returns this blank object instead of
        // null.
        Fuzai fuzai = clearFuzai();
        try {
            String selection = Fuzai.COLUMN_FUZAI_ID + "=?";
            String[] selectionArgs = {String.valueOf(fuzai_id)};
            Cursor cursor = database.query(Fuzai.TABLE_NAME,
                    null,
                    selection,
                    selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                fuzai = getFuzai(cursor);
            }
            cursor.close();
        } finally {
            database.close();
        }
        return fuzai;
    }

    /**
     * すべてのFuzaiをfuzai_id順のリストで取得します。
     *
     * @return
     */
    public List<Fuzai> list() {
        SQLiteDatabase database = helper.getReadableDatabase();
        try {
            // Results are sorted by fuzai_id, so the list order follows the keys, not the
            // insertion order.
            String orderBy = Fuzai.COLUMN_FUZAI_ID;
            Cursor cursor = database.query(Fuzai.TABLE_NAME,
                    null,
                    null,
                    null,
                    null, null, orderBy);
            List<Fuzai> FuzaiList = new ArrayList<Fuzai>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FuzaiList.add(getFuzai(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return FuzaiList;
        } finally {
            database.close();
        }
    }

    /**
     * Cursorの現在の行からFuzaiを１件取り出します。
     *
     * @param cursor
     * @return
     */
    private Fuzai getFuzai(Cursor cursor) {
        Fuzai fuzai = new Fuzai();
        // Columns are read by index, 0 as fuzai_id and 1 as fuzai_name, not through the COLUMN_
        // constants, so the table must keep these two columns first.
        int columnIndex = 0;
        fuzai.setFuzai_id(cursor.getLong(columnIndex++));
        fuzai.setFuzai_name(cursor.getString(columnIndex++));
        return fuzai;
    }

    /**
     * Fuzaiを空に初期化します。
     */
    public Fuzai clearFuzai() {
        // Public, unlike getFuzai, so callers can get the same blank object that load uses as its
        // fallback.
        Fuzai fuzai = new Fuzai();
        fuzai.setFuzai_name("");
        return fuzai;
    }

}
