/*
 * Reprints three kinds of slip by writing printer control bytes and Shift_JIS text into a file
 * named print.txt under the given path: a sales slip with detail lines, a payment receipt, and a
 * slip of delivered, collected and soiled counts. Each job first reads the company, the client and
 * the person in charge through the DAOs. It then opens the file, sends the EscP setup sequences
 * and writes the slip top to bottom. Each text run goes through UTF8ToSJIS between kanji-mode on
 * and off calls, and raw LF, tab and form-feed bytes lay out the lines. It ends with a reset, a
 * flush and a close, and returns false only when an IOException is caught.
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
 * Keeps no state between calls, so the jobs can run in any order, but every job truncates and
 * rewrites the same print.txt, so the file has to be used before the next job runs.
 */
public class RePrint80 {
	/**
     * 再印処理
     *
     * @return false when the print file could not be written
     */
    public boolean UriPrintJob(Context con, int Denpyo,	//伝票種
    		String Path,int size,UriHead urihead,
    		List<UriDtal> UriDtalList) {
        // Reused for each padded quantity, price and amount inside the detail loop.
        String Str;
    	// The "#,###" pattern groups thousands and shows no decimals, so 12345 prints as "12,345".
    	DecimalFormat formatter = new DecimalFormat("#,###");
                                          	//伝票メッセージ
        KankyoDao kankyodao = new KankyoDao(con);
        // Read before the file is opened but printed only for Denpyo 1. length() is called on it
        // there, so it must not be null.
        String den_msg = kankyodao.getDen_msg();
        int wCnt;
        // wCnt is the number of dashes in each ruled line: 42 when size is 80, and 32 for any
        // other size.
        if(size == 80) {
        	wCnt = 42;
        } else {
        	wCnt = 32;
        }
                                            //会社データマスターの準備
        CorpDao corpdao = new CorpDao(con);
        // The company fields are trimmed or compared with "" further down, so the record and its
        // name, address, Tel, Fax and Addr2 must all be non-null.
        Corp corp = corpdao.load();	        // 会社情報取得

    	ClientDao clientdao = new ClientDao(con);	//  得意先マスターデータ取得
    	// The client is found by the slip head's client id. Its Zakka_tanka flag decides whether
    	// price and amount columns are printed.
    	Client client = clientdao.load(urihead.getClient_id());
    	// 担当情報取得
    	NokanriDao nokanridao = new NokanriDao(con);				// 入力順序
		// The person-in-charge id is taken from the start number of the "tanto_id" record in
		// NokanriDao, not from the slip head.
		Long tanto_id =  nokanridao.load("tanto_id").getStart_no();	// 担当番号

		TantoDao tantodao = new TantoDao(con);	// 担当者マスタ取得
		Tanto tanto = tantodao.load(tanto_id);	// 担当者マスタ取得

        EscP P = new EscP();
        // Path is joined straight onto "print.txt", so it must already end with a path separator.
        P.Path = Path;

        FileOutputStream Fout = null;   
		try {
			StringBuilder sb = new StringBuilder(100);

			// Opening with append false truncates the file, so any earlier job's output is
			// replaced.
			Fout = new FileOutputStream(P.Path + "print.txt", false);

	        // The setup sequences have to go out before any text. The last two calls turn on the
	        // enlarged and wide modes that the title line is printed in.
	        P.EscpInitial(Fout);			// プリンター初期化
			P.EscpInitial2(Fout);			// プリンター初期化（ブザー停止）
			P.EscpMojiTbl(Fout);	//拡張モード解除　0x1b + 0xAC
	        P.EscpAnkPitch(Fout,0);  		//６０１：半角10cpi
	        P.EscpKanjiPitch(Fout,0,0);		// 全角10cpi
	        P.EscpKanjiMode(Fout);			// ｶﾝｼﾞﾓｰﾄﾞに設定
	        P.Escp4TimesSet(Fout,1);    	// 拡大倍文字 4倍書き
	        P.EscpWide(Fout,1);    			// 横拡大倍文字

	/*-----------------------------------------------------------------*/
        sb.setLength(0);
        // Denpyo 1 prints a plain delivery note when Nyukinkei is 0 and a combined delivery note
        // and receipt otherwise. Denpyo 2 prints the copy title. Any other value leaves the title
        // empty, so only the control bytes and the blank lines are written.
        if(Denpyo == 1 ) {
			if (urihead.getNyukinkei() == 0) {
				  sb.append(" 　    納品書");
			} else {
				  sb.append("納品書兼領収書");
			}
        } else if(Denpyo == 2) {
			  sb.append("    納品書（控え）");
        }
        P.UTF8ToSJIS( Fout,sb.toString());
		// Enlargement is switched off right after the title so the rest of the slip prints at
		// normal size.
		P.Escp4TimesSet(Fout,0);        //  解除
		P.EscpWide(Fout,0);        //  解除


		// Kanji mode is closed before the raw LF bytes so they are not sent while in kanji mode.
		P.EscpKanjiOff(Fout);
		Fout.write(0x0A);
		Fout.write(0x0A);

		sb.setLength(0);
		// Each text run is wrapped in EscpKanjiMode and EscpKanjiOff, so the converted bytes print
		// in kanji mode and the control bytes after them do not.
		sb.append(corp.getCorp_name().trim());  //会社名とTel出力
		P.EscpKanjiMode(Fout);
		P.UTF8ToSJIS( Fout,sb.toString());
		P.EscpKanjiOff(Fout);
		Fout.write(0x0A);

		sb.setLength(0);
		sb.append(corp.getAddr1().trim());  //住所出力
		P.EscpKanjiMode(Fout);
		P.UTF8ToSJIS( Fout,sb.toString());
		P.EscpKanjiOff(Fout);
		Fout.write(0x0A);

		// The bytes after EscpHoriPos, up to the closing 0x00, set the stops that the 0x09 tab
		// before Fax moves to.
		P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
		Fout.write(0x11);
		Fout.write(0x00);					// 左からのドット位置指定

		// Tel and Fax are compared with "" before they are trimmed, so a value of only spaces
		// still prints its label.
		if(!corp.getTel().equals("")) {
			sb.setLength(0);
			sb.append("Tel" + corp.getTel().trim());
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
		}
		// The tab is written only when a Fax number exists, so without one the line holds Tel
		// alone.
		if(!corp.getFax().equals("")) {
			Fout.write(0x09);

			sb.setLength(0);
			sb.append("Fax" + corp.getFax().trim());
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
		}
		Fout.write(0x0A);

		// A non-empty Addr2 adds a blank line and then the second address line. In every case one
		// more LF separates the company block from the client name.
		if(!corp.getAddr2().equals("")) {
			Fout.write(0x0A);

			sb.setLength(0);
			sb.append(corp.getAddr2().trim());  //住所出力
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);

	    	Fout.write(0x0A);		//  行送り
		}
		Fout.write(0x0A);		//  行送り

		sb.setLength(0);
		// A full-width space goes before the honorific so it stands apart from the trimmed name.
		sb.append(client.getClient_name().trim() + "　様");  //得意先名出力
		P.EscpKanjiMode(Fout);
		P.UTF8ToSJIS( Fout,sb.toString());
		P.EscpKanjiOff(Fout);
		Fout.write(0x0A);

		sb.setLength(0);
		// The id in parentheses comes from the slip head, the same value used to load the client.
		sb.append("(" + urihead.getClient_id() + ")");
		P.EscpKanjiMode(Fout);
		P.UTF8ToSJIS( Fout,sb.toString());
		P.EscpKanjiOff(Fout);
		Fout.write(0x0A);

		// This stop places the slip number, which the tab after the date moves to.
		P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
    	Fout.write(0x1e);
    	Fout.write(0x00);					// 左からのドット位置指定

		sb.setLength(0);                    // 日付・時刻・伝票番号
		// Denpyo 3 leaves the date and time out. Otherwise Den_date must hold at least 8
		// characters in year-month-day order and Sys_time at least 4, or substring throws an
		// exception that the IOException handler does not catch.
		if(Denpyo != 3) {
			sb.append(urihead.getDen_date().substring(0,4) + "年" +
				urihead.getDen_date().substring(4,6) + "月" +
				urihead.getDen_date().substring(6,8) + "日" + " ");
			sb.append(urihead.getSys_time().substring(0,2) + ":" +
				urihead.getSys_time().substring(2,4));
		}
		P.EscpKanjiMode(Fout);
		P.UTF8ToSJIS( Fout,sb.toString());
		P.EscpKanjiOff(Fout);
    	Fout.write(0x09);		//  横ﾀﾌﾞ

		sb.setLength(0);
		// The slip number goes through MyLib.lpad with width 7 and a space pad, so numbers of
		// different lengths keep the same field width after "No.".
		sb.append("No." + MyLib.lpad(urihead.getDen_no().toString(), 7, " "));
		P.UTF8ToSJIS( Fout,sb.toString());  // 伝票番号
		Fout.write(0x0A);		//  行送り

//	    1234567890123456789012345678901234567890
//	    ----------------------------------------
		sb.setLength(0);
		// Builds a rule of wCnt dashes, for example 32 dashes when size is not 80.
		for(int j=0;j<wCnt;j++) {
			sb.append("-");
		}
		P.UTF8ToSJIS( Fout,sb.toString());
		Fout.write(0x0A);		//  行送り

		// These stops place the quantity column and the optional price and amount columns. The
		// same stops are set again before each detail row.
		P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
		Fout.write(0x11);
		Fout.write(0x17);		// 左からのドット位置指定
		Fout.write(0x20);
		Fout.write(0x00);

		sb.setLength(0);
		sb.append("  品  名");
		P.EscpKanjiMode(Fout);
		P.UTF8ToSJIS( Fout,sb.toString()); //品　名
		P.EscpKanjiOff(Fout);

		Fout.write(0x09);		//  横ﾀﾌﾞ
		sb.setLength(0);
		sb.append("   数");			//  数
		P.EscpKanjiMode(Fout);
		P.UTF8ToSJIS( Fout,sb.toString());
		P.EscpKanjiOff(Fout);

		// Only a Zakka_tanka of 1 adds the price and amount headings. Any other value prints just
		// the name and quantity columns.
		if(client.getZakka_tanka() == 1) {	// 単価計算必要
			Fout.write(0x09);		//  横ﾀﾌﾞ

			sb.setLength(0);
			sb.append("    単価");		//  単価
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);

			Fout.write(0x09);		//  横ﾀﾌﾞ

			sb.setLength(0);
			sb.append("    金額");		//  金額
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
		}
		Fout.write(0x0A);

