/*
 * Exports three DAO-loaded tables to Shift-JIS CSV files in the Path directory, and offers file
 * deletion, one-line CSV parsing and file copying. Each writer loads its rows from the DAO's
 * nondel_list and opens a fresh file, replacing any existing one. It turns each row's yyyyMMdd and
 * HHmmss strings into text through the shared sdf1 formatter and reports progress to the
 * ProgressDialog as a percentage. An IOException is logged and rethrown after the writer is
 * closed. Path is fixed per instance, so all methods of one CsvLib use the same directory.
 */
package nss.linen.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import nss.linen.db.OsiDtal;
import nss.linen.db.OsiDtalDao;
import nss.linen.db.UriDtal;
import nss.linen.db.UriDtalDao;
import nss.linen.db.UriHead;
import nss.linen.db.UriHeadDao;

/**
 *
 * DataBaseの内容をCSV形式のファイルに出力します．
 * 
 * CSVファイルのパスはExternal Storage直下『LinenData』
 * 
 * ※配置のみを変える場合，コンストラクタのStringにフルパスを指定してください
 * 
 */
public class CsvLib {

    private String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";
    /**
     * Writes month, day and hour without leading zeros and minutes and seconds with two digits,
     * using the device's default locale.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat( "yyyy/M/d H:mm:ss" );

    /**コンストラクタ*/
    public CsvLib()
    {
    }

    /**コンストラクタ*/
    public CsvLib(String Path)
    {
        // File names are appended to this directly, so the given path needs a trailing separator.
        this.Path = Path;
    }

    /**
     *
     * OSI_DTAL 書出（ginport.csv）
     * 
     * @param pd_progress 進捗表示用ProgressDialog
     * 
     * @return 取り出した件数
     */
    public int WriteCSV_OsiDtal(Context context,ProgressDialog pd_progress) throws IOException
    {
        OsiDtalDao dao = new OsiDtalDao(context);
        List<OsiDtal> OsiDtalList = dao.nondel_list();
        int nLoop = 0;
        
        // Progress runs from 0 to 100 and is reset before the file is opened.
        pd_progress.setProgress(0);
        
        try {
            FileOutputStream fos = new FileOutputStream(Path + "ginport.csv");
            OutputStreamWriter osw = new OutputStreamWriter(fos,"SJIS");
            BufferedWriter bw = new BufferedWriter(osw);

            // The inner finally closes the BufferedWriter, which also closes the wrapped writer
            // and stream, even when a row fails to parse.
            try {
            for (OsiDtal osidtal : OsiDtalList) {
                // Den_date must start with eight digits in yyyyMMdd order, and GregorianCalendar
                // months start at 0, hence lmon-1. A shorter or non-numeric value throws
                // StringIndexOutOfBoundsException or NumberFormatException, which the IOException
                // handler does not catch.
                int lyear = Integer.parseInt(osidtal.getDen_date().substring(0,4));
                int lmon  = Integer.parseInt(osidtal.getDen_date().substring(4,6));
                int ldate = Integer.parseInt(osidtal.getDen_date().substring(6,8));
                Date inDate = new GregorianCalendar(lyear,lmon-1,ldate,0,0,0).getTime();

                // Row layout: the quoted date, then client id and the three quantities (nonyu,
                // kaisyu, oson) unquoted, with no trailing comma.
                bw.write("\"" + sdf1.format(inDate).toString() + "\",");
                bw.write(osidtal.getClient_id().toString() + ",");
                bw.write(osidtal.getSu_nonyu().toString() + ",");
                bw.write(osidtal.getSu_kaisyu().toString() + ",");
                bw.write(osidtal.getSu_oson().toString());

                bw.newLine();

                nLoop++;
                // Runs only inside the loop, so the list is non-empty and the divisor never zero;
                // 3 rows give 33, 66, 100.
                pd_progress.setProgress(nLoop * 100 / OsiDtalList.size());

            }
            } finally {
                bw.close();
            }

        } catch (IOException e) {
            // Logged and rethrown so the caller still sees the failure.
            e.printStackTrace();
            throw e;
        } //end try
        
        // A failed write is thrown to the caller, so the size is returned only for a written file.
        return OsiDtalList.size();

    } //end WriteCSV_OsiDtal


