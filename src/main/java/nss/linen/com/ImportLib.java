/*
 * Loads Shift-JIS CSV files from a directory into the app's SQLite tables, with one public method
 * per target table and the directory held in Path. Each method opens Path plus the given file name
 * and empties its table through the matching DAO. It then reads the file line by line, splits each
 * line with CsvLib, copies the columns onto an entity object and inserts it, moving the
 * ProgressDialog toward 100 as characters are consumed. Rows whose first column is not a number,
 * such as a header, or that fail to parse or insert are dropped without notice; Import_Nokanri and
 * Import_Kankyo instead recognise their header by its label. All methods but Import_Client insert
 * through a compiled statement inside one transaction on a database handle they open and close
 * themselves, while Import_Client passes each row to ClientDao. A method returns false only when
 * the file cannot be opened or read, and true otherwise, even if no row was imported.
 */
package nss.linen.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import nss.linen.db.Cate;
import nss.linen.db.CateDao;
import nss.linen.db.Client;
import nss.linen.db.ClientDao;
import nss.linen.db.ClientPos;
import nss.linen.db.ClientPosDao;
import nss.linen.db.Corp;
import nss.linen.db.CorpDao;
import nss.linen.db.Course;
import nss.linen.db.CourseDao;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.Dengon;
import nss.linen.db.DengonDao;
import nss.linen.db.Fuzai;
import nss.linen.db.FuzaiDao;
import nss.linen.db.Houmon;
import nss.linen.db.HoumonDao;
import nss.linen.db.Itumono;
import nss.linen.db.ItumonoDao;
import nss.linen.db.Kankyo;
import nss.linen.db.KankyoDao;
import nss.linen.db.Keiyaku;
import nss.linen.db.KeiyakuDao;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;
import nss.linen.db.OsiDtal;
import nss.linen.db.OsiDtalDao;
import nss.linen.db.OsiNohin;
import nss.linen.db.OsiNohinDao;
import nss.linen.db.OsiRui;
import nss.linen.db.OsiRuiDao;
import nss.linen.db.Product;
import nss.linen.db.ProductDao;
import nss.linen.db.Route;
import nss.linen.db.RouteDao;
import nss.linen.db.Routemei;
import nss.linen.db.RoutemeiDao;
import nss.linen.db.Sendrireki;
import nss.linen.db.SendrirekiDao;
import nss.linen.db.Tani;
import nss.linen.db.TaniDao;
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.db.Teiban;
import nss.linen.db.TeibanDao;
import nss.linen.db.UriDtal;
import nss.linen.db.UriDtalDao;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;
import nss.linen.db.Word;
import nss.linen.db.WordDao;

/**
 * Holds no state besides the directory prefix, which no method changes, so one instance can run
 * several imports in turn; each call opens and closes its own file, and all but Import_Client
 * their own database handle.
 */
public class ImportLib {
	/**
	 * Directory prefix for every CSV name; names are joined to it by plain string concatenation,
	 * so the value must end with a path separator, as this default does.
	 */
	private String Path = Environment.getExternalStorageDirectory().getPath() +
			"/LinenData/";

	/**
	 * DataPath replaces the default and is used exactly as given: with DataPath "in/" and csv_name
	 * "corp.csv" the file read is "in/corp.csv", while "in" would give "incorp.csv".
	 */
	public ImportLib(String DataPath){
		Path = DataPath;
	}

	/**
	 * Replaces every row of tb_corp with the rows of csv_name, whose columns are id, name, zip,
	 * two address lines, telephone and fax. The id in column 0 must parse as a long, and the
	 * table's eighth column is filled with an empty string for every row.
	 */
	public boolean Import_Corp(Context context , ProgressDialog pd ,String csv_name){

		// Opened fresh for this call and closed in the outer finally; on Android
		// getReadableDatabase normally hands back a writable database, which the inserts below
		// need.
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			// The file is opened before the table is emptied, so a missing file returns false and
			// leaves the old rows in place.
			FileInputStream fi = new FileInputStream( f );
			// Bytes are decoded as Shift-JIS; if that charset is not available the constructor
			// throws UnsupportedEncodingException, an IOException, which also returns false before
			// any delete.
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			CorpDao dao = new CorpDao( context );
			// The delete is issued before beginTransaction, so the rollback in the finally below
			// covers only the inserts made by this call, not this delete.
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			// Running count of characters consumed, plus two per line for the line break, used
			// only to drive the progress bar.
			int acu_byte = 0;

			// All inserts of this call share one transaction: endTransaction commits them together
			// once setTransactionSuccessful has run, and discards them together otherwise.
			db.beginTransaction();
			try{
				// Compiled once and reused for every row; since each row rebinds all eight
				// parameters, no value from an earlier row, even one abandoned halfway through
				// binding, reaches a later insert.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_corp values (?,?,?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					// A new parser is built for every line; the fields it returns are read by
					// column index below.
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// The parsed value is discarded; the call exists only as a test. A first
						// field that is not a whole number, such as a column heading, throws
						// NumberFormatException and jumps to the empty catch, so the line is
						// skipped but still counted for progress. Any other exception in this
						// block, including st.get(0) on an empty list, skips the line the same
						// way.
						Long.parseLong(st.get(0));

						Corp corp = new Corp();
						// Only indexes present in the row are visited, so a short row leaves later
						// fields as the new entity had them; if a getter then returns null,
						// bindString throws IllegalArgumentException and the row is skipped.
						// Columns past 6 are ignored.
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:corp.setCorp_id (Long.parseLong(st.get( 0 )));break;
							case 1:corp.setCorp_name( st.get( 1 ));break;
							case 2:corp.setZip( st.get( 2 ) );break;
							case 3:corp.setAddr1( st.get( 3 ) );break;
							case 4:corp.setAddr2( st.get( 4 ) );break;
							case 5:corp.setTel( st.get( 5 ));break;
							case 6:corp.setFax( st.get( 6 ));break;
							}
						}
						stmt.bindLong	( 1, corp.getCorp_id() );
						stmt.bindString	( 2, corp.getCorp_name() );
						stmt.bindString	( 3, corp.getZip() );
						stmt.bindString	( 4, corp.getAddr1() );
						stmt.bindString	( 5, corp.getAddr2() );
						stmt.bindString	( 6, corp.getTel() );
						stmt.bindString	( 7, corp.getFax() );
						// Column 8 of tb_corp gets no CSV value; an empty string is stored for
						// every row.
						stmt.bindString	( 8, "");