		sb.setLength(0);
		for(int j=0;j<wCnt;j++) {
			sb.append("-");
		}
        P.UTF8ToSJIS( Fout,sb.toString());
		Fout.write(0x0A);		//  行送り

/********************** 明細部 ***********************************************/
		for(UriDtal uridtal : UriDtalList ) {
			sb.setLength(0);
			P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
			Fout.write(0x11);
			Fout.write(0x17);		// 左からのドット位置指定
			Fout.write(0x20);
			Fout.write(0x00);

			sb.setLength(0);
			String wstr = uridtal.getProduct_name().trim();	// 品名

			sb.append(" " + wstr);	// 品名

		    P.EscpKanjiMode(Fout);
	    	P.UTF8ToSJIS( Fout,sb.toString());
	    	P.EscpKanjiOff(Fout);
	    	Fout.write(0x0A);	// 行送り

	    	Fout.write(0x09);	// 横ﾀﾌﾞ
	    	sb.setLength(0);
			// Su is unboxed for the compare, so a null quantity throws. A zero quantity leaves the
			// field blank rather than printing 0.
			Long Su = uridtal.getSu_uri();
			if(Su != 0L) {
				Str = MyLib.lpad(Su.toString(),4," ");
				sb.append(" " + Str);   // 売上数量
			}
	    	P.UTF8ToSJIS( Fout,sb.toString());

	    	if(client.getZakka_tanka() == 1) {
	    		// 単価計算の場合
				Fout.write(0x09);		//  横ﾀﾌﾞ
				sb.setLength(0);
				if(uridtal.getTanka_uri() != 0) {
					// The price is shown with two decimals, so 120.5 becomes "120.50" before
					// padding to 9. A zero price prints nothing.
					Str = MyLib.lpad(String.format("%1$.2f",uridtal.getTanka_uri()),9," ");
					sb.append(Str);
				}
	    		P.EscpKanjiMode(Fout);
	    		P.UTF8ToSJIS( Fout,sb.toString());		// 売上単価
	    		P.EscpKanjiOff(Fout);

	    		Fout.write(0x09);		//  横ﾀﾌﾞ
				sb.setLength(0);
				if(uridtal.getKin_uri() != 0) {
					// The amount uses the grouping formatter, so 1234 prints as "1,234". A zero
					// amount is left blank.
					Str = MyLib.lpad(formatter.format(uridtal.getKin_uri()),9," ");
					sb.append(Str);   //  売上金額
				}
	    		P.EscpKanjiMode(Fout);
	    		P.UTF8ToSJIS( Fout,sb.toString());
	    		P.EscpKanjiOff(Fout);
			}
			Fout.write(0x0A);
		}
/************************************************************/
        sb.setLength(0);
		for(int j=0;j<wCnt;j++) {
			sb.append("-");
		}
        P.UTF8ToSJIS( Fout,sb.toString());
     	Fout.write(0x0A);	// 行送り
     	// These stops position the total label and the total value on the line below the closing
     	// rule.
     	P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
		Fout.write(0x17);
		Fout.write(0x20);
		Fout.write(0x00);	// 左からのドット位置指定

