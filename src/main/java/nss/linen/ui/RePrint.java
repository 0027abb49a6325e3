/*
 * Renders three kinds of slip (a sales slip with detail rows, a payment receipt, and a delivery
 * slip for one OsiDtal record) as a byte stream for a printer, in a file named print.txt under the
 * directory the caller passes. Each method first loads what it needs through DAOs built from the
 * given Context: the company, the client named by the record, and the staff member whose id is
 * stored as start_no of the NokanriDao record keyed "tanto_id". The two slip methods also load the
 * slip message from KankyoDao. Each method then writes the same outline: initialisation commands,
 * title, company block, client block, date line, body, staff line, trailing feeds and EscpMode.
 * Output files are truncated on open, so each call replaces what the previous call of any of the
 * three methods wrote.
 */
package nss.linen.ui;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import nss.linen.com.CalcLib;
import nss.linen.com.EscP;
import nss.linen.com.MyLib;
import nss.linen.db.Client;
import nss.linen.db.ClientDao;
import nss.linen.db.Corp;
import nss.linen.db.CorpDao;
import nss.linen.db.Dengon;
import nss.linen.db.DengonDao;
import nss.linen.db.KankyoDao;
import nss.linen.db.NokanriDao;
import nss.linen.db.OsiDtal;
import nss.linen.db.OsiRui;
import nss.linen.db.OsiRuiDao;
import nss.linen.db.Product;
import nss.linen.db.ProductDao;
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.db.UriDtal;
import nss.linen.db.UriHead;

/**
 * Holds no fields. Each method creates its own DAOs and EscP instance, so calls share nothing but
 * the output file.
 */
public class RePrint {

