/*
 * Stores rows of the tb_teiban table, each tying a category id and a product id to a teiban_eda
 * key and a teiban_id, and reads them back as Teiban objects or, through a join, as the matching
 * Product rows. Every public method takes a database from the one DatabaseOpenHelper and closes it
 * in a finally block, so no handle is kept between calls. The two private mappers read columns by
 * position, not by name, so they depend on the column order of the tables. save writes a row and
 * then reads it back through load.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TeibanDao {
    /**
     * Created once in the constructor; each method asks it for a database handle of its own.
     */
    private DatabaseOpenHelper helper = null;

    public TeibanDao(Context context) {
        helper = new DatabaseOpenHelper(context);
    }

    /**
     * Inserts when teiban_eda is null and otherwise updates the row with that key, then returns
     * the stored row by calling load, which opens its own handle. After an insert, the row ID that
     * insert returns becomes the key for that reload, so the reload finds the new row only when
     * teiban_eda holds the row ID. A failed insert returns -1, and load(-1) then returns null
     * unless some row has that key.
     */
    public Teiban save(Teiban teiban) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("cate_id", teiban.getCate_id());
            values.put("product_id", teiban.getProduct_id());
            values.put("teiban_id", teiban.getTeiban_id());
            Long teiban_eda = teiban.getTeiban_eda();
            if (teiban_eda == null) {
                teiban_eda = db.insert("tb_teiban", null, values);
            } else {
                // teiban_eda appears only in the where clause and not in values, so an update
                // never changes the key itself.
                db.update("tb_teiban", values,
                        "teiban_eda=?",
                        new String[]{String.valueOf(teiban_eda)});
            }
            return load(teiban_eda);
        } finally {
            db.close();
        }
    }

    /**
     * Unlike save, this writes teiban_eda as the object holds it, so the caller picks the key. It
     * returns null in every case instead of the stored row.
     */
    public Teiban insert(Teiban teiban) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("teiban_eda"	, teiban.getTeiban_eda());
            values.put("cate_id"	, teiban.getCate_id());
            values.put("product_id"	, teiban.getProduct_id());
            values.put("teiban_id"	, teiban.getTeiban_id());

            db.insert("tb_teiban", null, values);
        } finally {
            db.close();
        }
        return null;
    }


    /**
     * Matches on category and product only, so every row for that pair is removed, whatever its
     * teiban_eda.
     */
    public void delete(Teiban teiban) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(
                    "tb_teiban",
                    "cate_id=? and product_id=?",
                    new String[]{String.valueOf(teiban.getCate_id()), String.valueOf(teiban.getProduct_id())});
        } finally {
            db.close();
        }
    }

    /**
     * With a null where clause, every row of tb_teiban is removed.
     */
    public void all_delete() {
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.delete(
                    "tb_teiban",
                    null,
                    null);
        } finally {
            db.close();
        }
    }

    /**
     * Returns the first row with the given key, or null when the cursor is empty. The while loop
     * returns on its first pass, so it works as an if.
     */
    public Teiban load(Long teiban_eda) {
        SQLiteDatabase db = helper.getReadableDatabase();

        try {
            Cursor cursor = db.query(
                    "tb_teiban",
                    null,
                    "teiban_eda=?",
                    new String[]{String.valueOf(teiban_eda)},
                    null,
                    null,
                    null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    return getTeiban(cursor);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return null;
    }


    /**
     * Inner-joins tb_teiban to tb_product on both category id and product id and returns only the
     * product columns, in teiban_eda order. A teiban row with no matching product adds nothing,
     * and a pair stored twice adds its product twice.
     */
    public List<Product> list1() {
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select pro.*";
        sql = sql + " from tb_teiban tei, tb_product pro";
        sql = sql + " where tei.cate_id = pro.cate_id";
        sql = sql + "   and tei.product_id = pro.product_id";
        sql = sql + " order by tei.teiban_eda";

        try {
            Cursor cursor = db.rawQuery(sql, null);
            try {
                List<Product> TeibanList = new ArrayList<Product>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TeibanList.add(getProduct(cursor));
                    cursor.moveToNext();
                }
                return TeibanList;
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }

    /**
     * Returns every tb_teiban row sorted by teiban_eda. On an empty table isAfterLast is already
     * true after moveToFirst, so the result is an empty list, not null.
     */
    public List<Teiban> list() {
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            Cursor cursor = db.query(
                    "tb_teiban",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "teiban_eda");
            try {
                List<Teiban> TeibanList = new ArrayList<Teiban>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TeibanList.add(getTeiban(cursor));
                    cursor.moveToNext();
                }
                return TeibanList;
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }
    /**
     * Because the query selects all columns, positions 0 to 3 must be teiban_eda, cate_id,
     * product_id and teiban_id in that order.
     */
    private Teiban getTeiban(Cursor cursor) {
        Teiban teiban = new Teiban();
        teiban.setTeiban_eda(cursor.getLong(0))				;
        teiban.setCate_id(cursor.getLong(1))				;
        teiban.setProduct_id(cursor.getLong(2))				;
        teiban.setTeiban_id(cursor.getLong(3))				;
        return teiban;
    }

    /**
     * Reads the pro.* columns from list1 by position, so tb_product must hold its columns in the
     * same order as the setters below.
     */
    private Product getProduct(Cursor cursor) {
        Product product = new Product();
                product.setCate_id(cursor.getLong(0))						;
                product.setProduct_id(cursor.getLong(1))					;
                product.setProduct_name(cursor.getString(2))				;
                product.setTanka_uri(cursor.getDouble(3))					;
                product.setZei_kbn(cursor.getInt(4))							;
                product.setBiko(cursor.getString(5))							;
                product.setTani_id(cursor.getLong(6));
                return product;
    }


}