		// The total row exists only with price columns. Its value is the head's Syokei, not a sum
		// of the detail amounts.
		if(client.getZakka_tanka() == 1) {
		 	Fout.write(0x09);		//  横ﾀﾌﾞ
				sb.setLength(0);
				sb.append("  合計");	// 合計

		    P.EscpKanjiMode(Fout);
		    P.EscpKanjiHigh2(Fout);

	    	P.UTF8ToSJIS( Fout,sb.toString());

	    	P.EscpKanjiDecOff(Fout);   		// 漢字文字ﾃﾞﾌｫﾙﾄ
	    	P.EscpKanjiOff(Fout);   		// 漢字文字OFF

	    	Fout.write(0x09);		//  横ﾀﾌﾞ
			sb.setLength(0);
					Long Gokei = urihead.getSyokei();
					Str = MyLib.lpad( formatter.format(Gokei),9," " );
					sb.append(Str); 	// 合計
					// Width mode 2 applies only to the total digits. Mode 0 restores normal width
					// before the line ends.
					P.EscpWide(Fout,2);    			// 横拡大倍文字
		 			P.UTF8ToSJIS( Fout,sb.toString());
		    		P.EscpWide(Fout,0);    			// 横拡大倍文字
		    Fout.write(0x0A);
		} else {
			Fout.write(0x0A);
		}

		sb.setLength(0);
		// The name of the loaded person in charge is printed, so that record must exist.
		sb.append("担当：" + tanto.getTanto_name());  // 担当：
		P.EscpKanjiMode(Fout);
		P.UTF8ToSJIS( Fout,sb.toString());
		P.EscpKanjiOff(Fout);

		// For Denpyo 2 the top border of a receipt stamp box goes on the same line as the person
		// in charge. Its sides and bottom are drawn further down at the same stop.
		if(Denpyo == 2) {
			P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
			Fout.write(0x20);
			Fout.write(0x00);

			Fout.write(0x09);

			sb.setLength(0);
			sb.append("+--------+");
			P.UTF8ToSJIS( Fout,sb.toString());
			Fout.write(0x0A);

		} else {
		    Fout.write(0x0A);
		}