    /**
     * Writes a sales slip for urihead and its detail rows. Denpyo 1 gives the customer slip, 2 the
     * copy, and 3 leaves the title and the date/time line blank. Any other value prints an empty
     * title but keeps the same layout. The amount column and the total appear only when the
     * client's zakka_tanka is 1.
     *
     * @return false when the print file could not be written
     */
    public boolean UriPrintJob(Context mContext, int Denpyo, String Path, UriHead urihead, List<UriDtal> UriDtalList) {

        // Loads the master data before the file is opened, so a lookup problem happens before
        // anything is written. Text lines are converted by UTF8ToSJIS. Line breaks, tabs and the
        // form feed are written as raw bytes.
        DecimalFormat formatter ;
        KankyoDao 		kankyodao;
        String          den_msg ;
        EscP 			P ;
        Corp   	    	corp ;
        CorpDao    		corpdao ;
        Client    		client ;
        ClientDao 		clientdao ;
        Tanto     		tanto ;
        TantoDao  		tantodao ;
        NokanriDao		nokanridao;

        // Stays null until the stream opens, so the finally block closes only a stream that really
        // exists.
        java.io.FileOutputStream fileOut = null ;
        StringBuilder sb;
        String	Str;

        sb = new StringBuilder(100);
        // Width of each rule line: 32 hyphens, used for every separator on this slip.
        int wCnt = 32;
        // Groups thousands with commas, so 1234567 prints as 1,234,567.
        formatter = new DecimalFormat("#,###");

        // 環境マスタ
        kankyodao = new KankyoDao(mContext);
        // Read up front but printed only on the customer slip, near the end.
        den_msg = kankyodao.getDen_msg();

        corpdao = new CorpDao(mContext);
        corp = corpdao.load();

        clientdao = new ClientDao(mContext);
        // This client decides whether amounts are printed, through zakka_tanka. If load returned
        // null, the first getter call would throw NullPointerException, which the IOException
        // handler below does not catch.
        client = clientdao.load(urihead.getClient_id());

        nokanridao = new NokanriDao(mContext);
        // The staff id is not taken from urihead. It is the start_no value of the numbering record
        // keyed "tanto_id", so the footer names whoever that record points to.
        Long tanto_id =  nokanridao.load("tanto_id").getStart_no();

        tantodao = new TantoDao(mContext);
        tanto = tantodao.load(tanto_id);

        P = new EscP() ;
        // The file name below is built by direct concatenation, so Path must end with a separator:
        // "dir/" gives "dir/print.txt", while "dir" gives "dirprint.txt".
        P.Path = Path;

        try {

            // The false argument truncates any earlier print.txt rather than appending to it.
            fileOut = new java.io.FileOutputStream(Path + "print.txt", false);

            // The initialisation, character table and pitch commands must come before any text, so
            // that everything after them uses these settings.
            P.EscpInitial(fileOut);      // ﾌﾟﾘﾝﾀ初期化コマンド
            P.EscpInitial2(fileOut);

            P.EscpMojiTbl(fileOut);      // MojiSet  pitch initial

            P.EscpAnkPitch(fileOut, 0);  // Ank ピッチ set
            P.EscpKanjiPitch(fileOut, 0,0);

            P.EscpKanjiMode(fileOut);    // 日本語mode set
            // Both enlargement modes are switched on before the title and switched off right after
            // it, so only the title prints large. For Denpyo 3 only the mode bytes are written,
            // around an empty string.
            P.Escp4TimesSet(fileOut,1); // 4倍角set
            P.EscpWide(fileOut,1);       // 倍角mode set
            sb.setLength(0);
            if (Denpyo == 1) {
                // A non-zero nyukinkei means payment was taken with the delivery, so the title
                // names the slip as both delivery note and receipt.
                if (urihead.getNyukinkei()==0) {
                    sb.append("　納品書");
                } else {
                    sb.append("納品書兼領収書");
                }
            } else if (Denpyo == 2) {
                sb.append("　納品書（控え）");
            }
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.Escp4TimesSet(fileOut,0); // 4倍角cancel
            P.EscpWide(fileOut,0);          // 倍角mode cancel
            P.EscpKanjiOff(fileOut);     // 日本語mode reset
            // Two line feeds leave a blank line under the title.
            fileOut.write(0x0a);
            fileOut.write(0x0a);

            sb.setLength(0);
            // Each text block is wrapped in EscpKanjiMode and EscpKanjiOff. Keep that pairing when
            // adding lines, so that later raw bytes are not sent while kanji mode is on.
            sb.append(corp.getCorp_name().trim()); // 社名
            P.EscpKanjiMode(fileOut);                        // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                         // 日本語mode reset
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append(corp.getAddr1().trim());             // 住所1
            P.EscpKanjiMode(fileOut);                        // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                         // 日本語mode reset
            fileOut.write(0x0a);

            // The bytes written right after EscpHoriPos are passed through unchanged and belong
            // with that call. Keep them together if this block moves.
            P.EscpHoriPos(fileOut);                          // 横位置指定コマンド
            fileOut.write(0x11);
            fileOut.write(0);

            // The test uses the untrimmed value, so only a truly empty phone number is skipped. A
            // value of spaces still prints "Tel" followed by nothing.
            if (!corp.getTel().equals("")) {
                sb.setLength(0);
                sb.append("Tel"+corp.getTel().trim());       // Tel
                P.EscpKanjiMode(fileOut);                    // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);                     // 日本語mode reset
            }
            if (!corp.getFax().equals("")) {
                // The tab is written only when a fax number exists, so a lone phone number sits at
                // the left without a gap after it.
                fileOut.write(0x09);           // TAB
                sb.setLength(0);
                sb.append("Fax"+corp.getFax().trim());        // Fax
                P.EscpKanjiMode(fileOut);                    // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);                     // 日本語mode reset
            }
            // This line feed ends the phone and fax line even when both are empty, leaving a blank
            // line.
            fileOut.write(0x0a);

            // A second address line gets a blank line above it. When there is none, only the blank
            // line at the end of this block is written.
            if (!corp.getAddr2().equals("")) {
                fileOut.write(0x0a);
                sb.setLength(0);
                sb.append(corp.getAddr2().trim());                  // 住所2
                P.EscpKanjiMode(fileOut);                        // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);                         // 日本語mode reset
                fileOut.write(0x0a);
            }
            fileOut.write(0x0a);

            sb.setLength(0);
            // Names are trimmed before the full-width honorific is added, so padding from storage
            // does not push it right.
            sb.append(client.getClient_name().trim()+"　様");  // 顧客名
            P.EscpKanjiMode(fileOut);                             // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                              // 日本語mode reset
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append("("+urihead.getClient_id()+")");   // 顧客ID
            P.EscpKanjiMode(fileOut);                             // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                              // 日本語mode reset
            fileOut.write(0x0a);

            // Positioning bytes for the date line that follows.
            P.EscpHoriPos(fileOut);  // 横位置指定コマンド
            fileOut.write(0x16);
            fileOut.write(0x00);

            sb.setLength(0);
            // den_date must have at least 8 characters, read as 4-digit year, 2-digit month and
            // 2-digit day. A shorter value throws StringIndexOutOfBoundsException, which is not
            // caught here.
            if (Denpyo != 3) {
                sb.append(urihead.getDen_date().substring( 0,4) + "年" + urihead.getDen_date().substring( 4,6) + "月" + urihead.getDen_date().substring( 6,8) + "日 ");  // 伝票日付
                // sys_time is read as hours and minutes, so "0930" prints as 09:30. For Denpyo 3
                // the builder stays empty, and only the mode bytes and a line feed are written,
                // keeping the line count the same.
                sb.append(urihead.getSys_time().substring( 0,2) + ":" + urihead.getSys_time().substring( 2,4));                                     // 伝票時刻
            }
            P.EscpKanjiMode(fileOut);                                                                    // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                                                                     // 日本語mode reset
            fileOut.write(0x0a);

            sb.setLength(0);
            // Builds the 32-hyphen rule. It is written without kanji mode, like the numeric cells.
            for (int j = 0; j < wCnt; j++) {
                sb.append("-");
            }
            P.UTF8ToSJIS(fileOut, sb.toString());
            fileOut.write(0x0a);

            // Three bytes follow this EscpHoriPos, unlike the two bytes used elsewhere in this
            // method.
            P.EscpHoriPos(fileOut);          // 横位置指定コマンド
            fileOut.write(0x12);
            fileOut.write(23);
            fileOut.write(0);

            sb.setLength(0);
            sb.append("  品  名");               // 品名
            P.EscpKanjiMode(fileOut);                             // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                              // 日本語mode reset
            // The tab moves the quantity heading to the next tab stop, matching the tab written
            // before each row's quantity.
            fileOut.write(0x09);                                 // 数

            sb.setLength(0);
            sb.append("  数");                      // 数
            P.EscpKanjiMode(fileOut);                             // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                              // 日本語mode reset

            // The same zakka_tanka == 1 test guards the header, each row's amount and the total.
            // Change all three together, or the headings and values will not line up.
            if (client.getZakka_tanka() == 1) {
                fileOut.write(0x09);           // TAB
                sb.setLength(0);
                sb.append("    金額");
                P.EscpKanjiMode(fileOut);                             // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);                              // 日本語mode reset
            }
            fileOut.write(0x0a);

            sb.setLength(0);
            for (int j = 0; j < wCnt; j++) {
                sb.append("-");
            }
            P.UTF8ToSJIS(fileOut, sb.toString());
            fileOut.write(0x0a);

            Long Su,Gokei;
            // An empty list still prints the header and both rules, with nothing between them.
            for (final UriDtal uridtal : UriDtalList ) {
                sb.setLength(0);

                // The position bytes are repeated for every row, so each row starts from the same
                // settings whatever the previous row printed.
                P.EscpHoriPos(fileOut);
                fileOut.write(0x11);
                fileOut.write(0x16);
                fileOut.write(0);
                sb.setLength(0);

                // The product name takes a line of its own. Quantity and amount go on the next
                // line, after a tab.
                String Str2 = uridtal.getProduct_name().trim();   // 商品名
                sb.append( " " + Str2);
                P.EscpKanjiMode(fileOut);
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);
                fileOut.write(0x0a); // seek 先頭

                // 数量
                fileOut.write(9);
                sb.setLength(0);
                // A zero quantity leaves the cell empty, but the tab before it is still written,
                // so the amount stays in its column.
                Su = uridtal.getSu_uri();
                if (Su != 0) {
                    // One space is placed before the quantity, which is padded to 4 characters, so
                    // quantities up to four digits line up.
                    Str = MyLib.lpad(Su.toString(), 4, " ");  // 右寄せ/先頭空白
                    sb.append( " " + Str);
                }
                P.UTF8ToSJIS(fileOut, sb.toString());

                // 金額
                if ((client.getZakka_tanka() == 1)) {
                    fileOut.write(9);  // TAB
                    sb.setLength(0);
                    if (uridtal.getKin_uri() != 0) {
                        // The amount is comma-grouped first and then padded to 9 characters, so
                        // 12345 becomes "12,345" before padding. A zero amount prints as an empty
                        // cell.
                        Str = MyLib.lpad(formatter.format(uridtal.getKin_uri()), 9, " ");  // 右寄せ/先頭空白
                        sb.append(Str);
                    }
                    P.EscpKanjiMode(fileOut);
                    P.UTF8ToSJIS(fileOut, sb.toString());
                    P.EscpKanjiOff(fileOut);
                }
                fileOut.write(0x0a);
            }

            sb.setLength(0);
            for (int j = 0; j < wCnt; j++) {
                sb.append("-");
            }
            P.UTF8ToSJIS(fileOut, sb.toString());
            fileOut.write(0x0a);

            // The total row repeats the row's position bytes and leading tab, so the figure falls
            // under the amount column.
            if (client.getZakka_tanka() == 1) {
                P.EscpHoriPos(fileOut);  // 横位置指定コマンド
                fileOut.write(0x11);
                fileOut.write(0x16);
                fileOut.write(0);

                fileOut.write(9);  // TAB
                sb.setLength(0);
                sb.append(" 合計");
                P.EscpKanjiMode(fileOut);                             // 日本語mode set
                // EscpKanjiHigh2 is undone by EscpKanjiDecOff before kanji mode is switched off.
                // Keep this order when changing the label.
                P.EscpKanjiHigh2(fileOut);
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiDecOff(fileOut);                           // 日本語 半角なし
                P.EscpKanjiOff(fileOut);                              // 日本語mode reset
                fileOut.write(0x09);           // TAB

                sb.setLength(0);

                // The total comes from syokei on the header. It is not a sum of the printed
                // kin_uri values, so it shows whatever the header holds.
                Gokei = urihead.getSyokei();

                Str = MyLib.lpad(formatter.format(Gokei), 9, " ");  // 右寄せ/先頭空白
                sb.append(Str);
                // The total uses EscpWide with 2, while titles use 1. Both are reset with 0 right
                // after the text.
                P.EscpWide(fileOut,2);
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpWide(fileOut,0);          // 倍角mode cancel

                fileOut.write(0x0a);
            }

            // The staff line is printed on every slip type, including the blank-title variant.
            sb.setLength(0);

            // 担当
            sb.append("担当：" + tanto.getTanto_name()) ;
            P.EscpKanjiMode(fileOut);                             // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                              // 日本語mode reset
            fileOut.write(0x0a);

            // The stored slip message goes only on the customer slip. An empty message adds no
            // line at all.
            if (Denpyo == 1) {
                if (den_msg.length() != 0) { // 伝票コメント
                    sb.setLength(0);
                    sb.append(den_msg);                    // 伝票コメント
                    P.EscpKanjiMode(fileOut);                    // 日本語mode set
                    P.UTF8ToSJIS(fileOut, sb.toString());
                    P.EscpKanjiOff(fileOut);                     // 日本語mode reset
                    fileOut.write(0x0a);
                }
            }

            // Four line feeds advance the paper, and 0x0c is the ASCII form feed that ends the
            // page.
            fileOut.write(0x0a);
            fileOut.write(0x0a);
            fileOut.write(0x0a);
            fileOut.write(0x0a);
            fileOut.write(0x0c); // page 指定

            // EscpMode is the last command written, after the page end.
            P.EscpMode(fileOut);

            // Flushing inside the try means a write failure is reported through the IOException
            // path and returns false.
            fileOut.flush();

        } catch (IOException e) {
            // Only IOException is turned into a false result. Runtime exceptions from null data or
            // short strings pass out of the method after the finally block runs.
            e.printStackTrace();
            return false;
        } finally {
            // A failure while closing is only printed, and the method still returns true.
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // True means every byte was written. It says nothing about whether a printer has received
        // the file.
        return true;
    }


