/*
 * Inserts, deletes and reads rows of tb_uridtal, mapping them to and from UriDtal objects. Each
 * public method opens a database from the DatabaseOpenHelper made in the constructor and closes it
 * in a finally block. Every query selects whole rows and passes each one to getUriDtal, which
 * reads by position, so the table's column order must match the setter order there. Every list
 * method except list_sql sorts by den_no and then den_gyo, and each returns an empty list when
 * nothing matches.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UriDtalDao {
    /**
     * Created once per DAO; each method gets its own handle from it and closes that handle before
     * returning.
     */
    private DatabaseOpenHelper helper = null;
    public UriDtalDao(Context context){
        helper = new DatabaseOpenHelper(context);
    }

    /**
     * Writes all twenty fields under the UriDtal column constants. It returns null in every case;
     * the result of insert, which is the new row ID or -1 on failure, is not passed on.
     */
    public UriDtal insert(UriDtal uridtal){
        SQLiteDatabase db = helper.getWritableDatabase();
        try{

            ContentValues values = new ContentValues();
            values.put(UriDtal.COLUMN_DEN_DATE, uridtal.getDen_date());
            values.put(UriDtal.COLUMN_DEN_NO, uridtal.getDen_no());
            values.put(UriDtal.COLUMN_DEN_GYO, uridtal.getDen_gyo());
            values.put(UriDtal.COLUMN_CLIENT_ID, uridtal.getClient_id());
            values.put(UriDtal.COLUMN_DEN_KBN, uridtal.getDen_kbn());
            values.put(UriDtal.COLUMN_CATE_ID, uridtal.getCate_id());
            values.put(UriDtal.COLUMN_PRODUCT_ID, uridtal.getProduct_id());
            values.put(UriDtal.COLUMN_PRODUCT_NAME, uridtal.getProduct_name());
            values.put(UriDtal.COLUMN_SU_URI, uridtal.getSu_uri());
            values.put(UriDtal.COLUMN_TANKA_URI, uridtal.getTanka_uri());
            values.put(UriDtal.COLUMN_KIN_URI, uridtal.getKin_uri());
            values.put(UriDtal.COLUMN_TANKA_KBN, uridtal.getTanka_kbn());
            values.put(UriDtal.COLUMN_ZEI_KBN, uridtal.getZei_kbn());
            values.put(UriDtal.COLUMN_NYUKIN_KBN, uridtal.getNyukin_kbn());
            values.put(UriDtal.COLUMN_NYUKIN, uridtal.getNyukin());
            values.put(UriDtal.COLUMN_TANTO_ID, uridtal.getTanto_id());
            values.put(UriDtal.COLUMN_TANI_ID, uridtal.getTani_id());
            values.put(UriDtal.COLUMN_SYS_DATE, uridtal.getSys_date());
            values.put(UriDtal.COLUMN_SYS_TIME, uridtal.getSys_time());
            values.put(UriDtal.COLUMN_DEL_FLG, uridtal.getDel_flg());

            db.insert(UriDtal.TABLE_NAME, null, values);
        }finally{
            db.close();
        }
        return null;
    }

    /**
     * Removes every line with the object's den_no, whatever its den_gyo, so all lines that share
     * that number go together.
     */
    public void delete(UriDtal uridtal){
        SQLiteDatabase db = helper.getWritableDatabase();
        try{
            db.delete(
                    UriDtal.TABLE_NAME,
                    UriDtal.COLUMN_DEN_NO + "=?",
                    new String[]{String.valueOf(uridtal.getDen_no())});
        }finally{
            db.close();
        }
    }


    /**
     * A null where clause removes every row of the table.
     */
    public void all_delete(){
        SQLiteDatabase db = helper.getWritableDatabase();
        try{
            db.delete(
                    UriDtal.TABLE_NAME,
                    null,
                    null);
        }finally{
            db.close();
        }
    }

    /**
     * Returns the row that matches both den_no and den_gyo, or null when none does. The loop
     * returns on its first pass, so at most the first match is read.
     */
    public UriDtal load(Long den_no,Long den_gyo){
        SQLiteDatabase db = helper.getReadableDatabase();
        try{
            Cursor cursor = db.query(
                    UriDtal.TABLE_NAME,
                    null,
                    UriDtal.COLUMN_DEN_NO + "=? and " + UriDtal.COLUMN_DEN_GYO + "=?",
                    new String[]{String.valueOf(den_no), String.valueOf(den_gyo)},
                    null,
                    null,
                    null);
            try{
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    return getUriDtal(cursor);
                }
            }finally{
                cursor.close();
            }
        }finally{
            db.close();
        }
        return null;
    }

    /**
     * Gives the same rows in the same order as list(), but through query instead of raw SQL.
     */
    public List<UriDtal> all_list(){
        SQLiteDatabase db = helper.getReadableDatabase();
        try{
            Cursor cursor = db.query(
                    UriDtal.TABLE_NAME,
                    null,
                    null,
                    null,
                    null,
                    null,
                    UriDtal.COLUMN_DEN_NO + "," + UriDtal.COLUMN_DEN_GYO);
            List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                UriDtalList.add(getUriDtal(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriDtalList;
        }finally{
            db.close();
        }
    }


    /**
     * The del_flg condition is a literal in the selection, so no arguments are bound; only rows
     * whose flag is 0 are returned.
     */
    public List<UriDtal> nondel_list(){
        SQLiteDatabase db = helper.getReadableDatabase();
        try{
            Cursor cursor = db.query(
                    UriDtal.TABLE_NAME,
                    null,
                    "del_flg= 0",
                    null,
                    null,
                    null,
                    UriDtal.COLUMN_DEN_NO + "," + UriDtal.COLUMN_DEN_GYO);
            List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                UriDtalList.add(getUriDtal(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriDtalList;
        }finally{
            db.close();
        }
    }



    /**
     * Binds rowId as the den_no argument and returns every line of that den_no in den_gyo order.
     * list_no gives the same rows by writing the number into the SQL text instead.
     */
    public List<UriDtal> list(Long rowId){
        SQLiteDatabase db = helper.getReadableDatabase();
        try{
            Cursor cursor = db.query(
                    UriDtal.TABLE_NAME,
                    null,
                    UriDtal.COLUMN_DEN_NO + "=?",
                    new String[]{String.valueOf(rowId)},
                    null,
                    null,
                    UriDtal.COLUMN_DEN_NO + "," + UriDtal.COLUMN_DEN_GYO);
            List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                UriDtalList.add(getUriDtal(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriDtalList;

        }finally{
            db.close();
        }
    }

    public List<UriDtal> list(){
        SQLiteDatabase db = helper.getReadableDatabase();

        // Builds "select * from tb_uridtal order by den_no, den_gyo", which returns the same
        // result as all_list.
        String sql= "select * from " + UriDtal.TABLE_NAME;
        sql = sql + " order by " + UriDtal.COLUMN_DEN_NO + ", " + UriDtal.COLUMN_DEN_GYO;

        try{
            Cursor cursor = db.rawQuery(sql,null);
            List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                UriDtalList.add(getUriDtal(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriDtalList;
        }finally{
            db.close();
        }
    }


    /**
     * Runs the caller's SQL as given. Its select list must return the tb_uridtal columns in table
     * order, because getUriDtal reads positions 0 to 19, and any sort order has to come from that
     * SQL.
     */
    public List<UriDtal> list_sql(String sql){
        SQLiteDatabase db = helper.getReadableDatabase();

        try{
            Cursor cursor = db.rawQuery(sql,null);
            List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                UriDtalList.add(getUriDtal(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriDtalList;
        }finally{
            db.close();
        }
    }

    public List<UriDtal> list_client(Long client_id){
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql= "select * from " + UriDtal.TABLE_NAME;
        // The id is appended as text, not bound. For client_id 12 the clause reads "where
        // client_id = 12"; a null id gives "client_id = null", which SQL never treats as true, so
        // the list comes back empty.
        sql = sql + " where " + UriDtal.COLUMN_CLIENT_ID + " = " + client_id ;
        sql = sql + " order by " + UriDtal.COLUMN_DEN_NO + ", " + UriDtal.COLUMN_DEN_GYO;

        try{
            Cursor cursor = db.rawQuery(sql,null);
            List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                UriDtalList.add(getUriDtal(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriDtalList;
        }finally{
            db.close();
        }
    }


    public List<UriDtal> list_product(Long cate_id,Long product_id){
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql= "select * from " + UriDtal.TABLE_NAME;
        // Both ids are appended as text and must match together. For example, cate_id 3 and
        // product_id 7 give "where cate_id = 3 and product_id = 7".
        sql = sql + " where " + UriDtal.COLUMN_CATE_ID + " = " + cate_id ;
        sql = sql + "   and " + UriDtal.COLUMN_PRODUCT_ID + " = " + product_id ;
        sql = sql + " order by " + UriDtal.COLUMN_DEN_NO + ", " + UriDtal.COLUMN_DEN_GYO;

        try{
            Cursor cursor = db.rawQuery(sql,null);
            List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                UriDtalList.add(getUriDtal(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriDtalList;
        }finally{
            db.close();
        }
    }


    public List<UriDtal> list_no(Long den_no){
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql= "select * from " + UriDtal.TABLE_NAME;
        // For den_no 5 this appends "where den_no = 5", which returns all lines of that number in
        // den_gyo order.
        sql = sql + " where " + UriDtal.COLUMN_DEN_NO + " = " + den_no ;
        sql = sql + " order by " + UriDtal.COLUMN_DEN_NO + ", " + UriDtal.COLUMN_DEN_GYO;

        try{
            Cursor cursor = db.rawQuery(sql,null);
            List<UriDtal> UriDtalList = new ArrayList<UriDtal>();
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                UriDtalList.add(getUriDtal(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return UriDtalList;
        }finally{
            db.close();
        }
    }


    /**
     * Reads columns by index 0 to 19 rather than by name, so any cursor passed in must carry the
     * tb_uridtal columns in this order.
     */
    public UriDtal getUriDtal(Cursor cursor){
        UriDtal uridtal = new UriDtal();
        uridtal.setDen_date(cursor.getString(0));
        uridtal.setDen_no(cursor.getLong(1));
        uridtal.setDen_gyo(cursor.getLong(2));
        uridtal.setClient_id(cursor.getLong(3));
        uridtal.setDen_kbn(cursor.getInt(4));
        uridtal.setCate_id(cursor.getLong(5));
        uridtal.setProduct_id(cursor.getLong(6));
        uridtal.setProduct_name(cursor.getString(7));
        uridtal.setSu_uri(cursor.getLong(8));
        uridtal.setTanka_uri(cursor.getDouble(9));
        uridtal.setKin_uri(cursor.getLong(10));
        uridtal.setTanka_kbn(cursor.getInt(11));
        uridtal.setZei_kbn(cursor.getInt(12));
        uridtal.setNyukin_kbn(cursor.getInt(13));
        uridtal.setNyukin(cursor.getLong(14));
        uridtal.setTanto_id(cursor.getLong(15));
        uridtal.setTani_id(cursor.getLong(16));
        uridtal.setSys_date(cursor.getString(17));
        uridtal.setSys_time(cursor.getString(18));
        uridtal.setDel_flg(cursor.getInt(19));

        return uridtal;
    }


    /**
     * Builds an empty row. Unlike new UriDtal(), the strings are set to "" instead of null, so
     * inserting it stores empty text rather than NULL in those columns.
     */
    public UriDtal clearUriDtal() {
        UriDtal uridtal = new UriDtal();
        uridtal.setDen_date("");
        uridtal.setDen_no(0L);
        uridtal.setDen_gyo(0L);
        uridtal.setClient_id(0L);
        uridtal.setDen_kbn(0);
        uridtal.setCate_id(0L);
        uridtal.setProduct_id(0L);
        uridtal.setProduct_name("");
        uridtal.setSu_uri(0L);
        uridtal.setTanka_uri(0d);
        uridtal.setKin_uri(0L);
        uridtal.setTanka_kbn(0);
        uridtal.setZei_kbn(0);
        uridtal.setNyukin_kbn(0);
        uridtal.setNyukin(0L);
        uridtal.setTanto_id(0L);
        uridtal.setTani_id(0L);
        uridtal.setSys_date("");
        uridtal.setSys_time("");
        uridtal.setDel_flg(0);
        return uridtal;
    }

}
