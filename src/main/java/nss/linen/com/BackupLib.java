/*
 * Writes the app's database tables out as CSV files under a LinenData folder on external storage,
 * with one public method per table. Each method loads every row its DAO returns and writes a
 * header of Japanese column names. It then writes one line per record and moves a caller-supplied
 * ProgressDialog from 0 towards 100 as rows go out. Text fields are wrapped in double quotes and
 * numbers are left bare; only some text fields also double inner quotes or turn line breaks into
 * "|". The methods share nothing but the folder path, so any subset can run in any order, and each
 * prints and then rethrows an IOException to its caller.
 */
package nss.linen.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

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
 * Holds no per-call state besides the folder path, so one instance can run several exports one
 * after another; each call opens and closes its own writer.
 */
public class BackupLib {
	/**
	 * Built once when the instance is created, from the external storage root plus /LinenData/,
	 * and it ends in a slash so each method can append a bare file name. Nothing in this class
	 * creates the folder, so it must exist before any export runs. A csv_name such as sub/a.csv
	 * would point into a subfolder that must also exist.
	 */
	private String	Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";
	
	/**
	 * Exports company rows. Unlike the other methods, it moves the dialog only on every 100th row.
	 * With 250 rows it shows 40 at row 100 and 80 at row 200, and it is still at 80 when the
	 * method returns. With fewer than 100 rows the bar stays at 0.
	 */
	public void Backup_Corp(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		CorpDao corpdao = new CorpDao(context);
        // The list is read in full before the file is touched, so if the query throws, no file is
        // opened or emptied.
        List<Corp> corplist = corpdao.list();
        // Resets the bar before any writing, so a dialog left at 100 by an earlier export starts
        // again from 0.
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	// Returns false when the file already exists, which is harmless because the FileWriter
        	// below truncates it anyway. If the LinenData directory is missing, this throws
        	// IOException, which the catch below passes on to the caller.
        	file.createNewFile();
        	// FileWriter uses the platform default charset, which on Android is UTF-8, so the
        	// Japanese header text goes out as UTF-8. Opening the writer empties any earlier file
        	// of the same name.
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	// The header is written in pieces, and each piece but the last ends with a comma. The
        	// row loop below must write its fields in the same order so the columns line up.
        	bw.write("会社ID,");
        	bw.write("会社名,");
        	bw.write("郵便番号,");
        	bw.write("市町村,");
        	bw.write("番地,");
        	bw.write("電話番号,");
        	bw.write("FAX番号,");
        	bw.write("代表者");
        	bw.newLine();
        	// Counts the rows written so far; it feeds only the progress percentage, never a
        	// field.
        	int i = 0;
        	for (Corp corp : corplist) {
        		// Every getter used with .toString() and no null check must not return null. A
        		// null throws NullPointerException, which the catch does not handle, so it reaches the
        		// caller and leaves this file partly written.
        		bw.write(corp.getCorp_id().toString() + ",");
        		// Text fields are wrapped in double quotes with their content unchanged; compare
        		// the product and note fields in other methods, which double inner quotes.
        		bw.write("\""+corp.getCorp_name().toString()+"\",");
        		bw.write("\""+corp.getZip().toString()+"\",");
        		bw.write("\""+corp.getAddr1().toString()+"\",");
        		bw.write("\""+corp.getAddr2().toString()+"\",");
        		bw.write("\""+corp.getTel().toString()+"\",");
        		bw.write("\""+corp.getFax().toString()+"\",");
        		bw.write("\""+corp.getDaihyo().toString()+"\"");
        		bw.newLine();
        		i++;
        		if(i%100 == 0){
        			// Integer division: at row 100 of 300 this gives 100*100/300 = 33. An empty
        			// list never enters the loop, so size() is never zero in this division.
        			dialog.setProgress(i*100 / corplist.size());
        		}
			}
        	} finally {
        		// Closing in finally flushes the buffer and releases the file even when a write or
        		// a getter throws, so rows written before a failure still reach the disk.
        		bw.close();
        	}
        } catch (IOException e) {
			// Logs the stack trace, then rethrows the same exception, so the caller still learns
			// that this table's export failed.
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports the OsiDtal rows returned by all_list. Backup_OsiDtalRui writes the very same
	 * columns in the same order from OsiDtalRuiDao. A change to one layout needs the same change
	 * in the other to keep the two files alike.
	 */
	public void Backup_OsiDtal(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		OsiDtalDao osidtaldao = new OsiDtalDao(context);
        List<OsiDtal> osidtallist = osidtaldao.all_list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("受付日,");
        	bw.write("コースID,");
        	bw.write("得意先ID,");
        	bw.write("契約区分,");
        	bw.write("汚損処理区分,");
        	bw.write("基本数,");
        	bw.write("基本金額,");
        	bw.write("納入数,");
        	bw.write("追加単価,");
        	bw.write("追加数,");
        	bw.write("追加金額,");
        	bw.write("回収単価,");
        	bw.write("回収数,");
        	bw.write("回収金額,");
        	bw.write("汚損率,");
        	bw.write("汚損単価,");
        	bw.write("汚損数,");
        	bw.write("汚損金額,");
        	bw.write("システム日付,");
        	bw.write("システム時間,");
        	bw.write("削除フラグ");
        	bw.newLine();
        	int i = 0;
        	for (OsiDtal osidtal : osidtallist) {
        		// Dates and times go out quoted as their toString() text, while counts, amounts
        		// and flags go out bare.
        		bw.write("\""+osidtal.getDen_date().toString()+"\",");
        		bw.write(osidtal.getCourse_id().toString()+",");
        		bw.write(osidtal.getClient_id().toString()+",");
        		bw.write(osidtal.getKeiyaku_kbn().toString()+",");
        		bw.write(osidtal.getOsonsyori_kbn().toString()+",");
        		bw.write(osidtal.getKihonsu().toString()+",");
        		// The %1$.2f format always writes two decimals, so 1234.5 becomes "1234.50". It
        		// uses Locale.US, so the decimal separator is always a dot. A null argument prints as
        		// "null", and a non-decimal type throws IllegalFormatConversionException.
        		bw.write(String.format(Locale.US, "%1$.2f", osidtal.getKihonkin())+",");
        		bw.write(osidtal.getSu_nonyu().toString()+",");
        		bw.write(String.format(Locale.US, "%1$.2f", osidtal.getTanka_tuika())+",");
        		bw.write(osidtal.getSu_tuika().toString()+",");
        		// The Kin_ amounts use toString() rather than the two-decimal format applied to
        		// the Tanka_ prices, so their decimal places follow whatever type the getter
        		// returns.
        		bw.write(osidtal.getKin_tuika().toString()+",");
        		bw.write(String.format(Locale.US, "%1$.2f", osidtal.getTanka_kaisyu())+",");
        		bw.write(osidtal.getSu_kaisyu().toString()+",");
        		bw.write(osidtal.getKin_kaisyu().toString()+",");
        		bw.write(osidtal.getRitu_oson().toString()+",");
        		bw.write(String.format(Locale.US, "%1$.2f", osidtal.getTanka_oson())+",");
        		bw.write(osidtal.getSu_oson().toString()+",");
        		bw.write(osidtal.getKin_oson().toString()+",");
        		bw.write("\""+osidtal.getSys_date().toString()+"\",");
        		bw.write("\""+osidtal.getSys_time().toString()+"\",");
        		bw.write(osidtal.getDel_flg().toString());
        		bw.newLine();
        		i++;
        		// Progress moves on every row here. With 3 rows the bar reads 33, 66 and then 100,
        		// since 1*100/3 rounds down to 33.
        		dialog.setProgress(i*100 / osidtallist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports the OsiRui rows: per-client counts with billing dates and a system timestamp. Every
	 * field is taken through toString(), so none of them may be null.
	 */
	public void Backup_OsiRui(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		OsiRuiDao osiruidao = new OsiRuiDao(context);
        List<OsiRui> osiruilist = osiruidao.all_list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("得意先ID,");
        	bw.write("請求日,");
        	bw.write("請求期間1,");
        	bw.write("納入数,");
        	bw.write("回収数,");
        	bw.write("汚損数,");
        	bw.write("システム日付,");
        	bw.write("システム時間");
        	bw.newLine();
        	int i = 0;
        	for (OsiRui osirui : osiruilist) {
        		// Client id first, then the quoted billing date and period start, then the three
        		// counts.
        		bw.write(osirui.getClient_id().toString()+",");
        		bw.write("\""+osirui.getSeikyu_date().toString()+"\",");
        		bw.write("\""+osirui.getSi_from().toString()+"\",");
        		bw.write(osirui.getSu_nonyu().toString()+",");
        		bw.write(osirui.getSu_kaisyu().toString()+",");
        		bw.write(osirui.getSu_oson().toString()+",");
        		bw.write("\""+osirui.getSys_date().toString()+"\",");
        		bw.write("\""+osirui.getSys_time().toString()+"\"");
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / osiruilist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports sales header rows. Backup_UriHeadRui writes an identical layout from UriHeadRuiDao,
	 * so the two must be kept in step.
	 */
	public void Backup_UriHead(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		UriHeadDao uriheaddao = new UriHeadDao(context);
        List<UriHead> uriheadlist = uriheaddao.all_list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("売上日,");
        	bw.write("伝票番号,");
        	bw.write("コースID,");
        	bw.write("得意先ID,");
        	bw.write("伝票区分,");
        	bw.write("外税対象,");
        	bw.write("内税対象,");
        	bw.write("非課税対象,");
        	bw.write("小計,");
        	bw.write("消費税,");
        	bw.write("合計,");
        	bw.write("入金額,");
        	bw.write("消費税計算,");
        	bw.write("担当ID,");
        	bw.write("備考,");
        	bw.write("システム日付,");
        	bw.write("システム時間,");
        	bw.write("削除フラグ");
        	bw.newLine();
        	int i = 0;
        	for (UriHead urihead : uriheadlist) {
        		bw.write("\""+urihead.getDen_date().toString()+"\",");
        		bw.write(urihead.getDen_no().toString()+",");
        		bw.write(urihead.getCourse_id().toString()+",");
        		bw.write(urihead.getClient_id().toString()+",");
        		bw.write(urihead.getDen_kbn().toString()+",");
        		// From here to the payment total, the amounts go out through toString(), not the
        		// two-decimal format.
        		bw.write(urihead.getKei_soto().toString()+",");
        		bw.write(urihead.getKei_uchi().toString()+",");
        		bw.write(urihead.getKei_hika().toString()+",");
        		bw.write(urihead.getSyokei().toString()+",");
        		bw.write(urihead.getTax().toString()+",");
        		bw.write(urihead.getGokei().toString()+",");
        		bw.write(urihead.getNyukinkei().toString()+",");
        		bw.write(urihead.getZei_keisan().toString()+",");
        		bw.write(urihead.getTanto_id().toString()+",");
        		// A missing note becomes an empty quoted field instead of throwing. Otherwise
        		// inner quotes are doubled, so He said "hi" is written as "He said ""hi""" and a
        		// CSV reader gets back the original text as one field.
        		if( urihead.getBiko() == null ){
        			bw.write("\"\",");
        		} else {
        			bw.write("\""+urihead.getBiko().toString().replace("\"", "\"\"")+"\",");
        		}
        		bw.write("\""+urihead.getSys_date().toString()+"\",");
        		bw.write("\""+urihead.getSys_time().toString()+"\",");
        		bw.write(urihead.getDel_flg().toString());
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / uriheadlist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports sales detail lines, one row per line number within a slip; Backup_UriDtalRui mirrors
	 * this layout column for column.
	 */
	public void Backup_UriDtal(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		UriDtalDao uridtaldao = new UriDtalDao(context);
        List<UriDtal> uridtallist = uridtaldao.all_list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("売上日,");
        	bw.write("伝票番号,");
        	bw.write("行番号,");
        	bw.write("得意先ID,");
        	bw.write("伝票区分,");
        	bw.write("分類ID,");
        	bw.write("商品ID,");
        	bw.write("商品名,");
        	bw.write("数量,");
        	bw.write("単価,");
        	bw.write("金額,");
        	bw.write("単価区分,");
        	bw.write("消費税設定,");
        	bw.write("入金区分,");
        	bw.write("入金額,");
        	bw.write("担当ID,");
        	bw.write("単位ID,");
        	bw.write("システム日付,");
        	bw.write("システム時間,");
        	bw.write("削除フラグ");
        	bw.newLine();
        	int i = 0;
        	for (UriDtal uridtal : uridtallist) {
        		bw.write("\""+uridtal.getDen_date().toString()+"\",");
        		bw.write(uridtal.getDen_no().toString()+",");
        		bw.write(uridtal.getDen_gyo().toString()+",");
        		bw.write(uridtal.getClient_id().toString()+",");
        		bw.write(uridtal.getDen_kbn().toString()+",");
        		bw.write(uridtal.getCate_id().toString()+",");
        		bw.write(uridtal.getProduct_id().toString()+",");
        		// A null product name becomes an empty quoted field; otherwise its inner quotes
        		// are doubled, the same handling the note gets in the sales header export.
        		if( uridtal.getProduct_name() == null){
        			bw.write("\"\",");
        		} else {
        			bw.write("\""+uridtal.getProduct_name().toString().replace("\"", "\"\"")+"\",");
        		}
        		bw.write(uridtal.getSu_uri().toString()+",");
        		// The unit price is formatted to two decimals with Locale.US, while the amount
        		// written next to it uses toString().
        		bw.write(String.format(Locale.US, "%1$.2f", uridtal.getTanka_uri())+",");
        		bw.write(uridtal.getKin_uri().toString()+",");
        		bw.write(uridtal.getTanka_kbn().toString()+",");
        		bw.write(uridtal.getZei_kbn().toString()+",");
        		bw.write(uridtal.getNyukin_kbn().toString()+",");
        		bw.write(uridtal.getNyukin().toString()+",");
        		bw.write(uridtal.getTanto_id().toString()+",");
        		bw.write(uridtal.getTani_id().toString()+",");
        		bw.write("\""+uridtal.getSys_date().toString()+"\",");
        		bw.write("\""+uridtal.getSys_time().toString()+"\",");
        		bw.write(uridtal.getDel_flg().toString());
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / uridtallist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports the course master as a bare id and a quoted name, using the same sequence as every
	 * other method here: read the list, reset the bar, write the header, write the rows, close.
	 */
	public void Backup_Course(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		CourseDao coursedao = new CourseDao(context);
        List<Course> courselist = coursedao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("コースID,");
        	bw.write("コース名");
        	bw.newLine();
        	int i = 0;
        	for (Course course : courselist) {
        		bw.write(course.getCourse_id().toString() + ",");
        		bw.write("\""+ course.getCourse_name().toString() + "\"");
        		bw.newLine();
        		i++;
        		// Each row moves the bar. An empty course list leaves only the header line in the
        		// file and the bar at 0.
        		dialog.setProgress(i*100 / courselist.size());
			}
        	} finally {
        		bw.close();
        	}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports route names with their current order value; the route id and the order go out
	 * unquoted.
	 */
	public void Backup_Routemei(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		RoutemeiDao Rmdao = new RoutemeiDao(context);
		List<Routemei> Rmlist = Rmdao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("ルートID,");
        	bw.write("ルート名,");
        	bw.write("現在の順");
        	bw.newLine();
        	int i = 0;
        	for (Routemei rm : Rmlist) {
        		bw.write(rm.getRoute_id().toString() + ",");
        		bw.write("\""+rm.getRoute_name().toString()+"\",");
        		// Current order is the last field, so no comma follows it.
        		bw.write(rm.getNow_jun().toString());
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / Rmlist.size());
			}
        	} finally {
        		bw.close();
        	}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports the client-to-route assignments. All five fields are written bare, so this file
	 * holds no quoted text.
	 */
	public void Backup_Route(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		RouteDao routedao = new RouteDao(context);
        List<Route> routelist = routedao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("得意先ID,");
        	bw.write("ルートID,");
        	bw.write("ルート順,");
        	bw.write("納品書出力,");
        	bw.write("枚数");
        	bw.newLine();
        	int i = 0;
        	for (Route route : routelist) {
        		bw.write(route.getClient_id().toString() + ",");
        		bw.write(route.getRoute_id().toString() + ",");
        		bw.write(route.getRoute_jun().toString() + ",");
        		bw.write(route.getPriku().toString() + ",");
        		bw.write(route.getMaisu().toString());
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / routelist.size());
			}
        	} finally {
        		bw.close();
        	}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports staff ids and quoted staff names.
	 */
	public void Backup_Tanto(Context context, ProgressDialog dialog, String csv_name) throws IOException{
        TantoDao tantodao = new TantoDao(context);
        List<Tanto> tantolist = tantodao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("担当者ID,");
        	bw.write("担当者名");
        	bw.newLine();
        	int i = 0;
        	for (Tanto tanto : tantolist) {
        		bw.write(tanto.getTanto_id().toString() + ",");
        		bw.write("\""+tanto.getTanto_name().toString()+"\"");
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / tantolist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	/**
	 * Exports Teiban rows. Every field is bare and taken through toString().
	 */
	public void Backup_Teiban(Context context, ProgressDialog dialog, String csv_name) throws IOException{
        TeibanDao teibandao = new TeibanDao(context);
        List<Teiban> teibanlist = teibandao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("定番枝番,");
        	bw.write("分類ID,");
        	bw.write("商品ID,");
        	bw.write("定番ID");
        	bw.newLine();
        	int i = 0;
        	for (Teiban teiban : teibanlist) {
        		bw.write(teiban.getTeiban_eda().toString() + ",");
        		bw.write(teiban.getCate_id().toString() + ",");
        		bw.write(teiban.getProduct_id().toString() + ",");
        		bw.write(teiban.getTeiban_id().toString());
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / teibanlist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports the client master, the widest table here. Most fields go through toString(), so each
	 * of those getters must return non-null; a few are handled differently, as noted below. The
	 * header and the row body are two separate lists, so a column added to one must be added to
	 * the other at the same position.
	 */
	public void Backup_Client(Context context, ProgressDialog dialog, String csv_name) throws IOException{
        ClientDao clientdao = new ClientDao(context);
        List<Client> clientlist = clientdao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
    		file.createNewFile();
    		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
    		try {
    		bw.write("得意先ID,");
        	bw.write("得意先名,");
        	bw.write("コースID,");
        	bw.write("得意先区分,");
        	bw.write("TEL,");
        	bw.write("TEL2,");
        	bw.write("FAX,");
        	bw.write("郵便番号,");
        	bw.write("住所A,");
        	bw.write("丁目,");
        	bw.write("番地,");
        	bw.write("号,");
        	bw.write("住所B,");
        	bw.write("住所C,");
        	bw.write("階,");
        	bw.write("部屋,");
        	bw.write("備考,");
        	bw.write("契約日,");
        	bw.write("契約形態,");
        	bw.write("基本数,");
        	bw.write("基本契約金,");
        	bw.write("消費税設定,");
        	bw.write("回収単価,");
        	bw.write("追加単価,");
        	bw.write("保証金,");
        	bw.write("汚損処理,");
        	bw.write("汚損単価,");
        	bw.write("汚損率,");
        	bw.write("締日,");
        	bw.write("契約先ID,");
        	bw.write("消費税計算,");
        	bw.write("消費税丸め,");
        	bw.write("回収月,");
        	bw.write("回収日,");
        	bw.write("回収区分,");
        	bw.write("集金区分,");
        	bw.write("印字区分,");
        	bw.write("配達日,");
        	bw.write("分類ID,");
        	bw.write("商品ID,");
        	bw.write("おしぼり配達順,");
        	bw.write("領収書,");
        	bw.write("カギ,");
        	bw.write("サイン,");
        	bw.write("祝日,");
        	bw.write("在見,");
        	bw.write("集金担当,");
        	bw.write("備考2,");
        	bw.write("カナ,");
        	bw.write("配送区分,");
        	bw.write("更新日,");
        	bw.write("更新時間,");
        	bw.write("マット配達,");
        	bw.write("請求期間1,");
        	bw.write("請求期間2,");
        	bw.write("請求残,");
        	bw.write("雑貨単価表示");
    		bw.newLine();
    		int i = 0;
    		for (Client client : clientlist) {
    			bw.write(client.getClient_id().toString()+",");
    			bw.write("\""+client.getClient_name().toString()+"\",");
    			bw.write(client.getCourse_id().toString()+",");
    			bw.write(client.getTokui_kbn().toString()+",");
    			bw.write("\""+client.getTel().toString()+"\",");
    			bw.write("\""+client.getTel2().toString()+"\",");
    			bw.write("\""+client.getFax().toString()+"\",");
    			bw.write("\""+client.getZip().toString()+"\",");
    			bw.write("\""+client.getAddr1().toString()+"\",");
    			// The address lines around these are quoted, while the chome, banchi and gou
    			// numbers between them are written bare.
    			bw.write(client.getChome().toString()+",");
    			bw.write(client.getBanchi().toString()+",");
    			bw.write(client.getGou().toString()+",");
    			bw.write("\""+client.getAddr2().toString()+"\",");
    			bw.write("\""+client.getAddr3().toString()+"\",");
    			bw.write(client.getKaisu().toString()+",");
    			bw.write(client.getRoom().toString()+",");
    			// The note has its inner quotes doubled, but it is still read with toString().
    			// Unlike the sales header note, a null here is not turned into an empty field.
    			bw.write("\""+client.getBiko().toString().replace("\"", "\"\"")+"\",");
    			bw.write("\""+client.getKeiyakubi().toString()+"\",");
    			bw.write(client.getKeiyaku_kbn().toString()+",");
    			bw.write(client.getKihonsu().toString()+",");
    			// The basic fee and the per-unit prices use the same two-decimal Locale.US format
    			// as the other exports, so 500 becomes 500.00.
    			bw.write(String.format(Locale.US, "%1$.2f", client.getKihonkin())+",");
    			bw.write(client.getOsizei_kbn().toString()+",");
    			bw.write(String.format(Locale.US, "%1$.2f", client.getTanka_kaisyu())+",");
    			bw.write(String.format(Locale.US, "%1$.2f", client.getTanka_tuika())+",");
    			bw.write(client.getHosyokin().toString()+",");
    			bw.write(client.getOsonsyori_kbn().toString()+",");
    			bw.write(String.format(Locale.US, "%1$.2f", client.getTanka_oson())+",");
    			bw.write(client.getRitu_oson().toString()+",");
    			bw.write(client.getSimebi().toString()+",");
    			// No toString() here: string concatenation turns a null into the text null instead
    			// of throwing, and the value is written bare.
    			bw.write(client.getSeikyu_id()+",");
    			bw.write(client.getZei_keisan().toString()+",");
    			bw.write(client.getZei_hasuu().toString()+",");
    			bw.write(client.getNyukintuki().toString()+",");
    			bw.write(client.getNyukinbi().toString()+",");
    			bw.write(client.getNyukin_kbn().toString()+",");
    			bw.write(client.getSyukin_kbn().toString()+",");
    			bw.write(client.getInji_kbn().toString()+",");
    			// Delivery days are concatenated without toString(), so a null is written as the
    			// word null inside the quotes instead of stopping the export.
    			bw.write("\""+client.getHaitatubi()+"\",");
    			bw.write(client.getCate_id().toString()+",");
    			bw.write(client.getProduct_id().toString()+",");
    			bw.write(client.getJunkai().toString()+",");
    			bw.write(client.getRyosyu_kbn().toString()+",");
    			bw.write(client.getKey_kbn().toString()+",");
    			bw.write(client.getSign_kbn().toString()+",");
    			// The holiday value is handled like the delivery days above: a null becomes the
    			// quoted text null.
    			bw.write("\""+client.getSyukujitu()+"\",");
    			bw.write(client.getZaimi().toString()+",");
    			bw.write(client.getSyukin_tanto().toString()+",");
    			// String.valueOf turns a null second note into the text null, which is then
    			// quoted. A non-null note has its inner quotes doubled.
    			bw.write("\""+String.valueOf(client.getBiko2()).replace("\"", "\"\"")+"\",");
    			bw.write("\""+client.getKana().toString()+"\",");
    			bw.write("\""+client.getHaiso_kbn().toString()+"\",");
    			bw.write("\""+client.getUpdate_date().toString()+"\",");
    			bw.write("\""+client.getUpdate_time().toString()+"\",");
    			// The mat course id and the billing balance go out bare, while the two billing
    			// period dates are quoted.
    			bw.write(client.getId_course_mat().toString()+",");
    			bw.write("\""+client.getSi_from().toString()+"\",");
    			bw.write("\""+client.getSi_to().toString()+"\",");
    			bw.write(client.getSi_zan().toString()+",");
    			bw.write(client.getZakka_tanka().toString());
    			bw.newLine();
    			i++;
    			dialog.setProgress(i*100 / clientlist.size());
    		}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports absence ids with their memo text.
	 */
	public void Backup_Fuzai(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		FuzaiDao fuzaidao = new FuzaiDao(context);
		List<Fuzai> fuzailist = fuzaidao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("不在ID,");
        	bw.write("不在メモ");
        	bw.newLine();
        	int i = 0;
        	for (Fuzai fuzai : fuzailist) {
        		bw.write(fuzai.getFuzai_id().toString() + ",");
        		// Line breaks are stored as "|" so each record stays on one line
        		bw.write("\""+fuzai.getFuzai_name().toString().replace("\n",  "|")+"\"");
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / fuzailist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports category ids and quoted category names.
	 */
	public void Backup_Cate(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		CateDao catedao = new CateDao(context);
		List<Cate> catelist = catedao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path+csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("分類ID,");
        	bw.write("分類名");
        	bw.newLine();
        	int i = 0;
        	for (Cate cate : catelist) {
        		bw.write(cate.getCate_id().toString()+",");
        		bw.write("\""+cate.getCate_name().toString()+"\"");
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / catelist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports the product master. The name and the note both have inner quotes doubled, and both
	 * are read with toString(), so neither may be null.
	 */
	public void Backup_Product(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		ProductDao productdao = new ProductDao(context);
		List<Product> productlist = productdao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path+csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("分類ID,");
        	bw.write("商品ID,");
        	bw.write("商品名,");
        	bw.write("売上単価,");
        	bw.write("消費税設定,");
        	bw.write("集計ID,");
        	bw.write("備考,");
        	bw.write("単位ID");
        	bw.newLine();
        	int i = 0;
        	for (Product product : productlist) {
        		bw.write(product.getCate_id().toString()+",");
        		bw.write(product.getProduct_id().toString()+",");
        		bw.write("\""+product.getProduct_name().toString().replace("\"", "\"\"")+"\",");
        		// The selling price uses the fixed two-decimal Locale.US form, so 120 becomes
        		// 120.00.
        		bw.write(String.format(Locale.US, "%1$.2f", product.getTanka_uri())+",");
        		bw.write(product.getZei_kbn().toString()+",");
        		bw.write("\""+product.getBiko().toString().replace("\"", "\"\"")+"\",");
        		bw.write(product.getTani_id().toString());
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / productlist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports per-client contract prices. The two prices use the two-decimal format, and the two
	 * optional text fields become empty quoted fields when null.
	 */
	public void Backup_Keiyaku(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		KeiyakuDao keiyakudao = new KeiyakuDao(context);
		List<Keiyaku> keiyakulist = keiyakudao.list();
        dialog.setProgress(0);
		
		try{
			File file = new File(Path+csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("得意先ID,");
			bw.write("分類ID,");
			bw.write("商品ID,");
			bw.write("契約単価,");
			bw.write("レンタル,");
			bw.write("商品名,");
			bw.write("納品単価,");
			bw.write("サイズ");
        	bw.newLine();
        	int i = 0;
        	for (Keiyaku keiyaku : keiyakulist) {
        		bw.write(keiyaku.getClient_id().toString()+",");
				bw.write(keiyaku.getCate_id().toString()+",");
				bw.write(keiyaku.getProduct_id().toString()+",");
				bw.write(String.format(Locale.US, "%1$.2f", keiyaku.getTanka_uri())+",");
				bw.write(keiyaku.getRental().toString()+",");
				// A null delivery product name becomes an empty quoted field; otherwise its inner
				// quotes are doubled, as with the other note fields.
				if( keiyaku.getSyohin_nohin() == null ){
					bw.write("\"\",");
				} else {
					bw.write("\""+keiyaku.getSyohin_nohin().toString().replace("\"", "\"\"")+"\",");
				}
				bw.write(String.format(Locale.US, "%1$.2f", keiyaku.getTanka_nohin())+",");
				// Size is the last field, so neither branch adds a comma. A null size still yields
				// an empty quoted field, so both branches write exactly one field.
				if( keiyaku.getSize() == null ){
					bw.write("\"\"");
				} else {
					bw.write("\""+keiyaku.getSize().toString()+"\"");
				}
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / keiyakulist.size());
			}
        	} finally {
        		bw.close();
        	}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports Itumono rows. The update date and time are the only fields checked for null, and
	 * each then becomes an empty quoted field.
	 */
	public void Backup_Itumono(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		ItumonoDao itumonodao = new ItumonoDao(context);
		List<Itumono> itumonolist = itumonodao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path+csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("得意先ID,");
        	bw.write("分類ID,");
        	bw.write("商品ID,");
        	bw.write("更新日,");
        	bw.write("更新時間");
        	bw.newLine();
        	int i = 0;
        	for (Itumono itumono : itumonolist) {
        		bw.write(itumono.getClient_id().toString() + ",");
        		bw.write(itumono.getCate_id().toString() + ",");
        		bw.write(itumono.getProduct_id().toString() + ",");
        		// A null update date becomes an empty quoted field, so the row still has the five
        		// fields the header names.
        		if(itumono.getUpdate_date() == null){
        			bw.write("\"\",");
        		} else {
        			bw.write("\""+itumono.getUpdate_date().toString()+"\",");
        		}
        		if(itumono.getUpdate_time() == null){
        			bw.write("\"\"");
        		} else {
        			bw.write("\""+itumono.getUpdate_time().toString()+"\"");
        		}
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / itumonolist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports Nokanri rows of an item id and a start number.
	 */
	public void Backup_Nokanri(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		NokanriDao nokanridao = new NokanriDao(context);
        List<Nokanri> nokanrilist = nokanridao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path+csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("項目ID,");
        	bw.write("開始番号");
        	bw.newLine();
        	int i = 0;
        	for (Nokanri nokanri : nokanrilist) {
        		// The item id is quoted as text, although the start number next to it is bare.
        		bw.write("\""+nokanri.getItem_id().toString()+"\",");
        		bw.write(nokanri.getStart_no().toString());
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / nokanrilist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports Kankyo rows: an item id, a value and two optional text fields.
	 */
	public void Backup_Kankyo(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		KankyoDao kankyodao = new KankyoDao(context);
        List<Kankyo> kankyolist = kankyodao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path+csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("項目ID,");
        	bw.write("値,");
        	bw.write("内容1,");
        	bw.write("内容2");
        	bw.newLine();
        	int i = 0;
        	for (Kankyo kankyo : kankyolist) {
        		bw.write("\""+kankyo.getItem_id().toString() + "\",");
        		bw.write(kankyo.getItem_val().toString() + ",");
        		// A null text field is written as an empty unquoted field, which a CSV reader also
        		// sees as empty. A present one has its line breaks turned into | so the record
        		// stays on one line.
        		if(kankyo.getNaiyo1() == null){
        			bw.write(",");
        		} else {
        			bw.write("\""+kankyo.getNaiyo1().toString().replace("\n", "|")+"\",");
        		}
        		if(kankyo.getNaiyo2() == null){
        			bw.write(",");
        		} else {
        			bw.write("\""+kankyo.getNaiyo2().toString().replace("\n", "|")+"\",");
        		}
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / kankyolist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports stored sentences by id. The sentence text is quoted as it is, with no replacing of
	 * quotes or line breaks.
	 */
	public void Backup_Word(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		WordDao worddao = new WordDao(context);
        List<Word> wordlist = worddao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path+csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("文章ID,");
        	bw.write("文章");
        	bw.newLine();
        	int i = 0;
        	for (Word word : wordlist) {
        		bw.write(word.getWord_id().toString() + ",");
        		bw.write("\""+word.getWord_name().toString()+"\"");
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / wordlist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports per-client messages. As in the sentence export, the message text is quoted with no
	 * change to its content.
	 */
	public void Backup_Dengon(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		DengonDao dengondao = new DengonDao(context);
		List<Dengon> dengonlist = dengondao.list();
		dialog.setProgress(0);
		
		try{
			File file = new File(Path+csv_name);
			file.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			try {
			bw.write("得意先ID,");
			bw.write("伝言");
			bw.newLine();
			int i = 0;
			for (Dengon dengon : dengonlist) {
				bw.write(dengon.getClient_id().toString() + ",");
				bw.write("\""+dengon.getDengon_name().toString()+"\"");
				bw.newLine();
				i++;
				dialog.setProgress(i*100 / dengonlist.size());
			}
			} finally {
				bw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports unit ids and quoted unit names.
	 */
	public void Backup_Tani(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		TaniDao tanidao = new TaniDao(context);
	        List<Tani> tanilist = tanidao.list();
	        dialog.setProgress(0);
	        
	        try{
	        	File file = new File(Path+csv_name);
	        	file.createNewFile();
	        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
	        	try {
	        	bw.write("単位ID,");
	        	bw.write("単位名");
	        	bw.newLine();
	        	int i = 0;
	        	for (Tani tani : tanilist) {
	        		bw.write(tani.getTani_id().toString() + ",");
	        		bw.write("\""+tani.getTani_name().toString()+"\"");
	        		bw.newLine();
	        		i++;
	        		// With a single unit row, the bar jumps straight from 0 to 100.
	        		dialog.setProgress(i*100 / tanilist.size());
				}
	        	} finally {
	        		bw.close();
	        	}
	        } catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
	}
	/**
	 * Exports send history. The date, time and file name may be null and then become empty quoted
	 * fields; the id and the two counts must be non-null.
	 */
	public void Backup_Sendrireki(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		SendrirekiDao sendrirekidao = new SendrirekiDao(context);
        List<Sendrireki> sendrirekilist = sendrirekidao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path+csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("送信ID,");
        	bw.write("送信日付D,");
        	bw.write("送信時間,");
        	bw.write("納品件数,");
        	bw.write("伝票件数,");
        	bw.write("ファイル名");
        	bw.newLine();
        	int i = 0;
        	for (Sendrireki sendrireki : sendrirekilist) {
        		bw.write(sendrireki.getSend_id().toString() + ",");
        		// A null date or time becomes an empty quoted field, so the row still has the six
        		// fields the header names.
        		if(sendrireki.getSend_date() == null){
        			bw.write("\"\",");
        		} else {
        			bw.write("\""+sendrireki.getSend_date().toString()+"\",");
        		}
        		if(sendrireki.getSend_time() == null ){
        			bw.write("\"\",");
        		} else {
        			bw.write("\""+sendrireki.getSend_time().toString()+"\",");
        		}
        		bw.write(sendrireki.getOsi_count().toString()+",");
        		bw.write(sendrireki.getDen_count().toString()+",");
        		if(sendrireki.getFile_name() == null){
        			bw.write("\"\"");
        		} else {
        			bw.write("\""+sendrireki.getFile_name().toString()+"\"");
        		}
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / sendrirekilist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports visit records: the client id bare, then four date and time pairs, each quoted and
	 * each read with toString(), so all eight must be set.
	 */
	public void Backup_Houmon(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		HoumonDao houmondao = new HoumonDao(context);
        List<Houmon> houmonlist = houmondao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path+csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("顧客コード,");
        	bw.write("訪問日,");
        	bw.write("訪問時間,");
        	bw.write("納品日,");
        	bw.write("納品時間,");
        	bw.write("売上日,");
        	bw.write("売上時間,");
        	bw.write("入金日,");
        	bw.write("入金時間");
        	bw.newLine();
        	int i = 0;
        	for (Houmon houmon : houmonlist) {
        		bw.write(houmon.getClient_id().toString()+",");
        		bw.write("\""+houmon.getHmn_date().toString()+"\",");
        		bw.write("\""+houmon.getHmn_time().toString()+"\",");
        		bw.write("\""+houmon.getOsi_date().toString()+"\",");
        		bw.write("\""+houmon.getOsi_time().toString()+"\",");
        		bw.write("\""+houmon.getUri_date().toString()+"\",");
        		bw.write("\""+houmon.getUri_time().toString()+"\",");
        		bw.write("\""+houmon.getNyu_date().toString()+"\",");
        		bw.write("\""+houmon.getNyu_time().toString()+"\"");
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / houmonlist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports client positions with name, address, coordinates and update stamp.
	 */
	public void Backup_ClientPos(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		ClientPosDao clientposdao = new ClientPosDao(context);
        List<ClientPos> clientposlist = clientposdao.list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path+csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("顧客コード,");
        	bw.write("顧客名,");
        	bw.write("住所,");
        	bw.write("緯度,");
        	bw.write("経度,");
        	bw.write("更新日,");
        	bw.write("更新時間");
        	bw.newLine();
        	int i = 0;
        	for (ClientPos clientpos : clientposlist) {
        		bw.write(clientpos.getClient_id().toString()+",");
        		bw.write("\""+clientpos.getClient_name().toString()+"\",");
        		bw.write("\""+clientpos.getAddr().toString()+"\",");
        		// Latitude and longitude go through string concatenation, not the two-decimal
        		// format, so they keep whatever precision their default string form has.
        		bw.write(clientpos.getLat()+",");
        		bw.write(clientpos.getLon()+",");
        		bw.write("\""+clientpos.getUpdate_date().toString()+"\",");
        		bw.write("\""+clientpos.getUpdate_time().toString()+"\"");
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / clientposlist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Exports OsiNohin rows returned by all_list: counts and codes bare, the two dates quoted.
	 */
	public void Backup_OsiNohin(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		OsiNohinDao osinohindao = new OsiNohinDao(context);
        List<OsiNohin> osinohinlist = osinohindao.all_list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("得意先ID,");
        	bw.write("納入数,");
        	bw.write("コースID,");
        	bw.write("請求日,");
        	bw.write("請求期間1,");
        	bw.write("契約区分,");
        	bw.write("汚損処理区分");
        	bw.newLine();
        	int i = 0;
        	for (OsiNohin osinohin : osinohinlist) {
        		bw.write(osinohin.getClient_id().toString()+",");
        		bw.write(osinohin.getSu_nonyu().toString()+",");
        		bw.write(osinohin.getCourse_id().toString()+",");
        		bw.write("\""+osinohin.getSeikyu_date().toString()+"\",");
        		bw.write("\""+osinohin.getSi_from().toString()+"\",");
        		bw.write(osinohin.getKeiyaku_kbn().toString()+",");
        		bw.write(osinohin.getOsonsyori_kbn().toString());
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / osinohinlist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Same columns, order and formatting as Backup_OsiDtal, but the rows come from OsiDtalRuiDao,
	 * which returns the same OsiDtal entity type.
	 */
	public void Backup_OsiDtalRui(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		OsiDtalRuiDao osidtalruidao = new OsiDtalRuiDao(context);
        List<OsiDtal> osidtalruilist = osidtalruidao.all_list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("受付日,");
        	bw.write("コースID,");
        	bw.write("得意先ID,");
        	bw.write("契約区分,");
        	bw.write("汚損処理区分,");
        	bw.write("基本数,");
        	bw.write("基本金額,");
        	bw.write("納入数,");
        	bw.write("追加単価,");
        	bw.write("追加数,");
        	bw.write("追加金額,");
        	bw.write("回収単価,");
        	bw.write("回収数,");
        	bw.write("回収金額,");
        	bw.write("汚損率,");
        	bw.write("汚損単価,");
        	bw.write("汚損数,");
        	bw.write("汚損金額,");
        	bw.write("システム日付,");
        	bw.write("システム時間,");
        	bw.write("削除フラグ");
        	bw.newLine();
        	int i = 0;
        	for (OsiDtal osidtalrui : osidtalruilist) {
        		bw.write("\""+osidtalrui.getDen_date().toString()+"\",");
        		bw.write(osidtalrui.getCourse_id().toString()+",");
        		bw.write(osidtalrui.getClient_id().toString()+",");
        		bw.write(osidtalrui.getKeiyaku_kbn().toString()+",");
        		bw.write(osidtalrui.getOsonsyori_kbn().toString()+",");
        		bw.write(osidtalrui.getKihonsu().toString()+",");
        		bw.write(String.format(Locale.US, "%1$.2f", osidtalrui.getKihonkin())+",");
        		bw.write(osidtalrui.getSu_nonyu().toString()+",");
        		bw.write(String.format(Locale.US, "%1$.2f", osidtalrui.getTanka_tuika())+",");
        		bw.write(osidtalrui.getSu_tuika().toString()+",");
        		bw.write(osidtalrui.getKin_tuika().toString()+",");
        		bw.write(String.format(Locale.US, "%1$.2f", osidtalrui.getTanka_kaisyu())+",");
        		bw.write(osidtalrui.getSu_kaisyu().toString()+",");
        		bw.write(osidtalrui.getKin_kaisyu().toString()+",");
        		bw.write(osidtalrui.getRitu_oson().toString()+",");
        		bw.write(String.format(Locale.US, "%1$.2f", osidtalrui.getTanka_oson())+",");
        		bw.write(osidtalrui.getSu_oson().toString()+",");
        		bw.write(osidtalrui.getKin_oson().toString()+",");
        		bw.write("\""+osidtalrui.getSys_date().toString()+"\",");
        		bw.write("\""+osidtalrui.getSys_time().toString()+"\",");
        		bw.write(osidtalrui.getDel_flg().toString());
        		bw.newLine();
        		i++;
        		// The bar ends at 100 after the last row whatever the count, since
        		// size()*100/size() is exactly 100.
        		dialog.setProgress(i*100 / osidtalruilist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	/**
	 * Same layout as Backup_UriHead, read from UriHeadRuiDao. The rows are UriHead objects, so the
	 * same header and note handling apply.
	 */
	public void Backup_UriHeadRui(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		UriHeadRuiDao uriheadruidao = new UriHeadRuiDao(context);
        List<UriHead> uriheadruilist = uriheadruidao.all_list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("売上日,");
        	bw.write("伝票番号,");
        	bw.write("コースID,");
        	bw.write("得意先ID,");
        	bw.write("伝票区分,");
        	bw.write("外税対象,");
        	bw.write("内税対象,");
        	bw.write("非課税対象,");
        	bw.write("小計,");
        	bw.write("消費税,");
        	bw.write("合計,");
        	bw.write("入金額,");
        	bw.write("消費税計算,");
        	bw.write("担当ID,");
        	bw.write("備考,");
        	bw.write("システム日付,");
        	bw.write("システム時間,");
        	bw.write("削除フラグ");
        	bw.newLine();
        	int i = 0;
        	for (UriHead uriheadrui : uriheadruilist) {
        		bw.write("\""+uriheadrui.getDen_date().toString()+"\",");
        		bw.write(uriheadrui.getDen_no().toString()+",");
        		bw.write(uriheadrui.getCourse_id().toString()+",");
        		bw.write(uriheadrui.getClient_id().toString()+",");
        		bw.write(uriheadrui.getDen_kbn().toString()+",");
        		bw.write(uriheadrui.getKei_soto().toString()+",");
        		bw.write(uriheadrui.getKei_uchi().toString()+",");
        		bw.write(uriheadrui.getKei_hika().toString()+",");
        		bw.write(uriheadrui.getSyokei().toString()+",");
        		bw.write(uriheadrui.getTax().toString()+",");
        		bw.write(uriheadrui.getGokei().toString()+",");
        		bw.write(uriheadrui.getNyukinkei().toString()+",");
        		bw.write(uriheadrui.getZei_keisan().toString()+",");
        		bw.write(uriheadrui.getTanto_id().toString()+",");
        		if( uriheadrui.getBiko() == null ){
        			bw.write("\"\",");
        		} else {
        			bw.write("\""+uriheadrui.getBiko().toString().replace("\"", "\"\"")+"\",");
        		}
        		bw.write("\""+uriheadrui.getSys_date().toString()+"\",");
        		bw.write("\""+uriheadrui.getSys_time().toString()+"\",");
        		bw.write(uriheadrui.getDel_flg().toString());
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / uriheadruilist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	/**
	 * Same layout as Backup_UriDtal, read from UriDtalRuiDao. The product name is null-checked and
	 * quote-doubled in the same way.
	 */
	public void Backup_UriDtalRui(Context context, ProgressDialog dialog, String csv_name) throws IOException{
		UriDtalRuiDao uridtalruidao = new UriDtalRuiDao(context);
        List<UriDtal> uridtalruilist = uridtalruidao.all_list();
        dialog.setProgress(0);
        
        try{
        	File file = new File(Path + csv_name);
        	file.createNewFile();
        	BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        	try {
        	bw.write("売上日,");
        	bw.write("伝票番号,");
        	bw.write("行番号,");
        	bw.write("得意先ID,");
        	bw.write("伝票区分,");
        	bw.write("分類ID,");
        	bw.write("商品ID,");
        	bw.write("商品名,");
        	bw.write("数量,");
        	bw.write("単価,");
        	bw.write("金額,");
        	bw.write("単価区分,");
        	bw.write("消費税設定,");
        	bw.write("入金区分,");
        	bw.write("入金額,");
        	bw.write("担当ID,");
        	bw.write("単位ID,");
        	bw.write("システム日付,");
        	bw.write("システム時間,");
        	bw.write("削除フラグ");
        	bw.newLine();
        	int i = 0;
        	for (UriDtal uridtalrui : uridtalruilist) {
        		bw.write("\""+uridtalrui.getDen_date().toString()+"\",");
        		bw.write(uridtalrui.getDen_no().toString()+",");
        		bw.write(uridtalrui.getDen_gyo().toString()+",");
        		bw.write(uridtalrui.getClient_id().toString()+",");
        		bw.write(uridtalrui.getDen_kbn().toString()+",");
        		bw.write(uridtalrui.getCate_id().toString()+",");
        		bw.write(uridtalrui.getProduct_id().toString()+",");
        		if( uridtalrui.getProduct_name() == null){
        			bw.write("\"\",");
        		} else {
        			bw.write("\""+uridtalrui.getProduct_name().toString().replace("\"", "\"\"")+"\",");
        		}
        		bw.write(uridtalrui.getSu_uri().toString()+",");
        		// Two-decimal Locale.US unit price, as in the sales detail export.
        		bw.write(String.format(Locale.US, "%1$.2f", uridtalrui.getTanka_uri())+",");
        		bw.write(uridtalrui.getKin_uri().toString()+",");
        		bw.write(uridtalrui.getTanka_kbn().toString()+",");
        		bw.write(uridtalrui.getZei_kbn().toString()+",");
        		bw.write(uridtalrui.getNyukin_kbn().toString()+",");
        		bw.write(uridtalrui.getNyukin().toString()+",");
        		bw.write(uridtalrui.getTanto_id().toString()+",");
        		bw.write(uridtalrui.getTani_id().toString()+",");
        		bw.write("\""+uridtalrui.getSys_date().toString()+"\",");
        		bw.write("\""+uridtalrui.getSys_time().toString()+"\",");
        		bw.write(uridtalrui.getDel_flg().toString());
        		bw.newLine();
        		i++;
        		dialog.setProgress(i*100 / uridtalruilist.size());
			}
        	} finally {
        		bw.close();
        	}
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		
	}
}
