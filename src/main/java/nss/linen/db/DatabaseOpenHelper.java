/*
 * Defines the schema of the local SQLite database NSSDB and fills some of its tables with starter
 * rows. When the framework first creates the file, onCreate calls one create method per table.
 * Each create method builds a CREATE TABLE statement from string fragments and, for the seeded
 * tables, inserts rows from the private string arrays inside the same transaction. The drop
 * methods each remove one table, and table_check, column_check and column_add let other code test
 * for a table or column and widen an existing table in place. No table declares a foreign key, so
 * each table can be dropped and recreated on its own; wk_route and the tables whose names end in
 * rui repeat the column layouts of other tables.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

	/**
	 * SQLiteOpenHelper subclass. The framework calls onCreate when the NSSDB file has to be
	 * created, and onUpgrade when the version stored in the file is lower than the one passed to
	 * the constructor. Instances hold only the private seed arrays, which the create methods read
	 * and nothing in this class changes, so several instances produce identical seed rows.
	 */
	public class DatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * File name handed to SQLiteOpenHelper. It has no path separator, so the file lives in the
	 * app's default database directory. Changing this string makes the helper open or create a
	 * different, empty database instead of the existing one.
	 */
	private static final String DB_NAME = "NSSDB";

	//		"item_id","start_no";
	private String[][] nokanri_datas = new String[][]{
			{"den_no","1"},
			{"tag_no","1"},
			{"route_id","0"},
			{"tanto_id","0"},
			{"teibanmei_id","1"},
			{"fuzai_id","1"}
	};

	//		"fuzai_id","fuzai_name",;
	private String[][] fuzai_datas = new String[][]{
			{"1","次回　　　　月　　　　日（　　）　　　時頃　ご集金に伺いますのでよろしくお願い致します。"},
			{"2","本日納品に伺いましたが、使用済のタオルが出ておりませんでした。\n"
					+ "集荷出来ない場合は次回納品がございませんのでご了承下さい。\n"
					+ "お客様の配送日は下記の〇印です。\n"
					+ "月 ・ 火 ・ 木 ・ 金 ・ 土"},
			{"3","回収数が全体的に少ないです。日数の経ったおしぼりは衛生的に使用出来ませんので適正在庫で先入れ先出しにて『クリーンおしぼり』の供給にご協力下さい。"},
			{"4","使用済みおしぼりの中にダスター扱いでの汚れがございます。ご使用状態の確認をお願い致します。尚、改善されない場合ご契約時の汚損料を頂きます。"}
	};

	//		"kana_id","kana_name","kana_key";
	private String[][] kana_datas = new String[][]{
			{"1","あ","ｱ"},
			{"2","い","ｲ"},
			{"3","う","ｳ"},
			{"4","え","ｴ"},
			{"5","お","ｵ"},
			{"6","か","ｶ"},
			{"7","き","ｷ"},
			{"8","く","ｸ"},
			{"9","け","ｹ"},
			{"10","こ","ｺ"},
			{"11","さ","ｻ"},
			{"12","し","ｼ"},
			{"13","す","ｽ"},
			{"14","せ","ｾ"},
			{"15","そ","ｿ"},
			{"16","た","ﾀ"},
			{"17","ち","ﾁ"},
			{"18","つ","ﾂ"},
			{"19","て","ﾃ"},
			{"20","と","ﾄ"},
			{"21","な","ﾅ"},
			{"22","に","ﾆ"},
			{"23","ぬ","ﾇ"},
			{"24","ね","ﾈ"},
			{"25","の","ﾉ"},
			{"26","は","ﾊ"},
			{"27","ひ","ﾋ"},
			{"28","ふ","ﾌ"},
			{"29","へ","ﾍ"},
			{"30","ほ","ﾎ"},
			{"31","ま","ﾏ"},
			{"32","み","ﾐ"},
			{"33","む","ﾑ"},
			{"34","め","ﾒ"},
			{"35","も","ﾓ"},
			{"36","や","ﾔ"},
			{"37","ゆ","ﾕ"},
			{"38","よ","ﾖ"},
			{"39","ら","ﾗ"},
			{"40","り","ﾘ"},
			{"41","る","ﾙ"},
			{"42","れ","ﾚ"},
			{"43","ろ","ﾛ"},
			{"44","わ","ﾜ"},
			{"45","ん","ﾝ"},
			{"46","０","0"},
			{"47","１","1"},
			{"48","２","2"},
			{"49","３","3"},
			{"50","４","4"},
			{"51","５","5"},
			{"52","６","6"},
			{"53","７","7"},
			{"54","８","8"},
			{"55","９","9"},
			{"56","全","%"}
	};

	//		"item_id"		, "item_val"		, "naiyo1"			, "naiyo2"			;
	private String[][] kankyo_datas = new String[][]{
			{"zei_hasuu"	,"1","切り捨て"		,""	}	,
			{"zei_ritu"		,"10","",""	}	,
			{"nebiki_houhou","1","外税",""	}	,
			{"waribiki_houhou","1","外税",""	}	,
			{"waribiki_hasuu","1","切り捨て",""	}	,
			{"ryouritu"		 ,"0"	 ,"丸めない",""	}	,
			{"route_use"	 ,"0"	 ,"しない",""	}	,
			{"denpyo1"		 ,"1","",""	}	,
			{"denpyo2"		 ,"1","",""	}	,
			{"den_msg"		 ,"1","毎度ありがとうございます。",""	}
	};

	//		"word_id","word_name";
	private String[][] word_datas = new String[][]{
			{"1","子供が寝ているからブザー押さないで"},
			{"2","留守の時、ガスメーターに荷物入れる"},
			{"3","犬がいるので気をつけて"},
			{"4","ワイシャツはタタミ仕上げで"},
			{"5","汗抜き・特殊加工で仕上げ"},
			{"6","留守の時、隣の家へ預けてね"}
	};

	// "send_id","send_date","send_time","osi_count","den_count","file_name" ;
	private String[][] sendrireki_datas  = new String[][]{
			{"1","","",	"0",	"0",	""	},
			{"2","","",	"0",	"0",	""	},
			{"3","","",	"0",	"0",	""	},
			{"4","","",	"0",	"0",	""	},
			{"5","","",	"0",	"0",	""	},
			{"6","","",	"0",	"0",	""	},
			{"7","","",	"0",	"0",	""	},
			{"8","","",	"0",	"0",	""	},
			{"9","","",	"0",	"0",	""	},
			{"10","","",	"0",	"0",	""	},
			{"11","","",	"0",	"0",	""	},
			{"12","","",	"0",	"0",	""	},
			{"13","","",	"0",	"0",	""	},
			{"14","","",	"0",	"0",	""	}
		} ;


		/**
		 * Passing null as the CursorFactory makes queries return the platform's default cursor
		 * type. The framework compares version 1 with the version stored in the file. A fresh
		 * install always goes through onCreate; raising this number later makes the framework call
		 * onUpgrade with the old and new numbers on the next open of an existing file.
		 */
		public DatabaseOpenHelper(Context context) {
		// データーベースを作成はヘルパーのみでＯＫ。
		// バージョン値(バージョンが上がるたびに変更が必要）
		super(context, DB_NAME, null, 1);
	}

	/**
	 * The framework runs this once, inside its own transaction, when the file is new. Each create
	 * method opens a nested transaction within it. If any of them throws, the exception leaves
	 * onCreate and the outer transaction rolls back every table created so far. The stored version
	 * stays unset, so the next open runs onCreate again from scratch. No table uses a foreign key,
	 * so this call order only decides creation order, not whether a create succeeds.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//マスター登録関係
		createCorp(db);		//会社情報
		createOsiDtal(db);	//押し付け明細
		createOsiRui(db);		//押し付け累積
		createUriHead(db);	//売上ヘッダ
		createUriDtal(db);	//売上明細
		// tb_uritemp has the same columns as tb_uridtal but a different key, so rows moved between
		// them have to respect the narrower key used here.
		createUriTemp(db);	//売上リト
		createCourse(db);	//コース
		createRoutemei(db);	//ルートマスタ
		// tb_route and wk_route, created further down, share one five-column layout with no key.
		createRoute(db);		//ルート配列
		createTanto(db);		//担当者
		createTeiban(db);	//定番名
		createClient(db);	//得意先
		createFuzai(db);		//不在伝言
		createKana(db);		//かな対照
		createCate(db);		//商品区分
		createProduct(db);	//商品マスタ
		createKeiyaku(db);	//商品ごと単価
		createItumono(db);	//預かり物
		createNokanri(db);	//伝票番号管理
		createKankyo(db);	//環境設定
		createWord(db);		//Wordパターン
		createDengon(db);	//得意先伝言
		createTani(db);		//商品単位
		createWkRoute(db);	//ワークルート
		createSendrireki(db);	//送信履歴
		createHoumon(db);		//訪問状況
		createClientPos(db);	//得意先位置情報
		createOsiNohin(db);	//押し付け累積納品数
		// These three tables repeat the columns of tb_osidtal, tb_urihead and tb_uridtal in the
		// same order, but they declare no primary key.
		createOsiDtalRui(db);		//押し付け明細の累積
		createUriHeadRui(db);		//売上ヘッダの累積
		createUriDtalRui(db);		//売上明細の累積
	}
	//=======================================================================================
	//マスター関係	*********************************************************************
	// 会社マスター
	public void createCorp( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        // Every create and drop method follows the same pattern: begin, run the statement, mark
        // success, and end in finally. endTransaction commits only if setTransactionSuccessful was
        // reached. An exception from execSQL skips that call, so the work is rolled back and the
        // exception still reaches the caller.
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_corp (");
            // A column declared 'integer primary key' becomes an alias for SQLite's rowid. corp_id
            // must therefore be a whole number and is unique per row, and an insert that leaves it
            // out gets the next free rowid.
            createSql.append( "corp_id integer primary key not null,");
            createSql.append( "corp_name text not null," );
            createSql.append( "zip text," );
            createSql.append( "addr1 text," );
            createSql.append( "addr2 text," );
            createSql.append( "tel text," );
            createSql.append( "fax text," );
            // Last column of the list. It has no trailing comma because the closing parenthesis is
            // appended next, so adding a column after it means adding a comma to this fragment
            // first.
            createSql.append( "daihyo text" );
            createSql.append( ")" );

            // 'create table' without 'if not exists' throws an SQLException when tb_corp already
            // exists. This method, like every create method here, therefore works only on a
            // database that lacks its table, such as a new file or one where the matching drop
            // method has just run.
            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
	// 押し付け明細マスター
	public void createOsiDtal( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_osidtal (");
            // Dates and times are stored as text, so sorting or range filters on them in SQL
            // follow the string format the writing code uses rather than calendar order.
            createSql.append( "den_date text," );	//処理日付
            createSql.append( "course_id integer," );	//コースID
            createSql.append( "client_id integer," );	//得意先ID
            createSql.append( "keiyaku_kbn integer," );	//契約形態区分
            createSql.append( "osonsyori_kbn integer," );	//押し付け毀損処理区分

            createSql.append( "kihonsu integer," );	//基本数
            // Base amount and unit prices are declared real, while the amount columns are integer.
            // Under SQLite's INTEGER affinity a whole-valued number such as 300.0 is stored as the
            // integer 300, but 12.5 stays a real, so integer columns do not round values on their
            // own.
            createSql.append( "kihonkin real," );	//基本金額
            createSql.append( "su_nonyu integer," );	//納入数
            createSql.append( "tanka_tuika real," );	//追加単価
            createSql.append( "su_tuika integer," );	//追加数
            createSql.append( "kin_tuika integer," );	//追加金額
            createSql.append( "tanka_kaisyu real," );	//回収単価
            createSql.append( "su_kaisyu integer," );	//回収数
            createSql.append( "kin_kaisyu integer," );	//回収金額
            createSql.append( "ritu_oson integer," );	//毀損率
            createSql.append( "tanka_oson real," );	//毀損単価
            createSql.append( "su_oson integer," );	//毀損数
            createSql.append( "kin_oson integer," );	//毀損金額

            createSql.append( "sys_date text," );		//システム日付
            createSql.append( "sys_time text," );		//システム時刻
            createSql.append( "del_flg integer," );	// 論理削除
            // Composite key: there is one row per pair of den_date and client_id. A second insert
            // for the same client on the same date fails with a constraint error, and the existing
            // row has to be updated or replaced instead.
            createSql.append( "PRIMARY KEY  (den_date,client_id)" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
	// 押し付け累積マスター
	public void createOsiRui( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_osirui (");
            createSql.append( "client_id integer," );	//得意先ID
            createSql.append( "seikyu_date text," );	//請求基準日付（累積開始AS）
            createSql.append( "si_from text," );	//四捨五入（累積開始AS）
            createSql.append( "su_nonyu integer," );	//納入数累積
            createSql.append( "su_kaisyu integer," );	//回収数累積
            createSql.append( "su_oson integer," );	//毀損数累積

            createSql.append( "sys_date text," );		//システム日付
            createSql.append( "sys_time text," );		//システム時刻
            // client_id alone is the key, so tb_osirui keeps a single row per client rather than
            // one per date.
            createSql.append( "PRIMARY KEY  (client_id)" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
	// 売上ヘッダーマスター
	public void createUriHead( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_urihead (");
            createSql.append( "den_date text," );	//処理日付
            createSql.append( "den_no integer," );	//伝票番号
            createSql.append( "course_id integer," );	//コースID
            createSql.append( "client_id integer," );	//得意先ID
            createSql.append( "den_kbn integer," );	//伝票区分

            createSql.append( "kei_soto integer," );	//契約金（外）
            createSql.append( "kei_uchi integer," );	//契約金（内）
            createSql.append( "kei_hika integer," );	//集配・値引き
            createSql.append( "syokei integer," );	//本日小計
            createSql.append( "tax integer," );	//消費税
            createSql.append( "gokei integer," );	//合計

            createSql.append( "nyukinkei integer," );	//入金合計
            createSql.append( "zei_keisan integer," );		//税計算方法
            createSql.append( "tanto_id integer," );	//担当者
            createSql.append( "biko text," );	//備考

            createSql.append( "sys_date text," );		//システム日付
            createSql.append( "sys_time text," );		//システム時刻
            createSql.append( "del_flg integer," );	// 論理削除
            // den_no alone is the key, so a slip number must be unique across every date, client
            // and course stored in tb_urihead.
            createSql.append( "PRIMARY KEY  (den_no)" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
	// 売上明細マスター
	public void createUriDtal( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_uridtal (");
            createSql.append( "den_date text," );	//処理日付
            createSql.append( "den_no integer," );	//伝票番号
            createSql.append( "den_gyo integer," );	//伝票行
            createSql.append( "client_id integer," );	//得意先ID
            createSql.append( "den_kbn integer," );	//伝票区分
            createSql.append( "cate_id integer," );	//商品分類ID
            createSql.append( "product_id integer," );	//商品ID
            createSql.append( "product_name text," );		//商品名
            createSql.append( "su_uri integer," );			//数量（売上単価）
            // The tab between the column name and its type is ordinary whitespace to SQLite and
            // parses the same as a space.
            createSql.append( "tanka_uri	 real," );	//売上単価
            createSql.append( "kin_uri integer," );	//売上(請求)金額
            createSql.append( "tanka_kbn integer," );	//単価区分
            createSql.append( "zei_kbn	 integer," );	//税区分（出力時に使う・配列)
            createSql.append( "nyukin_kbn integer," );	//入金区分
            createSql.append( "nyukin integer," );	//入金金額
            createSql.append( "tanto_id integer," );	//担当者ID
            createSql.append( "tani_id integer," );	//単位

	       createSql.append( "sys_date text," );		//システム日付
	       createSql.append( "sys_time text," );		//システム時刻
	       createSql.append( "del_flg integer," );	// 論理削除

            // Each slip line is identified by den_no and den_gyo together, so line numbers can
            // restart for every slip. For example, rows (5,1) and (6,1) coexist, but a second
            // (5,1) is rejected.
            createSql.append( "PRIMARY KEY  (den_no,den_gyo)" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
	// 売上リトマスター ・・・　画面処理用
	public void createUriTemp( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_uritemp (");
            createSql.append( "den_date text," );	//処理日付
            createSql.append( "den_no integer," );	//伝票番号
            createSql.append( "den_gyo integer primary key not null," );	//伝票行
            createSql.append( "client_id integer," );	//得意先ID
            createSql.append( "den_kbn integer," );	//伝票区分
            createSql.append( "cate_id integer," );	//商品分類ID
            createSql.append( "product_id integer," );	//商品ID
            createSql.append( "product_name text," );		//商品名
            createSql.append( "su_uri integer," );			//数量（売上単価）
            createSql.append( "tanka_uri	 real," );	//売上単価
            createSql.append( "kin_uri integer," );	//売上(請求)金額
            createSql.append( "tanka_kbn integer," );	//単価区分
            createSql.append( "zei_kbn	 integer," );	//税区分（出力時に使う・配列)
            createSql.append( "nyukin_kbn integer," );	//入金区分
            createSql.append( "nyukin integer," );	//入金金額
            createSql.append( "tanto_id integer," );	//担当者ID
            createSql.append( "tani_id integer," );	//単位

	       createSql.append( "sys_date text," );		//システム日付
	       createSql.append( "sys_time text," );		//システム時刻
	       // No comma and no key clause follow del_flg here, which is where this statement differs
	       // from the tb_uridtal one.
	       createSql.append( "del_flg integer" );	// 論理削除

            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}

	// コースマスター
	public void createCourse( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_course (");
            createSql.append( "course_id integer primary key not null,");
            // course_name is not null, so an insert or update that leaves it empty of a value
            // fails; course_id is the rowid alias.
            createSql.append( "course_name text not null" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
 	// ルートマスター
	public void createRoutemei( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_routemei (");
            createSql.append( "route_id integer primary key not null,");
            createSql.append( "route_name text not null," );
            // now_jun is the only nullable column; route_id and route_name must be supplied.
            createSql.append( "now_jun integer" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
 	// ルート配列
	public void createRoute( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            // tb_route has no key or uniqueness rule. The same client_id and route_id pair can
            // appear any number of times, and rows stay exactly as inserted, so duplicates are
            // avoided only by the code that writes here.
            createSql.append( "create table tb_route (");
            createSql.append( "client_id integer," );
            createSql.append( "route_id integer," );
            createSql.append( "route_jun integer," );
            createSql.append( "priku integer," );
            createSql.append( "maisu integer" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
	// ワークルート配列
	public void createWkRoute( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            // wk_route repeats tb_route's five columns in the same order. Rows can be copied
            // between them with 'insert into … select *' without naming columns, as long as both
            // layouts stay identical.
            createSql.append( "create table wk_route (");
            createSql.append( "client_id integer," );
            createSql.append( "route_id integer," );
            createSql.append( "route_jun integer," );
            createSql.append( "priku integer," );
            createSql.append( "maisu integer" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
  	// 担当者マスター
	public void createTanto( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_tanto (");
            createSql.append( "tanto_id integer primary key not null,");
            createSql.append( "tanto_name text not null" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
  	// 定番マスター
	public void createTeiban( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_teiban (");
            // teiban_eda is the key, not teiban_id, so several rows may share one teiban_id as
            // long as their teiban_eda values differ.
            createSql.append( "teiban_eda integer primary key not null,");
            createSql.append( "cate_id integer," );
            createSql.append( "product_id integer," );
            createSql.append( "teiban_id integer" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
 	// 得意先マスター
	public void createClient( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_client (");
            // Only client_id and client_name are required. Every other column of tb_client is
            // nullable, so readers must cope with null in any field that was never filled.
            createSql.append( "client_id integer primary key not null,");
            createSql.append( "client_name text not null," );
            createSql.append( "course_id integer," );
            createSql.append( "tokui_kbn integer," );

            createSql.append( "tel text," );
            createSql.append( "tel2 text," );
            createSql.append( "fax text," );

            createSql.append( "zip text," );
            createSql.append( "addr1 text," );
            createSql.append( "chome integer," );
            createSql.append( "banchi integer," );
            createSql.append( "gou integer," );
            createSql.append( "addr2 text," );
            createSql.append( "addr3 text," );

            createSql.append( "kaisu integer," );
            createSql.append( "room integer," );

            createSql.append( "biko text," );

            createSql.append( "keiyakubi text," );
            createSql.append( "keiyaku_kbn integer," );
            createSql.append( "kihonsu integer," );
            createSql.append( "kihonkin real," );
            createSql.append( "osizei_kbn integer," );
            createSql.append( "tanka_kaisyu real," );
            createSql.append( "tanka_tuika real," );
            createSql.append( "hosyokin integer," );

            createSql.append( "osonsyori_kbn integer," );
            createSql.append( "tanka_oson real," );
            createSql.append( "ritu_oson integer," );

            createSql.append( "simebi integer," );
            createSql.append( "seikyu_id integer," );
            createSql.append( "zei_keisan integer," );
            createSql.append( "zei_hasuu integer," );
            createSql.append( "nyukintuki integer," );
            createSql.append( "nyukinbi integer," );
            createSql.append( "nyukin_kbn integer," );
            createSql.append( "syukin_kbn integer," );
            createSql.append( "inji_kbn integer," );

            createSql.append( "haitatubi text," );

            createSql.append( "cate_id integer," );
            createSql.append( "product_id integer," );
            createSql.append( "junkai integer," );
            createSql.append( "ryosyu_kbn integer," );
            createSql.append( "key_kbn integer," );
            createSql.append( "sign_kbn integer," );
            createSql.append( "syukujitu text," );
            createSql.append( "zaimi integer," );
            createSql.append( "syukin_tanto integer," );
            createSql.append( "biko_2 text," );
            createSql.append( "kana text," );
            createSql.append( "haiso_kbn text," );

            createSql.append( "update_date text," );
            createSql.append( "update_time text," );

     		createSql.append( "id_course_mat integer," );
            createSql.append( "si_from text," );    //四捨五入
            createSql.append( "si_to text," );      //四捨五入料率
            createSql.append( "si_zan real," );     //四捨五入端数残(WORK)
            // Last column of tb_client. A column appended after it needs a comma on this fragment.
            // Because onCreate runs only when the file is created, an existing database gets the
            // new column only through column_add.
            createSql.append( "zakka_tanka integer" );     //雑貨単価

            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
    // 不在伝言
    public void createFuzai( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_fuzai (");
            // fuzai_id is taken from the seed array rather than generated, so the seeded ids are
            // fixed at 1 to 4.
            createSql.append( "fuzai_id integer primary key not null,");
            createSql.append( "fuzai_name text not null" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );

			// Inserts four message rows in the same transaction as the CREATE, so the table and
			// its rows are committed together. The second message contains '\n' line breaks, which
			// are stored as part of the text.
			for( String[] data : fuzai_datas) {
				ContentValues values = new ContentValues();

//				"fuzai_id","fuzai_name";
				values.put( "fuzai_id"		,Integer.parseInt(data[0]) ) ;
				values.put( "fuzai_name"	,data[1]) ;

				// SQLiteDatabase.insert returns -1 on a failed insert instead of throwing. The ids
				// in the array are distinct, so each row goes in once.
				db.insert("tb_fuzai", null, values);
			}

			// Reached only after the CREATE and every insert have returned, so the commit covers
			// the table and all four seed rows together.
			db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

    }
	// かな対照マスター
	public void createKana( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_kana (");
            // kana_id, kana_name and kana_key are all required, so every seed row must supply
            // three values.
            createSql.append( "kana_id integer primary key not null,");
            createSql.append( "kana_name text not null," );
            createSql.append( "kana_key text not null" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );

			// Inserts 56 rows. Ids 1 to 45 pair each hiragana with its half-width katakana key,
			// and ids 46 to 55 pair full-width digits with ASCII digits. Id 56 pairs 全 with '%',
			// which in a SQL LIKE pattern matches any text.
			for( String[] data : kana_datas) {
				ContentValues values = new ContentValues();

				values.put( "kana_id"	,Integer.parseInt(data[0]) ) ;
				values.put( "kana_name"	,data[1]) ;
				// Reads the third element of the seed row; a row with only two elements would
				// throw ArrayIndexOutOfBoundsException here and roll back the creation.
				values.put( "kana_key"	,data[2]) ;

				db.insert("tb_kana", null, values);
			}

			db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
 	// 商品区分マスター
	public void createCate( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_cate (");
            createSql.append( "cate_id integer primary key not null,");
            createSql.append( "cate_name text not null" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
 	// 商品マスター
	public void createProduct( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_product (");
            createSql.append( "cate_id integer," );
            createSql.append( "product_id integer," );
            createSql.append( "product_name text not null," );
            createSql.append( "tanka_uri real," );
            createSql.append( "zei_kbn integer," );
            createSql.append( "biko text not null," );
            createSql.append( "tani_id integer," );
            createSql.append( "PRIMARY KEY  (cate_id,product_id)" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
  	// 商品単価
	public void createKeiyaku( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_keiyaku (");
            createSql.append( "client_id integer," );
            createSql.append( "cate_id integer," );
            createSql.append( "product_id integer," );
            createSql.append( "tanka_uri real," );
            createSql.append( "rental integer," );
		    createSql.append( "syohin_nohin text," );    //商品返却
		    createSql.append( "tanka_nohin real," );     //商品返却単価
		    createSql.append( "size text," );            //サイズ名
            createSql.append( "PRIMARY KEY  (client_id,cate_id,product_id)" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
	// 預かり物マスター
	public void createItumono( SQLiteDatabase db ) {
	        // 本体マスタ
	        db.beginTransaction();
	        try {
	            StringBuilder createSql = new StringBuilder();
	            createSql.append( "create table tb_itumono (");
	            createSql.append( "client_id integer," );
	            createSql.append( "cate_id integer," );
	            createSql.append( "product_id integer," );
	            createSql.append( "update_date text," );
	            createSql.append( "update_time text," );
		        createSql.append( "PRIMARY KEY  (client_id,cate_id,product_id)" );
	            createSql.append( ")" );

	            db.execSQL( createSql.toString() );
	            db.setTransactionSuccessful();
	        }
	        finally {
	            db.endTransaction();
	        }
		}
  	// 伝票番号管理マスター
	public void createNokanri( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_nokanri (");
            // item_id is a text key, so each counter is found by its name, and each name can
            // appear only once.
            createSql.append( "item_id text primary key not null," );
      	    	            //den_no:売上   tag_no：明細番号  route_id:ルートID  tanto_id:担当者
            createSql.append( "start_no integer" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );

			// Seeds six counter rows keyed by name. den_no, tag_no, teibanmei_id and fuzai_id
			// start at 1; route_id and tanto_id start at 0.
			for( String[] data : nokanri_datas) {
				ContentValues values = new ContentValues();

				values.put( "item_id"		,data[0]) ;
				// start_no is parsed to int so it is stored as an integer value rather than text,
				// and numeric comparison and arithmetic on it behave as numbers.
				values.put( "start_no"		,Integer.parseInt(data[1]) ) ;

				db.insert("tb_nokanri", null, values);
			}

			db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

	}
	// 環境設定マスター
	public void createKankyo( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_kankyo (");
            // Settings are keyed by name text, so a lookup such as item_id = 'zei_ritu' finds at
            // most one row.
            createSql.append( "item_id text primary key not null," );

            createSql.append( "item_val integer," );
            createSql.append( "naiyo1 text," );

            createSql.append( "naiyo2 text" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );

			// Seeds ten setting rows. Each row supplies item_id, a numeric item_val and two text
			// fields, and naiyo2 is empty in every seed row. For example, zei_ritu gets item_val
			// 10 with an empty naiyo1, and zei_hasuu gets item_val 1 with the label 切り捨て.
			for( String[] data : kankyo_datas) {
				ContentValues values = new ContentValues();

	    // "item_id"		, "item_val"		, "naiyo1"			, "naiyo2"			;
				values.put( "item_id"		,data[0]) ;
				// item_val must be a whole number in the seed array; '10' becomes 10, while a
				// value like '8.5' would throw NumberFormatException.
				values.put( "item_val"		,Integer.parseInt(data[1]) ) ;
				values.put( "naiyo1"		,data[2]) ;
				values.put( "naiyo2"		,data[3]) ;

				db.insert("tb_kankyo", null, values);
			}

			db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

	}
	// ワードマスター
	public void createWord( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder createSql = new StringBuilder();
			createSql.append( "create table tb_word (");
			// word_id is the rowid alias and word_name is required.
			createSql.append( "word_id integer primary key not null," );
			createSql.append( "word_name text not null" );
			createSql.append( ")" );

			db.execSQL( createSql.toString() );


			// Seeds six phrase rows with ids 1 to 6, committed together with the table.
			for( String[] data : word_datas) {
				ContentValues values = new ContentValues();

				values.put( "word_id"		,Integer.parseInt(data[0]) ) ;
				values.put( "word_name"		,data[1]) ;

				db.insert("tb_word", null, values);
			}

			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
	// 単位マスター
	public void createTani( SQLiteDatabase db ) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_tani (");
            createSql.append( "tani_id integer primary key not null,");
            createSql.append( "tani_name text not null" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
 	// 送信履歴マスター
	public void createSendrireki( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder createSql = new StringBuilder();
			createSql.append( "create table tb_sendrireki (");
			// send_id is the rowid alias; the other columns are nullable.
			createSql.append( "send_id integer primary key not null," );
			createSql.append( "send_date text," );
			createSql.append( "send_time text," );

			createSql.append( "osi_count integer," );
			createSql.append( "den_count integer," );
			createSql.append( "file_name text" );

			createSql.append( ")" );

			db.execSQL( createSql.toString() );

			// Creates 14 rows with send_id 1 to 14. Each has zero in osi_count and den_count and
			// empty send_date, send_time and file_name, so the table is never empty right after
			// creation.
			for( String[] data : sendrireki_datas) {
				ContentValues values = new ContentValues();

				values.put( "send_id"		,Integer.parseInt(data[0]) ) ;
				values.put( "send_date"		,data[1]) ;
				values.put( "send_time"		,data[2]) ;

				values.put( "osi_count"		,Integer.parseInt(data[3]) ) ;
				values.put( "den_count"		,Integer.parseInt(data[4]) ) ;
				values.put( "file_name"		,data[5]) ;

				db.insert("tb_sendrireki", null, values);
			}

			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
  	// 伝言マスター
	public void createDengon( SQLiteDatabase db) {
        // 本体マスタ
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_dengon (");
            // client_id is the key, so tb_dengon holds at most one message per client. dengon_name
            // must not be null.
            createSql.append( "client_id integer primary key not null," );
            createSql.append( "dengon_name text not null" );

            createSql.append( ")" );

            db.execSQL( createSql.toString() );


            // No seed rows are inserted, so tb_dengon starts empty.
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

	}
	// 訪問状況
	public void createHoumon( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_houmon (");
		    // One row per client. Each pair of date and time text columns is filled on its own and
		    // may be null.
		    createSql.append( "client_id integer primary key not null," );
		    createSql.append( "hmn_date text," );

		    createSql.append( "hmn_time text," );
		    createSql.append("osi_date text,");

		    createSql.append( "osi_time text," );
		    createSql.append("uri_date text,");

		    createSql.append( "uri_time text," );
		    createSql.append("nyu_date text,");

		    createSql.append( "nyu_time text" );
		    createSql.append(")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}

	// 得意先位置情報
	public void createClientPos( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_clientpos (");
		createSql.append( "client_id integer primary key not null," );
		createSql.append( "client_name text not null," );
		createSql.append( "addr text," );

		// SQLite gives a column declared 'double' REAL affinity, so latitude and longitude are
		// stored as 8-byte floating-point values.
		createSql.append( "lat double," );
		createSql.append( "lon double," );

		createSql.append( "update_date text," );
		createSql.append( "update_time text" );

            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
    //押し付け累積納品数
	public void createOsiNohin( SQLiteDatabase db ) {
        db.beginTransaction();
        try {
            StringBuilder createSql = new StringBuilder();
            createSql.append( "create table tb_osinohin (");
            createSql.append( "client_id integer," );
            createSql.append( "su_nonyu integer," );
            createSql.append( "course_id integer," );
            createSql.append( "seikyu_date text," );
    		createSql.append( "si_from text," );
		    createSql.append( "keiyaku_kbn integer," );     //契約形態区分
		    createSql.append( "osonsyori_kbn integer," );   //押し付け毀損処理区分
            // One row per client, the same key as tb_osirui.
            createSql.append( "PRIMARY KEY  (client_id)" );
            createSql.append( ")" );

            db.execSQL( createSql.toString() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
	}
	//押し付け明細マスターの累積(前月分）
	public void createOsiDtalRui( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder createSql = new StringBuilder();
			// This copy declares no primary key, so the same den_date and client_id pair can be
			// stored more than once, and rows are kept exactly as inserted.
			createSql.append( "create table tb_osidtalrui (" );
			createSql.append( "den_date text," );	//処理日付
			createSql.append( "course_id integer," );	//コースID
			createSql.append( "client_id integer," );	//得意先ID
			createSql.append( "keiyaku_kbn integer," );	//契約形態区分
			createSql.append( "osonsyori_kbn integer," );	//押し付け毀損処理区分

			createSql.append( "kihonsu integer," );	//基本数
			createSql.append( "kihonkin real," );	//基本金額
			createSql.append( "su_nonyu integer," );	//納入数
			createSql.append( "tanka_tuika real," );	//追加単価
			createSql.append( "su_tuika integer," );	//追加数
			createSql.append( "kin_tuika integer," );	//追加金額
			createSql.append( "tanka_kaisyu real," );	//回収単価
			createSql.append( "su_kaisyu integer," );	//回収数
			createSql.append( "kin_kaisyu integer," );	//回収金額
			createSql.append( "ritu_oson integer," );	//毀損率
			createSql.append( "tanka_oson real," );	//毀損単価
			createSql.append( "su_oson integer," );	//毀損数
			createSql.append( "kin_oson integer," );	//毀損金額

			createSql.append( "sys_date text," );		//システム日付
			createSql.append( "sys_time text," );		//システム時刻
			// Last column, with no trailing comma; the column order matches tb_osidtal, so 'insert
			// … select *' between the two works while both stay aligned.
			createSql.append( "del_flg integer" );	// 論理削除

			createSql.append( ")" );

			db.execSQL( createSql.toString() );
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
	//売上ヘッダーマスター(前月分)
	public void createUriHeadRui( SQLiteDatabase db) {
		db.beginTransaction();
		try {
			StringBuilder createSql = new StringBuilder();
			// Same columns as tb_urihead, but den_no is not a key here, so a slip number can
			// appear in several rows.
			createSql.append("create table tb_uriheadrui (");
			createSql.append("den_date text,");	//処理日付
			createSql.append("den_no integer,");	//伝票番号
			createSql.append("course_id integer,");	//コースID
			createSql.append("client_id integer,");	//得意先ID
			createSql.append("den_kbn integer,");	//伝票区分

			createSql.append("kei_soto integer,");	//契約金（外）
			createSql.append("kei_uchi integer,");	//契約金（内）
			createSql.append("kei_hika integer,");	//集配・値引き
			createSql.append("syokei integer,");	//本日小計
			createSql.append("tax integer,");	//消費税
			createSql.append("gokei integer,");	//合計

			createSql.append("nyukinkei integer,");	//入金合計
			createSql.append("zei_keisan integer,");		//税計算方法
			createSql.append("tanto_id integer,");	//担当者
			createSql.append("biko text,");	//備考

			createSql.append("sys_date text,");		//システム日付
			createSql.append("sys_time text,");		//システム時刻
			createSql.append("del_flg integer");	// 論理削除

			createSql.append(")");

			db.execSQL(createSql.toString());
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	//売上明細マスター（前月分）
	public void createUriDtalRui( SQLiteDatabase db) {
		db.beginTransaction();
		try {
			StringBuilder createSql = new StringBuilder();
			// Same columns as tb_uridtal; without the den_no and den_gyo key, repeated slip lines
			// are accepted.
			createSql.append("create table tb_uridtalrui (");
			createSql.append("den_date text,");	//処理日付
			createSql.append("den_no integer,");	//伝票番号
			createSql.append("den_gyo integer,");	//伝票行
			createSql.append("client_id integer,");	//得意先ID
			createSql.append("den_kbn integer,");	//伝票区分
			createSql.append("cate_id integer,");	//商品分類ID
			createSql.append("product_id integer,");	//商品ID
			createSql.append("product_name text,");		//商品名
			createSql.append("su_uri integer,");			//数量（売上単価）
			createSql.append("tanka_uri	 real,");	//売上単価
			createSql.append("kin_uri integer,");	//売上(請求)金額
			createSql.append("tanka_kbn integer,");	//単価区分
			createSql.append("zei_kbn	 integer,");	//税区分（出力時に使う・配列)
			createSql.append("nyukin_kbn integer,");	//入金区分
			createSql.append("nyukin integer,");	//入金金額
			createSql.append("tanto_id integer,");	//担当者ID
			createSql.append("tani_id integer,");	//単位

			createSql.append("sys_date text,");        //システム日付
			createSql.append("sys_time text,");        //システム時刻
			createSql.append("del_flg integer");    // 論理削除

			createSql.append(")");

			db.execSQL(createSql.toString());
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
    //=======================================================================================
	//カラム情報取得関係	*********************************************************************
    //共通関係	*******************************************************************************
	//テーブルデーター削除
    // 会社マスター
	public void dropCorp( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			// 'drop table' without 'if exists' throws when tb_corp is absent, so table_check can
			// be called first. Dropping removes the table together with all its rows, and
			// createCorp rebuilds it empty.
			dropSql.append( "drop table tb_corp" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
	// 押し付け明細マスター
	public void dropOsiDtal( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			// Removes tb_osidtal only; the copy table tb_osidtalrui and the tb_osirui totals are
			// left as they are.
			dropSql.append( "drop table tb_osidtal" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
	// 押し付け累積マスター
	public void dropOsiRui( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_osirui" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
	// 売上ヘッダーマスター
	public void dropUriHead( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_urihead" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
	// 売上明細マスター
	public void dropUriDtal( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_uridtal" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
// 売上リトマスター
	public void dropUriTemp( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_uritemp" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}

	// コースマスター
	public void dropCourse( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_course" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
 	// ルートマスター
	public void dropRoutemei( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_routemei" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
 	// ルート配列
	public void dropRoute( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_route" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
  	// 担当者マスター
	public void dropTanto( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_tanto" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
  	// 定番マスター
	public void dropTeiban( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_teiban" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
 	// 得意先マスター
	public void dropClient( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_client" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
	// 不在伝言マスター
	public void dropFuzai( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			// After this drop, createFuzai brings back the four seed messages with the table, but
			// any rows added or edited since creation are lost.
			dropSql.append( "drop table tb_fuzai" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
 	// かな対照マスター
	public void dropKana( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_kana" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
	//商品区分マスター
	public void dropCate( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_cate" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
	//商品マスター
	public void dropProduct( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_product" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
	// 商品単価
	public void dropTanka( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			// Drops tb_keiyaku, the table createKeiyaku builds, together with every client price
			// row in it.
			dropSql.append( "drop table tb_keiyaku" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
	// 預かり物マスター
	public void dropItumono( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_itumono" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
  	// 伝票番号管理マスター
	public void dropNokanri( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			// Dropping tb_nokanri and recreating it with createNokanri resets every counter to its
			// seed value, for example den_no back to 1.
			dropSql.append( "drop table tb_nokanri" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
// 環境設定マスター
	public void dropKankyo( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			// Recreating with createKankyo after this drop restores the ten seed settings and
			// discards any changed values.
			dropSql.append( "drop table tb_kankyo" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}

	/**
	 * Drops tb_word; createWord afterwards restores only the six seed phrases.
	 */
	public void dropWord( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_word" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
    // 伝言マスター
	public void dropDengon( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_dengon" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
    // 単位マスタ
	public void dropTani( SQLiteDatabase db ) {
		// 本体マスタ
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_tani" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}
	//送信履歴マスタ
	public void dropSendrireki( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			// Recreating after this drop brings back the 14 seed rows with zero counts and empty
			// dates and file names.
			dropSql.append( "drop table tb_sendrireki" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
			}
		finally {
			db.endTransaction();
			}
		}

   	//テーブルチェック
	public boolean table_check( SQLiteDatabase db, String table_name ) {
		// Default result. A null table_name passes through String.valueOf as the text 'null', so
		// the lookup searches for a table literally named null and normally returns false.
		boolean ret = false;

		//マスター検索用ＳＱＬの作成
    	String sql = "select count(*) from sqlite_master" ;
    	// sqlite_master lists all schema objects; filtering on type 'table' ignores indexes, views
    	// and triggers that might share the name.
    	sql += " where type = 'table'" ;
    	// The name is bound as a parameter, and '=' compares text case-sensitively by default.
    	// 'TB_CORP' is therefore not found, even though SQLite treats table names in statements
    	// case-insensitively.
    	sql += "   and name = ?" ;

    	// カーソル取得
    	Cursor cursor = db.rawQuery( sql , new String[]{ String.valueOf( table_name ) } ) ;

    	//データベースに登録がある場合TRUEをセット
    	cursor.moveToFirst() ;
    	// count(*) without GROUP BY yields exactly one row, so this branch runs whenever the query
    	// itself succeeds.
    	if( !cursor.isAfterLast() ) {
    		// The count is 1 when a table of that exact name exists and 0 otherwise, since table
    		// names are unique in the schema.
    		if( cursor.getLong(0) > 0 ) {
    			ret = true ;
    			}
    		else {
    			ret = false ;
    			}
    		}
    	cursor.close() ;
    	return ret ;
    	}
  	// 訪問状況
	public void dropHoumon( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_houmon" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}

	// 得意先位置情報
	public void dropClientPos( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_clientpos" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
  	// テーブルDROP
	public void dropOsiNohin( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_osinohin" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
	/**
	 * Drops only the copy table tb_osidtalrui; tb_osidtal keeps its rows.
	 */
	public void dropOsiDtalRui( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_osidtalrui" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
	/**
	 * Drops only tb_uriheadrui; tb_urihead is not touched.
	 */
	public void dropUriHeadRui( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_uriheadrui" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
	/**
	 * Drops only tb_uridtalrui; tb_uridtal is not touched.
	 */
	public void dropUriDtalRui( SQLiteDatabase db ) {
		db.beginTransaction();
		try {
			StringBuilder dropSql = new StringBuilder();
			dropSql.append( "drop table tb_uridtalrui" );

			db.execSQL( dropSql.toString() );
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
    //カラムチェック
	public boolean column_check( SQLiteDatabase db, String table_name, String column_name ) {
		boolean ret = false;

		//カラム検索
    	String sql = "PRAGMA table_info(" + table_name + ")" ;

    	// カーソル取得
    	Cursor cursor = db.rawQuery( sql , null ) ;

    	//データベースに登録がある場合TRUEをセット
		int rowcnt = cursor.getCount() ;
    	// With zero rows moveToFirst returns false and the loop below does not run, so an empty
    	// cursor is never read.
    	cursor.moveToFirst() ;
    	for( int i=0; i< rowcnt; i++) {

    		//カラム名は２番目の項目
    		if( cursor.getString( 1 ).equals( column_name ) == true ) {
    			// The first matching column ends the scan; later columns are not read.
    			ret = true;
    			break;
    			}
 			// Advances only after a row that did not match, so each column is tested once.
 			cursor.moveToNext() ;
        	}
    	// Reached on both paths, because break leaves the loop before this point and the cursor is
    	// released either way.
    	cursor.close() ;
    	return ret ;
    	}

   	//カラム追加
	public void column_add( SQLiteDatabase db, String table_name, String column_name, String column_type ) {
        // The single ALTER statement runs in its own transaction and is committed only if execSQL
        // returns normally.
        db.beginTransaction();
        try {
            String SQL;

    	    // Builds the statement by plain concatenation. For example, column_add(db,
    	    // "tb_client", "zakka_tanka", "integer") produces 'alter table tb_client add column
    	    // zakka_tanka integer'. column_type is inserted verbatim, so it can carry a clause
    	    // such as 'integer default 0'. SQLite appends the column at the end and gives existing
    	    // rows NULL or the stated default.
    	    SQL = "alter table " + table_name + " add column " + column_name + " " + column_type;
            // SQLite raises an error when the column already exists, so column_check can be used
            // first. Appending the empty string leaves the statement unchanged.
            db.execSQL(SQL + "");

            // Reached only when the ALTER succeeded; otherwise endTransaction rolls back and the
            // exception reaches the caller.
            db.setTransactionSuccessful();
        }
        finally {
            // Runs whether or not the ALTER threw, so the transaction opened above is always
            // closed before the method returns or propagates the exception.
            db.endTransaction();
        }
	}

    //=======================================================================================
	//データベースアップダウングレード関係	*******************************************
    //共通関係	***************************************************************************
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
    }