    /**
     *
     * D_URI_H 書出
     * 
     * @param pd_progress 進捗表示用ProgressDialog
     * 
     * @return 取り出した件数
     */
    public int WriteCSV_UriHead(Context context,ProgressDialog pd_progress) throws IOException
    {
        UriHeadDao dao = new UriHeadDao(context);
        List<UriHead> UriHeadList = dao.nondel_list();
        int nLoop = 0;
        
        pd_progress.setProgress(0);
        
        try {
            FileOutputStream fos = new FileOutputStream(Path + "D_URI_H.csv");
            OutputStreamWriter osw = new OutputStreamWriter(fos,"SJIS");
            BufferedWriter bw = new BufferedWriter(osw);

            try {
            for (UriHead urihead : UriHeadList) {
                int lyear = Integer.parseInt(urihead.getDen_date().substring(0,4));
                int lmon  = Integer.parseInt(urihead.getDen_date().substring(4,6));
                int ldate = Integer.parseInt(urihead.getDen_date().substring(6,8));
                Date inDate = new GregorianCalendar(lyear,lmon-1,ldate,0,0,0).getTime();

                // Sixteen columns: the quoted slip date, den_no, course_id, client_id, a slip
                // code, the seven totals from kei_soto to nyukinkei, zei_keisan, tanto_id, the
                // quoted biko and the quoted sys timestamp.
                bw.write("\"" + sdf1.format(inDate).toString() + "\",");
                bw.write(urihead.getDen_no().toString() + ",");
                bw.write(urihead.getCourse_id().toString() + ",");
                bw.write(urihead.getClient_id().toString() + ",");
                // Den_kbn 1 is written as code 41, and every other value as 1.
                if (urihead.getDen_kbn() == 1) {
                    bw.write("41,");
                } else {
                    bw.write("1,");
                }

                bw.write(urihead.getKei_soto().toString() + ",");
                bw.write(urihead.getKei_uchi().toString() + ",");
                bw.write(urihead.getKei_hika().toString() + ",");
                bw.write(urihead.getSyokei().toString() + ",");
                bw.write(urihead.getTax().toString() + ",");
                bw.write(urihead.getGokei().toString() + ",");
                bw.write(urihead.getNyukinkei().toString() + ",");
                bw.write(urihead.getZei_keisan().toString() + ",");
                bw.write(urihead.getTanto_id().toString() + ",");
                // A null biko becomes an empty quoted field; otherwise embedded quotes are
                // doubled, so a"b is written as "a""b".
                if (urihead.getBiko() == null) {
                    bw.write("\"\",");
                } else {
                    bw.write("\"" + urihead.getBiko().toString().replace("\"", "\"\"") + "\",");
                }

                // The record time is rebuilt from sys_date (yyyyMMdd) and sys_time (HHmmss, at
                // least six digits), reusing the date variables.
                lyear = Integer.parseInt(urihead.getSys_date().substring(0,4));
                lmon  = Integer.parseInt(urihead.getSys_date().substring(4,6));
                ldate = Integer.parseInt(urihead.getSys_date().substring(6,8));

                int lhour = Integer.parseInt(urihead.getSys_time().substring(0,2));
                int lmin  = Integer.parseInt(urihead.getSys_time().substring(2,4));
                int lsec  = Integer.parseInt(urihead.getSys_time().substring(4,6));

                inDate = new GregorianCalendar(lyear,lmon-1,ldate,lhour,lmin,lsec).getTime();

                bw.write("\"" + sdf1.format(inDate).toString() + "\"");

                bw.newLine();

                nLoop++;
                pd_progress.setProgress(nLoop * 100 / UriHeadList.size());

            }
            } finally {
                bw.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } //end try        
        return UriHeadList.size();

    } //end WriteCSV_UriHead


    /**
     *
     * D_URI_M CSV書出
     * 
     * @param pd_progress 進捗表示用ProgressDialog
     */
    public void WriteCSV_UriDtal(Context context,ProgressDialog pd_progress) throws IOException
    {
        // Unlike the other two writers, this one returns nothing, so callers get no row count.
        UriDtalDao dao = new UriDtalDao(context);
        List<UriDtal> UriDtalList = dao.nondel_list();
        int nLoop = 0;
        
        pd_progress.setProgress(0);
        
        try {
            FileOutputStream fos = new FileOutputStream(Path + "D_URI_M.csv");
            OutputStreamWriter osw = new OutputStreamWriter(fos,"SJIS");
            BufferedWriter bw = new BufferedWriter(osw);

            try {
            for (UriDtal uridtal : UriDtalList) {
                int lyear = Integer.parseInt(uridtal.getDen_date().substring(0,4));
                int lmon  = Integer.parseInt(uridtal.getDen_date().substring(4,6));
                int ldate = Integer.parseInt(uridtal.getDen_date().substring(6,8));
                Date inDate = new GregorianCalendar(lyear,lmon-1,ldate,0,0,0).getTime();

                // Sixteen columns: the quoted slip date, den_no, den_gyo, client, category and
                // product ids, the quoted product name, quantity, unit price, kin_uri, zei_kbn,
                // nyukin_kbn, nyukin, tanto_id, tani_id and the quoted sys timestamp.
                bw.write("\"" + sdf1.format(inDate).toString() + "\",");
                bw.write(uridtal.getDen_no().toString() + ",");
                bw.write(uridtal.getDen_gyo().toString() + ",");
                bw.write(uridtal.getClient_id().toString() + ",");
                bw.write(uridtal.getCate_id().toString() + ",");
                bw.write(uridtal.getProduct_id().toString() + ",");

                // Same quoting rule as biko in WriteCSV_UriHead.
                if (uridtal.getProduct_name() == null) {
                    bw.write("\"\",");
                } else {
                    bw.write("\"" + uridtal.getProduct_name().toString().replace("\"", "\"\"") + "\",");
                }

                bw.write(uridtal.getSu_uri().toString() + ",");
                // Written with two decimals and a dot: 120.5 becomes 120.50.
                bw.write(String.format(Locale.US, "%1$.2f",uridtal.getTanka_uri()) + ",");
                bw.write(uridtal.getKin_uri().toString() + ",");
                bw.write(uridtal.getZei_kbn().toString() + ",");
                bw.write(uridtal.getNyukin_kbn().toString() + ",");
                bw.write(uridtal.getNyukin().toString() + ",");
                bw.write(uridtal.getTanto_id().toString() + ",");
                bw.write(uridtal.getTani_id().toString() + ",");

                lyear = Integer.parseInt(uridtal.getSys_date().substring(0,4));
                lmon  = Integer.parseInt(uridtal.getSys_date().substring(4,6));
                ldate = Integer.parseInt(uridtal.getSys_date().substring(6,8));

                int lhour = Integer.parseInt(uridtal.getSys_time().substring(0,2));
                int lmin  = Integer.parseInt(uridtal.getSys_time().substring(2,4));
                int lsec  = Integer.parseInt(uridtal.getSys_time().substring(4,6));

                // Sys date and time need the same yyyyMMdd and HHmmss layout as in the header
                // export.
                inDate = new GregorianCalendar(lyear,lmon-1,ldate,lhour,lmin,lsec).getTime();

                bw.write("\"" + sdf1.format(inDate).toString() + "\"");

                bw.newLine();

                nLoop++;
                pd_progress.setProgress(nLoop * 100 / UriDtalList.size());
            }
            } finally {
                bw.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

    } //end WriteCSV_UriDtal

    //SD上のファイルを削除
    public boolean Delete(String table_name,ProgressDialog pd_progress)
    {
        // Turns false only when an exception is thrown; a missing file, or a false result from
        // File.delete, still returns true. The dialog is only reset to 0.
        boolean lb_success = true;

        pd_progress.setProgress(0);

        try {

            // table_name is a file name resolved against Path.
            File csv = new File(Path + table_name);
            if (csv.exists()) {
                csv.delete();
            }

        } catch(Exception e) {

            lb_success = false;
        }

        return lb_success;
    }

    //String csvLine:CSVファイルのスライス文字列
    // 戻り値:スライスされた文字列配列のリスト
    // 1レコードを分析

    public List<String> getCsvLineList(String csvLine) {
        String separator = ",";
        String enclose = "\"";

        List<String> list = new ArrayList<String>();

        int start = 0;

        StringBuilder sb = new StringBuilder();

        // Splits on commas. A field that starts with a quote runs to the next quote, and a doubled
        // quote inside it is kept as one. Tracing a,"b""c", gives [a, b"c, ""]: the doubled quote
        // leaves start on its second quote, which the next pass skips as an opening quote. An
        // empty line gives an empty list, and a quote with no closing partner takes the rest of
        // the line.
        while (start < csvLine.length()) {

            boolean isDoubleQuote = csvLine.substring(start, start+1).equals(enclose);

            if (isDoubleQuote) {
                start += 1;
            }

            int offset = csvLine.indexOf(isDoubleQuote ? enclose : separator, start);

            if (offset < 0) {
                offset = csvLine.length();
            }

            String workStr = csvLine.substring(start, offset);

            // Looks at the character after the closing quote; offset < length-1 keeps that read
            // inside the string.
            if (isDoubleQuote && offset < csvLine.length() - 1 &&
                    csvLine.substring(offset + 1, offset + 2).equals(enclose)) {
                //「"」2個の場合，エスケープ処理
                sb.append(workStr);
                sb.append(enclose);
                //「"」を1個進めるだけにして次のループで分析
                start = offset + 1;
            } else {
                // A quoted field then skips its closing quote and the comma after it (+2), while
                // an unquoted one skips just the comma.
                list.add(sb.toString() + workStr);
                sb.setLength(0);
                //次の繰り返しへ
                start = offset + (isDoubleQuote ? 2 : 1);
            }

            //文字列長さ＝開始位置になった場合
            if (csvLine.length() == start) {
                // The line ended just after a comma, so the empty last field is added here;
                // otherwise it would be lost.
                String lastStr = csvLine.substring(start-1, start);
                if (lastStr.equals(separator)) {
                    list.add("");
                }
            }
        }

        return list;
    } //end getCsvLineList



    public void copyTransfer(String src, String dist) throws IOException {
        // Copies src to dist through file channels, replacing dist. If dist cannot be opened, the
        // input channel is closed before the exception is rethrown; otherwise the finally closes
        // both.
        FileChannel iChannel = new FileInputStream(src).getChannel();
        FileChannel oChannel;
        try {
            oChannel = new FileOutputStream(dist).getChannel();
        } catch (IOException e) {
            iChannel.close();
            throw e;
        }
        try{
            iChannel.transferTo(0, iChannel.size(), oChannel);
        } finally {
            iChannel.close();
            oChannel.close();
        }
    }
}