    /**
     * Writes a payment receipt for urihead. The shown code never reads Denpyo, so every call
     * prints the same layout. The amount comes only from nyukinkei.
     *
     * @return false when the print file could not be written
     */
    public boolean NyuPrintJob(Context mContext, int Denpyo, String Path, UriHead urihead) {
        // Same outline as UriPrintJob, but with no detail rows, no amount column, no slip message
        // and no KankyoDao lookup. The body is a single paid amount between two rules.
        DecimalFormat formatter ;
        EscP 			P ;
        Corp   	    	corp ;
        CorpDao    		corpdao ;
        Client    		client ;
        ClientDao 		clientdao ;
        Tanto     		tanto ;
        TantoDao  		tantodao ;
        NokanriDao		nokanridao;

        java.io.FileOutputStream fileOut = null ;
        StringBuilder sb;
        String	Str;

        sb = new StringBuilder(100);
        int wCnt = 32;
        formatter = new DecimalFormat("#,###");

        corpdao = new CorpDao(mContext);
        corp = corpdao.load();

        clientdao = new ClientDao(mContext);
        client = clientdao.load(urihead.getClient_id());

        nokanridao = new NokanriDao(mContext);
        Long tanto_id =  nokanridao.load("tanto_id").getStart_no();

        tantodao = new TantoDao(mContext);
        tanto = tantodao.load(tanto_id);

        P = new EscP() ;
        P.Path = Path;

        try {
            // Writes to the same print.txt as the other two methods and truncates it, so the
            // previous slip is lost.
            fileOut = new java.io.FileOutputStream(Path + "print.txt", false);

            P.EscpInitial(fileOut);      // ﾌﾟﾘﾝﾀ初期化コマンド
            P.EscpInitial2(fileOut);
            P.EscpMojiTbl(fileOut);      // MojiSet  pitch initial

            P.EscpAnkPitch(fileOut, 0);  // Ank ピッチ set
            P.EscpKanjiPitch(fileOut,0,0); // 漢字ピッチ set

            // The title text is set before the enlargement modes, but the bytes go out in the same
            // order as in UriPrintJob: modes, text, cancels.
            sb.setLength(0);
            sb.append("　　領収証");
            P.EscpKanjiMode(fileOut);    // 日本語mode set
            P.Escp4TimesSet(fileOut,1); // 4倍角set
            P.EscpWide(fileOut,1);       // 倍角mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.Escp4TimesSet(fileOut,0); // 4倍角cancel
            P.EscpWide(fileOut,0);          // 倍角mode cancel
            P.EscpKanjiOff(fileOut);     // 日本語mode reset
            fileOut.write(0x0a);
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append(corp.getCorp_name().trim());   // 社名
            P.EscpKanjiMode(fileOut);                // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                 // 日本語mode reset
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append(corp.getAddr1().trim());  // 住所1
            P.EscpKanjiMode(fileOut);                 // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                  // 日本語mode reset
            fileOut.write(0x0a);

            P.EscpHoriPos(fileOut);      // 横位置指定コマンド
            fileOut.write(0x11);
            fileOut.write(0);

            if (!corp.getTel().equals("")) {
                sb.setLength(0);
                sb.append("Tel"+corp.getTel().trim()); // Tel
                P.EscpKanjiMode(fileOut);             // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);              // 日本語mode reset
            }

            if (!corp.getFax().equals("")) {
                sb.setLength(0);
                sb.append("Fax"+corp.getFax().trim());  // Fax
                // Here the tab is written after the builder is filled but still before the text,
                // so the output matches the sales slip layout.
                fileOut.write(0x09);                    // TAB
                P.EscpKanjiMode(fileOut);               // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);                // 日本語mode reset
            }
            fileOut.write(0x0a);

            if (!corp.getAddr2().equals("")) {
                fileOut.write(0x0a);
                sb.setLength(0);
                sb.append(corp.getAddr2().trim()); // 住所2
                P.EscpKanjiMode(fileOut);                   // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);                    // 日本語mode reset
                fileOut.write(0x0a);
            }
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append(client.getClient_name().trim()+"　様");  // 顧客名
            P.EscpKanjiMode(fileOut);                                // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                                 // 日本語mode reset
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append("("+urihead.getClient_id()+")");  // 顧客ID
            P.EscpKanjiMode(fileOut);                                   // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                                    // 日本語mode reset
            fileOut.write(0x0a);

            P.EscpHoriPos(fileOut);  // 横位置指定コマンド
            fileOut.write(0x16);
            fileOut.write(0x00);

            sb.setLength(0);
            // The date needs 8 characters and the time 4, so "1405" prints as 14:05. Shorter
            // values throw StringIndexOutOfBoundsException.
            sb.append( urihead.getDen_date().substring( 0,4) + "年" + urihead.getDen_date().substring( 4,6) + "月" + urihead.getDen_date().substring( 6,8) + "日" + " ");  // 伝票日付
            sb.append( urihead.getSys_time().substring( 0,2) + ":" + urihead.getSys_time().substring( 2,4) );                                                            // 伝票時刻
            P.EscpKanjiMode(fileOut);                                                                               // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                                                                                // 日本語mode reset
            fileOut.write(0x0a);

            sb.setLength(0);
            for (int j = 0; j < wCnt; j++) {
                sb.append("-");
            }
            P.UTF8ToSJIS(fileOut, sb.toString());
            fileOut.write(0x0a);

            sb.setLength(0);
            // When nothing was paid, a run of full-width spaces replaces the label, so the line
            // still takes the same room.
            if (urihead.getNyukinkei()!=0) {
                sb.append("　　御入金額");  // 入金額
            } else {
                sb.append("　　　　　　");
            }
            P.EscpKanjiMode(fileOut);      // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);       // 日本語mode reset
            fileOut.write(0x0a);

            // Position bytes for the amount line that follows.
            P.EscpHoriPos(fileOut);     // 横位置指定コマンド
            fileOut.write(0);
            fileOut.write(0);
            sb.setLength(0);
            // The amount gets a literal backslash before it, is padded to 9, and is framed by two
            // spaces and a trailing hyphen. For example, 15000 becomes "\15,000", which is 7
            // characters, and is padded to 9.
            if (urihead.getNyukinkei()!=0) {
                Str = MyLib.lpad("\\" +formatter.format(urihead.getNyukinkei()), 9, " ");  // 右寄せ/先頭空白
                sb.append("  "+Str+"-");
            } else {
                sb.append( " ");
            }
            // The tab goes out before wide mode starts, so only the amount prints at double width.
            fileOut.write(0x09);	     // タブ
            P.EscpWide(fileOut,1);      // 倍角mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpWide(fileOut,0);      // 倍角mode cancel
            fileOut.write(0x0a);

            sb.setLength(0);
            for (int j = 0; j < wCnt; j++) {
                sb.append("-");
            }
            P.UTF8ToSJIS(fileOut, sb.toString());
            fileOut.write(0x0a);

            sb.setLength(0);
            // 担当
            sb.append("担当："+tanto.getTanto_name()) ;
            P.EscpKanjiMode(fileOut);                  // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                   // 日本語mode reset
            fileOut.write(0x0a);

            fileOut.write(0x0a);
            fileOut.write(0x0a);
            fileOut.write(0x0a);
            fileOut.write(0x0a);
            fileOut.write(0x0c);               // page 指定

            // As in the other methods, EscpMode follows the form feed.
            P.EscpMode(fileOut);

            fileOut.flush();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * Writes a delivery slip for one OsiDtal record. Denpyo 1 is the customer slip and 2 the copy.
     * The copy adds the delivery category, the closing day, the cumulative totals, the receipt box
     * and the stored message.
     *
     * @return false when the print file could not be written
     */
    public boolean OsiPrintJob(Context mContext, int Denpyo, String Path, OsiDtal osidtal) {
        // Stays 0 unless the priced branch below computes it. The net total line adds it in, but
        // only inside the same condition, so the 0 is never printed as a real charge.
        long         kin_nonyu  = 0L;

        DecimalFormat formatter ;
        KankyoDao 		kankyodao;
        EscP 			P ;
        Corp   	    	corp ;
        CorpDao    		corpdao ;
        Client    		client ;
        ClientDao 		clientdao ;
        Tanto     		tanto ;
        TantoDao  		tantodao ;
        NokanriDao		nokanridao;

        java.io.FileOutputStream fileOut = null ;
        StringBuilder sb;
        String	Str;

        // Only the starting capacity differs from the other methods. The builder grows if longer
        // text is appended.
        sb = new StringBuilder(72);
        int wCnt = 32;
        formatter = new DecimalFormat("#,###");

        // 環境マスタ
        kankyodao = new KankyoDao(mContext);
        // Printed only on the customer slip. The copy prints the client's Dengon message instead.
        String den_msg = kankyodao.getDen_msg();

        corpdao = new CorpDao(mContext);
        corp = corpdao.load();

        clientdao = new ClientDao(mContext);
        // The client here drives the copy-only fields, the product lookup and the pricing
        // condition. It is dereferenced without a null check.
        client = clientdao.load(osidtal.getClient_id());

        nokanridao = new NokanriDao(mContext);
        Long tanto_id =  nokanridao.load("tanto_id").getStart_no();

        tantodao = new TantoDao(mContext);
        tanto = tantodao.load(tanto_id);

        P = new EscP() ;
        P.Path = Path;

        try {

            fileOut = new java.io.FileOutputStream(Path + "print.txt", false);

            P.EscpInitial(fileOut);      // ﾌﾟﾘﾝﾀ初期化コマンド
            P.EscpInitial2(fileOut);
            P.EscpMojiTbl(fileOut);      // MojiSet  pitch initial

            P.EscpAnkPitch(fileOut, 0);  // Ank ピッチ set
            P.EscpKanjiPitch(fileOut, 0,0);

            P.EscpKanjiMode(fileOut);    // 日本語mode set
            P.Escp4TimesSet(fileOut,1); // 4倍角set
            P.EscpWide(fileOut,1);       // 倍角mode set
            sb.setLength(0);
            // Any Denpyo other than 1 or 2 gets an empty title and none of the copy-only blocks.
            if (Denpyo == 1) {
                sb.append("　納品書");
            } else if (Denpyo == 2) {
                sb.append("　納品書（控え）");
            }

            P.UTF8ToSJIS(fileOut, sb.toString());
            P.Escp4TimesSet(fileOut,0); // 4倍角cancel
            P.EscpWide(fileOut,0);          // 倍角mode cancel
            P.EscpKanjiOff(fileOut);     // 日本語mode reset
            fileOut.write(0x0a);

            // On the copy, the client's haiso_kbn follows the position bytes and a tab. An empty
            // value writes only the position bytes.
            if(Denpyo == 2) { // 控え
                P.EscpHoriPos(fileOut);  // 横位置指定コマンド
                fileOut.write(0x1c);
                fileOut.write(0x00);

                if (!client.getHaiso_kbn().equals("")) {
                    sb.setLength(0);
                    sb.append(client.getHaiso_kbn().trim());  // 配送区分
                    fileOut.write(0x09);         // タブ
                    P.EscpKanjiMode(fileOut);                 // 日本語mode set
                    P.UTF8ToSJIS(fileOut, sb.toString());
                    P.EscpKanjiOff(fileOut);                  // 日本語mode reset
                }
            }
            // Written for both slip types, so the copy's extra line and the customer slip's blank
            // line take the same height.
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append(corp.getCorp_name().trim()); // 社名
            P.EscpKanjiMode(fileOut);                    // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                     // 日本語mode reset
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append(corp.getAddr1().trim());  // 住所1
            P.EscpKanjiMode(fileOut);                    // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                     // 日本語mode reset
            fileOut.write(0x0a);

            P.EscpHoriPos(fileOut);  // 横位置指定コマンド
            fileOut.write(0x11);
            fileOut.write(0);

            if (!corp.getTel().equals("")) {
                sb.setLength(0);
                sb.append("Tel"+corp.getTel().trim());  // Tel
                P.EscpKanjiMode(fileOut);                // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);                 // 日本語mode reset
            }

            if (!corp.getFax().equals("")) {
                sb.setLength(0);
                sb.append("Fax"+corp.getFax().trim());  // Fax
                fileOut.write(0x09);           // TAB
                P.EscpKanjiMode(fileOut);                // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);                 // 日本語mode reset
            }
            fileOut.write(0x0a);

            if (!corp.getAddr2().equals("")) {
                fileOut.write(0x0a);
                sb.setLength(0);
                sb.append(corp.getAddr2().trim()); // 住所2

                P.EscpKanjiMode(fileOut);                // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);                 // 日本語mode reset
                fileOut.write(0x0a);
            }

            // Each branch writes exactly one line feed, so the closing-day line keeps the layout
            // fixed. For example, a simebi of 20 prints "〆 20" after a tab.
            if (Denpyo == 2) {
                if (client.getSimebi() != 0) {
                    P.EscpHoriPos(fileOut);
                    fileOut.write(0x17);
                    fileOut.write(0x00);
                    sb.setLength(0);
                    sb.append("〆 " + client.getSimebi().toString());
                    fileOut.write(0x09);     // タブ
                    P.EscpKanjiMode(fileOut);                 // 日本語mode set
                    P.UTF8ToSJIS(fileOut, sb.toString());
                    P.EscpKanjiOff(fileOut);                  // 日本語mode reset
                    fileOut.write(0x0a);
                } else {
                    fileOut.write(0x0a);
                }
            } else {
                fileOut.write(0x0a);
            }

            sb.setLength(0);
            sb.append(client.getClient_name().trim()+"　様");  // 顧客名
            P.EscpKanjiMode(fileOut);                             // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                              // 日本語mode reset
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append("("+osidtal.getClient_id()+")");  // 顧客ID
            P.EscpKanjiMode(fileOut);                             // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                              // 日本語mode reset
            fileOut.write(0x0a);

            sb.setLength(0);
            // Same 8-character date and 4-character time rules as the other methods, plus two
            // trailing spaces.
            sb.append( osidtal.getDen_date().substring( 0,4) + "年" + osidtal.getDen_date().substring( 4,6) + "月" + osidtal.getDen_date().substring( 6,8) + "日" + " ");  // 伝票日付
            sb.append( osidtal.getSys_time().substring( 0,2) + ":" + osidtal.getSys_time().substring( 2,4) );   // 伝票時刻
            sb.append( "  " );

            P.EscpKanjiMode(fileOut);                             // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                              // 日本語mode reset
            fileOut.write(0x0a);

            sb.setLength(0);
            for (int j = 0; j < wCnt; j++) {
                sb.append("-");
            }
            P.UTF8ToSJIS(fileOut, sb.toString());
            fileOut.write(0x0a);

            Double Tanka;
            // The product name line is bracketed by kanji mode even when the name is empty.
            P.EscpKanjiMode(fileOut);      // 日本語mode set

            sb.setLength(0);
            String wProduct_Name = "";

            // The product comes from the client's cate_id and product_id, not from osidtal. If
            // both are 0 there is no lookup, and a null product also leaves the line blank.
            if (client.getCate_id() != 0 || client.getProduct_id() != 0) {
                ProductDao productdao = new ProductDao(mContext);
                Product product = productdao.load(client.getCate_id(), client.getProduct_id());
                if (product != null) {
                    wProduct_Name = product.getProduct_name().trim();
                }
            }
            sb.append(wProduct_Name);

            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                              // 日本語mode reset
            fileOut.write(0x0a);

            // Four bytes follow this EscpHoriPos, more than any other position call in the file.
            P.EscpHoriPos(fileOut);   // 横位置指定コマンド
            fileOut.write(0x06);
            fileOut.write(0x10);
            fileOut.write(0x19);
            fileOut.write(0x00);
            sb.setLength(0);
            sb.append("納入");
            P.EscpKanjiMode(fileOut);  // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);   // 日本語mode reset


            sb.setLength(0);
            // A zero count leaves the quantity cell empty, but the tab is still written so later
            // columns keep their places.
            if (osidtal.getSu_nonyu() != 0) {
                Str = MyLib.lpad(formatter.format(osidtal.getSu_nonyu()), 7, " ");  // 右寄せ/先頭空白
            } else {
                Str = "";
            }
            sb.append(Str);
            fileOut.write(0x09);   // tab
            P.UTF8ToSJIS(fileOut, sb.toString());

            // Prices are shown only for keiyaku_kbn 2 or 3 with id_course_mat other than 9. The
            // same test appears on the recovered row, the soiled row and the total line, so all
            // four must change together.
            if ((client.getKeiyaku_kbn() == 2 || client.getKeiyaku_kbn() == 3) && client.getId_course_mat() != 9) {
                if(client.getKeiyaku_kbn() == 3) {
                    // keiyaku_kbn 3 prices the delivered count with tanka_tuika, and 2 uses
                    // kihonkin.
                    Tanka = client.getTanka_tuika();
                } else {
                    Tanka = client.getKihonkin();
                }
                sb.setLength(0);
                if (Tanka != 0) {
                    // Unit prices print with two decimals after an at sign, so 120.5 becomes
                    // "@120.50". Padding is to 7 characters.
                    Str = MyLib.lpad(String.format("@%1$.2f",Tanka), 7, " ");  // 右寄せ/先頭空白
                } else {
                    Str = "";
                }
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());

                // Only the delivered amount is worked out here, by CalcLib.KingakuCalc from
                // su_nonyu and the chosen price. The recovered and soiled amounts are stored
                // values read from osidtal.
                kin_nonyu = CalcLib.KingakuCalc( osidtal.getSu_nonyu(), Tanka);
                sb.setLength(0);
                if (kin_nonyu != 0) {
                    Str = MyLib.lpad(formatter.format(kin_nonyu), 7, " ");  // 右寄せ/先頭空白
                } else {
                    Str = "";
                }
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());
            }
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append("回収");
            P.EscpKanjiMode(fileOut);  // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);   // 日本語mode reset

            sb.setLength(0);
            if (osidtal.getSu_kaisyu() != 0) {
                Str = MyLib.lpad(formatter.format(osidtal.getSu_kaisyu()), 7, " ");  // 右寄せ/先頭空白
            } else {
                Str = "";
            }
            sb.append(Str);
            fileOut.write(0x09);   // tab
            P.UTF8ToSJIS(fileOut, sb.toString());

            // The recovered row prints the unit price and amount stored on osidtal. It does not
            // use the client price chosen for the delivered row.
            if ((client.getKeiyaku_kbn() == 2 || client.getKeiyaku_kbn() == 3) && client.getId_course_mat() != 9) {
                sb.setLength(0);
                if (osidtal.getTanka_kaisyu() != 0) {
                    Str = MyLib.lpad(String.format("@%1$.2f",osidtal.getTanka_kaisyu()), 7, " ");  // 右寄せ/先頭空白
                } else {
                    Str = "";
                }
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());

                sb.setLength(0);
                if (osidtal.getKin_kaisyu() != 0) {
                    Str = MyLib.lpad(formatter.format(osidtal.getKin_kaisyu()), 7, " ");  // 右寄せ/先頭空白
                } else {
                    Str = "";
                }
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());

            }
            fileOut.write(0x0a);

