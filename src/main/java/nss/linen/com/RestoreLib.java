/*
 * Restores local SQLite tables from UTF-8 CSV files kept under one base directory, with one public
 * method per table. Most methods open a database through DatabaseOpenHelper, empty the table with
 * the DAO's all_delete, and then read the file line by line. Each line is split with CsvLib, its
 * cells are copied by position into an entity object, and the row is inserted through one compiled
 * statement inside a single transaction. Title lines and rows that throw while being converted or
 * inserted are skipped. A method returns true after reading the whole file and false when opening
 * or reading it raises an IOException.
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
import nss.linen.db.OsiDtalRuiDao;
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
import nss.linen.db.UriDtalRuiDao;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;
import nss.linen.db.UriHeadRuiDao;
import nss.linen.db.Word;
import nss.linen.db.WordDao;

/**
 * Keeps only the base directory between calls. Each Restore_ method opens and closes its own
 * database, reader and statement, so calls do not depend on one another's order.
 */
public class RestoreLib {

	/**
	 * Every method appends the CSV name straight onto this prefix without adding a separator, so
	 * the value has to end with a slash. The constructor replaces this initial value.
	 */
	private String Path = Environment.getExternalStorageDirectory().getPath()
			+ "/LinenData/";

	public RestoreLib(String p) {

		// p is used exactly as given. For example, "/sdcard/x/" + "a.csv" gives "/sdcard/x/a.csv",
		// but "/sdcard/x" would give "/sdcard/xa.csv", which then fails with
		// FileNotFoundException.
		Path = p;

	}