		// The slip message appears only on Denpyo 1, and only when it is not empty.
		if(Denpyo == 1) {
			if(den_msg.length() != 0){	     // 伝票メッセージ
				sb.setLength(0);
				sb.append(den_msg);
				P.EscpKanjiMode(Fout);
		    	P.UTF8ToSJIS( Fout,sb.toString());
		    	P.EscpKanjiOff(Fout);

				Fout.write(0x0A);
			}
		} else {
			// The stamp box is drawn as four tabbed lines: a labelled row, two blank rows and a
			// bottom border. They line up with the top border printed next to the person in
			// charge.
			if(Denpyo == 2) {
				P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
				Fout.write(0x20);
				Fout.write(0x00);

				sb.setLength(0);
				sb.append("|  受領  |");
				Fout.write(0x09);
				P.EscpKanjiMode(Fout);
		    	P.UTF8ToSJIS( Fout,sb.toString());
		     	P.EscpKanjiOff(Fout);

		     	Fout.write(0x0A);

				sb.setLength(0);
				sb.append("|        |");
				Fout.write(0x09);
		    	P.UTF8ToSJIS( Fout,sb.toString());
			    Fout.write(0x0A);

				sb.setLength(0);
				sb.append("|        |");
				Fout.write(0x09);
		    	P.UTF8ToSJIS( Fout,sb.toString());
			    Fout.write(0x0A);

				sb.setLength(0);
				sb.append("+--------+");
				Fout.write(0x09);
		    	P.UTF8ToSJIS( Fout,sb.toString());
			     Fout.write(0x0A);
			}
		}

	    // Four LF bytes and a form feed advance the paper past the slip. EscpMode then resets the
	    // printer state before the file is closed.
	    Fout.write(0x0A);
	    Fout.write(0x0A);
	    Fout.write(0x0A);
		Fout.write(0x0A);
		Fout.write(0x0C);				// 改頁
        // 初期化
	    P.EscpMode(Fout);