            sb.setLength(0);
            sb.append("汚損");
            P.EscpKanjiMode(fileOut);  // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);   // 日本語mode reset

            sb.setLength(0);
            // The soiled row follows the same rules as the other two: zero counts, prices and
            // amounts print as empty cells behind their tabs.
            if (osidtal.getSu_oson() != 0) {
                Str = MyLib.lpad(formatter.format(osidtal.getSu_oson()), 7, " ");  // 右寄せ/先頭空白
            } else {
                Str = "";
            }
            sb.append(Str);
            fileOut.write(0x09);   // tab
            P.UTF8ToSJIS(fileOut, sb.toString());

            if ((client.getKeiyaku_kbn() == 2 || client.getKeiyaku_kbn() == 3) && client.getId_course_mat() != 9) {
                sb.setLength(0);
                if (osidtal.getTanka_oson() != 0) {
                    Str = MyLib.lpad(String.format("@%1$.2f",osidtal.getTanka_oson()), 7, " ");  // 右寄せ/先頭空白
                } else {
                    Str = "";
                }
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());

                sb.setLength(0);
                if (osidtal.getKin_oson() != 0) {
                    Str = MyLib.lpad(formatter.format(osidtal.getKin_oson()), 7, " ");  // 右寄せ/先頭空白
                } else {
                    Str = "";
                }
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());
            }
            fileOut.write(0x0a);

            sb.setLength(0);
            for (int j = 0; j < wCnt; j++) {
                sb.append("-");
            }
            P.UTF8ToSJIS(fileOut, sb.toString());
            fileOut.write(0x0a);

            // The total line starts with an empty kanji-mode block and then tabs to the label. The
            // next cell is empty, so the figure lands at the third tab stop, under the amount
            // column.
            if ((client.getKeiyaku_kbn() == 2 || client.getKeiyaku_kbn() == 3) && client.getId_course_mat() != 9) {
                sb.setLength(0);
                sb.append("");
                P.EscpKanjiMode(fileOut);   // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);    // 日本語mode reset

                sb.setLength(0);

                // keiyaku_kbn 3 gets the net-amount label and 2 the total-amount label. The sum is
                // worked out the same way for both.
                if (client.getKeiyaku_kbn() == 3) {
                    sb.append("　　　差引金額");  // 差引
                } else {
                    sb.append("　　　合計金額");  // 合計
                }

                fileOut.write(0x09);     // tab
                P.EscpKanjiMode(fileOut);  // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);   // 日本語mode reset

                sb.setLength(0);
                Str = "";
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());

                // Adds the soiled and delivered amounts and subtracts the recovered amount. For
                // example, 300 + 1200 - 500 = 1000, printed as 1,000. A result of 0 leaves the
                // cell empty, and a negative result prints with its minus sign.
                long kingaku = osidtal.getKin_oson() + kin_nonyu - osidtal.getKin_kaisyu();
                sb.setLength(0);
                if (kingaku != 0) {
                    Str = MyLib.lpad(formatter.format(kingaku), 7, " ");  // 右寄せ/先頭空白
                } else {
                    Str = "";
                }
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());

                fileOut.write(0x0a);
            }

            // The copy prints cumulative counts from OsiRui for the client. A drawn box sits to
            // their right and runs on through the staff line.
            if (Denpyo == 2) { // 控え
                P.EscpHoriPos(fileOut);
                fileOut.write(0x06);
                fileOut.write(0x16);
                fileOut.write(0x00);

                OsiRuiDao osiruidao = new OsiRuiDao(mContext);
                OsiRui osirui = osiruidao.load(osidtal.getClient_id());

                // A missing cumulative record is replaced by the object clearOsiRui returns, so
                // the getters below still have an object to read.
                if (osirui == null) { // 外廻り累積 null 時のエラー対策
                    osirui = osiruidao.clearOsiRui();
                }

                sb.setLength(0);
                sb.append("累計");
                P.EscpKanjiMode(fileOut);  // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);   // 日本語mode reset
                sb.setLength(0);

                if (osirui.getSu_nonyu() != 0) {
                    Str = MyLib.lpad(formatter.format(osirui.getSu_nonyu()), 7, " ");  // 右寄せ/先頭空白
                } else {
                    Str = "";
                }
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());

                // In each row the box piece follows the count after one more tab. That puts it at
                // the second tab stop: label, tab, count, tab, box.
                sb.setLength(0);
                sb.append("+--------+");
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());
                fileOut.write(0x0a);

                sb.setLength(0);
                sb.append("");
                P.EscpKanjiMode(fileOut);   // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);    // 日本語mode reset
                sb.setLength(0);

                if (osirui.getSu_kaisyu() != 0) {
                    Str = MyLib.lpad(formatter.format(osirui.getSu_kaisyu()), 7, " ");  // 右寄せ/先頭空白
                } else {
                    Str = "";
                }
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());

                // The middle box line carries kanji text, so unlike the plain border lines it is
                // wrapped in kanji mode.
                sb.setLength(0);
                sb.append("|  受領  |");
                fileOut.write(0x09);   // tab
                P.EscpKanjiMode(fileOut);   // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);    // 日本語mode reset
                fileOut.write(0x0a);
                sb.setLength(0);
                sb.append("");
                P.EscpKanjiMode(fileOut);   // 日本語mode set
                P.UTF8ToSJIS(fileOut, sb.toString());
                P.EscpKanjiOff(fileOut);    // 日本語mode reset
                sb.setLength(0);

                if (osirui.getSu_oson() != 0) {
                    Str = MyLib.lpad(formatter.format(osirui.getSu_oson()), 7, " ");  // 右寄せ/先頭空白
                } else {
                    Str = "";
                }
                sb.append(Str);
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());

                sb.setLength(0);
                sb.append("|        |");
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());
                fileOut.write(0x0a);
            }

            sb.setLength(0);

            // 担当
            sb.append("担当："+tanto.getTanto_name()) ;
            P.EscpKanjiMode(fileOut);                             // 日本語mode set
            P.UTF8ToSJIS(fileOut, sb.toString());
            P.EscpKanjiOff(fileOut);                              // 日本語mode reset
            // On the copy, the staff line also carries the fourth line of the box after a tab.
            if (Denpyo == 2) { // 控え
                sb.setLength(0);
                sb.append("|        |");
                fileOut.write(0x09);   // tab
                P.UTF8ToSJIS(fileOut, sb.toString());
            }

            fileOut.write(0x0a);

            if (Denpyo == 2) { // 控え
                sb.setLength(0);
                sb.append("+--------+");
                // This line has no label or count, so two tabs are needed to reach the same tab
                // stop as the box lines above.
                fileOut.write(0x09);   // tab
                fileOut.write(0x09);   // tab

                P.UTF8ToSJIS(fileOut, sb.toString());
                fileOut.write(0x0a);
            }
            // The copy alone shows the client's Dengon message. An empty message adds no line. The
            // result of load is used without a null check.
            if (Denpyo == 2) {
                DengonDao dengondao = new DengonDao(mContext);
                Dengon dengon = dengondao.load(osidtal.getClient_id());
                if (dengon.getDengon_name().length() != 0) { // 伝言
                    sb.setLength(0);
                    sb.append(dengon.getDengon_name());
                    P.EscpKanjiMode(fileOut);                    // 日本語mode set
                    P.UTF8ToSJIS(fileOut, sb.toString());
                    P.EscpKanjiOff(fileOut);                     // 日本語mode reset
                    fileOut.write(0x0a);
                }
            }
            if (Denpyo == 1) {
                if (den_msg.length() != 0) { // 伝票コメント
                    sb.setLength(0);
                    sb.append(den_msg);                    // 伝票コメント
                    P.EscpKanjiMode(fileOut);                    // 日本語mode set
                    P.UTF8ToSJIS(fileOut, sb.toString());
                    P.EscpKanjiOff(fileOut);                     // 日本語mode reset
                    fileOut.write(0x0a);
                }
            }

            // Four line feeds and the 0x0c form feed end the page, the same ending as the other
            // methods.
            fileOut.write(0x0a);
            fileOut.write(0x0a);
            fileOut.write(0x0a);
            fileOut.write(0x0a);
            fileOut.write(0x0c); // page 指定

            P.EscpMode(fileOut);

            fileOut.flush();

        } catch (IOException e) {
            e.printStackTrace();
            // Returns false only for I/O failures. Null data or short date strings raise runtime
            // exceptions that leave the method after the stream is closed.
            return false;
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

}
