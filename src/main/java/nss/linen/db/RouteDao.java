/*
 * Stores and reads the ordered client lists of delivery routes in SQLite, using the tables
 * tb_route, tb_client and tb_houmon through DatabaseOpenHelper. Each public method gets a database
 * handle from the helper and closes it in a finally block, so no handle is held between calls. A
 * route row is found by route_id plus route_jun, the client's position within that route;
 * RouteInsert and RouteDelete shift the later positions inside a transaction, so a gapless
 * numbering stays gapless. Client queries join route rows to client rows in route_jun order, and
 * the houmon variants also pull in visit dates and turn them into flags for today.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RouteDao {

    /**
     * Built once in the constructor; every method asks it for a handle and closes that handle
     * before returning.
     */
    private DatabaseOpenHelper helper = null;


    /**
     * コンストラクタ
     */
    public RouteDao(Context context) {
        helper = new DatabaseOpenHelper(context);
    }

    /**
     * save(INSERT/UPDATE)
     *
     * @param route
     * @return
     */
    public Route save(Route route) {
        // A null route_jun means append the client to the end of the route; a non-null one means
        // overwrite the row at that route_id and position. Either way the result is read back
        // through load, so the caller gets the stored row or load's default object.
        SQLiteDatabase db = helper.getWritableDatabase();

        Route sr = null;

        try {
            ContentValues values = new ContentValues();
            values.put("client_id", route.getClient_id());
            values.put("route_id", route.getRoute_id());
            values.put("route_jun", route.getRoute_jun());
            values.put("priku", route.getPriku());
            values.put("maisu", route.getMaisu());

            Long vroute_id = route.getRoute_id();
            Long vroute_jun = route.getRoute_jun();

            if (vroute_jun == null) {
                // Next free position is the highest route_jun in the route plus one, or 1 for a
                // route with no rows. For example, positions 1, 2 and 5 give 6, and an empty route
                // gives ifnull(null, 0) + 1 = 1.
                Cursor cursor = db.rawQuery("select ifnull(max(route_jun), 0) + 1 from tb_route where route_id = ?", new String[]{String.valueOf(vroute_id)});
                try {
                    cursor.moveToFirst();
                    vroute_jun = cursor.getLong(0);
                } finally {
                    cursor.close();
                }
                values.put("route_jun", vroute_jun);
                db.insert("tb_route", null, values);
            } else {
                // The values also set route_id and route_jun to the values already used in the
                // where clause, so the key does not move. If no row matches, nothing is written
                // and load returns its default object.
                db.update("tb_route", values, "route_id=? and route_jun=?", new String[]{String.valueOf(vroute_id), String.valueOf(vroute_jun)});
            }

            // Read back by key so the returned object reflects what the database holds after the
            // write.
            sr = load(vroute_id, vroute_jun);
        } finally {
            db.close();
        }

        return (sr);
    }

    /**
     * INSERT
     *
     * @param route
     * @return
     */
    public Route insert(Route route) {

        // Writes the row exactly as given, including route_jun, without computing a position or
        // shifting other rows; RouteInsert is the variant that makes room first.
        SQLiteDatabase db = helper.getWritableDatabase();

        Route sr = null;
        try {
            ContentValues values = new ContentValues();
            values.put("route_id", route.getRoute_id());
            values.put("route_jun", route.getRoute_jun());
            values.put("client_id", route.getClient_id());
            values.put("priku", route.getPriku());
            values.put("maisu", route.getMaisu());

            db.insert("tb_route", null, values);
            // db.insert reports a failed insert by returning -1 rather than throwing, so this load
            // then returns whatever row already has that key, or the default object.
            sr = load(route.getRoute_id(), route.getRoute_jun());
        } finally {
            db.close();
        }

        return (sr);
    }

    /**
     * DELETE
     *
     * @param route
     */
    public void delete(Route route) {

        // Removes only the one row; positions after it are not renumbered, unlike RouteDelete.
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.delete("tb_route", "route_id=? and route_jun=?", new String[]{String.valueOf(route.getRoute_id()), String.valueOf(route.getRoute_jun())});
        } finally {
            db.close();
        }
    }

    public void all_delete() {

        // Empties tb_route for every route at once; client and visit tables are not touched.
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.delete("tb_route", null, null);
        } finally {
            db.close();
        }
    }

    /**
     * SELECT
     *
     * @param route_id
     * @param route_jun
     * @return
     */
    public Route load(Long route_id, Long route_jun) {

        // When no row matches, the caller gets a Route with client_id 0, priku 0 and maisu 4, and
        // route_id and route_jun left as Route sets them by default.
        SQLiteDatabase db = helper.getReadableDatabase();

        Route sh = new Route();
        sh.setClient_id(0L);
        sh.setPriku(0);
        sh.setMaisu(4);

        try {
            Cursor cursor = db.query("tb_route", null, "route_id=? and route_jun=?", new String[]{String.valueOf(route_id), String.valueOf(route_jun)}, null, null, null);
            cursor.moveToFirst();
            // A found row replaces the default object entirely, so none of the defaults above leak
            // into it.
            if (!cursor.isAfterLast()) {
                sh = getRoute(cursor);
            }
            cursor.close();
        } finally {
            db.close();
        }

        return (sh);
    }

    /**
     * SELECT
     *
     * @return
     */
    public List<Route> list() {

        // Every route row, sorted first by route_id and then by position, for example (1,1),
        // (1,2), (2,1).
        SQLiteDatabase db = helper.getReadableDatabase();

        try {
            Cursor cursor = db.query("tb_route", null, null, null, null, null, "route_id,route_jun");
            List<Route> RouteList = new ArrayList<Route>();

            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RouteList.add(getRoute(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return (RouteList);
        } finally {
            db.close();
        }

    }

    /**
     * SELECT
     * [ルート別得意先取得]
     *
     * @return
     */
    public List<Client> list(Long route_id) {

        // Clients of one route in route order. route_id is written into the SQL text, so a null
        // value produces "route_id = null", which matches no row and yields an empty list.
        SQLiteDatabase db = helper.getReadableDatabase();

        // Only tb_client columns are selected, so their positions match what getClient reads by
        // index.
        String sql = "select cli.* from tb_route rou, tb_client cli";
        sql += " where rou.client_id = cli.client_id";
        sql += "   and rou.route_id = " + route_id ;
        sql += " order by rou.route_jun" ;

        try {
            Cursor cursor = db.rawQuery(sql, null);
            List<Client> RouteList = new ArrayList<Client>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RouteList.add(getClient(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return (RouteList);
        } finally {
            db.close();
        }

    }

    /**
     * SELECT
     * [ルート別得意先取得 (名称・カナ・電話 部分一致)]
     *
     * @return
     */
    public List<Client> list1(Long route_id, String keyword) {

        // With a keyword, a client matches when the trimmed keyword appears anywhere in name, kana
        // and tel joined end to end. For example, " 03 " becomes the pattern "%03%". In SQLite,
        // joining with || gives NULL when any of the three columns is NULL, so such clients are
        // not matched. A null keyword means no filter, which gives the same rows as
        // list(route_id).
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select cli.* from tb_route rou, tb_client cli";
        sql += " where rou.client_id = cli.client_id";
        sql += "   and rou.route_id = " + route_id ;

        String[] args = null;
        if (keyword != null) {
            sql += "   and (cli.client_name || cli.kana || cli.tel) like ?";
            // Trimming means a keyword of only spaces becomes "%%", which matches every client
            // whose joined text is not NULL.
            args = new String[]{"%" + keyword.trim() + "%"};
        }

        sql += " order by rou.route_jun" ;

        try {
            Cursor cursor = db.rawQuery(sql, args);
            List<Client> RouteList = new ArrayList<Client>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RouteList.add(getClient(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return (RouteList);
        } finally {
            db.close();
        }

    }

    /**
     * SELECT
     * [ルート別得意先取得 (カナ 前方一致)]
     *
     * @return
     */
    public List<Client> list2(Long route_id, String keyword) {

        // Kana prefix search. For example, keyword "ア" becomes the pattern "ア%". A null keyword
        // means no filter.
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select cli.* from tb_route rou, tb_client cli";
        sql += " where rou.client_id = cli.client_id";
        sql += "   and rou.route_id = " + route_id ;

        String[] args = null;
        if (keyword != null) {
            sql += "   and cli.kana like ?";
            args = new String[]{keyword.trim() + "%"};
        }

        sql += " order by rou.route_jun" ;

        try {
            Cursor cursor = db.rawQuery(sql, args);
            List<Client> RouteList = new ArrayList<Client>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RouteList.add(getClient(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return (RouteList);
        } finally {
            db.close();
        }

    }

    /**
     * SELECT
     * [ルート別得意先取得 (条件指定)]
     *
     * @return
     */
    public List<Client> list(Long route_id, String str) {

        // str is appended after "and" exactly as given, so it must be a valid SQL condition and
        // may use the aliases rou and cli. A null str adds no condition.
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select cli.* from tb_route rou, tb_client cli";
        sql += " where rou.client_id = cli.client_id";
        sql += "   and rou.route_id = " + route_id ;

        if (str != null) {
            sql += "   and " + str;
        }

        sql += " order by rou.route_jun" ;

        try {
            Cursor cursor = db.rawQuery(sql, null);
            List<Client> RouteList = new ArrayList<Client>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RouteList.add(getClient(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return (RouteList);
        } finally {
            db.close();
        }

    }

    /**
     * SELECT
     * [訪問ルート別得意先取得]
     *
     * @return
     */
    public List<Client> houmon_list(Long route_id) {

        // The derived table cli is tb_client left-joined to tb_houmon, with osi_date, uri_date and
        // nyu_date added after the client columns. A client with no visit row still appears, with
        // null dates. A client with several visit rows appears once per visit row.
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select cli.* from tb_route rou, " ;
        // The outer cli.* keeps the client columns first and the three dates after them;
        // getClient_houmon reads the dates at positions 57 to 59, so it expects exactly 57 client
        // columns before them.
        sql += "(select cli.*, osi_date, uri_date, nyu_date from tb_client cli left outer join tb_houmon hmn" ;
        sql += " on cli.client_id = hmn.client_id) cli" ;
        sql += " where rou.client_id = cli.client_id";
        sql += "   and rou.route_id = " + route_id ;
        sql += " order by rou.route_jun" ;

        try {
            Cursor cursor = db.rawQuery(sql, null);
            List<Client> ClientList = new ArrayList<Client>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ClientList.add(getClient_houmon(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return (ClientList);
        } finally {
            db.close();
        }

    }

    /**
     * SELECT
     * [訪問ルート別得意先取得 (条件指定)]
     *
     * @return
     */
    public List<Client> houmon_list(Long route_id, String str){

        // Same join as houmon_list(route_id). The extra condition str is appended verbatim and can
        // also test the visit dates through the alias cli, for example cli.osi_date.
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select cli.* from tb_route rou, " ;
        sql += "(select cli.*, osi_date, uri_date, nyu_date from tb_client cli left outer join tb_houmon hmn" ;
        sql += " on cli.client_id = hmn.client_id) cli" ;
        sql += " where rou.client_id = cli.client_id";
        sql += "   and rou.route_id = " + route_id ;

        if (str != null) {
            sql += "   and " + str;
        }

        sql += " order by rou.route_jun" ;

        try {
            Cursor cursor = db.rawQuery(sql, null);
            List<Client> ClientList = new ArrayList<Client>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ClientList.add(getClient_houmon(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return (ClientList);
        } finally {
            db.close();
        }

    }

    /**
     * SELECT
     * [訪問ルート別得意先取得 (名称・カナ・電話 部分一致)]
     *
     * @return
     */
    public List<Client> houmon_list1(Long route_id, String keyword) {

        // Visit-aware form of list1: partial match of the trimmed keyword against name, kana and
        // tel joined together. A null keyword gives every client of the route.
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select cli.* from tb_route rou, " ;
        sql += "(select cli.*, osi_date, uri_date, nyu_date from tb_client cli left outer join tb_houmon hmn" ;
        sql += " on cli.client_id = hmn.client_id) cli" ;
        sql += " where rou.client_id = cli.client_id";
        sql += "   and rou.route_id = " + route_id ;

        String[] args = null;
        if (keyword != null) {
            sql += "   and (cli.client_name || cli.kana || cli.tel) like ?";
            args = new String[]{"%" + keyword.trim() + "%"};
        }

        sql += " order by rou.route_jun" ;

        try {
            Cursor cursor = db.rawQuery(sql, args);
            List<Client> ClientList = new ArrayList<Client>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ClientList.add(getClient_houmon(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return (ClientList);
        } finally {
            db.close();
        }

    }

    /**
     * SELECT
     * [訪問ルート別得意先取得 (カナ 前方一致)]
     *
     * @return
     */
    public List<Client> houmon_list2(Long route_id, String keyword) {

        // Visit-aware form of list2: kana prefix match, with null meaning no filter.
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select cli.* from tb_route rou, " ;
        sql += "(select cli.*, osi_date, uri_date, nyu_date from tb_client cli left outer join tb_houmon hmn" ;
        sql += " on cli.client_id = hmn.client_id) cli" ;
        sql += " where rou.client_id = cli.client_id";
        sql += "   and rou.route_id = " + route_id ;

        String[] args = null;
        if (keyword != null) {
            sql += "   and cli.kana like ?" ;
            args = new String[]{keyword.trim() + "%"};
        }

        sql += " order by rou.route_jun" ;

        try {
            Cursor cursor = db.rawQuery(sql, args);
            List<Client> ClientList = new ArrayList<Client>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ClientList.add(getClient_houmon(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return (ClientList);
        } finally {
            db.close();
        }

    }

    /**
     * SELECT
     * [訪済得意先取得]
     *
     * @return
     */
    public List<Client> houmon_list_sumi(Long route_id) {

        // Clients of the route that have a visit row whose osi_date equals today's date as
        // yyyyMMdd, taken from the device clock and default time zone. Because this is an inner
        // join on that date, getClient_houmon sets osi_fg to 1 on every row returned.
        SQLiteDatabase db = helper.getReadableDatabase();

        SimpleDateFormat HidukeSdf = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        Date d = cal.getTime();
        String now = HidukeSdf.format(d);

        String sql = "select cli.* from tb_route rou, " ;
        sql += "(select cli.*, osi_date, uri_date, nyu_date from tb_client cli inner join tb_houmon hmn" ;
        sql += " on cli.client_id = hmn.client_id" ;
        // The date is compared as text, so osi_date must be stored in the same eight-digit
        // yyyyMMdd form to match.
        sql += " and osi_date = " + "'" + now + "'";
        sql += ") cli" ;

        sql += " where rou.client_id = cli.client_id";
        sql += "   and rou.route_id = " + route_id ;
        sql += " order by rou.route_jun" ;

        try {
            Cursor cursor = db.rawQuery(sql, null);
            List<Client> ClientList = new ArrayList<Client>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ClientList.add(getClient_houmon(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return (ClientList);
        } finally {
            db.close();
        }

    }

    /**
     * SELECT
     * [未訪済得意先取得]
     *
     * @return
     */
    public List<Client> houmon_list_mi(Long route_id) {

        // Starts from the same left join as houmon_list and keeps only rows whose computed osi_fg
        // is 0, meaning osi_date is null or differs from today's yyyyMMdd. Rows are still in route
        // order.
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select cli.* from tb_route rou, " ;
        sql += "(select cli.*, osi_date, uri_date, nyu_date from tb_client cli left outer join tb_houmon hmn" ;
        sql += " on cli.client_id = hmn.client_id) cli" ;
        sql += " where rou.client_id = cli.client_id";
        sql += "   and rou.route_id = " + route_id ;
        sql += " order by rou.route_jun" ;

        try {
            Cursor cursor = db.rawQuery(sql, null);
            List<Client> ClientList = new ArrayList<Client>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (getClient_houmon(cursor).getOsi_fg() == 0) {
                    ClientList.add(getClient_houmon(cursor));
                }
                cursor.moveToNext();
            }
            cursor.close();

            return (ClientList);
        } finally {
            db.close();
        }

    }

    /**
     * Cursurからオブジェクトの組み立て
     *
     * @param cursor
     * @return
     */
    private Route getRoute(Cursor cursor) {
        // Reads columns by position in the order client_id, route_id, route_jun, priku, maisu.
        // That is the same order RouteInsert uses for its positional insert into tb_route.
        Route sh = new Route();
        sh.setClient_id(cursor.getLong(0));
        sh.setRoute_id(cursor.getLong(1));
        sh.setRoute_jun(cursor.getLong(2));
        sh.setPriku(cursor.getInt(3));
        sh.setMaisu(cursor.getInt(4));

        return (sh);

    }

    /**
     * Cursurからオブジェクトの組み立て
     *
     * @param cursor
     * @return
     */
    public Client getClient(Cursor cursor) {
        // Maps the first 56 cursor columns by position onto Client, so the cursor must start with
        // tb_client's columns in table order; every select cli.* query in this class supplies
        // that. A SQL NULL reads as 0 through getLong, getInt and getDouble, and as null through
        // getString.
        Client cl = new Client();
        cl.setClient_id(cursor.getLong(0));
        cl.setClient_name(cursor.getString(1));
        cl.setCourse_id(cursor.getLong(2));
        cl.setTokui_kbn(cursor.getInt(3));
        cl.setTel(cursor.getString(4));
        cl.setTel2(cursor.getString(5));
        cl.setFax(cursor.getString(6));
        cl.setZip(cursor.getString(7));
        cl.setAddr1(cursor.getString(8));
        cl.setChome(cursor.getInt(9));
        cl.setBanchi(cursor.getInt(10));
        cl.setGou(cursor.getInt(11));
        cl.setAddr2(cursor.getString(12));
        cl.setAddr3(cursor.getString(13));
        cl.setKaisu(cursor.getInt(14));
        cl.setRoom(cursor.getInt(15));
        cl.setBiko(cursor.getString(16));
        cl.setKeiyakubi(cursor.getString(17));
        cl.setKeiyaku_kbn(cursor.getInt(18));
        cl.setKihonsu(cursor.getLong(19));
        cl.setKihonkin(cursor.getDouble(20));
        cl.setOsizei_kbn(cursor.getInt(21));
        cl.setTanka_kaisyu(cursor.getDouble(22));
        cl.setTanka_tuika(cursor.getDouble(23));
        cl.setHosyokin(cursor.getLong(24));
        cl.setOsonsyori_kbn(cursor.getInt(25));
        cl.setTanka_oson(cursor.getDouble(26));
        cl.setRitu_oson(cursor.getInt(27));
        cl.setSimebi(cursor.getLong(28));
        cl.setSeikyu_id(cursor.getLong(29));
        cl.setZei_keisan(cursor.getInt(30));
        cl.setZei_hasuu(cursor.getInt(31));
        cl.setNyukintuki(cursor.getInt(32));
        cl.setNyukinbi(cursor.getInt(33));
        cl.setNyukin_kbn(cursor.getInt(34));
        cl.setSyukin_kbn(cursor.getInt(35));
        cl.setInji_kbn(cursor.getInt(36));
        cl.setHaitatubi(cursor.getString(37));
        cl.setCate_id(cursor.getLong(38));
        cl.setProduct_id(cursor.getLong(39));
        cl.setJunkai(cursor.getLong(40));
        cl.setRyosyu_kbn(cursor.getInt(41));
        cl.setKey_kbn(cursor.getInt(42));
        cl.setSign_kbn(cursor.getInt(43));
        cl.setSyukujitu(cursor.getString(44));
        cl.setZaimi(cursor.getInt(45));
        cl.setSyukin_tanto(cursor.getLong(46));
        cl.setBiko2(cursor.getString(47));
        cl.setKana(cursor.getString(48));
        cl.setHaiso_kbn(cursor.getString(49));
        cl.setUpdate_date(cursor.getString(50));
        cl.setUpdate_time(cursor.getString(51));
        cl.setId_course_mat(cursor.getInt(52));
        cl.setSi_from(cursor.getString(53));
        cl.setSi_to(cursor.getString(54));
        cl.setSi_zan(cursor.getDouble(55));

        return (cl);
    }

    /**
     * Cursurからオブジェクトの組み立て
     *
     * @param cursor
     * @return
     */
    private Client getClient_houmon(Cursor cursor) {

        // Builds the client through getClient, then sets each of osi_fg, uri_fg and nyu_fg to 1
        // only when the matching date column equals today as yyyyMMdd. For example, osi_date equal
        // to today's string, uri_date holding yesterday's string and nyu_date null give osi_fg 1,
        // uri_fg 0 and nyu_fg 0.
        SimpleDateFormat HidukeSdf = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        Date d = cal.getTime();
        String now = HidukeSdf.format(d);

        Client cl = new Client();
        cl = getClient(cursor);

        cl.setOsi_fg(0);
        // A null date fails the first test, so it always yields 0.
        if (cursor.getString(57) != null && cursor.getString(57) != "" && cursor.getString(57).equals(now)) {
            cl.setOsi_fg(1);
        }
        cl.setUri_fg(0);
        if (cursor.getString(58) != null && cursor.getString(58) != "" && cursor.getString(58).equals(now)) {
            cl.setUri_fg(1);
        }
        cl.setNyu_fg(0);
        if (cursor.getString(59) != null && cursor.getString(59) != "" && cursor.getString(59).equals(now)) {
            cl.setNyu_fg(1);
        }

        return (cl);
    }

    /**
     * ルートの件数を取得
     *
     * @param route_id
     * @return
     */
    public Long GetRouteCnt(Long route_id) {
        // count(*) always returns one row, so an unknown or empty route gives 0.
        SQLiteDatabase db = helper.getReadableDatabase();

        Long cnt = 0L;

        try {
            String sql = "select count(*) from tb_route";
            sql += " where route_id = " + route_id ;
            Cursor cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                cnt = cursor.getLong(0);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return (cnt);
    }

    /**
     * [得意先ルートＣＨＥＣＫ]
     *
     * @param route_id
     * @param client_id
     * @return
     */
    public Long[] ChkClient(Long route_id, Long client_id) {

        // Looks the client up in every route, not only the given one. It returns [route_id,
        // route_jun] of the first matching row; with no order by, which row comes first is not
        // fixed when the client sits in several routes. If no row matches, it returns the given
        // route_id with position 0. For example, route_id 3 and an unrouted client give [3, 0].
        Long[] ret = new Long[2];
        SQLiteDatabase db = helper.getReadableDatabase();

        Long wk_route_id = route_id;
        Long wk_route_jun = 0L;

        try {
            String sql = "select route_id, route_jun from tb_route";
            sql += " where client_id = " + client_id ;

            Cursor cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                wk_route_id = cursor.getLong(0);
                wk_route_jun = cursor.getLong(1);
            }
            cursor.close();
        } finally {
            db.close();
        }

        ret[0] = wk_route_id;
        ret[1] = wk_route_jun;

        return (ret);
    }

    /**
     * 得意先の順を取得
     *
     * @param route_id
     * @param client_id
     * @return
     */
    public Long ChkRouteClient(Long route_id, Long client_id) {

        // Position of the client within the given route, or 0 when the client is not in that
        // route; save numbers new positions from 1.
        SQLiteDatabase db = helper.getReadableDatabase();

        Long wk_route_jun = 0L;

        try {
            String sql = "select route_jun from tb_route";
            sql += " where client_id = " + client_id ;
            sql += "   and route_id = " + route_id ;

            Cursor cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                wk_route_jun = cursor.getLong(0);
            }
            cursor.close();
        } finally {
            db.close();
        }

        return (wk_route_jun);
    }

    /**
     * [Client情報を取得]
     *
     * @param route_id
     * @param route_jun
     * @return
     */
    public Client GetClientNow(Long route_id, Long route_jun) {
        // Returns the client at one position of a route, or the object from ClientDao.clearClient
        // when that position is empty. dao is used here only for clearClient and for its own
        // getClient mapping; the query runs on this class's database handle.
        SQLiteDatabase db = helper.getReadableDatabase();

        ClientDao dao = new ClientDao(null);
        Client c = dao.clearClient();

        try {
            String sql = "select cli.* from tb_route rou, tb_client cli";
            sql += " where rou.client_id = cli.client_id";
            sql += "   and rou.route_id = " + route_id ;
            sql += "   and rou.route_jun = " + route_jun ;

            Cursor cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                c = dao.getClient(cursor);
            }
            cursor.close();
        } finally {
            db.close();
        }

        return (c);
    }

    /**
     * ルートの追加
     *
     * @param route_id
     * @param route_jun
     * @param client_id
     * @param priku
     * @param maisu
     */
    public void RouteInsert(Long route_id, Long route_jun, Long client_id, Integer priku, Integer maisu) {

        // Puts a client at position route_jun and moves the clients at that position and later
        // down one place. For example, positions 1, 2 and 3 with an insert at 2 become 1, new 2, 3
        // and 4. The shift and the insert run in one transaction, so if either throws,
        // setTransactionSuccessful is skipped and endTransaction rolls both back.
        SQLiteDatabase db = helper.getReadableDatabase();

        db.beginTransaction();

        try {

            // The shift runs before the insert so the target position is free when the new row
            // takes it.
            String sql = "update tb_route set route_jun = route_jun + 1 where route_id = ? and route_jun >= ?;";
            SQLiteStatement stmt = db.compileStatement(sql);
            stmt.bindLong(1, route_id);
            stmt.bindLong(2, route_jun);
            stmt.execute();

            // The values are positional, in the order client_id, route_id, route_jun, priku,
            // maisu, which is the same column order getRoute reads.
            sql = "insert into tb_route values (?,?,?,?,?);";
            stmt = db.compileStatement(sql);
            stmt.bindLong(1, client_id);
            stmt.bindLong(2, route_id);
            stmt.bindLong(3, route_jun);
            stmt.bindLong(4, priku);
            stmt.bindLong(5, maisu);
            stmt.executeInsert();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * ルートの削除
     *
     * @param route_id
     * @param route_jun
     */
    public void RouteDelete(Long route_id, Long route_jun) {
        // Removes the row at route_jun and closes the gap by moving every later position up one.
        // For example, positions 1 to 4 with 2 deleted leave 1, 2 and 3. The shift runs even when
        // no row was at that position, so deleting missing position 3 from 1, 2, 4 turns 4 into 3.
        SQLiteDatabase db = helper.getReadableDatabase();

        db.beginTransaction();

        try {

            String sql = "delete from tb_route where route_id = ? and route_jun = ?;";
            SQLiteStatement stmt = db.compileStatement(sql);
            stmt.bindLong(1, route_id);
            stmt.bindLong(2, route_jun);
            stmt.execute();

            // Uses a strict > so only positions after the deleted one move, and the freed number
            // is reused by the next row. The transaction makes the delete and the renumbering
            // commit together or not at all.
            sql = "update tb_route set route_jun = route_jun - 1 where route_id = ? and route_jun > ?;";
            stmt = db.compileStatement(sql);
            stmt.bindLong(1, route_id);
            stmt.bindLong(2, route_jun);
            stmt.execute();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
            db.close();
        }
    }

}