						// If the table rejects the row, for example on a constraint, the
						// SQLiteException lands in the catch below and only this row is lost.
						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Integer percentage of the file length: with a 1000-byte file and three
					// 48-character lines read, acu_byte is 150 and the bar shows 15. An empty file
					// never enters the loop, so a zero length is never divided by.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				// Reached only when readLine returned null without an IOException, which marks the
				// inserts for commit.
				db.setTransactionSuccessful();
			}finally{
				// Commits if marked successful above, otherwise rolls back; the reader is closed
				// here on both paths.
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			// FileNotFoundException is an IOException, so this clause has to come before the
			// broader one below.
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			// Runs on every exit, including the false returns, so the handle opened at the top is
			// released.
			db.close();
		}
		// True also when every line was skipped; the result reports file access, not how many rows
		// went in.
		return true;
	}

	/**
	 * Replaces tb_osidtal with 21-column rows: den date, course and client ids, two type codes,
	 * then base, delivered, added, collected and soiled figures, system date and time, and a
	 * delete flag. Quantities and most amounts are parsed as long, unit prices and the base amount
	 * as double, and codes and the soiled ratio as int.
	 */
	public boolean Import_OsiDtal(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );					// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			OsiDtalDao dao = new OsiDtalDao( context );
			// Emptied only after the file has opened, so a wrong file name returns false without
			// touching existing rows.
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Twenty-one placeholders, one per table column in order; the binds below must
				// keep that count and order.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_osidtal values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// Column 0 is the den date, so this test passes only when the date is
						// written as digits alone; a value with slashes or other separators makes
						// every line look like a header and nothing is imported.
						Long.parseLong(st.get(0));

						OsiDtal osidtal = new OsiDtal();
						// A blank or non-numeric value in any numeric column throws and drops the
						// whole row; unlike Import_Client there is no default of zero for blanks.
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:
								osidtal.setDen_date( st.get( 0 ));
							case 1:
								osidtal.setCourse_id( Long.parseLong(st.get( 1 ) ));break;
							case 2:
								osidtal.setClient_id( Long.parseLong(st.get( 2 ) ));break;
							case 3:
								osidtal.setKeiyaku_kbn( Integer.parseInt(st.get( 3 )));
							case 4:
								osidtal.setOsonsyori_kbn( Integer.parseInt(st.get( 4 )));
							case 5:
								osidtal.setKihonsu( Long.parseLong(st.get( 5 ) ));
							case 6:
								osidtal.setKihonkin( Double.parseDouble(st.get( 6 ) ));
							case 7:
								osidtal.setSu_nonyu( Long.parseLong(st.get( 7 ) ));
							case 8:
								osidtal.setTanka_tuika( Double.parseDouble(st.get( 8 ) ));
							case 9:
								osidtal.setSu_tuika( Long.parseLong(st.get( 9 ) ));
							case 10:
								osidtal.setKin_tuika( Long.parseLong(st.get( 10 ) ));
							case 11:
								osidtal.setTanka_kaisyu( Double.parseDouble(st.get( 11 ) ));
							case 12:
								osidtal.setSu_kaisyu( Long.parseLong(st.get( 12 ) ));
							case 13:
								osidtal.setKin_kaisyu( Long.parseLong(st.get( 13 ) ));
							case 14:
								osidtal.setRitu_oson( Integer.parseInt(st.get( 14 ) ));
							case 15:
								osidtal.setTanka_oson( Double.parseDouble(st.get( 15 ) ));
							case 16:
								osidtal.setSu_oson( Long.parseLong(st.get( 16 ) ));
							case 17:
								osidtal.setKin_oson( Long.parseLong(st.get( 17 ) ));
							case 18:
								osidtal.setSys_date( st.get( 18 ) );break;
							case 19:
								osidtal.setSys_time( st.get( 19 ) );break;
							case 20:
								osidtal.setDel_flg( Integer.parseInt(st.get( 20 ) ));break;
							}
						}
						// Parameters 1 to 21 follow the CSV column order one to one, with doubles
						// bound for unit prices and the base amount and longs for the rest of the
						// numbers.
						stmt.bindString( 1, osidtal.getDen_date() );
						stmt.bindLong	( 2, osidtal.getCourse_id() );
						stmt.bindLong	( 3, osidtal.getClient_id() );
						stmt.bindLong	( 4, osidtal.getKeiyaku_kbn() );				// 契約区分
						stmt.bindLong	( 5, osidtal.getOsonsyori_kbn() );				// 汚損処理
						stmt.bindLong	( 6, osidtal.getKihonsu() );	// 基本数
						stmt.bindDouble	( 7, osidtal.getKihonkin() );	// 基本金額
						stmt.bindLong	( 8, osidtal.getSu_nonyu() );	// 納入数
						stmt.bindDouble	( 9, osidtal.getTanka_tuika() );	// 単価（追加）
						stmt.bindLong	( 10, osidtal.getSu_tuika() );	// 数量（追加）
						stmt.bindLong	( 11, osidtal.getKin_tuika() );	// 金額（追加）
						stmt.bindDouble	( 12, osidtal.getTanka_kaisyu() );	// 単価（回収）
						stmt.bindLong	( 13, osidtal.getSu_kaisyu() );	// 数量（回収）
						stmt.bindLong	( 14, osidtal.getKin_kaisyu() );	// 金額（回収）
						stmt.bindLong	( 15, osidtal.getRitu_oson() );	// 比率（汚損）
						stmt.bindDouble	( 16, osidtal.getTanka_oson() );	// 単価（汚損）
						stmt.bindLong	( 17, osidtal.getSu_oson() );	// 数量（汚損）
						stmt.bindLong	( 18, osidtal.getKin_oson() );	// 金額（汚損）
						stmt.bindString	( 19, osidtal.getSys_date() );		// システム日付
						stmt.bindString	( 20, osidtal.getSys_time() );		// システム時刻

						// The delete flag goes to the last column as an integer code.
						stmt.bindLong	( 21, osidtal.getDel_flg() );

						stmt.executeInsert();
					}catch( Exception e ){}			// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;
					// Example: in a 2000-byte file, after two lines of 398 characters in total,
					// acu_byte is 402 and the bar reads 20, since 40200 divided by 2000 is 20 in
					// integer division.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));
				}
				db.setTransactionSuccessful();
			}finally{
				// Without the success mark set, this discards every row inserted so far in the
				// call.
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		// True even if every detail row was rejected by the parser or the table.
		return true;
	}


	/**
	 * Replaces tb_osirui with eight-column rows keyed by client id: billing month, si_from value,
	 * delivered, collected and soiled counts, and system date and time.
	 */
	public boolean Import_OsiRui(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			OsiRuiDao dao = new OsiRuiDao( context );
			// The old rows go only after the file is confirmed readable up to this point.
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Eight placeholders matching the eight values bound below.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_osirui values (?,?,?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// A non-numeric client id, as in a header line, skips the line here before
						// any entity is built.
						Long.parseLong(st.get(0));

						OsiRui osirui = new OsiRui();
						// Counts in columns 3 to 5 are parsed as long, so a blank count throws and
						// drops the row, while text columns are taken as given.
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:osirui.setClient_id( Long.parseLong(st.get( 0 )));break;
							case 1:osirui.setSeikyu_date( st.get( 1 ));
							case 2:osirui.setSi_from( st.get( 2 ));
							case 3:osirui.setSu_nonyu( Long.parseLong(st.get( 3 ) ));
							case 4:osirui.setSu_kaisyu( Long.parseLong(st.get( 4 ) ));
							case 5:osirui.setSu_oson( Long.parseLong(st.get( 5 ) ));
							case 6:osirui.setSys_date( st.get( 6 ) );break;
							case 7:osirui.setSys_time( st.get( 7 ) );break;
							}
						}
						// Bound in CSV column order; the billing month and dates stay as the text
						// read from the file.
						stmt.bindLong	( 1, osirui.getClient_id() );
						stmt.bindString	( 2, osirui.getSeikyu_date() );		// 請求年月
						stmt.bindString	( 3, osirui.getSi_from() );
						stmt.bindLong	( 4, osirui.getSu_nonyu() );		// 納入数
						stmt.bindLong	( 5, osirui.getSu_kaisyu() );		// 数量（回収）
						stmt.bindLong	( 6, osirui.getSu_oson() );		// 数量（汚損）
						stmt.bindString	( 7, osirui.getSys_date() );		// システム日付
						stmt.bindString	( 8, osirui.getSys_time() );		// システム時刻

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same integer percentage as the other imports: characters so far plus two per
					// line, times 100, divided by the file's length in bytes.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				// Only reached when the whole file was read, so a partial file never commits.
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_urihead with eighteen-column sales headers: den date and number, course and
	 * client ids, den type, three subtotal figures, subtotal, tax, total, payment total,
	 * tax-calculation code, staff id, remarks, system date and time, and a delete flag. All
	 * amounts are parsed as long.
	 */
	public boolean Import_UriHead(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			UriHeadDao dao = new UriHeadDao( context );
			// Runs before the transaction opens, like every delete in this class.
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Eighteen placeholders; a column added to tb_urihead needs one here, a case in
				// the switch and a bind below.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_urihead values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// Column 0 holds the den date, so only a digits-only date lets the line
						// through.
						Long.parseLong(st.get(0));

						UriHead urihead = new UriHead();
						// Numeric columns are parsed strictly; a blank tax or total, for instance,
						// raises NumberFormatException and the header is dropped rather than
						// stored with zero.
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:
								urihead.setDen_date( st.get( 0 ));
							case 1:
								urihead.setDen_no( Long.parseLong(st.get( 1 ) ));break;
							case 2:
								urihead.setCourse_id( Long.parseLong(st.get( 2 ) ));break;
							case 3:
								urihead.setClient_id( Long.parseLong(st.get( 3 ) ));break;
							case 4:
								urihead.setDen_kbn( Integer.parseInt(st.get( 4 )));break;
							case 5:
								urihead.setKei_soto( Long.parseLong(st.get( 5 ) ));break;
							case 6:
								urihead.setKei_uchi( Long.parseLong(st.get( 6 ) ));break;
							case 7:
								urihead.setKei_hika( Long.parseLong(st.get( 7 ) ));break;
							case 8:
								urihead.setSyokei( Long.parseLong(st.get( 8 ) ));break;
							case 9:
								urihead.setTax( Long.parseLong(st.get( 9 ) ));break;
							case 10:
								urihead.setGokei( Long.parseLong(st.get( 10 ) ));break;
							case 11:
								urihead.setNyukinkei( Long.parseLong(st.get( 11 ) ));break;
							case 12:
								urihead.setZei_keisan( Integer.parseInt(st.get( 12 )));break;
							case 13:
								urihead.setTanto_id( Long.parseLong(st.get( 13 ) ));break;
							case 14:
								urihead.setBiko(st.get( 14 ));break;
							case 15:
								urihead.setSys_date(st.get( 15 ));break;
							case 16:
								urihead.setSys_time(st.get( 16 ));break;
							case 17:
								urihead.setDel_flg( Integer.parseInt(st.get( 17 )));break;
							}
						}
						// Bound in CSV column order; if getBiko returns null for a row that ends
						// early, bindString throws and the row is dropped.
						stmt.bindString( 1, urihead.getDen_date() );
						stmt.bindLong	( 2, urihead.getDen_no() );
						stmt.bindLong	( 3, urihead.getCourse_id() );
						stmt.bindLong	( 4, urihead.getClient_id() );
						stmt.bindLong	( 5, urihead.getDen_kbn() );			// 伝票区分
						stmt.bindLong	( 6, urihead.getKei_soto() );
						stmt.bindLong	( 7, urihead.getKei_uchi() );
						stmt.bindLong	( 8, urihead.getKei_hika() );
						stmt.bindLong	( 9, urihead.getSyokei() );			// 小計
						stmt.bindLong	( 10, urihead.getTax() );			// 消費税
						stmt.bindLong	( 11, urihead.getGokei() );			// 合計
						stmt.bindLong	( 12, urihead.getNyukinkei() );			// 入金計
						stmt.bindLong	( 13, urihead.getZei_keisan() );		// 税計算
						stmt.bindLong	( 14, urihead.getTanto_id() );			// 担当者ID
						stmt.bindString	( 15, urihead.getBiko() );		// 備考
						stmt.bindString	( 16, urihead.getSys_date() );		// システム日付
						stmt.bindString	( 17, urihead.getSys_time() );		// システム時刻
						stmt.bindLong	( 18, urihead.getDel_flg() );		// 削除フラグ

						// One row per sales header; if the table refuses it, the catch swallows
						// the error and the next line is read.
						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Header and rejected lines advance the bar too, since this runs outside the
					// per-row try.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				// Rolls back every header inserted in this call when the loop ended on an
				// IOException.
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_uridtal with twenty-column sales lines: den date, number and line number, client
	 * id, den type, category and product ids, product name, quantity, unit price, amount, price
	 * type, tax type, payment type, payment, staff and unit ids, system date and time, and a
	 * delete flag. Only the unit price is parsed as double.
	 */
	public boolean Import_UriDtal(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			UriDtalDao dao = new UriDtalDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Twenty placeholders in table column order.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_uridtal values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// As in Import_UriHead, column 0 is the den date and must be digits only
						// for the line to be kept.
						Long.parseLong(st.get(0));

						UriDtal uridtal = new UriDtal();
						// Every case here ends in break, so each column index sets exactly one
						// field; a column past 19 is ignored.
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:
								uridtal.setDen_date( st.get( 0 ));break;
							case 1:
								uridtal.setDen_no( Long.parseLong(st.get( 1 ) ));break;
							case 2:
								uridtal.setDen_gyo( Long.parseLong(st.get( 2 ) ));break;
							case 3:
								uridtal.setClient_id( Long.parseLong(st.get( 3 ) ));break;
							case 4:
								uridtal.setDen_kbn( Integer.parseInt(st.get( 4 )));break;
							case 5:
								uridtal.setCate_id( Long.parseLong(st.get( 5 ) ));break;
							case 6:
								uridtal.setProduct_id( Long.parseLong(st.get( 6 ) ));break;
							case 7:
								uridtal.setProduct_name(st.get( 7 ));break;
							case 8:
								uridtal.setSu_uri( Long.parseLong(st.get( 8 ) ));break;
							case 9:
								uridtal.setTanka_uri( Double.parseDouble(st.get( 9 ) ));break;
							case 10:
								uridtal.setKin_uri( Long.parseLong(st.get( 10 ) ));break;
							case 11:
								uridtal.setTanka_kbn( Integer.parseInt(st.get( 11 )));break;
							case 12:
								uridtal.setZei_kbn( Integer.parseInt(st.get( 12 )));break;
							case 13:
								uridtal.setNyukin_kbn( Integer.parseInt(st.get( 13 )));break;
							case 14:
								uridtal.setNyukin( Long.parseLong(st.get( 14 ) ));break;
							case 15:
								uridtal.setTanto_id( Long.parseLong(st.get( 15 ) ));break;
							case 16:
								uridtal.setTani_id( Long.parseLong(st.get( 16 ) ));break;
							case 17:
								uridtal.setSys_date( st.get( 17 ) );break;
							case 18:
								uridtal.setSys_time( st.get( 18 ) );break;
							case 19:
								uridtal.setDel_flg( Integer.parseInt(st.get( 19 ) ));break;
							}
						}
						// Parameters 1 to 20 mirror the switch indexes one to one.
						stmt.bindString( 1, uridtal.getDen_date() );			// 伝票日付
						stmt.bindLong	( 2, uridtal.getDen_no() );				// 伝票番号
						stmt.bindLong	( 3, uridtal.getDen_gyo() );			// 伝票行番号
						stmt.bindLong	( 4, uridtal.getClient_id() );		// クライアントID
						stmt.bindLong	( 5, uridtal.getDen_kbn() );			// 伝票区分
						stmt.bindLong	( 6, uridtal.getCate_id() );			// カテゴリーID
						stmt.bindLong	( 7, uridtal.getProduct_id() );		// 商品ID
						stmt.bindString	( 8, uridtal.getProduct_name() );	// 商品名（見出し商品名）
						stmt.bindLong	( 9, uridtal.getSu_uri() );		// 数量（売上）
						stmt.bindDouble	( 10, uridtal.getTanka_uri() );	// 単価（売上）
						stmt.bindLong	( 11, uridtal.getKin_uri() );	// 金額（売上）
						stmt.bindLong	( 12, uridtal.getTanka_kbn() );	// 単価区分
						stmt.bindLong	( 13, uridtal.getZei_kbn() );		// 消費税区分
						stmt.bindLong	( 14, uridtal.getNyukin_kbn() );	// 入金区分
						stmt.bindLong	( 15, uridtal.getNyukin() );	// 入金
						stmt.bindLong	( 16, uridtal.getTanto_id() );	// 担当者ID
						stmt.bindLong	( 17, uridtal.getTani_id() );		// 単位ID
						stmt.bindString	( 18, uridtal.getSys_date() );		// システム日付
						stmt.bindString	( 19, uridtal.getSys_time() );		// システム時刻

						stmt.bindLong	( 20, uridtal.getDel_flg() );

						// A failed insert, such as one refused by the table, loses only this sales
						// line.
						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Percentage from characters read; an empty file never reaches this division.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				// Commits all sales lines together or none of them.
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_course with id and name pairs; extra CSV columns are ignored.
	 */
	public boolean Import_Course(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			CourseDao dao = new CourseDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Two placeholders: course id and course name.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_course values (?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// The parsed id is thrown away here and parsed again in the switch to set
						// it on the entity.
						Long.parseLong(st.get(0));
						Course course = new Course();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:course.setCourse_id (Long.parseLong(st.get( 0 )));break;
							case 1:course.setCourse_name( st.get( 1 ));break;
							}
						}
						stmt.bindLong	( 1, course.getCourse_id() );
						// A row holding only an id leaves the name as the entity started; if that
						// is null, bindString throws and the row is skipped.
						stmt.bindString	( 2, course.getCourse_name() );

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Each line's share of the bar is its length plus two over the file size.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		// True on any completed read, whatever number of courses were stored.
		return true;
	}


	/**
	 * Replaces tb_routemei with route id and route name from the CSV; the third table column is
	 * set to 0 for every row.
	 */
	public boolean Import_Routemei(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			RoutemeiDao dao = new RoutemeiDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Three placeholders, though only two come from the file.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_routemei values (?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						Long.parseLong(st.get(0));
						Routemei routemei = new Routemei();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:routemei.setRoute_id (Long.parseLong(st.get( 0 )));break;
							case 1:routemei.setRoute_name( st.get( 1 ));break;
							}
						}
						stmt.bindLong	( 1, routemei.getRoute_id() );
						stmt.bindString	( 2, routemei.getRoute_name() );
						// The third column is not read from the CSV; every route is stored with 0
						// here.
						stmt.bindLong	( 3, 0 );

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_route with rows whose CSV order differs from the table order: the file holds
	 * route id, route order, client id, then two integer codes, and the table wants client id
	 * first.
	 */
	public boolean Import_Route(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			RouteDao dao = new RouteDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Five placeholders: client id, route id, route order and the two integer codes.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_route values (?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// Column 0 here is the route id, so the header test is on the route, not
						// on the client.
						Long.parseLong(st.get(0));

						Route route = new Route();
						// The first three cases read a column other than their own index: at i=0
						// client id comes from column 2, at i=1 route id from column 0, at i=2
						// order from column 1. For a line "5,3,1201,0,2" that gives client 1201,
						// route 5, order 3, codes 0 and 2. A row with fewer than three columns
						// throws at i=0 and is skipped.
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:route.setClient_id( Long.parseLong(st.get( 2 )));break;
							case 1:route.setRoute_id (Long.parseLong(st.get( 0 )));break;
							case 2:route.setRoute_jun( Long.parseLong(st.get( 1 )));break;
							case 3:route.setPriku( Integer.parseInt(st.get( 3 )));break;
							case 4:route.setMaisu( Integer.parseInt(st.get( 4 )));break;
							}
						}
						// Bound in table order, which is why the values are reordered in the
						// switch rather than bound straight from the list.
						stmt.bindLong	( 1, route.getClient_id() );
						stmt.bindLong	( 2, route.getRoute_id() );
						stmt.bindLong	( 3, route.getRoute_jun() );
						stmt.bindLong	( 4, route.getPriku() );
						stmt.bindLong	( 5, route.getMaisu() );

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Skipped and stored lines count alike toward progress.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}


	/**
	 * Replaces tb_tanto with staff id and name pairs.
	 */
	public boolean Import_Tanto(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			TantoDao dao = new TantoDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Two placeholders: staff id and name.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_tanto values (?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// A non-numeric staff id marks the heading line and skips it.
						Long.parseLong(st.get(0));

						Tanto tanto = new Tanto();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:tanto.setTanto_id (Long.parseLong(st.get( 0 )));break;
							case 1:tanto.setTanto_name( st.get( 1 ));break;
							}
						}
						stmt.bindLong	( 1, tanto.getTanto_id() );
						// If the name is null, bindString throws IllegalArgumentException and the
						// staff row is skipped.
						stmt.bindString	( 2, tanto.getTanto_name() );

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_teiban with four long columns per row: teiban_eda, category id, product id and
	 * teiban_id, in that order in both file and table.
	 */
	public boolean Import_Teiban(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			TeibanDao dao = new TeibanDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Four placeholders, all bound as longs.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_teiban values (?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						Long.parseLong(st.get(0));

						Teiban teiban = new Teiban();
						// Every column is numeric, so a blank in any of the four drops the row.
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:teiban.setTeiban_eda (Long.parseLong(st.get( 0 )));break;
							case 1:teiban.setCate_id( Long.parseLong(st.get( 1 )));break;
							case 2:teiban.setProduct_id( Long.parseLong(st.get( 2 )));break;
							case 3:teiban.setTeiban_id( Long.parseLong(st.get( 3 )));break;
							}
						}
						stmt.bindLong	( 1, teiban.getTeiban_eda() );
						stmt.bindLong	( 2, teiban.getCate_id() );
						stmt.bindLong	( 3, teiban.getProduct_id() );
						stmt.bindLong	( 4, teiban.getTeiban_id() );
						// A refused insert is swallowed by the catch below and the next line is
						// read.
						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces the client master through ClientDao; this method opens no database handle or
	 * transaction and passes each row to dao.insert. Blank numeric fields become zero, three money
	 * fields lose a backslash prefix, several flag columns are derived from text, and each row is
	 * stamped with the device's current date and time.
	 */
	public boolean Import_Client(Context context , ProgressDialog pd ,String csv_name){

		pd.setProgress( 0 );				// プログレスバーの初期化

		BufferedReader br;
		try {
			//ファイルオープン
			File f = new File( Path + csv_name );
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			// Only this DAO touches the database in this method: both the delete and every insert
			// go through it.
			ClientDao dao = new ClientDao( context );

			//クライアントマスタデータ全削除
			dao.all_delete();

			String line = "";
			List<String> st;
			int acu_byte = 0;

			// This try exists only to close the reader; read errors are caught by the outer
			// clauses, which return false.
			try{
			while( ( line = br.readLine() ) != null){
				CsvLib csv = new CsvLib();
				st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
				try{
					// Header test on the client id; a heading or an id with any non-digit skips
					// the line.
					Long.parseLong(st.get(0));

					Client client = new Client();
					// Unlike the other imports, most numeric columns check for an empty string
					// first and store 0, so blank cells do not drop the row; a non-empty value
					// that fails to parse still does. Columns 41 to 85, 91, 96 to 98, 102 to 114
					// and past 116 are read by no case and ignored.
					for ( int i = 0; i < st.size() ; i++ ){
						switch( i ){
						case 0:client.setClient_id(Long.parseLong(st.get( 0 )));break;
						case 1:client.setClient_name( st.get(  1 ) );break;
						case 2:
							// A blank course id becomes 0L; the same blank-to-zero pattern repeats
							// for the numeric columns below.
							if( st.get( 2 ).length() == 0){
								client.setCourse_id( 0L );
							}else{
								client.setCourse_id( Long.parseLong(st.get( 2 )) );
							}
							break;
						case 3:
							if( st.get( 3 ).length() == 0){
								client.setTokui_kbn( 0 );
							}else{
								client.setTokui_kbn( Integer.parseInt( st.get( 3 ) ) );
							}
							break;
						case 4:client.setTel( st.get(  4 ) );break;
						case 5:client.setTel2( st.get(  5 ) );break;
						case 6:client.setFax( st.get(  6 ) );break;
						case 7:client.setZip( st.get(  7 ) );break;
						case 8:client.setAddr1( st.get(  8 ) );break;
						case 9:
							if( st.get( 9 ).length() == 0){
								client.setChome(0);
							}else{
								client.setChome( Integer.parseInt( st.get( 9 ) ) );
							}break;
						case 10:
							if( st.get( 10 ).length() == 0){
								client.setBanchi(0);
							}else{
								client.setBanchi( Integer.parseInt( st.get( 10 ) ) );
							}break;
						case 11:
							if( st.get( 11 ).length() == 0){
								client.setGou(0);
							}else{
								client.setGou( Integer.parseInt( st.get( 11 ) ) );
							}break;

						case 12:client.setAddr2( st.get(  12 ) );break;
						case 13:client.setAddr3( st.get(  13 ) );break;
						case 14:
							if( st.get( 14 ).length() == 0){
								client.setKaisu(0);
							}else{
								client.setKaisu( Integer.parseInt( st.get( 14 ) ) );
							}break;
						case 15:
							if( st.get( 15 ).length() == 0){
								client.setRoom( 0 );
							}else{
								client.setRoom( Integer.parseInt( st.get( 15 ) ) );
							}break;
						case 16:client.setBiko( st.get(  16 ) );break;
						case 17:client.setKeiyakubi( st.get( 17 ) );break;
						case 18:
							if( st.get( 18 ).length() == 0){
								client.setKeiyaku_kbn( 0 );
							}else{
								client.setKeiyaku_kbn( Integer.parseInt( st.get( 18 ) ) );
							}
							break;
						case 19:
							if( st.get( 19 ).length() == 0){
								client.setKihonsu( 0L );
							}else{
								client.setKihonsu( Long.parseLong( st.get( 19 ) ) );
							}
							break;

						case 20:
							if( st.get( 20 ).length() == 0){
								client.setKihonkin( 0.0 );
							}else{
								// 「\」がついているので外す
								String str = st.get( 20 ).replace("\\", "");
								// A cell of "\5000" becomes "5000" and then 5000.0; a blank cell
								// never reaches this parse because of the length check above.
								client.setKihonkin( Double.parseDouble( str ) );
							}
							break;

						case 21:
							if( st.get( 21 ).length() == 0){
								client.setOsizei_kbn( 0 );
							}else{
								client.setOsizei_kbn( Integer.parseInt( st.get( 21 ) ) );
							}
							break;

						case 22:
							if( st.get( 22 ).length() == 0){
								client.setTanka_kaisyu( 0.0 );
							}else{
								client.setTanka_kaisyu( Double.parseDouble( st.get( 22 ) ) );
							}
							break;

						case 23:
							if( st.get( 23 ).length() == 0){
								client.setTanka_tuika( 0.0 );
							}else{
								client.setTanka_tuika( Double.parseDouble( st.get( 23 ) )  );
							}
							break;

						case 24:
							if( st.get( 24 ).length() == 0){
								client.setHosyokin( 0L );
							}else{
								// 「\」がついているので外す
								String str = st.get( 24 ).replace("\\", "");
								// Here the stripped value is parsed as long, so "\30000" gives
								// 30000 while "\300.5" throws and drops the whole client row.
								client.setHosyokin( Long.parseLong( str ) );
							}
							break;

						case 25:
							if( st.get( 25 ).length() == 0){
								client.setOsonsyori_kbn( 0 );
							}else{
								client.setOsonsyori_kbn( Integer.parseInt( st.get( 25 ) ) );
							}
							break;

						case 26:
							if( st.get( 26 ).length() == 0){
								client.setTanka_oson( 0.0 );
							}else{
								client.setTanka_oson( Double.parseDouble( st.get( 26 ) ) );
							}
							break;

						case 27:
							if( st.get( 27 ).length() == 0){
								client.setRitu_oson( 0 );
							}else{
								client.setRitu_oson( Integer.parseInt( st.get( 27 ) ) );
							}
							break;

						case 28:
							if( st.get( 28 ).length() == 0){
								client.setSimebi( 0L );
							}else{
								client.setSimebi( Long.parseLong( st.get( 28 ) ) );
							}
							break;

						case 29:
							if( st.get( 29 ).length() == 0){
								client.setSeikyu_id( 0L );
							}else{
								client.setSeikyu_id( Long.parseLong( st.get( 29 ) ) );
							}
							break;

						case 30:
							if( st.get( 30 ).length() == 0){
								client.setZei_keisan( 0 );
							}else{
								client.setZei_keisan( Integer.parseInt( st.get( 30 ) ) );
							}
							break;

						case 31:
							if( st.get( 31 ).length() == 0){
								client.setZei_hasuu( 0 );
							}else{
								client.setZei_hasuu( Integer.parseInt( st.get( 31 ) ) );
							}
							break;

						case 32:
							if( st.get( 32 ).length() == 0){
								client.setNyukintuki( 0 );
							}else{
								client.setNyukintuki( Integer.parseInt( st.get( 32 ) ) );
							}
							break;

						case 33:
							if( st.get( 33 ).length() == 0){
								client.setNyukinbi( 0 );
							}else{
								client.setNyukinbi( Integer.parseInt( st.get( 33 ) ) );
							}
							break;

						case 34:
							if( st.get( 34 ).length() == 0){
								client.setNyukin_kbn( 0 );
							}else{
								client.setNyukin_kbn( Integer.parseInt( st.get( 34 ) ) );
							}
							break;

						case 35:
							if( st.get( 35 ).length() == 0){
								client.setSyukin_kbn( 0 );
							}else{
								client.setSyukin_kbn( Integer.parseInt( st.get( 35 ) ) );
							}break;

						case 36:
							if( st.get( 36 ).length() == 0){
								client.setInji_kbn( 0 );
							}else{
								client.setInji_kbn( Integer.parseInt( st.get( 36 ) ) );
							}break;
						case 37:client.setHaitatubi( st.get(  37 ) );break;
						case 38:client.setSi_from( st.get(  38 ) );break;
						case 39:client.setSi_to( st.get( 39 ) );break;
						case 40:
							if( st.get( 40 ).length() == 0){
								client.setSi_zan( 0.0 );
							}else{
								// 「\」がついているので外す
								String str = st.get( 40 ).replace("\\", "");
								// Same backslash stripping as the other money fields, parsed as
								// double.
								client.setSi_zan( Double.parseDouble( str ) );
							}
							break;
						// The mapping jumps from column 40 to 86; the columns between set no
						// field.
						case 86:
							if( st.get( 86 ).length() == 0){
								client.setCate_id( 0L );
							}else{
								client.setCate_id( Long.parseLong( st.get( 86 ) ) );
							}
							break;
						case 87:
							if( st.get( 87 ).length() == 0){
								client.setProduct_id( 0L );
							}else{
								client.setProduct_id( Long.parseLong( st.get( 87 ) ) );
							}
							break;

						case 88:
							if( st.get( 88 ).length() == 0){
								client.setJunkai( 0L );
							}else{
								client.setJunkai( Long.parseLong( st.get( 88 ) ) );
							}
							break;

						case 89:
							if( st.get( 89 ).length() == 0){
								client.setRyosyu_kbn( 0 );
							}else{
								client.setRyosyu_kbn( Integer.parseInt( st.get( 89 ) ) );
							}
							break;

						case 90:
							if( st.get( 90 ).length() == 0){
								client.setId_course_mat( 0 );
							}else{
								client.setId_course_mat( Integer.parseInt( st.get( 90 ) ) );
							}
							break;

						// Column 92 becomes a 0/1 flag: a blank cell gives 0 and any text gives 1,
						// whatever it says.
						case 92:
							if( st.get( 92 ).length() == 0){
								client.setKey_kbn( 0 );
							}else{
								if( ! st.get( 92 ).equals("") ){
									client.setKey_kbn( 1 );
								}
							}
							break;

						// Same 0/1 rule as column 92, for the sign flag.
						case 93:
							if( st.get( 93 ).length() == 0){
								client.setSign_kbn( 0 );
							}else{
								if( ! st.get( 93 ).equals("") ){
									client.setSign_kbn( 1 );
								}
							}
							break;

						case 94:
							client.setSyukujitu( st.get( 94 ) );
							break;

						case 95:
							if( st.get( 95 ).length() == 0){
								client.setZaimi( 0 );
							}else{
								// Only two exact full-width values are recognised: "カ" stores 1
								// and "Ｘ" stores 2; any other non-empty text calls no setter, so
								// zaimi keeps the value the new Client started with.
								if( st.get( 95 ).equals("カ") ){
									client.setZaimi( 1 );
								}else if( st.get( 95 ).equals("Ｘ")){
									client.setZaimi( 2 );
								}
							}
							break;

						case 99:
							if( st.get( 99 ).length() == 0){
								client.setSyukin_tanto( 0L );
							}else{
								client.setSyukin_tanto( Long.parseLong( st.get( 99 ) ) );
							}
							break;

						case 100:
							client.setBiko2( st.get( 100 ) );
							break;

						case 101:
							// Column 101 is passed through JstrmLib.ZenToHan before being stored
							// as the kana field.
							String kana = JstrmLib.ZenToHan( st.get( 101 ) );
							client.setKana( kana );
							break;

						case 115:
							// Haiso_kbn is stored as text, unlike the numeric type codes above.
							client.setHaiso_kbn( st.get( 115 ) );
							break;

						case 116:
							if( st.get( 116 ).length() == 0){
								client.setZakka_tanka( 0 );
							}else{
								client.setZakka_tanka( Integer.parseInt( st.get( 116 ) ) );
							}
							break;
						}
					}
					// One Date feeds both fields, so date and time come from the same instant even
					// across midnight; for 14:05:09 the time field is "140509".
					Date now = new Date();
					client.setUpdate_date(new SimpleDateFormat("yyyyMMdd").format(now));
					client.setUpdate_time(new SimpleDateFormat("HHmmss").format(now));

					// Any exception from the DAO, like one from parsing, is swallowed by the catch
					// and drops only this client.
					dao.insert( client );
				}catch( Exception e ){}								// ヘッダ行スキップ

				// プログレスバー計算
				acu_byte += line.length() + 2;		// データのバイト数 + 改行コード２文字
				// Same percentage rule as the other imports: characters plus two per line, times
				// 100, over the byte length.
				pd.setProgress( (int)( acu_byte * 100 / f.length() ) );
			}
			}finally{
				// Closes the reader on every path; the outer catches then turn read errors into
				// false.
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}
		// No database handle was opened in this method, so there is no finally closing one.
		return true;
	}

	/**
	 * Replaces tb_fuzai with id and text pairs, turning each | in the text into a line break.
	 */
	public boolean Import_Fuzai(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			FuzaiDao dao = new FuzaiDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Two placeholders: id and text.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_fuzai values (?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						Long.parseLong(st.get(0));
						Fuzai fuzai = new Fuzai();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:fuzai.setFuzai_id (Long.parseLong(st.get( 0 )));break;
							// readLine ends a record at every line break, so multi-line text
							// arrives with | in its place and is restored here: "A|B" is stored as
							// two lines, A and B.
							case 1:fuzai.setFuzai_name( st.get( 1 ).replace("|", "\n"));break;
							}
						}
						stmt.bindLong	( 1, fuzai.getFuzai_id() );
						stmt.bindString	( 2, fuzai.getFuzai_name() );

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_cate with category id and name pairs.
	 */
	public boolean Import_Cate(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			CateDao dao = new CateDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Two placeholders: category id and name.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_cate values (?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// A non-numeric category id marks the heading and skips the line.
						Long.parseLong(st.get(0));
						Cate cate = new Cate();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:cate.setCate_id (Long.parseLong(st.get( 0 )));break;
							case 1:cate.setCate_name( st.get( 1 ));break;
							}
						}
						stmt.bindLong	( 1, cate.getCate_id() );
						stmt.bindString	( 2, cate.getCate_name() );

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_product with category id, product id, name, unit price, tax type, remarks and
	 * unit id, read from CSV columns 0, 1, 2, 3, 5, 17 and 19; the other columns of the file are
	 * ignored.
	 */
	public boolean Import_Product(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			ProductDao dao = new ProductDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Seven placeholders in the order of the bind list below, not of the CSV columns.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_product values (?,?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// Column 0 is the category id, so the header test uses it.
						Long.parseLong(st.get(0));
						Product product = new Product();
						// Blank unit price, tax type and unit id become zero; blank category or
						// product ids still throw and drop the row.
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:product.setCate_id ( Long.parseLong(st.get( 0 )) );break;
							case 1:product.setProduct_id ( Long.parseLong(st.get( 1 )) );break;
							case 2:product.setProduct_name ( st.get( 2 ) );break;
							case 3:
								if( st.get( 3 ).length() == 0){
									product.setTanka_uri ( 0.0 );
								}else{
									product.setTanka_uri( Double.parseDouble( st.get( 3 ) ));
								}break;

							case 5:
								if( st.get( 5 ).length() == 0){
									product.setZei_kbn ( 0 );
								}else{
									product.setZei_kbn( Integer.parseInt( st.get( 5 ) ));
								}
								break;
							// Remarks come from column 17; if a row ends before it and getBiko
							// returns null, bindString throws and the row is skipped.
							case 17:product.setBiko ( st.get( 17 ) );break;
							case 19:
								if( st.get( 19 ).length() == 0){
									product.setTani_id ( 0L );
								}else{
									product.setTani_id( Long.parseLong( st.get( 19 ) ));
								}break;
							}
						}

						// Parameter 4 is bound as a double for the price; the ids and codes are
						// longs and the name and remarks strings.
						stmt.bindLong  ( 1, product.getCate_id() );
						stmt.bindLong  ( 2, product.getProduct_id() );
						stmt.bindString( 3, product.getProduct_name() );
						stmt.bindDouble( 4, product.getTanka_uri() );
						stmt.bindLong  ( 5, product.getZei_kbn() );
						stmt.bindString( 6, product.getBiko() );
						stmt.bindLong  ( 7, product.getTani_id() );

						stmt.executeInsert();
					}catch( Exception e ){
					}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_keiyaku with per-client contract lines: client, category and product ids, unit
	 * price, rental code, delivery product text, delivery price and size.
	 */
	public boolean Import_Keiyaku(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			KeiyakuDao dao = new KeiyakuDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Eight placeholders matching the eight switch cases.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_keiyaku values (?,?,?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// Client id in column 0 is the header test.
						Long.parseLong(st.get(0));
						Keiyaku keiyaku = new Keiyaku();
						// Blank prices and a blank rental code become zero; the three ids must be
						// numeric or the row is dropped.
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:keiyaku.setClient_id( Long.parseLong(st.get( 0 )) );break;
							case 1:keiyaku.setCate_id( Long.parseLong(st.get( 1 )) );break;
							case 2:keiyaku.setProduct_id( Long.parseLong(st.get( 2 )) );break;
							case 3:
								if( st.get( 3 ).length() == 0){
									keiyaku.setTanka_uri( 0.0 );
								}else{
									keiyaku.setTanka_uri( Double.parseDouble( st.get( 3 ) ));
								}break;

							case 4:
								if( st.get( 4 ).length() == 0){
									keiyaku.setRental( 0 );
								}else{
									keiyaku.setRental( Integer.parseInt( st.get( 4 ) ));
								}
								break;
							case 5:keiyaku.setSyohin_nohin( st.get( 5 ) );break;
							case 6:
								if( st.get( 6 ).length() == 0){
									keiyaku.setTanka_nohin( 0.0 );
								}else{
									keiyaku.setTanka_nohin( Double.parseDouble( st.get( 6 ) ));
								}break;
							case 7:keiyaku.setSize( st.get( 7 ) );break;
							}
						}

						// Prices are bound as doubles, the rental code as a long, and the product
						// text and size as strings.
						stmt.bindLong  ( 1, keiyaku.getClient_id() );
						stmt.bindLong  ( 2, keiyaku.getCate_id() );
						stmt.bindLong  ( 3, keiyaku.getProduct_id() );
						stmt.bindDouble( 4, keiyaku.getTanka_uri() );
						stmt.bindLong	( 5, keiyaku.getRental() );
						stmt.bindString	( 6, keiyaku.getSyohin_nohin() );
						stmt.bindDouble	( 7, keiyaku.getTanka_nohin() );
						stmt.bindString	( 8, keiyaku.getSize() );
						stmt.executeInsert();
					}catch( Exception e ){
					}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_itumono with client, category and product ids plus an update date and time taken
	 * as text from the file.
	 */
	public boolean Import_Itumono(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			ItumonoDao dao = new ItumonoDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Five placeholders: three ids, then date and time text.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_itumono values (?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						Long.parseLong(st.get(0));
						Itumono itumono = new Itumono();
						// The update date and time come from the CSV here, whereas Import_Client
						// stamps the device clock.
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:itumono.setClient_id( Long.parseLong(st.get( 0 )) );break;
							case 1:itumono.setCate_id( Long.parseLong(st.get( 1 )) );break;
							case 2:itumono.setProduct_id( Long.parseLong(st.get( 2 )) );break;
							case 3:itumono.setUpdate_date ( st.get( 3 ) );break;
							case 4:itumono.setUpdate_time ( st.get( 4 ) );break;
							}
						}

						stmt.bindLong  ( 1, itumono.getClient_id() );
						stmt.bindLong  ( 2, itumono.getCate_id() );
						stmt.bindLong	( 3, itumono.getProduct_id() );
						stmt.bindString  ( 4, itumono.getUpdate_date() );
						stmt.bindString	( 5, itumono.getUpdate_time() );
						stmt.executeInsert();
					}catch( Exception e ){
					}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}


	/**
	 * Replaces tb_nokanri from csv_name: text item id and numeric start number. A row with a bad
	 * number is skipped, as in the other imports.
	 */
	public boolean Import_Nokanri(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			NokanriDao dao = new NokanriDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Two placeholders: the item id as text and the start number as a long.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_nokanri values (?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					// The first column here is a text item id, so the numeric test used by the
					// other imports cannot find the header. The header is recognised by its exact
					// label instead, and every other first value is imported, including an empty
					// one. A row whose start number in column 1 is blank or not a number is
					// skipped by the per-row catch, as a bad row is in the other imports.
					if( ! st.get(0).equals("項目ID") ){
						try{
						Nokanri nokanri = new Nokanri();
							for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:nokanri.setItem_id( st.get( 0 ) );break;
							case 1:nokanri.setStart_no( Long.parseLong(st.get( 1 ) ));break;
							}
						}
						stmt.bindString	( 1, nokanri.getItem_id() );
						stmt.bindLong	( 2, nokanri.getStart_no() );

						stmt.executeInsert();
						}catch( Exception e ){}
					}

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// The header line is counted here too, since this runs outside the label
					// check.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));
				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_kankyo from csv_name: text item id, numeric value and two text fields. A row
	 * with a bad value is skipped, as in Import_Nokanri.
	 */
	public boolean Import_Kankyo(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			KankyoDao dao = new KankyoDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Four placeholders: item id, numeric value and the two text fields.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_kankyo values (?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					// Here too the header is matched by its exact label, because item ids are
					// text, and a row whose item value in column 1 is blank or not a number is
					// skipped by the per-row catch.
					if( ! st.get(0).equals("項目ID") ){
						try{
						Kankyo kankyo = new Kankyo();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:kankyo.setItem_id( st.get( 0 ) );break;
							case 1:kankyo.setItem_val( Long.parseLong(st.get( 1 ) ));break;
							// Both text fields turn | into a line break, as Import_Fuzai does, so
							// "x|y" is stored on two lines.
							case 2:kankyo.setNaiyo1 ( st.get( 2 ).replace("|", "\n"));break;
							case 3:kankyo.setNaiyo2 ( st.get( 3 ).replace("|", "\n"));break;
							}
						}
						stmt.bindString	( 1, kankyo.getItem_id() );
						stmt.bindLong	( 2, kankyo.getItem_val() );
						stmt.bindString	( 3, kankyo.getNaiyo1() );
						stmt.bindString	( 4, kankyo.getNaiyo2() );

						stmt.executeInsert();
						}catch( Exception e ){}
					}

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Header and skipped lines still advance the bar.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));
				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_word with word id and text pairs.
	 */
	public boolean Import_Word(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			WordDao dao = new WordDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Two placeholders: word id and text.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_word values (?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// A non-numeric word id marks the heading and skips the line.
						Long.parseLong(st.get(0));
						Word word = new Word();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:word.setWord_id (Long.parseLong(st.get( 0 )));break;
							case 1:word.setWord_name( st.get( 1 ));break;
							}
						}
						stmt.bindLong	( 1, word.getWord_id() );
						stmt.bindString	( 2, word.getWord_name() );

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_dengon with client id and message text pairs; column 0 is a client id here.
	 */
	public boolean Import_Dengon(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			DengonDao dao = new DengonDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Two placeholders: client id and text.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_dengon values (?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );		// ，で分割した文字列を返す
					try{
						Long.parseLong(st.get(0));
						Dengon dengon = new Dengon();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:
								dengon.setClient_id (Long.parseLong(st.get( 0 )));break;
							case 1:
								dengon.setDengon_name( st.get( 1 ));break;
							}
						}

						stmt.bindLong	( 1, dengon.getClient_id() );
						stmt.bindString	( 2, dengon.getDengon_name() );

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_tani with unit id and name pairs.
	 */
	public boolean Import_Tani(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//マスタデータ全削除
			TaniDao dao = new TaniDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Two placeholders: unit id and name.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_tani values (?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );		// ，で分割した文字列を返す
					try{
						Long.parseLong(st.get(0));
						Tani tani = new Tani();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:
								tani.setTani_id (Long.parseLong(st.get( 0 )));break;
							case 1:
								tani.setTani_name( st.get( 1 ));break;
							}
						}

						stmt.bindLong	( 1, tani.getTani_id() );
						stmt.bindString	( 2, tani.getTani_name() );

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_sendrireki with rows of id, send date and time as text, osi and den counts as
	 * longs, and a file name.
	 */
	public boolean Import_Sendrireki(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			SendrirekiDao dao = new SendrirekiDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Six placeholders in CSV column order.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_sendrireki values (?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );						// ，で分割した文字列を返す
					try{
						Long.parseLong(st.get(0));
						Sendrireki sendrireki = new Sendrireki();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:sendrireki.setSend_id ( Long.parseLong(st.get( 0 )));break;
							case 1:sendrireki.setSend_date( st.get( 1 ));break;
							case 2:sendrireki.setSend_time( st.get( 2 ));break;
							// Both counts must be numeric; a blank one throws and the row is
							// dropped.
							case 3:sendrireki.setOsi_count( Long.parseLong(st.get( 3 )));break;
							case 4:sendrireki.setDen_count( Long.parseLong(st.get( 4 )));break;
							case 5:sendrireki.setFile_name( st.get( 5 ));break;
							}
						}
						stmt.bindLong	( 1, sendrireki.getSend_id() );
						stmt.bindString	( 2, sendrireki.getSend_date() );
						stmt.bindString	( 3, sendrireki.getSend_time() );
						stmt.bindLong	( 4, sendrireki.getOsi_count() );
						stmt.bindLong	( 5, sendrireki.getDen_count() );
						stmt.bindString	( 6, sendrireki.getFile_name() );

						stmt.executeInsert();
					}catch( Exception e ){}									// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;							// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_houmon with a client id and four date and time pairs, all kept as the text read
	 * from the file.
	 */
	public boolean Inport_Houmon(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			HoumonDao dao = new HoumonDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Nine placeholders: client id then eight text values.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_houmon values (?,?,?,?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );						// ，で分割した文字列を返す
					try{
						// Only the client id is checked as a number; the eight text columns are
						// stored whatever they hold.
						Long.parseLong(st.get(0));
						Houmon houmon = new Houmon();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:houmon.setClient_id( Long.parseLong(st.get( 0 )));break;
							case 1:houmon.setHmn_date( st.get( 1 ));break;
							case 2:houmon.setHmn_time( st.get( 2 ));break;
							case 3:houmon.setOsi_date( st.get( 3 ));break;
							case 4:houmon.setOsi_time( st.get( 4 ));break;
							case 5:houmon.setUri_date( st.get( 5 ));break;
							case 6:houmon.setUri_time( st.get( 6 ));break;
							case 7:houmon.setNyu_date( st.get( 7 ));break;
							case 8:houmon.setNyu_time( st.get( 8 ));break;
							}
						}
						stmt.bindLong	( 1, houmon.getClient_id() );
						stmt.bindString	( 2, houmon.getHmn_date() );
						stmt.bindString	( 3, houmon.getHmn_time() );
						stmt.bindString	( 4, houmon.getOsi_date() );
						stmt.bindString	( 5, houmon.getOsi_time() );
						stmt.bindString	( 6, houmon.getUri_date() );
						stmt.bindString	( 7, houmon.getUri_time() );
						stmt.bindString	( 8, houmon.getNyu_date() );
						stmt.bindString	( 9, houmon.getNyu_time() );

						stmt.executeInsert();
					}catch( Exception e ){}									// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;							// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_clientpos with client id, name, address, latitude and longitude as doubles, and
	 * update date and time text.
	 */
	public boolean Inport_ClientPos(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			ClientPosDao dao = new ClientPosDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Seven placeholders in CSV column order.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_clientpos values (?,?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );						// ，で分割した文字列を返す
					try{
						Long.parseLong(st.get(0));
						ClientPos clientpos = new ClientPos();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
							case 0:clientpos.setClient_id( Long.parseLong(st.get( 0 )));break;
							case 1:clientpos.setClient_name( st.get( 1 ));break;
							case 2:clientpos.setAddr( st.get( 2 ));break;
							// A blank or malformed coordinate throws NumberFormatException and
							// drops the client's position row.
							case 3:clientpos.setLat( Double.parseDouble(st.get( 3 )));break;
							case 4:clientpos.setLon( Double.parseDouble(st.get( 4 ) ));break;
							case 5:clientpos.setUpdate_date( st.get( 5 ));break;
							case 6:clientpos.setUpdate_time( st.get( 6 ));break;
							}
						}
						stmt.bindLong	( 1, clientpos.getClient_id() );
						stmt.bindString	( 2, clientpos.getClient_name() );
						stmt.bindString	( 3, clientpos.getAddr() );
						stmt.bindDouble	( 4, clientpos.getLat() );
						stmt.bindDouble	( 5, clientpos.getLon() );
						stmt.bindString	( 6, clientpos.getUpdate_date() );
						stmt.bindString	( 7, clientpos.getUpdate_time() );

						stmt.executeInsert();
					}catch( Exception e ){}									// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;							// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		return true;
	}

	/**
	 * Replaces tb_osinohin with client id, delivered count, course id, billing month, si_from
	 * value and two type codes.
	 */
	public boolean Import_OsiNohin(Context context , ProgressDialog pd ,String csv_name){

		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		pd.setProgress( 0 );							// プログレスバーの初期化

		BufferedReader br; //csvファイル読み込み用
		try {
			//ファイルオープン
			File f = new File( Path + csv_name);
			FileInputStream fi = new FileInputStream( f );
			InputStreamReader isr = new InputStreamReader(fi,"SJIS");
			br = new BufferedReader(isr);

			//データ全削除
			OsiNohinDao dao = new OsiNohinDao( context );
			dao.all_delete();

			// トランザクション開始
			String line = "";
			List<String> st;
			int acu_byte = 0;

			db.beginTransaction();
			try{
				// Seven placeholders in CSV column order.
				SQLiteStatement stmt = db.compileStatement( "insert into tb_osinohin values (?,?,?,?,?,?,?);" );
				while( ( line = br.readLine() ) != null){
					CsvLib csv = new CsvLib();
					st = csv.getCsvLineList( line );  // ，で分割した文字列を返す
					try{
						// Client id in column 0 is the header test.
						Long.parseLong(st.get(0));
						OsiNohin osinohin = new OsiNohin();
						for ( int i = 0; i < st.size() ; i++ ){
							switch( i ){
								case 0:osinohin.setClient_id (Long.parseLong(st.get( 0 )));break;
								case 1:osinohin.setSu_nonyu( Long.parseLong(st.get( 1 ) ));
								case 2:osinohin.setCourse_id (Long.parseLong(st.get( 2 )));break;
								case 3:osinohin.setSeikyu_date( st.get( 3 ));
								case 4:osinohin.setSi_from( st.get( 4 ));
								case 5:osinohin.setKeiyaku_kbn( Integer.parseInt(st.get( 5 ) ));
								case 6:osinohin.setOsonsyori_kbn( Integer.parseInt(st.get( 6 ) ));break;
							}
						}
						// Counts and codes are bound as longs, the billing month and si_from as
						// the text read from the file.
						stmt.bindLong	( 1, osinohin.getClient_id() );
						stmt.bindLong	( 2, osinohin.getSu_nonyu() );
						stmt.bindLong	( 3, osinohin.getCourse_id() );						// コースID
						stmt.bindString	( 4, osinohin.getSeikyu_date() );						// 請求年月
						stmt.bindString	( 5, osinohin.getSi_from() );
						stmt.bindLong	( 6, osinohin.getKeiyaku_kbn() );				// 契約区分
						stmt.bindLong	( 7, osinohin.getOsonsyori_kbn() );				// 汚損処理

						stmt.executeInsert();
					}catch( Exception e ){}						// ヘッダ行スキップ

					// プログレスバー計算
					acu_byte += line.length() + 2;				// データのバイト数 + 改行コード２文字

					// Same progress rule as the other imports.
					pd.setProgress( (int)( acu_byte * 100 / f.length() ));

				}
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
				br.close();
			}

		}catch( FileNotFoundException e ){
			e.printStackTrace();
			return false;

		}catch( IOException e ){
			e.printStackTrace();
			return false;
		}finally{
			db.close();
		}
		// True whenever the file was read to its end, however many rows were stored.
		return true;
	}
}