		// The stream is flushed before the finally block closes it.
		Fout.flush();

	} catch( IOException ex ){
		ex.printStackTrace();
		return false;
	} finally {
		// A failure while closing is only printed, so the method can still return true after every
		// write succeeded.
		try {
			if( Fout != null ){
				Fout.close();
			}
		} catch( IOException ex ){
			ex.printStackTrace();
		}
	}    
	return true;
}		

    /**
     * 再印処理
     *
     * @return false when the print file could not be written
     */
	public boolean NyuPrintJob(Context con, int Denpyo,	//伝票種
			String Path,UriHead urihead) {
    	// Groups the paid amount into thousands, for example 5000 as "5,000".
    	DecimalFormat formatter = new DecimalFormat("#,###");
    	Corp       corp       = null;
        Client     client     = null;

        int wCnt;
    	// The receipt always uses a 32-dash rule because this job takes no size argument.
    	wCnt = 32;		// 全角16文字

                                            //会社データマスターの準備
        CorpDao corpdao = new CorpDao(con);
        corp = corpdao.load();	        // 会社情報取得

    	ClientDao clientdao = new ClientDao(con);	//  得意先マスターデータ取得
    	client = clientdao.load(urihead.getClient_id());
    	// 担当情報取得
    	NokanriDao nokanridao = new NokanriDao(con);				// 入力順序
		Long tanto_id =  nokanridao.load("tanto_id").getStart_no();	// 担当番号

		TantoDao tantodao = new TantoDao(con);	// 担当者マスタ取得
		Tanto tanto = tantodao.load(tanto_id);	// 担当者マスタ取得

        EscP P = new EscP();
        P.Path = Path;
       	/******************************************************/
        // FileOutputStream を生成
        FileOutputStream Fout = null;   

		try {
			StringBuilder sb = new StringBuilder(100);

			// Writes to the same print.txt as the other jobs and truncates whatever was there.
			Fout = new FileOutputStream(P.Path + "print.txt", false);
	        P.EscpInitial(Fout);			// プリンター初期化
			P.EscpInitial2(Fout);			// プリンター初期化（ブザー停止）
			P.EscpMojiTbl(Fout);	//拡張モード解除　0x1b + 0xAC
	        P.EscpAnkPitch(Fout,0);  		//６０１：半角10cpi
	        P.EscpKanjiPitch(Fout,0,0);		// 全角10cpi

			// The receipt title is fixed. Kanji mode is turned on first, then the enlarged and
			// wide modes, which are cleared again right after the title.
			sb.setLength(0);                // 領収証
			sb.append("　　領収証");
			P.EscpKanjiMode(Fout);			// ｶﾝｼﾞﾓｰﾄﾞに設定
	        P.Escp4TimesSet(Fout,1);    	// 拡大倍文字 4倍書き
	        P.EscpWide(Fout,1);    			// 横拡大倍文字
		    P.UTF8ToSJIS( Fout,sb.toString());
			P.Escp4TimesSet(Fout,0);        //  解除
			P.EscpWide(Fout,0);        //  解除

			P.EscpKanjiOff(Fout);
		    Fout.write(0x0A);
		    Fout.write(0x0A);

			sb.setLength(0);
			sb.append(corp.getCorp_name().trim());  //会社名とTel出力
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
		    Fout.write(0x0A);

			sb.setLength(0);
			sb.append(corp.getAddr1().trim());  //住所出力
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
		    Fout.write(0x0A);

			// The stop set here is the one the tab before Fax moves to, as on the sales slip.
			P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
			Fout.write(0x11);
			Fout.write(0x00);				// 左からのドット位置指定

			if(!corp.getTel().equals("")) {
				sb.setLength(0);
				sb.append("Tel" + corp.getTel().trim());
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);
			}
			if(!corp.getFax().equals("")) {
				sb.setLength(0);
				sb.append("Fax" + corp.getFax().trim());
				Fout.write(0x09);
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);
			}
			Fout.write(0x0A);

			if(!corp.getAddr2().equals("")) {
				Fout.write(0x0A);

				sb.setLength(0);
				sb.append(corp.getAddr2().trim());  //住所出力
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);

		    	Fout.write(0x0A);		//  行送り
			}
			Fout.write(0x0A);		//  行送り

			sb.setLength(0);
			sb.append(client.getClient_name().trim() + "　様");  //得意先名出力
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
			Fout.write(0x0A);

			sb.setLength(0);
			sb.append("(" + urihead.getClient_id() + ")");
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
			Fout.write(0x0A);

			// Sets the stop for the date line.
			P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
	   		Fout.write(0x16);
	    	Fout.write(0x00);					// 左からのドット位置指定

			sb.setLength(0);                    // 日付・時刻
			// The date and time are always printed here, so Den_date needs 8 characters and
			// Sys_time needs 4 for every receipt.
			sb.append(urihead.getDen_date().substring(0,4) + "年" +
				urihead.getDen_date().substring(4,6) + "月" +
				urihead.getDen_date().substring(6,8) + "日" + " ");
			sb.append(urihead.getSys_time().substring(0,2) + ":" +
				urihead.getSys_time().substring(2,4));

			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
	   		Fout.write(0x0A);		//  行送り

	//	    1234567890123456789012345678901234567890
	//	    ----------------------------------------
			sb.setLength(0);
			for(int j=0;j<wCnt;j++) {
				sb.append("-");
			}
			P.UTF8ToSJIS( Fout,sb.toString());
			Fout.write(0x0A);		//  行送り

			sb.setLength(0);
			// With a non-zero Nyukinkei the amount label is printed. Otherwise a run of full-width
			// spaces still fills the line, so the layout below does not shift.
			if(urihead.getNyukinkei() != 0) {
				sb.append("　　御入金額");
			}else {
				sb.append("　　　　　　");

			}
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());			// 入金金額
			P.EscpKanjiOff(Fout);
			Fout.write(0x0A);

			P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
			Fout.write(0x00);
			Fout.write(0x00);					//縦罫線位置

			sb.setLength(0);
			if( urihead.getNyukinkei()  != 0 ) {
				// The Java literal "\\" is one backslash placed before the grouped amount. For
				// 5000 the text is "\5,000", padded to 9, with two leading spaces and a trailing
				// "-".
				String Str = MyLib.lpad("\\" + formatter.format(urihead.getNyukinkei() ), 9," ");
				sb.append("  " + Str + "-" );
			} else {
				sb.append(" ");
			}
			// The tab comes first, then wide mode for the amount text only. Wide mode is cleared
			// before the line feed.
			Fout.write(0x09);
			P.EscpWide(Fout,1);    			// 横拡大倍文字
			P.UTF8ToSJIS( Fout,sb.toString());			// 入金額
			P.EscpWide(Fout,0);    			// 横拡大倍文字解除
			Fout.write(0x0A);		//  行送り

			sb.setLength(0);
			for(int j=0;j<wCnt;j++) {
				sb.append("-");
			}
			P.UTF8ToSJIS( Fout,sb.toString());
			Fout.write(0x0A);		//  行送り

			sb.setLength(0);		// 担当者
			sb.append("担当：" + tanto.getTanto_name());  // 担当
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
			// Five LF bytes and a form feed feed the receipt out before the reset.
			Fout.write(0x0A);
			Fout.write(0x0A);
			Fout.write(0x0A);
			Fout.write(0x0A);
			Fout.write(0x0A);
			Fout.write(0x0C);				// 改頁

	        // 初期化
		    P.EscpMode(Fout);

		    Fout.flush();

		} catch( IOException ex ){
			ex.printStackTrace();
			return false;
		} finally {
			try {
			    if( Fout != null ){
			        Fout.close();
			    }
			} catch( IOException ex ){
			ex.printStackTrace();
			}
		}    
		return true;
	}

	/////////////////////////////////////////////////////////////////////
	/**
     * 再印集計処理
     *
     * @return false when the print file could not be written
     */
  public boolean OsiPrintJob(Context con , int Denpyo,
		   String Path,OsiDtal osidtal) {
	  // Holds the delivered amount worked out from the client's unit price. It stays 0 unless the
	  // priced-contract test passes, and it is used in the difference total.
	  long kin_nonyu = 0L;
      String Str;

      int wCnt;
      DecimalFormat formatter = new DecimalFormat("#,###");

      // This slip also uses a fixed 32-dash rule.
      wCnt = 32;

      KankyoDao kankyodao = new KankyoDao(con);
      String den_msg = kankyodao.getDen_msg();

      CorpDao corpdao = new CorpDao(con);
      Corp corp = corpdao.load();	        // 会社情報取得

      ClientDao clientdao = new ClientDao(con);	//  得意先マスターデータ取得
      Client client = clientdao.load(osidtal.getClient_id());

      // 担当情報取得
      NokanriDao nokanridao = new NokanriDao(con);				// 入力順序
      Long tanto_id =  nokanridao.load("tanto_id").getStart_no();	// 担当番号

      TantoDao tantodao = new TantoDao(con);	// 担当者マスタ取得
      Tanto tanto = tantodao.load(tanto_id);	// 担当者マスタ取得

      EscP P = new EscP();
      P.Path = Path;

      // FileOutputStream を生成
      FileOutputStream Fout = null;   

      try {
	      // 72 is only the starting capacity. The builder grows if a longer line is appended.
	      StringBuilder sb = new StringBuilder(72);

	      Fout = new FileOutputStream(P.Path + "print.txt", false);
	      P.EscpInitial(Fout);			// プリンター初期化
	      P.EscpInitial2(Fout);			// プリンター初期化（ブザー停止）
	      P.EscpMojiTbl(Fout);
	      P.EscpAnkPitch(Fout,0);  		//６０１：半角10cpi
	      P.EscpKanjiPitch(Fout,0,0);		//６０２：全角10cpi

	        P.EscpKanjiMode(Fout);		// ｶﾝｼﾞﾓｰﾄﾞに設定
	        P.Escp4TimesSet(Fout,1);    	// 拡大倍文字 横4倍書き
	        P.EscpWide(Fout,1);   		// 横拡大倍文字
			sb.setLength(0);

			// Denpyo 1 and 2 choose the title. Any other value prints an empty title line.
			if(Denpyo == 1 ) {
	        	sb.append("　納品書");
			} else if(Denpyo == 2){
	        	sb.append("　納品書（控え）");
			}
			P.UTF8ToSJIS( Fout,sb.toString());
			P.Escp4TimesSet(Fout,0);	// 拡大倍文字 横4倍 横解除
	        P.EscpWide(Fout,0);   		// 拡大倍文字 横2倍 横解除
			P.EscpKanjiOff(Fout);
			Fout.write(0x0A);		//  行送り
			// On the copy (Denpyo 2) the client's Haiso_kbn is printed at a tab stop on the line
			// under the title when it is not empty. Both types then end the line.
			if(Denpyo == 2){
				P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
				Fout.write(0x1c);
  				Fout.write(0x00);					//左からのドット位置指定

				if(!client.getHaiso_kbn().equals("")) {
					sb.setLength(0);
					sb.append(client.getHaiso_kbn().trim());
					Fout.write(0x09);
					P.EscpKanjiMode(Fout);
					P.UTF8ToSJIS( Fout,sb.toString());
					P.EscpKanjiOff(Fout);
				}
			}
			Fout.write(0x0A);		//  行送り

			sb.setLength(0);
			sb.append(corp.getCorp_name().trim());  //会社名とTel出力
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
			Fout.write(0x0A);

			sb.setLength(0);
			sb.append(corp.getAddr1().trim());  //住所出力
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
			Fout.write(0x0A);

			P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
			Fout.write(0x11);
			Fout.write(0x00);					// 左からのドット位置指定

			if(!corp.getTel().equals("")) {
				sb.setLength(0);
				sb.append("Tel" + corp.getTel().trim());
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);
			}
			if(!corp.getFax().equals("")) {
				sb.setLength(0);
				sb.append("Fax" + corp.getFax().trim());
				Fout.write(0x09);
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);
			}
			Fout.write(0x0A);

			if(!corp.getAddr2().equals("")) {
				Fout.write(0x0A);

				sb.setLength(0);
				sb.append(corp.getAddr2().trim());  //住所出力
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);

		    	Fout.write(0x0A);		//  行送り
			}
			// On the copy, a non-zero Simebi prints as "〆 " followed by its value. Otherwise, and
			// for Denpyo 1, only a blank line is written. toString is called on Simebi, so it must
			// not be null.
			if(Denpyo == 2){
				if(client.getSimebi() != 0) {
					P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字
					Fout.write(0x17);
					Fout.write(0x00);
					sb.setLength(0);
		            sb.append("〆 " + client.getSimebi().toString());
					Fout.write(0x09);
					P.EscpKanjiMode(Fout);
			    	P.UTF8ToSJIS( Fout,sb.toString());
			    	P.EscpKanjiOff(Fout);
			    	Fout.write(0x0A);
				} else {
					Fout.write(0x0A);
				}
			} else {
				Fout.write(0x0A);		//  行送り
			}
			sb.setLength(0);
			sb.append(client.getClient_name().trim() + "　様");  //得意先名出力
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
			Fout.write(0x0A);

			sb.setLength(0);
			sb.append("(" + osidtal.getClient_id() + ")");
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
			Fout.write(0x0A);

			// Den_date and Sys_time are split the same way as on the sales slip. Two trailing
			// spaces are appended after the time.
			sb.setLength(0);                    // 日付・時刻
			sb.append(osidtal.getDen_date().substring(0,4) + "年" +
				osidtal.getDen_date().substring(4,6) + "月" +
				osidtal.getDen_date().substring(6,8) + "日" + " ");
			sb.append(osidtal.getSys_time().substring(0,2) + ":" +
				osidtal.getSys_time().substring(2,4));
			sb.append("  ");
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
			Fout.write(0x0A);		//  行送り
		//	    1234567890123456789012345678901234567890
			sb.setLength(0);
			for(int j=0;j<wCnt;j++) {
				sb.append("-");
			}
			P.UTF8ToSJIS( Fout,sb.toString());
			Fout.write(0x0A);		//  行送り

			P.EscpKanjiMode(Fout);
			sb.setLength(0);
			// prod_name
			String wstr;
			// If both the category and product ids are 0, or ProductDao finds no product, the
			// product line is printed empty.
			if (client.getCate_id() == 0 && client.getProduct_id() == 0) {
				wstr = "";
			} else {
				ProductDao productdao = new ProductDao(con);
				Product product = productdao.load(client.getCate_id(),client.getProduct_id());
				if (product == null) {
					wstr = "";
				} else {
					wstr = product.getProduct_name().trim();        	// 商品名
				}
			}
			sb.append(wstr);	// 品名
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);
			Fout.write(0x0A);		//  行送り
	    	// These stops set the columns for the delivery, collection and soiled rows: count,
	    	// then unit price and amount when priced.
	    	P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字（1行目）
	    	Fout.write(0x06);
	    	Fout.write(0x10);
	    	Fout.write(0x19);
	    	Fout.write(0x00);						// 左からのドット位置指定

			sb.setLength(0);
			sb.append("納入");
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);

			sb.setLength(0);
			if(osidtal.getSu_nonyu() != 0) {
				Str = MyLib.lpad( formatter.format(osidtal.getSu_nonyu()),7," " );
				sb.append(Str);   // 納入数
			}
			Fout.write(0x09);
			P.UTF8ToSJIS( Fout,sb.toString());  // 納入数量

			// Priced columns appear only when Keiyaku_kbn is 2 or 3 and Id_course_mat is not 9.
			// The same test is repeated for each row and for the total.
			if((client.getKeiyaku_kbn() == 2 || client.getKeiyaku_kbn() == 3) && client.getId_course_mat() != 9) {
				double tanka = 0;
				// Contract type 3 prices deliveries with Tanka_tuika. Type 2 uses Kihonkin.
				if(client.getKeiyaku_kbn() == 3) {
					tanka = client.getTanka_tuika();		// 加算単価
				} else {
					tanka = client.getKihonkin();		// 基本単価
				}

				sb.setLength(0);
				if(tanka != 0) {
					// The unit price gets an "@" and two decimals, so 85.5 prints as "@85.50"
					// padded to 7. A zero price leaves the field blank.
					Str = MyLib.lpad( String.format("@%1$.2f",tanka),7," " );
					sb.append(Str);  		// 納入単価
				}
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());  // 納入単価

				// 納入単価から計算する
				kin_nonyu = CalcLib.KingakuCalc(osidtal.getSu_nonyu(),tanka);

				sb.setLength(0);     //基本費用
				if(kin_nonyu != 0) {
					Str = MyLib.lpad(formatter.format(kin_nonyu),7," ");
					sb.append(Str);
				}
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());
			}
			Fout.write(0x0A);
			sb.setLength(0);
			sb.append("回収");
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);

			sb.setLength(0);			// 回収数量
			if(osidtal.getSu_kaisyu()  != 0) {
				Str  = MyLib.lpad( formatter.format(osidtal.getSu_kaisyu()),7," " );
				sb.append(Str);   // 回収数
			}
			Fout.write(0x09);
			P.UTF8ToSJIS( Fout,sb.toString());

			// The collection row prints the unit price and amount stored in the record, and leaves
			// blank any value that is zero.
			if((client.getKeiyaku_kbn() == 2 || client.getKeiyaku_kbn() == 3) && client.getId_course_mat() != 9) {
				sb.setLength(0);
				if(osidtal.getTanka_kaisyu() != 0) {
					Str = MyLib.lpad( String.format("@%1$.2f",osidtal.getTanka_kaisyu()),7," " );
					sb.append(Str);  			// 回収単価
				}

				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());  	// 回収単価

				sb.setLength(0);
				if(osidtal.getKin_kaisyu() != 0) {
					Str = MyLib.lpad( formatter.format(osidtal.getKin_kaisyu()),7," ");
					sb.append(Str);   		//  回収金額
				}
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());
			}
			Fout.write(0x0A);

			sb.setLength(0);
			sb.append("汚損");
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);

			sb.setLength(0);			// 汚損数量
			if(osidtal.getSu_oson()  != 0) {
				Str  = MyLib.lpad( formatter.format(osidtal.getSu_oson()),7," " );
				sb.append(Str);   // 汚損数
			}
			Fout.write(0x09);
			P.UTF8ToSJIS( Fout,sb.toString());

			// The soiled row follows the same rules as the collection row, using the soiled price
			// and amount.
			if((client.getKeiyaku_kbn() == 2 || client.getKeiyaku_kbn() == 3) && client.getId_course_mat() != 9) {
				sb.setLength(0);
				if(osidtal.getTanka_oson() != 0) {
					Str = MyLib.lpad( String.format("@%1$.2f",osidtal.getTanka_oson()),7," " );
					sb.append(Str);		// 汚損単価
				}

				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());  	// 汚損単価

				sb.setLength(0);
				if(osidtal.getKin_oson() != 0) {
					Str = MyLib.lpad( formatter.format(osidtal.getKin_oson()),7," ");
					sb.append(Str);   //  汚損金額
				}
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());
			}
			Fout.write(0x0A);

			sb.setLength(0);
			for(int j=0;j<wCnt;j++) {
				sb.append("-");
			}
			P.UTF8ToSJIS( Fout,sb.toString());
			Fout.write(0x0A);

			if((client.getKeiyaku_kbn() == 2 || client.getKeiyaku_kbn() == 3) && client.getId_course_mat() != 9) {
				sb.setLength(0);
				// An empty string sent in kanji mode leaves the first column empty, so the label
				// lands at the tab stop.
				sb.append("");
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);

				sb.setLength(0);
				// Contract type 3 gets the difference label and type 2 the total label. Both use
				// the same formula below.
				if (client.getKeiyaku_kbn() == 3) {
					sb.append("　　　差引金額");
				} else {
					sb.append("　　　合計金額");
				}
				Fout.write(0x09);
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);

				sb.setLength(0);
				Str = "" ;
				sb.append(Str);
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());

				// The total is the delivered amount plus soiled minus collected. For example 1000
				// + 200 - 300 = 900. A result of 0 is left blank.
				long kingaku = kin_nonyu + osidtal.getKin_oson() - osidtal.getKin_kaisyu();

				sb.setLength(0);
				if(kingaku != 0) {
					Str  = MyLib.lpad(formatter.format(kingaku),7," ");
					sb.append(Str);   	//  合計金額
				}
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());
				Fout.write(0x0A);
			}

			// The copy adds cumulative counts from OsiRui, using a cleared record when none is
			// stored for the client. A receipt stamp box is drawn at the right-hand stop over
			// these rows.
			if(Denpyo == 2){
				P.EscpHoriPos(Fout);   				// 縦罫線まとめて印字(3行目）
				Fout.write(0x06);
				Fout.write(0x16);
				Fout.write(0x00);

				OsiRuiDao osiruidao = new OsiRuiDao(con);
				OsiRui osirui = osiruidao.load(osidtal.getClient_id());
				if(osirui == null) {
					osirui = osiruidao.clearOsiRui();
				}

				sb.setLength(0);
				sb.append("累計");
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);

				sb.setLength(0);
				if(osirui.getSu_nonyu() != 0) {
					Str = MyLib.lpad(formatter.format(osirui.getSu_nonyu()),7," ");
					sb.append(Str);   	//  累計納品数
				}
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());

				sb.setLength(0);
				// The top border of the stamp box shares a line with the cumulative delivered
				// count.
				sb.append("+--------+");
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());
			    Fout.write(0x0A);

			    sb.setLength(0);
				sb.append("");	// 累計納品回収
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);

				sb.setLength(0);
				if(osirui.getSu_kaisyu() != 0) {
					Str  = MyLib.lpad(formatter.format(osirui.getSu_kaisyu()),7," ");
					sb.append(Str);   	//  回収数
				}
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());

				sb.setLength(0);
				sb.append("|  受領  |");
				Fout.write(0x09);
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);
			    Fout.write(0x0A);

			    sb.setLength(0);
				sb.append("");  			// 累計納品汚損
				P.EscpKanjiMode(Fout);
				P.UTF8ToSJIS( Fout,sb.toString());
				P.EscpKanjiOff(Fout);

				sb.setLength(0);
				if(osirui.getSu_oson() != 0) {
					Str  = MyLib.lpad( formatter.format(osirui.getSu_oson()),7," ");
					sb.append(Str);   	//  累計汚損数
				}
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());

				sb.setLength(0);
				sb.append("|        |");
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());
			    Fout.write(0x0A);
			}

			sb.setLength(0);
			sb.append("担当：" + tanto.getTanto_name());  // 担当
			P.EscpKanjiMode(Fout);
			P.UTF8ToSJIS( Fout,sb.toString());
			P.EscpKanjiOff(Fout);

			// The box's last side row goes on the line of the person in charge, at the stop set
			// for the cumulative rows.
			if(Denpyo == 2){
				sb.setLength(0);
				sb.append("|        |");
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());
			}

			Fout.write(0x0A);		//  行送り

			if(Denpyo == 2){
				sb.setLength(0);
				sb.append("+--------+");
				Fout.write(0x09);
				// Two tabs are needed because nothing else is printed before the bottom border on
				// this line.
				Fout.write(0x09);
				P.UTF8ToSJIS( Fout,sb.toString());
			    Fout.write(0x0A);
			}

			if(Denpyo == 2){
				// The message record for the client is printed on the copy only. The record and
				// its name must be non-null, because length() is called on the name.
				DengonDao dengondao = new DengonDao(con);
				Dengon   dengon = dengondao.load(osidtal.getClient_id());
				if(dengon.getDengon_name().length() != 0){	     // 伝言
					sb.setLength(0);
					sb.append(dengon.getDengon_name());
					P.EscpKanjiMode(Fout);
			    	P.UTF8ToSJIS( Fout,sb.toString());
			    	P.EscpKanjiOff(Fout);
					Fout.write(0x0A);
				}
			}
			// The shared slip message is printed only on Denpyo 1, so a copy shows the client
			// message and never this one.
			if(Denpyo == 1){  //  1:納品書
				if(den_msg.length() != 0){	     // 伝票メッセージ
					sb.setLength(0);
					sb.append(den_msg);
					P.EscpKanjiMode(Fout);
			    	P.UTF8ToSJIS( Fout,sb.toString());
			    	P.EscpKanjiOff(Fout);
					Fout.write(0x0A);
				}
			}

		    // Four LF bytes and a form feed eject the slip before EscpMode resets the printer.
		    Fout.write(0x0A);
		    Fout.write(0x0A);
		    Fout.write(0x0A);
			Fout.write(0x0A);
			Fout.write(0x0C);				// 改頁

	        // 初期化
		    P.EscpMode(Fout);

		    Fout.flush();
	      } catch( IOException ex ){
		    ex.printStackTrace();
		    return false;
	      } finally {
		      try {
		          if( Fout != null ){
		              Fout.close();
		          }
		      } catch( IOException ex ){
		    	  ex.printStackTrace();
		      }
	     }    
	  return true;
   }
}