	/* ---------------------------------
	 * 取引先データ読込み
	 * --------------------------------- */
	public boolean Restore_Corp(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		// Rebuilds tb_corp. Seven cells are read (id, name, zip, two address lines, tel, fax), and
		// the eighth table column is filled with an empty string. The method returns true once
		// every line has been read, even if some rows were skipped.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			// Throws FileNotFoundException when the file is absent. The catch at the bottom turns
			// that into false before all_delete has run, so the existing rows stay.
			fi = new FileInputStream(file);
			// Decodes the file as UTF-8. The progress figure below counts decoded characters, not
			// bytes.
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Corp Corp;
			CsvLib cs = new CsvLib();
			// The DAO is created and its all_delete called only after the file has opened, and
			// before beginTransaction is called on db.
			CorpDao cd = new CorpDao(context);
			// 既存データ削除
			cd.all_delete();

			// Running count of characters consumed, plus two per line. It is used only to drive
			// the progress bar.
			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			// This try/finally ends the transaction and closes the reader even if reading throws.
			// If setTransactionSuccessful has not run, endTransaction rolls back every insert made
			// by this call.
			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_corp values (?,?,?,?,?,?,?,?);");

				// readLine strips the line ending and returns null at end of file. An empty file
				// therefore skips the loop and still commits an empty table.
				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					try {
						// Detects the title line: its first cell is not a number, so parseLong
						// throws NumberFormatException and the empty catch below skips the line.
						// An empty first cell is skipped in the same way.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						Corp = new Corp();
						// Switching on the cell index means a row shorter than seven cells calls
						// only the setters it reaches. Cells past index 6 are ignored.
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								Corp.setCorp_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								Corp.setCorp_name(st.get(1));
								break;
							case 2:
								Corp.setZip(st.get(2));
								break;
							case 3:
								Corp.setAddr1(st.get(3));
								break;
							case 4:
								Corp.setAddr2(st.get(4));
								break;
							case 5:
								Corp.setTel(st.get(5));
								break;
							case 6:
								Corp.setFax(st.get(6));
								break;
							}

						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, Corp.getCorp_id()); // 数値
						// Parameters go in table column order, because the insert names no
						// columns. bindString throws IllegalArgumentException on null, so if a
						// short row leaves a getter returning null, the catch drops that row
						// instead of inserting it.
						isstmt.bindString(2, Corp.getCorp_name());
						isstmt.bindString(3, Corp.getZip());
						isstmt.bindString(4, Corp.getAddr1());
						isstmt.bindString(5, Corp.getAddr2());
						isstmt.bindString(6, Corp.getTel());
						isstmt.bindString(7, Corp.getFax());
						// The eighth column gets an empty string, not a value from the file.
						isstmt.bindString(8, "");
						// All eight parameters are rebound before each executeInsert. The reused
						// statement therefore never carries a value over from the previous row.
						isstmt.executeInsert();
					} catch (Exception e) {

					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress is characters so far × 100 divided by the file size in bytes, and
					// the +2 stands for a two-character line ending. Example: a 1,000-byte file
					// whose first line has 48 characters gives rowcount 50 and progress 5.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				// Reached only after the loop ends normally. Skipped rows do not stop the commit.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				// Closing the BufferedReader also closes the InputStreamReader and FileInputStream
				// it wraps.
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// FileNotFoundException is a subclass of IOException, so this handler must come before
			// the next one to be reached. Both handlers report false.
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closes the connection on every exit, including the return true above and any
			// unchecked exception that is not caught here.
			db.close();
		}
	}

	/* ---------------------------------
	 * 配送明細データ読込み
	 * --------------------------------- */
	public boolean Restore_OsiDtal(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_osidtal with 21 parameters per row. Dates and times go in as text; counts,
		// amounts, codes and the delete flag as integers; four unit-price fields as doubles.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			OsiDtal osidtal;
			CsvLib cs = new CsvLib();
			// As in Restore_Corp, the old rows are removed only after the file has opened
			// successfully.
			OsiDtalDao cd = new OsiDtalDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			// Any IOException from readLine leaves through this finally without
			// setTransactionSuccessful, so none of this call's inserts are kept.
			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_osidtal values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// Column 0 must parse as a long for the row to be kept, yet it is stored
						// as text through setDen_date. A value with separators such as '/' or '-'
						// fails here and the row is dropped.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						osidtal = new OsiDtal();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								osidtal.setDen_date(st.get(0));
							case 1:
								osidtal.setCourse_id(Long.parseLong(st.get(1)));
								break;
							case 2:
								osidtal.setClient_id(Long.parseLong(st.get(2)));
								break;
							case 3:
								osidtal.setKeiyaku_kbn(Integer.parseInt(st
										.get(3)));
							case 4:
								osidtal.setOsonsyori_kbn(Integer.parseInt(st
										.get(4)));
							case 5:
								osidtal.setKihonsu(Long.parseLong(st.get(5)));
							case 6:
								osidtal.setKihonkin(Double.parseDouble(st
										.get(6)));
							case 7:
								osidtal.setSu_nonyu(Long.parseLong(st.get(7)));
							case 8:
								osidtal.setTanka_tuika(Double.parseDouble(st
										.get(8)));
							case 9:
								osidtal.setSu_tuika(Long.parseLong(st.get(9)));
							case 10:
								osidtal.setKin_tuika(Long.parseLong(st.get(10)));
							case 11:
								osidtal.setTanka_kaisyu(Double.parseDouble(st
										.get(11)));
							case 12:
								osidtal.setSu_kaisyu(Long.parseLong(st.get(12)));
							case 13:
								osidtal.setKin_kaisyu(Long.parseLong(st.get(13)));
							case 14:
								osidtal.setRitu_oson(Integer.parseInt(st
										.get(14)));
							case 15:
								osidtal.setTanka_oson(Double.parseDouble(st
										.get(15)));
							case 16:
								osidtal.setSu_oson(Long.parseLong(st.get(16)));
							case 17:
								osidtal.setKin_oson(Long.parseLong(st.get(17)));
							case 18:
								osidtal.setSys_date(st.get(18));
								break;
							case 19:
								osidtal.setSys_time(st.get(19));
								break;
							case 20:
								osidtal.setDel_flg(Integer.parseInt(st.get(20)));
								break;
							}

						}
						// Insert文のパラメータを割り当て
						isstmt.bindString(1, osidtal.getDen_date());
						// The bind order follows the 21 columns of tb_osidtal, since the insert
						// lists no column names. Moving a line here shifts data into the wrong
						// column without any error.
						isstmt.bindLong(2, osidtal.getCourse_id());
						isstmt.bindLong(3, osidtal.getClient_id());
						isstmt.bindLong(4, osidtal.getKeiyaku_kbn());
						isstmt.bindLong(5, osidtal.getOsonsyori_kbn());
						isstmt.bindLong(6, osidtal.getKihonsu());
						// The four price getters go through bindDouble. The int-typed codes and
						// the flag widen to long for bindLong.
						isstmt.bindDouble(7, osidtal.getKihonkin());
						isstmt.bindLong(8, osidtal.getSu_nonyu());
						isstmt.bindDouble(9, osidtal.getTanka_tuika());
						isstmt.bindLong(10, osidtal.getSu_tuika());
						isstmt.bindLong(11, osidtal.getKin_tuika());
						isstmt.bindDouble(12, osidtal.getTanka_kaisyu());
						isstmt.bindLong(13, osidtal.getSu_kaisyu());
						isstmt.bindLong(14, osidtal.getKin_kaisyu());
						isstmt.bindLong(15, osidtal.getRitu_oson());
						isstmt.bindDouble(16, osidtal.getTanka_oson());
						isstmt.bindLong(17, osidtal.getSu_oson());
						isstmt.bindLong(18, osidtal.getKin_oson());
						isstmt.bindString(19, osidtal.getSys_date());
						isstmt.bindString(20, osidtal.getSys_time());
						isstmt.bindLong(21, osidtal.getDel_flg());

						// A row that throws anywhere from parsing up to this insert, for example
						// on a constraint violation, is dropped without logging, and the loop
						// moves on.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Multi-byte UTF-8 text counts as one character per code unit against a byte
					// total. A file with such text can therefore end the loop below 100.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				// Commits whatever rows succeeded. The method does not report how many were
				// skipped.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				// Runs after endTransaction. If close itself throws IOException, the outer catch
				// returns false even though the data was already committed.
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The connection opened at the top is released here whatever the outcome.
			db.close();
		}
	}

	/* ---------------------------------
	 * 主欠残データ読込み
	 * --------------------------------- */
	public boolean Restore_OsiRui(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_osirui from eight cells: client id, two text fields, three counts, then
		// system date and time.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			OsiRui osirui;
			CsvLib cs = new CsvLib();
			// The DAO clears tb_osirui before the new rows go in. Rows from an earlier import
			// therefore never mix with this file's rows.
			OsiRuiDao cd = new OsiRuiDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_osirui values (?,?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// Here column 0 is the client id. It is parsed once for the title check
						// and again inside the switch for storage.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						osirui = new OsiRui();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								osirui.setClient_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								osirui.setSeikyu_date(st.get(1));
							case 2:
								osirui.setSi_from(st.get(2));
							case 3:
								osirui.setSu_nonyu(Long.parseLong(st.get(3)));
							case 4:
								osirui.setSu_kaisyu(Long.parseLong(st.get(4)));
							case 5:
								osirui.setSu_oson(Long.parseLong(st.get(5)));
							case 6:
								osirui.setSys_date(st.get(6));
								break;
							case 7:
								osirui.setSys_time(st.get(7));
								break;
							}

						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, osirui.getClient_id());
						// seikyu_date and si_from are copied as text without any format check.
						isstmt.bindString(2, osirui.getSeikyu_date());
						isstmt.bindString(3, osirui.getSi_from());
						isstmt.bindLong(4, osirui.getSu_nonyu());
						isstmt.bindLong(5, osirui.getSu_kaisyu());
						isstmt.bindLong(6, osirui.getSu_oson());
						isstmt.bindString(7, osirui.getSys_date());
						isstmt.bindString(8, osirui.getSys_time());

						// Each successful insert adds one row. Nothing in this method checks for
						// duplicate client ids in the file.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// The title line still moves the bar, because this step runs for every line,
					// kept or not.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				// Marks the batch good; the actual commit happens in endTransaction in the
				// finally.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing here, after endTransaction, keeps the transaction and the connection from
			// outliving the call.
			db.close();
		}
	}

	/* ---------------------------------
	 * 入帳ヘッダデータ読込み
	 * --------------------------------- */
	public boolean Restore_UriHead(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_urihead with 18 parameters: date text, slip number, course and client ids, a
		// kind code, several amounts, a tax-calculation code, the person id, a note, system date
		// and time, and a delete flag.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			UriHead urihead;
			CsvLib cs = new CsvLib();
			// Old header rows are cleared only once the CSV is known to open.
			UriHeadDao cd = new UriHeadDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_urihead values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// Column 0 is a date stored as text, so the title check also requires it
						// to be digits only. Any other date format drops the row.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						urihead = new UriHead();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								urihead.setDen_date(st.get(0));
							case 1:
								urihead.setDen_no(Long.parseLong(st.get(1)));
								break;
							case 2:
								urihead.setCourse_id(Long.parseLong(st.get(2)));
								break;
							case 3:
								urihead.setClient_id(Long.parseLong(st.get(3)));
								break;
							case 4:
								// den_kbn is parsed as int and later bound with bindLong, which
								// widens it without loss.
								urihead.setDen_kbn(Integer
										.parseInt(st.get(4)));
								break;
							case 5:
								urihead.setKei_soto(Long.parseLong(st.get(5)));
								break;
							case 6:
								urihead.setKei_uchi(Long.parseLong(st.get(6)));
								break;
							case 7:
								urihead.setKei_hika(Long.parseLong(st.get(7)));
								break;
							case 8:
								urihead.setSyokei(Long.parseLong(st.get(8)));
								break;
							case 9:
								urihead.setTax(Long.parseLong(st.get(9)));
								break;
							case 10:
								urihead.setGokei(Long.parseLong(st.get(10)));
								break;
							case 11:
								urihead.setNyukinkei(Long
										.parseLong(st.get(11)));
								break;
							case 12:
								urihead.setZei_keisan(Integer.parseInt(st
										.get(12)));
								break;
							case 13:
								urihead.setTanto_id(Long.parseLong(st.get(13)));
								break;
							case 14:
								urihead.setBiko(st.get(14));
								break;
							case 15:
								urihead.setSys_date(st.get(15));
								break;
							case 16:
								urihead.setSys_time(st.get(16));
								break;
							case 17:
								urihead.setDel_flg(Integer.parseInt(st
										.get(17)));
								break;

							}

						}
						// Insert文のパラメータを割り当て
						isstmt.bindString(1, urihead.getDen_date());
						// den_no comes from column 1 and is bound as a long in second position.
						// This ordering must match tb_urihead's column order.
						isstmt.bindLong(2, urihead.getDen_no());
						isstmt.bindLong(3, urihead.getCourse_id());
						isstmt.bindLong(4, urihead.getClient_id());
						isstmt.bindLong(5, urihead.getDen_kbn());
						isstmt.bindLong(6, urihead.getKei_soto());
						isstmt.bindLong(7, urihead.getKei_uchi());
						isstmt.bindLong(8, urihead.getKei_hika());
						isstmt.bindLong(9, urihead.getSyokei());
						isstmt.bindLong(10, urihead.getTax());
						isstmt.bindLong(11, urihead.getGokei());
						isstmt.bindLong(12, urihead.getNyukinkei());
						isstmt.bindLong(13, urihead.getZei_keisan());
						isstmt.bindLong(14, urihead.getTanto_id());
						// biko, sys_date and sys_time use bindString. If a short row leaves one of
						// them unset and the getter returns null, that bind throws and the row is
						// dropped.
						isstmt.bindString(15, urihead.getBiko());
						isstmt.bindString(16, urihead.getSys_date());
						isstmt.bindString(17, urihead.getSys_time());
						isstmt.bindLong(18, urihead.getDel_flg());

						// The insert runs only after all 18 binds succeed, so a failure part-way
						// through binding never writes a partial row.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// A file of only a title line still ends with a nonzero progress value and an
					// empty table.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			// Returned after the transaction has been committed and the reader closed; db.close
			// runs after this line.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Every path out of the method, including the return true inside the try, passes
			// through this close.
			db.close();
		}

	}

	/* ---------------------------------
	 * 入帳明細データ読込み
	 * --------------------------------- */
	public boolean Restore_UriDtal(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_uridtal with 20 parameters per row. tanka_uri is the only double; text is
		// used for the date, product name, system date and time; the rest are integers.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			UriDtal uridtal;
			CsvLib cs = new CsvLib();
			// The DAO empties tb_uridtal before any new row is inserted.
			UriDtalDao cd = new UriDtalDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_uridtal values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The slip date in column 0 must be all digits to pass this check,
						// although it is stored through setDen_date as text.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						uridtal = new UriDtal();
						// Every case here ends in break, so pass i reads only cell i. A row with
						// fewer than 20 cells leaves the later setters uncalled.
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								uridtal.setDen_date(st.get(0));
								break;
							case 1:
								uridtal.setDen_no(Long.parseLong(st.get(1)));
								break;
							case 2:
								uridtal.setDen_gyo(Long.parseLong(st.get(2)));
								break;
							case 3:
								uridtal.setClient_id(Long.parseLong(st.get(3)));
								break;
							case 4:
								uridtal.setDen_kbn(Integer
										.parseInt(st.get(4)));
								break;
							case 5:
								uridtal.setCate_id(Long
										.parseLong(st.get(5)));
								break;
							case 6:
								uridtal.setProduct_id(Long
										.parseLong(st.get(6)));
								break;
							case 7:
								uridtal.setProduct_name(st.get(7));
								break;
							case 8:
								uridtal.setSu_uri(Long.parseLong(st
										.get(8)));
								break;
							case 9:
								// Column 9 is parsed with parseDouble, so values such as 12.5 keep
								// their fraction. The matching bind is parameter 10 with
								// bindDouble.
								uridtal.setTanka_uri(Double
										.parseDouble(st.get(9)));
								break;
							case 10:
								uridtal.setKin_uri(Long
										.parseLong(st.get(10)));
								break;
							case 11:
								uridtal.setTanka_kbn(Integer
										.parseInt(st.get(11)));
								break;
							case 12:
								uridtal
										.setZei_kbn(Integer.parseInt(st
												.get(12)));
								break;
							case 13:
								uridtal.setNyukin_kbn(Integer
										.parseInt(st.get(13)));
								break;
							case 14:
								uridtal.setNyukin(Long
										.parseLong(st.get(14)));
								break;
							case 15:
								uridtal.setTanto_id(Long
										.parseLong(st.get(15)));
								break;
							case 16:
								uridtal.setTani_id(Long
										.parseLong(st.get(16)));
								break;
							case 17:
								uridtal.setSys_date(st.get(17));
								break;
							case 18:
								uridtal.setSys_time(st.get(18));
								break;
							case 19:
								uridtal.setDel_flg(Integer
										.parseInt(st.get(19)));
								break;

							}

						}
						// Insert文のパラメータを割り当て
						isstmt.bindString(1, uridtal.getDen_date());
						isstmt.bindLong(2, uridtal.getDen_no());
						isstmt.bindLong(3, uridtal.getDen_gyo());
						isstmt.bindLong(4, uridtal.getClient_id());
						isstmt.bindLong(5, uridtal.getDen_kbn());
						isstmt.bindLong(6, uridtal.getCate_id());
						isstmt.bindLong(7, uridtal.getProduct_id());
						isstmt.bindString(8, uridtal.getProduct_name());
						isstmt.bindLong(9, uridtal.getSu_uri());
						// Parameter 10 is the only bindDouble in this statement; the numeric
						// columns around it are bound as longs.
						isstmt.bindDouble(10, uridtal.getTanka_uri());
						isstmt.bindLong(11, uridtal.getKin_uri());
						isstmt.bindLong(12, uridtal.getTanka_kbn());
						isstmt.bindLong(13, uridtal.getZei_kbn());
						isstmt.bindLong(14, uridtal.getNyukin_kbn());
						isstmt.bindLong(15, uridtal.getNyukin());
						isstmt.bindLong(16, uridtal.getTanto_id());
						isstmt.bindLong(17, uridtal.getTani_id());
						isstmt.bindString(18, uridtal.getSys_date());
						isstmt.bindString(19, uridtal.getSys_time());
						isstmt.bindLong(20, uridtal.getDel_flg());

						// A row failing any parse or the insert is skipped silently, and the
						// progress step below still runs for it.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress is based on the byte length of the file, read again from the file
					// system on each line through file.length().
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				// Rows already inserted are committed together, and skipped rows leave no trace.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				// The reader is closed inside the inner finally, so it is released even when the
				// transaction rolls back.
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closes the connection whether the method returns true, returns false or throws.
			db.close();
		}

	}

	/* ---------------------------------
	 * コースマスタデータ読込み
	 * --------------------------------- */
	public boolean Restore_Course(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_course from two cells per row: a numeric course id and its name.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Course course;
			CsvLib cs = new CsvLib();
			// tb_course is emptied before the loop begins; an empty CSV leaves the table empty.
			CourseDao cd = new CourseDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_course values (?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// A title line such as one starting with a column label fails parseLong
						// and is skipped; so are blank lines whose first cell is empty.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						course = new Course();
						// Only indexes 0 and 1 are handled; any further cells on the line are
						// ignored.
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								course.setCourse_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								course.setCourse_name(st.get(1));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, course.getCourse_id());
						// The name is bound as text. If a one-cell row leaves it null, bindString
						// throws and the row is dropped.
						isstmt.bindString(2, course.getCourse_name());

						// If tb_course rejects a duplicate id, executeInsert throws and the later
						// copy is skipped, keeping the first.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress uses the same formula as the other imports: (characters + 2 per
					// line) × 100 / file bytes.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				// Commits all rows that were inserted; rows that failed do not stop the commit.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The connection is released even if an unchecked exception escapes the loop.
			db.close();
		}
	}
	

	/* ---------------------------------
	 * ルートマスタデータ読込み
	 * --------------------------------- */
	public boolean Restore_Routemei(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_routemei. The file gives a route id and name, and the table's third column
		// is filled with 0.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Routemei routemei;
			CsvLib cs = new CsvLib();
			// The DAO clears tb_routemei before the file is read.
			RoutemeiDao cd = new RoutemeiDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_routemei values (?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// Route ids must be numeric for a row to be kept; title and blank lines
						// are skipped here.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						routemei = new Routemei();
						// Cells beyond index 1 are ignored, even though the table has three
						// columns.
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								routemei.setRoute_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								routemei.setRoute_name(st.get(1));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, routemei.getRoute_id());
						// The route name is bound as text in position 2.
						isstmt.bindString(2, routemei.getRoute_name());
						// The third column is fixed at 0 for every imported route, whatever the
						// file contains.
						isstmt.bindLong(3, 0);

						// A failed insert drops only this row; the transaction keeps the others.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Both kept and skipped lines advance the bar by their own length.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 配送ルートデータ読込み
	 * --------------------------------- */
	public boolean Restore_Route(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_route from five integer cells: client id, route id, route_jun, priku and
		// maisu.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Route route;
			CsvLib cs = new CsvLib();
			// Existing route assignments are deleted before the import starts.
			RouteDao cd = new RouteDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_route values (?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// Column 0 here is the client id. Together with the title check, this
						// means a row is kept only when every one of the five cells parses.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						route = new Route();
						// Each cell has its own case with break, so a bad number in any column
						// drops the whole row through the catch.
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								route.setClient_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								route.setRoute_id(Long.parseLong(st.get(1)));
								break;
							case 2:
								route.setRoute_jun(Long.parseLong(st.get(2)));
								break;
							case 3:
								// priku and maisu are parsed as int, so values beyond the int
								// range throw and skip the row.
								route.setPriku(Integer.parseInt(st.get(3)));
								break;
							case 4:
								route.setMaisu(Integer.parseInt(st.get(4)));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, route.getClient_id());
						// Binding follows table order: client, route, route_jun, priku, maisu.
						isstmt.bindLong(2, route.getRoute_id());
						isstmt.bindLong(3, route.getRoute_jun());
						isstmt.bindLong(4, route.getPriku());
						isstmt.bindLong(5, route.getMaisu());

						// Duplicate (client, route) rows are inserted as given unless the table
						// itself rejects them.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress can move by different amounts per line, since it follows line
					// length rather than row count.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			// true means the file was fully read, not that every line produced a row.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 担当マスタデータ読込み
	 * --------------------------------- */
	public boolean Restore_Tanto(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_tanto from a numeric person id and a name on each line.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Tanto tanto;
			CsvLib cs = new CsvLib();
			TantoDao cd = new TantoDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_tanto values (?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// A non-numeric id, such as the title line, sends the row to the empty
						// catch.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						tanto = new Tanto();
						// Two cases only; other cells on the line have no effect.
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								tanto.setTanto_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								tanto.setTanto_name(st.get(1));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, tanto.getTanto_id());
						// The name is bound as text. If it was never set and the getter returns
						// null, bindString throws and the row is skipped.
						isstmt.bindString(2, tanto.getTanto_name());

						// The statement compiled before the loop is reused for every row, which
						// avoids recompiling the SQL per line.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Integer division truncates, so a line that moves the share by less than one
					// point leaves the bar unchanged.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			// Reached after commit and reader close, with the database still to be closed by the
			// outer finally.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 定番マスタデータ読込み
	 * --------------------------------- */
	public boolean Restore_Teiban(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_teiban from four numeric cells: teiban_eda, cate_id, product_id and
		// teiban_id.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Teiban teiban;
			CsvLib cs = new CsvLib();
			TeibanDao cd = new TeibanDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_teiban values (?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The title check uses column 0, teiban_eda, which is parsed again in case
						// 0 for storage.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						teiban = new Teiban();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								// All four cells must parse as long; one bad or blank cell drops
								// the whole row, since no blank-to-zero rule applies here.
								teiban.setTeiban_eda(Long
										.parseLong(st.get(0)));
								break;
							case 1:
								teiban.setCate_id(Long
										.parseLong(st.get(1)));
								break;
							case 2:
								teiban.setProduct_id(Long.parseLong(st
										.get(2)));
								break;
							case 3:
								teiban.setTeiban_id(Long.parseLong(st
										.get(3)));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, teiban.getTeiban_eda());
						// Parameters 2 to 4 follow the cell order of the file.
						isstmt.bindLong(2, teiban.getCate_id());
						isstmt.bindLong(3, teiban.getProduct_id());
						isstmt.bindLong(4, teiban.getTeiban_id());

						// Rows are inserted in file order within one transaction.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// After the last line the bar shows at most 100 for a file whose line endings
					// are two characters.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The database is closed even when the file was missing and the method returns false.
			db.close();
		}

	}

	/* ---------------------------------
	 * 取引先得意先データ読込み
	 * --------------------------------- */
	public boolean Restore_Client(Context context, ProgressDialog monitor,
			String CsName) {
		// Restores the client master without opening a database or transaction here. Each row goes
		// to ClientDao.insert, up to 57 cells (indexes 0 to 56) are read, and most numeric cells
		// that are blank become 0 instead of dropping the row.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		String str;
		List<String> st;
		Client client;
		CsvLib cs = new CsvLib();
		// The DAO is created before the file opens, but all_delete runs only after the streams
		// open. A missing file therefore returns false with the old clients intact.
		ClientDao cd = new ClientDao(context);

		// Only IOExceptions are caught below; anything else thrown outside the per-row try leaves
		// the method.
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			// 既存データ削除
			cd.all_delete();

			// Same character count as the other imports, used only for the progress bar.
			int rowcount = 0;

			// This try has no transaction to end, only the reader to close. Rows written through
			// cd.insert before an IOException are not undone by this method.
			try {
			// Lines are processed one at a time, and each kept row is passed to the DAO as soon as
			// it has been built.
			while ((str = br.readLine()) != null) {
				st = cs.getCsvLineList(str);
				// タイトル行チェックのため配列内容を読み込む
				try {
					// Only column 0, the client id, has to be numeric. The title line is rejected
					// here, while blank cells in most later numeric columns are allowed.
					Long.parseLong(st.get(0));
					// タイトル行の場合エラーが発生
					client = new Client();
					// The loop runs to st.size(), so a row shorter than 57 cells leaves the later
					// setters uncalled; they are not filled with a default here.
					for (int i = 0; i < st.size(); i++) {
						switch (i) {
						case 0:
							client.setClient_id(Long
									.parseLong(st.get(0)));
							break;
						case 1:
							client.setClient_name(st.get(1));
							break;
						case 2:
							// An empty cell becomes 0 instead of failing parseLong. For example, a
							// blank course cell stores course_id 0 and "12" stores 12. The same
							// length()==0 test guards the other numeric columns below.
							if (st.get(2).length() == 0) {
								client.setCourse_id(0L);
							} else {
								client.setCourse_id(Long
										.parseLong(st.get(2)));
							}
							break;
						case 3:
							if (st.get(3).length() == 0) {
								client.setTokui_kbn(0);
							} else {
								client.setTokui_kbn(Integer.parseInt(st
										.get(3)));
							}
							break;
						case 4:
							// Phone, second phone, fax, zip and address cells are stored as text
							// without checks.
							client.setTel(st.get(4));
							break;
						case 5:
							client.setTel2(st.get(5));
							break;
						case 6:
							client.setFax(st.get(6));
							break;
						case 7:
							client.setZip(st.get(7));
							break;
						case 8:
							client.setAddr1(st.get(8));
							break;
						case 9:
							if (st.get(9).length() == 0) {
								client.setChome(0);
							} else {
								client.setChome(Integer.parseInt(st
										.get(9)));
							}
							break;
						case 10:
							if (st.get(10).length() == 0) {
								client.setBanchi(0);
							} else {
								client.setBanchi(Integer.parseInt(st
										.get(10)));
							}
							break;
						case 11:
							if (st.get(11).length() == 0) {
								client.setGou(0);
							} else {
								client.setGou(Integer.parseInt(st
										.get(11)));
							}
							break;
						case 12:
							client.setAddr2(st.get(12));
							break;
						case 13:
							client.setAddr3(st.get(13));
							break;
						case 14:
							if (st.get(14).length() == 0) {
								client.setKaisu(0);
							} else {
								client.setKaisu(Integer.parseInt(st
										.get(14)));
							}
							break;
						case 15:
							if (st.get(15).length() == 0) {
								client.setRoom(0);
							} else {
								client.setRoom(Integer.parseInt(st
										.get(15)));
							}
							break;
						case 16:
							client.setBiko(st.get(16));
							break;
						case 17:
							client.setKeiyakubi(st.get(17));
							break;
						case 18:
							if (st.get(18).length() == 0) {
								client.setKeiyaku_kbn(0);
							} else {
								client.setKeiyaku_kbn(Integer
										.parseInt(st.get(18)));
							}
							break;
						case 19:
							if (st.get(19).length() == 0) {
								client.setKihonsu(0L);
							} else {
								client.setKihonsu(Long.parseLong(st
										.get(19)));
							}
							break;
						case 20:
							if (st.get(20).length() == 0) {
								client.setKihonkin(0.0);
							} else {
								// Backslash characters are removed before parsing. For example, a
								// cell written as \1500 is stored as 1500.0, but a comma as in
								// 1,500 still makes parseDouble throw and the whole client row is
								// dropped.
								client.setKihonkin(Double
										.parseDouble(st.get(20)
												.replace("\\", "")));
							}
							break;
						case 21:
							if (st.get(21).length() == 0) {
								client.setOsizei_kbn(0);
							} else {
								client.setOsizei_kbn(Integer
										.parseInt(st.get(21)));
							}
							break;
						case 22:
							if (st.get(22).length() == 0) {
								client.setTanka_kaisyu(0.0);
							} else {
								// No backslash is removed for this price, so a cell containing one
								// fails parseDouble and drops the row.
								client.setTanka_kaisyu(Double
										.parseDouble(st.get(22)));
							}
							break;
						case 23:
							if (st.get(23).length() == 0) {
								client.setTanka_tuika(0.0);
							} else {
								client.setTanka_tuika(Double
										.parseDouble(st.get(23)));
							}
							break;
						case 24:
							if (st.get(24).length() == 0) {
								client.setHosyokin(0L);
							} else {
								// hosyokin gets the same backslash stripping but is parsed as a
								// long, so \20000 becomes 20000 and a decimal point makes it
								// throw.
								client.setHosyokin(Long.parseLong(st
										.get(24).replace("\\", "")));
							}
							break;
						case 25:
							if (st.get(25).length() == 0) {
								client.setOsonsyori_kbn(0);
							} else {
								client.setOsonsyori_kbn(Integer
										.parseInt(st.get(25)));
							}
							break;
						case 26:
							if (st.get(26).length() == 0) {
								client.setTanka_oson(0.0);
							} else {
								client.setTanka_oson(Double
										.parseDouble(st.get(26)));
							}
							break;
						case 27:
							if (st.get(27).length() == 0) {
								client.setRitu_oson(0);
							} else {
								client.setRitu_oson(Integer
										.parseInt(st.get(27)));
							}
							break;
						case 28:
							if (st.get(28).length() == 0) {
								client.setSimebi(0L);
							} else {
								client.setSimebi(Long.parseLong(st
										.get(28)));
							}
							break;
						case 29:
							if (st.get(29).length() == 0) {
								client.setSeikyu_id(0L);
							} else {
								client.setSeikyu_id(Long
										.parseLong(st.get(29)));
							}
							break;
						case 30:
							if (st.get(30).length() == 0) {
								client.setZei_keisan(0);
							} else {
								client.setZei_keisan(Integer
										.parseInt(st.get(30)));
							}
							break;
						case 31:
							if (st.get(31).length() == 0) {
								client.setZei_hasuu(0);
							} else {
								client.setZei_hasuu(Integer
										.parseInt(st.get(31)));
							}
							break;
						case 32:
							if (st.get(32).length() == 0) {
								client.setNyukintuki(0);
							} else {
								client.setNyukintuki(Integer
										.parseInt(st.get(32)));
							}
							break;
						case 33:
							if (st.get(33).length() == 0) {
								client.setNyukinbi(0);

							} else {
								client.setNyukinbi(Integer.parseInt(st
										.get(33)));
							}
							break;
						case 34:
							if (st.get(34).length() == 0) {
								client.setNyukin_kbn(0);

							} else {
								client.setNyukin_kbn(Integer
										.parseInt(st.get(34)));
							}
							break;
						case 35:
							if (st.get(35).length() == 0) {
								client.setSyukin_kbn(0);

							} else {
								client.setSyukin_kbn(Integer
										.parseInt(st.get(35)));
							}
							break;
						case 36:
							if (st.get(36).length() == 0) {

								client.setInji_kbn(0);

							} else {
								client.setInji_kbn(Integer.parseInt(st
										.get(36)));
							}
							break;
						case 37:
							// haitatubi is kept as raw text, not parsed.
							client.setHaitatubi(st.get(37));
							break;
						case 38:
							if (st.get(38).length() == 0) {
								client.setCate_id(0L);

							} else {
								client.setCate_id(Long
										.parseLong(st.get(38)));
							}
							break;
						case 39:
							if (st.get(39).length() == 0) {
								client.setProduct_id(0L);
							} else {
								client.setProduct_id(Long
										.parseLong(st.get(39)));
							}
							break;
						case 40:
							if (st.get(40).length() == 0) {
								client.setJunkai(0L);
							} else {
								client.setJunkai(Long.parseLong(st
										.get(40)));
							}
							break;
						case 41:
							if (st.get(41).length() == 0) {
								client.setRyosyu_kbn(0);
							} else {
								client.setRyosyu_kbn(Integer
										.parseInt(st.get(41)));
							}
							break;
						case 42:
							if (st.get(42).length() == 0) {
								client.setKey_kbn(0);
							} else {
								client.setKey_kbn(Integer
										.parseInt(st.get(42)));
							}
							break;
						case 43:
							if (st.get(43).length() == 0) {
								client.setSign_kbn(0);
							} else {
								client.setSign_kbn(Integer
										.parseInt(st.get(43)));
							}
							break;
						case 44:
							client.setSyukujitu(st.get(44));
							break;
						case 45:
							if (st.get(45).length() == 0) {
								client.setZaimi(0);
							} else {
								client.setZaimi(Integer.parseInt(st
										.get(45)));
							}
							break;
						case 46:
							if (st.get(46).length() == 0) {
								client.setSyukin_tanto(0L);
							} else {
								client.setSyukin_tanto(Long.parseLong(st
										.get(46)));
							}
							break;
						case 47:
							client.setBiko2(st.get(47));
							break;
						case 48:
							// The kana cell is run through JstrmLib.ZenToHan before it is stored;
							// it is the only text cell changed on the way in.
							client.setKana(JstrmLib.ZenToHan(st.get(48)));
							break;
						case 49:
							client.setHaiso_kbn(st.get(49));
							break;
						case 50:
							client.setUpdate_date(st.get(50));
							break;
						case 51:
							client.setUpdate_time(st.get(51));
							break;
						case 52:
							if (st.get(52).length() == 0) {
								client.setId_course_mat(0);
							} else {
								client
										.setId_course_mat(Integer
												.parseInt(st.get(52)));
							}
							break;
						case 53:
							client.setSi_from(st.get(53));
							break;
						case 54:
							client.setSi_to(st.get(54));
							break;
						case 55:
							if (st.get(55).length() == 0) {
								client.setSi_zan(0.0);
							} else {
								client.setSi_zan(Double.parseDouble(st
										.get(55)));
							}
							break;
						case 56:
							if (st.get(56).length() == 0) {
								client.setZakka_tanka(0);
							} else {
								client.setZakka_tanka(Integer
										.parseInt(st.get(56)));
							}
							break;
						}
					}
					// Each kept row is inserted through the DAO rather than a shared compiled
					// statement. If insert throws, the row is dropped just like a parse failure.
					cd.insert(client);
				} catch (Exception e) {
				}
				// 進捗計算用

				rowcount += (str.length() + 2);
				// Same progress formula; it moves once per line whether the row was inserted or
				// skipped.
				int progress = (int) (rowcount * 100 / file.length());
				monitor.setProgress(progress);
			}
			} finally {
				// Closing the reader is the only cleanup, since this method opens no database of
				// its own.
				br.close();
			}
			// Returned after the whole file has been read and the reader closed, regardless of how
			// many rows were dropped.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Reported when the CSV is missing; all_delete has not run at that point.
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	/* ---------------------------------
	 * 不在コードデータ読込み
	 * --------------------------------- */
	public boolean Restore_Fuzai(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_fuzai from a numeric code and a display text per line.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Fuzai fuzai;
			CsvLib cs = new CsvLib();
			// The table is cleared before parsing starts, so a file with no valid rows leaves it
			// empty.
			FuzaiDao cd = new FuzaiDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_fuzai values (?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The numeric code in column 0 both rejects the title line and becomes the
						// stored id.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						fuzai = new Fuzai();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								fuzai.setFuzai_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								// A '|' in the text becomes a newline, which lets multi-line text
								// travel on one CSV line. For example, A|B is stored as A, a line
								// break, then B.
								fuzai.setFuzai_name(st.get(1).replace("|", "\n"));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, fuzai.getFuzai_id());
						// The text is bound after the '|' replacement, so the table holds the real
						// line breaks.
						isstmt.bindString(2, fuzai.getFuzai_name());

						// Each code is inserted once per line; a repeated code is handled by
						// whatever constraint tb_fuzai has.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Replacing '|' does not affect progress, which uses the raw line length.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing in finally matters here too: the connection is released whether or not the
			// transaction committed.
			db.close();
		}

	}

	/* ---------------------------------
	 * 大分類データ読込み
	 * --------------------------------- */
	public boolean Restore_Cate(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();
		// Rebuilds tb_cate from a numeric category id and its name.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Cate cate;
			CsvLib cs = new CsvLib();
			// Old categories are deleted before the new list is read.
			CateDao cd = new CateDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_cate values (?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// A line is kept only when its first cell is a whole number within long
						// range.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						cate = new Cate();
						// Cells after the name are ignored.
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								cate.setCate_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								cate.setCate_name(st.get(1));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, cate.getCate_id());
						// A one-cell row leaves the name unset; if the getter then returns null,
						// bindString throws and the row is skipped.
						isstmt.bindString(2, cate.getCate_name());

						// The insert shares the transaction with all other rows of this file.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// The formula divides by the total file length, so the bar reaches about 100
					// only on the last line.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				// Commits even if every line was rejected, leaving an empty tb_cate.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 商品マスターデータ読込み
	 * --------------------------------- */
	public boolean Restore_Product(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_product from seven cells: category id, product id, name, unit price, tax
		// code, note and unit id.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Product product;
			CsvLib cs = new CsvLib();
			// Products are cleared before the import; rows from the old list are not kept.
			ProductDao cd = new ProductDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_product values (?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// Column 0 is the category id. It must be numeric, while the blank-to-zero
						// rule covers only columns 3, 4 and 6.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						product = new Product();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								// Category and product ids in cases 0 and 1 have no blank guard,
								// so an empty id drops the row.
								product
										.setCate_id(Long
												.parseLong(st.get(0)));
								break;
							case 1:
								product.setProduct_id(Long
										.parseLong(st.get(1)));
								break;
							case 2:
								product.setProduct_name(st.get(2));
								break;
							case 3:
								// An empty price becomes 0.0; for example a blank cell stores 0.0
								// and "120" stores 120.0.
								if (st.get(3).length() == 0) {
									product.setTanka_uri(0.0);
								} else {
									product.setTanka_uri(Double
											.parseDouble(st.get(3)));
								}
								break;
							case 4:
								if (st.get(4).length() == 0) {
									product.setZei_kbn(0);

								} else {
									product.setZei_kbn(Integer
											.parseInt(st.get(4)));
								}
								break;
							case 5:
								product.setBiko(st.get(5));
								break;
							case 6:
								// A blank unit id is stored as 0 rather than skipping the product.
								if (st.get(6).length() == 0) {
									product.setTani_id(0L);

								} else {
									product.setTani_id(Long
											.parseLong(st.get(6)));
								}
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, product.getCate_id());
						isstmt.bindLong(2, product.getProduct_id());
						isstmt.bindString(3, product.getProduct_name());
						// The price is the one double parameter in this statement.
						isstmt.bindDouble(4, product.getTanka_uri());
						isstmt.bindLong(5, product.getZei_kbn());
						// The note (biko) has no blank guard, since an empty string is a valid
						// text value for bindString.
						isstmt.bindString(6, product.getBiko());
						isstmt.bindLong(7, product.getTani_id());

						// A row that reaches this line has passed every parse; only the database
						// itself can still reject it.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// The bar advances for title and blank lines as well, by their length plus
					// two.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 契約データ読込み
	 * --------------------------------- */
	public boolean Restore_Keiyaku(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_keiyaku from eight cells: client, category and product ids, two prices, a
		// rental value, and two text fields.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Keiyaku keiyaku;
			CsvLib cs = new CsvLib();
			// The DAO deletes all existing contract rows first.
			KeiyakuDao cd = new KeiyakuDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_keiyaku values (?,?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// Column 0 is the client id and must be numeric; the category and product
						// ids that follow are parsed with no blank guard either.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						keiyaku = new Keiyaku();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								keiyaku.setClient_id(Long
										.parseLong(st.get(0)));
								break;
							case 1:
								keiyaku.setCate_id(Long
										.parseLong(st.get(1)));
								break;
							case 2:
								keiyaku.setProduct_id(Long.parseLong(st
										.get(2)));
								break;
							case 3:
								// A blank price stores 0.0 instead of dropping the contract row.
								if (st.get(3).length() == 0) {
									keiyaku.setTanka_uri(0.0);
								} else {
									keiyaku.setTanka_uri(Double
											.parseDouble(st.get(3)));
								}
								break;
							case 4:
								// A blank rental cell stores 0; otherwise it must be a valid int.
								if (st.get(4).length() == 0) {
									keiyaku.setRental(0);

								} else {
									keiyaku.setRental(Integer.parseInt(st
											.get(4)));
								}
								break;
							case 5:
								// syohin_nohin is text and is stored unchanged.
								keiyaku.setSyohin_nohin(st.get(5));
								break;
							case 6:
								if (st.get(6).length() == 0) {
									keiyaku.setTanka_nohin(0.0);
								} else {
									keiyaku.setTanka_nohin(Double
											.parseDouble(st.get(6)));
								}
								break;
							case 7:
								// size is text, bound last as parameter 8.
								keiyaku.setSize(st.get(7));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, keiyaku.getClient_id());
						isstmt.bindLong(2, keiyaku.getCate_id());
						isstmt.bindLong(3, keiyaku.getProduct_id());
						// tanka_uri and tanka_nohin (parameter 7) are the two doubles in this
						// insert.
						isstmt.bindDouble(4, keiyaku.getTanka_uri());
						isstmt.bindLong(5, keiyaku.getRental());
						isstmt.bindString(6, keiyaku.getSyohin_nohin());
						isstmt.bindDouble(7, keiyaku.getTanka_nohin());
						// If a short row left size unset and the getter returns null, bindString
						// throws and the row is dropped.
						isstmt.bindString(8, keiyaku.getSize());

						// Inserted within the same transaction as all other contract rows.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress is recomputed after every line, including rejected ones.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * いつものデータ読込み
	 * --------------------------------- */
	public boolean Restore_Itumono(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_itumono from three numeric ids followed by an update date and time stored as
		// text.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Itumono itumono;
			CsvLib cs = new CsvLib();
			// The table is emptied before the new rows are read in.
			ItumonoDao cd = new ItumonoDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_itumono values (?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The client id in column 0 serves as the title-line check.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						itumono = new Itumono();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								itumono.setClient_id(Long
										.parseLong(st.get(0)));
								break;
							case 1:
								itumono.setCate_id(Long
										.parseLong(st.get(1)));
								break;
							case 2:
								itumono.setProduct_id(Long.parseLong(st
										.get(2)));

								break;
							case 3:
								// The update date and time are kept as the raw text from the file.
								itumono.setUpdate_date(st.get(3));
								break;
							case 4:
								itumono.setUpdate_time(st.get(4));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, itumono.getClient_id());
						isstmt.bindLong(2, itumono.getCate_id());
						isstmt.bindLong(3, itumono.getProduct_id());
						// Both text parameters must be present. A row with only three cells leaves
						// them unset, and a null getter would make bindString throw.
						isstmt.bindString(4, itumono.getUpdate_date());
						isstmt.bindString(5, itumono.getUpdate_time());

						// Each line yields at most one row.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// The same character-based progress estimate as the other imports.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 納入基準データ読込み
	 * --------------------------------- */
	public boolean Restore_Nokanri(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Restores tb_nokanri. Item ids here are text, so the title row is found by the exact text
		// of the first cell instead of by a numeric parse. A row whose second cell is not a
		// number is skipped.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Nokanri nokanri;
			CsvLib cs = new CsvLib();
			// The DAO clears tb_nokanri before the title check runs on any line.
			NokanriDao cd = new NokanriDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_nokanri values (?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行はスキップ
					if (st.get(0).equals("項目ID") == false) {
						// st.get(0) in the title test sits outside this try. If CsvLib returned an
						// empty list, the IndexOutOfBoundsException would leave the loop, roll
						// back the transaction and escape the method, since only IOException is
						// caught.
						try {
						nokanri = new Nokanri();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								// The item id is kept as text, so values with letters are allowed
								// here, unlike the numeric ids elsewhere.
								nokanri.setItem_id(st.get(0));
								break;
							case 1:
								// A non-numeric or blank second cell throws NumberFormatException,
								// and the catch below skips that row.
								nokanri.setStart_no(Long.parseLong(st.get(1)));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindString(1, nokanri.getItem_id());
						// start_no is the only numeric parameter and is bound as a long.
						isstmt.bindLong(2, nokanri.getStart_no());

						// A duplicate item id is handled by tb_nokanri's own constraints, not
						// checked here.
						isstmt.executeInsert();
						} catch (Exception e) {
						}
					}

					// 進捗計算用

					rowcount += (str.length() + 2);
					// Runs outside the if, so the title line also moves the bar.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				// Commits every row that reached executeInsert.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			// Returned after a full read, including when only the title line was present.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 環境マスタデータ読込み
	 * --------------------------------- */
	public boolean Restore_Kankyo(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Restores tb_kankyo (item id, value, two text fields). It uses the same exact-text title
		// check and the same per-row catch as Restore_Nokanri.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Kankyo kankyo;
			CsvLib cs = new CsvLib();
			// tb_kankyo is emptied before the first line is examined.
			KankyoDao cd = new KankyoDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_kankyo values (?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行はスキップ
					if (st.get(0).equals("項目ID") == false) {
						// As in Restore_Nokanri, the title test runs outside this try, while each
						// data row's failures are contained by it.
						try {
						kankyo = new Kankyo();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								// The item id is text, compared against the title label only in
								// the check above.
								kankyo.setItem_id(st.get(0));
								break;
							case 1:
								// A bad number in the value column throws NumberFormatException,
								// and the catch below skips that row.
								kankyo.setItem_val(Long.parseLong(st.get(1)));
								break;
							case 2:
								// '|' is turned into a newline, as in Restore_Fuzai; naiyo2 gets
								// the same treatment on the next case.
								kankyo.setNaiyo1(st.get(2).replace("|", "\n"));
								break;
							case 3:
								kankyo.setNaiyo2(st.get(3).replace("|", "\n"));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindString(1, kankyo.getItem_id());
						// item_val is bound as a long between the two text fields.
						isstmt.bindLong(2, kankyo.getItem_val());
						isstmt.bindString(3, kankyo.getNaiyo1());
						isstmt.bindString(4, kankyo.getNaiyo2());

						// One insert per non-title row; a failure affects only that row.
						isstmt.executeInsert();
						} catch (Exception e) {
						}
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress counts every line, title included.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			// true after commit; the connection is then closed by the outer finally.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 伝言マスターデータ読込み
	 * --------------------------------- */
	public boolean Restore_Word(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_word from a numeric id and a text per line.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Word word;
			CsvLib cs = new CsvLib();
			// Existing entries are deleted before reading.
			WordDao cd = new WordDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_word values (?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The word id must parse as a long; the title line fails here.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						word = new Word();
						// Only the first two cells are used.
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								word.setWord_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								word.setWord_name(st.get(1));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, word.getWord_id());
						// The text is bound without changes; unlike Restore_Fuzai, '|' is not
						// converted.
						isstmt.bindString(2, word.getWord_name());
						// The insert follows the two binds directly; there is no extra column to
						// fill.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用
					rowcount += (str.length() + 2);
					// The progress step runs for every line, kept or skipped.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			// Returned after the reader has closed and the transaction has ended.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 伝言データ読込み
	 * --------------------------------- */
	public boolean Restore_Dengon(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_dengon from a client id and a message per line.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Dengon dengon;
			CsvLib cs = new CsvLib();
			// All existing messages are removed first.
			DengonDao cd = new DengonDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_dengon values (?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// Column 0 is the client id, so only lines starting with a number produce
						// a message.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						dengon = new Dengon();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								// The id parsed for the check is parsed again here for storage.
								dengon.setClient_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								dengon.setDengon_name(st.get(1));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, dengon.getClient_id());
						// The message text is stored as read, with no '|' conversion.
						isstmt.bindString(2, dengon.getDengon_name());
						// A client id that appears twice in the file is inserted twice unless
						// tb_dengon rejects it.
						isstmt
								.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Same per-line progress update as the other imports.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 単位マスタデータ読込み
	 * --------------------------------- */
	public boolean Restore_Tani(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_tani from a numeric unit id and its name.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Tani tani;
			CsvLib cs = new CsvLib();
			// The DAO clears the unit table before the file is read.
			TaniDao cd = new TaniDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_tani values (?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The unit id must be numeric; that excludes the title line and blank
						// lines.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						tani = new Tani();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								// The value checked above is stored as the unit id.
								tani.setTani_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								tani.setTani_name(st.get(1));
								break;
							}
						}

						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, tani.getTani_id());
						// If a short row leaves the name unset and the getter returns null,
						// bindString throws and the unit is skipped.
						isstmt.bindString(2, tani.getTani_name());
						// Runs inside the single transaction opened before the loop.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress reflects the characters read so far, not the rows inserted.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 送信履歴データ読込み
	 * --------------------------------- */
	public boolean Restore_Sendrireki(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_sendrireki from six cells: a numeric id, a date and time as text, two counts
		// and a file name.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Sendrireki sendrireki;
			CsvLib cs = new CsvLib();
			// Old history rows are deleted before the import begins.
			SendrirekiDao cd = new SendrirekiDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_sendrireki values (?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The send id in column 0 must be numeric for the line to be kept.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						sendrireki = new Sendrireki();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								sendrireki.setSend_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								// The date and time cells are copied as text without checks.
								sendrireki.setSend_date(st.get(1));
								break;
							case 2:
								sendrireki.setSend_time(st.get(2));
								break;
							case 3:
								// osi_count and den_count must both parse as long; a blank cell in
								// either drops the row.
								sendrireki.setOsi_count(Long.parseLong(st.get(3)));
								break;
							case 4:
								sendrireki.setDen_count(Long.parseLong(st.get(4)));
								break;
							case 5:
								sendrireki.setFile_name(st.get(5));
								break;
							}
						}

						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, sendrireki.getSend_id());
						// Parameters 2 and 3 hold the date and time text in file order.
						isstmt.bindString(2, sendrireki.getSend_date());
						isstmt.bindString(3, sendrireki.getSend_time());
						isstmt.bindLong(4, sendrireki.getOsi_count());
						isstmt.bindLong(5, sendrireki.getDen_count());
						// The file name is bound as text in the last position.
						isstmt.bindString(6, sendrireki.getFile_name());
						// Inserted as one row per accepted line.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Updated after every line, whether or not it was inserted.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 訪問予定データ読込み
	 * --------------------------------- */
	public boolean Restore_Houmon(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_houmon from a numeric client id followed by eight date and time text fields.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			Houmon houmon;
			CsvLib cs = new CsvLib();
			// The table is emptied before reading.
			HoumonDao cd = new HoumonDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_houmon values (?,?,?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The client id is the only cell that must be numeric; the other eight are
						// plain text.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						houmon = new Houmon();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								houmon.setClient_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								// Each date and time cell is copied unchanged, in pairs of date
								// then time.
								houmon.setHmn_date(st.get(1));
								break;
							case 2:
								houmon.setHmn_time(st.get(2));
								break;
							case 3:
								houmon.setOsi_date(st.get(3));
								break;
							case 4:
								houmon.setOsi_time(st.get(4));
								break;
							case 5:
								houmon.setUri_date(st.get(5));
								break;
							case 6:
								houmon.setUri_time(st.get(6));
								break;
							case 7:
								houmon.setNyu_date(st.get(7));
								break;
							case 8:
								houmon.setNyu_time(st.get(8));
								break;

							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, houmon.getClient_id());
						// The eight text parameters follow the order hmn, osi, uri, nyu, date
						// before time.
						isstmt.bindString(2, houmon.getHmn_date());
						isstmt.bindString(3, houmon.getHmn_time());
						isstmt.bindString(4, houmon.getOsi_date());
						isstmt.bindString(5, houmon.getOsi_time());
						isstmt.bindString(6, houmon.getUri_date());
						isstmt.bindString(7, houmon.getUri_time());
						isstmt.bindString(8, houmon.getNyu_date());
						isstmt.bindString(9, houmon.getNyu_time());
						// A row shorter than nine cells leaves some fields unset; if a getter then
						// returns null, bindString throws and the row is skipped.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// The bar advances by line length, not by rows inserted.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 訪問場所データ読込み
	 * --------------------------------- */
	public boolean Restore_ClientPos(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_clientpos from seven cells: client id, name, address, latitude, longitude,
		// update date and update time.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			ClientPos clientpos;
			CsvLib cs = new CsvLib();
			// Existing positions are cleared before the file is read.
			ClientPosDao cd = new ClientPosDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_clientpos values (?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The client id in column 0 rejects the title line and becomes the stored
						// id.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						clientpos = new ClientPos();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								clientpos.setClient_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								clientpos.setClient_name(st.get(1));
								break;
							case 2:
								clientpos.setAddr(st.get(2));
								break;
							case 3:
								// Latitude and longitude must both parse as doubles. With no
								// blank-to-zero guard, a blank cell throws and the row is dropped.
								clientpos.setLat(Double.parseDouble(st.get(3)));
								break;
							case 4:
								clientpos.setLon(Double.parseDouble(st.get(4)));
								break;
							case 5:
								clientpos.setUpdate_date(st.get(5));
								break;
							case 6:
								clientpos.setUpdate_time(st.get(6));
								break;

							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, clientpos.getClient_id());
						isstmt.bindString(2, clientpos.getClient_name());
						isstmt.bindString(3, clientpos.getAddr());
						// Parameters 4 and 5 are the two doubles in this insert, in latitude then
						// longitude order.
						isstmt.bindDouble(4, clientpos.getLat());
						isstmt.bindDouble(5, clientpos.getLon());
						isstmt.bindString(6, clientpos.getUpdate_date());
						isstmt.bindString(7, clientpos.getUpdate_time());
						// Each accepted line becomes one position row.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress is computed per line, as in the other imports.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 納品データ読込み
	 * --------------------------------- */
	public boolean Restore_OsiNohin(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_osinohin with seven parameters: client id, a count, course id, two text
		// fields and two codes.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			OsiNohin osinohin;
			CsvLib cs = new CsvLib();
			// The DAO clears tb_osinohin before the import.
			OsiNohinDao cd = new OsiNohinDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_osinohin values (?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The client id in column 0 must be numeric for the row to be considered.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						osinohin = new OsiNohin();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								osinohin.setClient_id(Long.parseLong(st.get(0)));
								break;
							case 1:
								osinohin.setSu_nonyu(Long.parseLong(st.get(1)));
							case 2:
								osinohin.setCourse_id(Long.parseLong(st.get(2)));
								break;
							case 3:
								osinohin.setSeikyu_date(st.get(3));
							case 4:
								osinohin.setSi_from(st.get(4));
							case 5:
								osinohin.setKeiyaku_kbn(Integer.parseInt(st.get(5)));
							case 6:
								osinohin.setOsonsyori_kbn(Integer.parseInt(st.get(6)));
								break;

							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindLong(1, osinohin.getClient_id());
						// The count is bound second, before the course id, matching table column
						// order.
						isstmt.bindLong(2, osinohin.getSu_nonyu());
						isstmt.bindLong(3, osinohin.getCourse_id());
						// The two text fields are bound as parameters 4 and 5.
						isstmt.bindString(4, osinohin.getSeikyu_date());
						isstmt.bindString(5, osinohin.getSi_from());
						isstmt.bindLong(6, osinohin.getKeiyaku_kbn());
						isstmt.bindLong(7, osinohin.getOsonsyori_kbn());

						// A row that throws at any point before this line is skipped without a
						// message.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress is updated once per line read.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 配送明細累計データ読込み
	 * --------------------------------- */
	public boolean Restore_OsiDtalRui(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_osidtalrui with the same 21-parameter layout as Restore_OsiDtal, through its
		// own DAO and table.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			// Reuses the OsiDtal entity; only the target table and the DAO differ from
			// Restore_OsiDtal.
			OsiDtal osidtalrui;
			CsvLib cs = new CsvLib();
			// This DAO's all_delete empties tb_osidtalrui, not tb_osidtal.
			OsiDtalRuiDao cd = new OsiDtalRuiDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_osidtalrui values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// Column 0 must be all digits to pass, even though it is stored as text
						// through setDen_date.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						osidtalrui = new OsiDtal();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								osidtalrui.setDen_date(st.get(0));
							case 1:
								osidtalrui.setCourse_id(Long.parseLong(st.get(1)));
								break;
							case 2:
								osidtalrui.setClient_id(Long.parseLong(st.get(2)));
								break;
							case 3:
								osidtalrui.setKeiyaku_kbn(Integer.parseInt(st.get(3)));
							case 4:
								osidtalrui.setOsonsyori_kbn(Integer.parseInt(st.get(4)));
							case 5:
								osidtalrui.setKihonsu(Long.parseLong(st.get(5)));
							case 6:
								osidtalrui.setKihonkin(Double.parseDouble(st.get(6)));
							case 7:
								osidtalrui.setSu_nonyu(Long.parseLong(st.get(7)));
							case 8:
								osidtalrui.setTanka_tuika(Double.parseDouble(st.get(8)));
							case 9:
								osidtalrui.setSu_tuika(Long.parseLong(st.get(9)));
							case 10:
								osidtalrui.setKin_tuika(Long.parseLong(st.get(10)));
							case 11:
								osidtalrui.setTanka_kaisyu(Double.parseDouble(st.get(11)));
							case 12:
								osidtalrui.setSu_kaisyu(Long.parseLong(st.get(12)));
							case 13:
								osidtalrui.setKin_kaisyu(Long.parseLong(st.get(13)));
							case 14:
								osidtalrui.setRitu_oson(Integer.parseInt(st.get(14)));
							case 15:
								osidtalrui.setTanka_oson(Double.parseDouble(st.get(15)));
							case 16:
								osidtalrui.setSu_oson(Long.parseLong(st.get(16)));
							case 17:
								osidtalrui.setKin_oson(Long.parseLong(st.get(17)));
							case 18:
								osidtalrui.setSys_date(st.get(18));
								break;
							case 19:
								osidtalrui.setSys_time(st.get(19));
								break;
							case 20:
								osidtalrui.setDel_flg(Integer.parseInt(st.get(20)));
								break;
							}
						}
						// Insert文のパラメータを割り当て
						isstmt.bindString(1, osidtalrui.getDen_date());
						// Bind order matches tb_osidtalrui's columns, which the insert does not
						// name.
						isstmt.bindLong(2, osidtalrui.getCourse_id());
						isstmt.bindLong(3, osidtalrui.getClient_id());
						isstmt.bindLong(4, osidtalrui.getKeiyaku_kbn());
						isstmt.bindLong(5, osidtalrui.getOsonsyori_kbn());
						isstmt.bindLong(6, osidtalrui.getKihonsu());
						// kihonkin is bound as a double, as are the three other price fields in
						// this statement.
						isstmt.bindDouble(7, osidtalrui.getKihonkin());
						isstmt.bindLong(8, osidtalrui.getSu_nonyu());
						isstmt.bindDouble(9, osidtalrui.getTanka_tuika());
						isstmt.bindLong(10, osidtalrui.getSu_tuika());
						isstmt.bindLong(11, osidtalrui.getKin_tuika());
						isstmt.bindDouble(12, osidtalrui.getTanka_kaisyu());
						isstmt.bindLong(13, osidtalrui.getSu_kaisyu());
						isstmt.bindLong(14, osidtalrui.getKin_kaisyu());
						isstmt.bindLong(15, osidtalrui.getRitu_oson());
						isstmt.bindDouble(16, osidtalrui.getTanka_oson());
						isstmt.bindLong(17, osidtalrui.getSu_oson());
						isstmt.bindLong(18, osidtalrui.getKin_oson());
						isstmt.bindString(19, osidtalrui.getSys_date());
						isstmt.bindString(20, osidtalrui.getSys_time());
						isstmt.bindLong(21, osidtalrui.getDel_flg());

						// A row that fails any parse or this insert is dropped, and the loop
						// continues.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress is based on characters against file bytes.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				// Commits every row that was inserted, however many were skipped.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 入帳ヘッダ累計データ読込み
	 * --------------------------------- */
	public boolean Restore_UriHeadRui(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_uriheadrui with the same 18-parameter layout as Restore_UriHead, through
		// UriHeadRuiDao.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			// Reuses the UriHead entity for this table.
			UriHead uriheadrui;
			CsvLib cs = new CsvLib();
			UriHeadRuiDao cd = new UriHeadRuiDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_uriheadrui values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// The date in column 0 has to be digits only to pass this title check.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						uriheadrui = new UriHead();
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								uriheadrui.setDen_date(st.get(0));
							case 1:
								uriheadrui.setDen_no(Long.parseLong(st.get(1)));
								break;
							case 2:
								uriheadrui.setCourse_id(Long.parseLong(st.get(2)));
								break;
							case 3:
								uriheadrui.setClient_id(Long.parseLong(st.get(3)));
								break;
							case 4:
								uriheadrui.setDen_kbn(Integer.parseInt(st.get(4)));
								break;
							case 5:
								uriheadrui.setKei_soto(Long.parseLong(st.get(5)));
								break;
							case 6:
								uriheadrui.setKei_uchi(Long.parseLong(st.get(6)));
								break;
							case 7:
								uriheadrui.setKei_hika(Long.parseLong(st.get(7)));
								break;
							case 8:
								uriheadrui.setSyokei(Long.parseLong(st.get(8)));
								break;
							case 9:
								uriheadrui.setTax(Long.parseLong(st.get(9)));
								break;
							case 10:
								uriheadrui.setGokei(Long.parseLong(st.get(10)));
								break;
							case 11:
								uriheadrui.setNyukinkei(Long.parseLong(st.get(11)));
								break;
							case 12:
								uriheadrui.setZei_keisan(Integer.parseInt(st.get(12)));
								break;
							case 13:
								uriheadrui.setTanto_id(Long.parseLong(st.get(13)));
								break;
							case 14:
								uriheadrui.setBiko(st.get(14));
								break;
							case 15:
								uriheadrui.setSys_date(st.get(15));
								break;
							case 16:
								uriheadrui.setSys_time(st.get(16));
								break;
							case 17:
								uriheadrui.setDel_flg(Integer.parseInt(st.get(17)));
								break;

								
							}
						}
						
						// Insert文のパラメータを割り当て
						isstmt.bindString(1, uriheadrui.getDen_date());
						// The slip number from column 1 is bound second, following the table's
						// column order.
						isstmt.bindLong(2, uriheadrui.getDen_no());
						isstmt.bindLong(3, uriheadrui.getCourse_id());
						isstmt.bindLong(4, uriheadrui.getClient_id());
						isstmt.bindLong(5, uriheadrui.getDen_kbn());
						isstmt.bindLong(6, uriheadrui.getKei_soto());
						isstmt.bindLong(7, uriheadrui.getKei_uchi());
						isstmt.bindLong(8, uriheadrui.getKei_hika());
						isstmt.bindLong(9, uriheadrui.getSyokei());
						isstmt.bindLong(10, uriheadrui.getTax());
						isstmt.bindLong(11, uriheadrui.getGokei());
						isstmt.bindLong(12, uriheadrui.getNyukinkei());
						isstmt.bindLong(13, uriheadrui.getZei_keisan());
						isstmt.bindLong(14, uriheadrui.getTanto_id());
						// The note is bound as text. If it was never set and the getter returns
						// null, bindString throws and the row is skipped.
						isstmt.bindString(15, uriheadrui.getBiko());
						isstmt.bindString(16, uriheadrui.getSys_date());
						isstmt.bindString(17, uriheadrui.getSys_time());
						isstmt.bindLong(18, uriheadrui.getDel_flg());

						// The insert runs only after all 18 binds succeed.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Updated once per line, title line included.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

	}

	/* ---------------------------------
	 * 入帳明細累計データ読込み
	 * --------------------------------- */
	public boolean Restore_UriDtalRui(Context context, ProgressDialog monitor,
			String CsName) {
		// データベース接続準備
		SQLiteDatabase db = new DatabaseOpenHelper(context).getReadableDatabase();

		// Rebuilds tb_uridtalrui with the same 20-parameter layout as Restore_UriDtal, through
		// UriDtalRuiDao.
		monitor.setProgress(0);

		File file;
		FileInputStream fi;
		InputStreamReader ir;
		BufferedReader br;
		try {
			// CSVファイルの接続
			file = new File(Path + CsName);
			fi = new FileInputStream(file);
			ir = new InputStreamReader(fi, "utf8");
			br = new BufferedReader(ir);

			String str;
			List<String> st;
			// Reuses the UriDtal entity; only the table and DAO differ.
			UriDtal uridtalrui;
			CsvLib cs = new CsvLib();
			UriDtalRuiDao cd = new UriDtalRuiDao(context);
			// 既存データ削除
			cd.all_delete();

			int rowcount = 0;

			// トランザクション開始
			db.beginTransaction();

			try {
				// Insert文の準備
				SQLiteStatement isstmt = db.compileStatement("insert into tb_uridtalrui values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

				while ((str = br.readLine()) != null) {
					st = cs.getCsvLineList(str);
					// タイトル行チェックのため配列内容を読み込む
					try {
						// A line is kept only if its date cell parses as a long.
						Long.parseLong(st.get(0));
						// タイトル行の場合エラーが発生
						uridtalrui = new UriDtal();
						// Each case ends in break, so a short row leaves only the later fields
						// unset.
						for (int i = 0; i < st.size(); i++) {
							switch (i) {
							case 0:
								uridtalrui.setDen_date(st.get(0));
								break;
							case 1:
								uridtalrui.setDen_no(Long.parseLong(st.get(1)));
								break;
							case 2:
								uridtalrui.setDen_gyo(Long.parseLong(st.get(2)));
								break;
							case 3:
								uridtalrui.setClient_id(Long.parseLong(st.get(3)));
								break;
							case 4:
								uridtalrui.setDen_kbn(Integer.parseInt(st.get(4)));
								break;
							case 5:
								uridtalrui.setCate_id(Long.parseLong(st.get(5)));
								break;
							case 6:
								uridtalrui.setProduct_id(Long.parseLong(st.get(6)));
								break;
							case 7:
								uridtalrui.setProduct_name(st.get(7));
								break;
							case 8:
								uridtalrui.setSu_uri(Long.parseLong(st.get(8)));
								break;
							case 9:
								uridtalrui.setTanka_uri(Double.parseDouble(st.get(9)));
								break;
							case 10:
								uridtalrui.setKin_uri(Long.parseLong(st.get(10)));
								break;
							case 11:
								uridtalrui.setTanka_kbn(Integer.parseInt(st.get(11)));
								break;
							case 12:
								uridtalrui.setZei_kbn(Integer.parseInt(st.get(12)));
								break;
							case 13:
								uridtalrui.setNyukin_kbn(Integer.parseInt(st.get(13)));
								break;
							case 14:
								uridtalrui.setNyukin(Long.parseLong(st.get(14)));
								break;
							case 15:
								uridtalrui.setTanto_id(Long.parseLong(st.get(15)));
								break;
							case 16:
								uridtalrui.setTani_id(Long.parseLong(st.get(16)));
								break;
							case 17:
								uridtalrui.setSys_date(st.get(17));
								break;
							case 18:
								uridtalrui.setSys_time(st.get(18));
								break;
							case 19:
								uridtalrui.setDel_flg(Integer.parseInt(st.get(19)));
								break;
							}
						}

						
						// Insert文のパラメータを割り当て
						isstmt.bindString(1, uridtalrui.getDen_date());
						// The bind order follows tb_uridtalrui's columns.
						isstmt.bindLong(2, uridtalrui.getDen_no());
						isstmt.bindLong(3, uridtalrui.getDen_gyo());
						isstmt.bindLong(4, uridtalrui.getClient_id());
						isstmt.bindLong(5, uridtalrui.getDen_kbn());
						isstmt.bindLong(6, uridtalrui.getCate_id());
						isstmt.bindLong(7, uridtalrui.getProduct_id());
						isstmt.bindString(8, uridtalrui.getProduct_name());
						isstmt.bindLong(9, uridtalrui.getSu_uri());
						// The unit price is the only double parameter, at position 10.
						isstmt.bindDouble(10, uridtalrui.getTanka_uri());
						isstmt.bindLong(11, uridtalrui.getKin_uri());
						isstmt.bindLong(12, uridtalrui.getTanka_kbn());
						isstmt.bindLong(13, uridtalrui.getZei_kbn());
						isstmt.bindLong(14, uridtalrui.getNyukin_kbn());
						isstmt.bindLong(15, uridtalrui.getNyukin());
						isstmt.bindLong(16, uridtalrui.getTanto_id());
						isstmt.bindLong(17, uridtalrui.getTani_id());
						isstmt.bindString(18, uridtalrui.getSys_date());
						isstmt.bindString(19, uridtalrui.getSys_time());
						isstmt.bindLong(20, uridtalrui.getDel_flg());

						// Failures in parsing or inserting drop just this row.
						isstmt.executeInsert();
					} catch (Exception e) {
					}
					// 進捗計算用

					rowcount += (str.length() + 2);
					// Progress uses the same estimate as every other method in the class.
					int progress = (int) (rowcount * 100 / file.length());
					monitor.setProgress(progress);
				}
				// Reached only when every line was read without an IOException.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				br.close();
			}
			// true reports a complete read, not that every line was imported.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Releases the connection on every exit from the method.
			db.close();
		}

	}
	
}
