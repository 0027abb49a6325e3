/*
 * Builds and prints the daily summary report (日計表). On creation it reads counts, amounts and the
 * date range from the non-deleted rows of tb_osidtal and tb_urihead, totals towel quantities
 * through OsiDtalDao, then fills the list view from those fields. The fields are written only by
 * DataSyukei and OsiboriSyukei, so both must run before ListViewSet or PrintJob read them, and
 * onCreate keeps that order. Confirming the print dialog writes an ESC/P byte stream to print.txt
 * under LinenData on external storage, hands that folder to PrintLib for Bluetooth output, then
 * returns RESULT_OK and closes.
 */
package nss.linen.ui;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import nss.linen.R;
import nss.linen.com.EscP;
import nss.linen.com.ItemBean2;
import nss.linen.com.MyLib;
import nss.linen.com.PrintLib;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.NokanriDao;
import nss.linen.db.OsiDtal;
import nss.linen.db.OsiDtalDao;
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.ui.adapter.ArrayAdapterItemBean2;
import nss.linen.ui.dialog.CustomDialogFragment;

public class NikkeiActivity extends Activity implements AdapterView.OnItemClickListener {

	private TextView titleView=null;
	private Button ButtonRevert=null;
	private Button ButtonPrint=null;
	private CustomDialogFragment mDialog=null;  //確認メッセージ　画面
	private CustomDialogFragment mDialog_msg=null;  //確認メッセージ　子画面

	private ListView listView=null;

	/**
	 * Earliest and latest den_date, set by DataSyukei; if neither table has dated rows both stay
	 * null and the title is left unchanged. Callers slice them as at least eight characters: year
	 * in positions 0-4, month in 4-6 and day in 6-8.
	 */
	private String date1=null;   //日付
	private String date2=null;   //日付
	private Long NouhinSu;       //納品枚数
	private Long DenpyoSu;       //伝票枚数
	private Long UriageSu;       //売上客数
	private Long NyukinSu;       //入金客数
	private Long Uriage;         //売上額
	private Long Sotozei;        //外税
	private Long Gokei;          //合計
	private Long MaeNyukin;      //前金入金
	private Long AtoNyukin;      //後入金

	private Long Sum_Nonyu;      //オシボリ枚数(納入;集計)
	private Long Sum_Kaisyu;     //オシボリ枚数(回収;集計)
	private Long Sum_Oson;       //オシボリ枚数(汚損;集計)

	private ArrayAdapter<ItemBean2> arrayAdapter=null;    //リストビューに表示する項目を指定

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listprint);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("日計表");

		listView = (ListView) findViewById(R.id.list);    //表示リスト
		arrayAdapter = new ArrayAdapterItemBean2(this);
		listView.setAdapter(arrayAdapter);  //表示をリストビューに関連つける
		listView.setOnItemClickListener(this);

		ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		ButtonPrint = (Button) findViewById(R.id.print);
		//日計表印刷
		
		ButtonPrint.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				mDialog = CustomDialogFragment.newInstance(
						getString(R.string.title_confirm), getString(R.string.confirm_print));
				mDialog.setCallbackListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId()==R.id.positive_button) {	
							
							// Printing is refused only when both tables have zero non-deleted
							// rows; a single row in either table is enough to print.
							if(NouhinSu<=0 && DenpyoSu<=0){
								mDialog_msg = CustomDialogFragment.newInstance(
										getString(R.string.title_confirm), "対象データはありません",true);
								mDialog_msg.setCallbackListener( new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mDialog_msg.dismiss();
									}
								});
								mDialog_msg.show(getFragmentManager(),"dialog_fragment");
							}else{
								//SDCard情報
								String Path = Environment.getExternalStorageDirectory()
										.getPath() + "/LinenData/";
	
								//印字データを作成する
								if (!PrintJob(Path)) {
									// PrintJob returns false only when writing throws IOException,
									// and this return skips the Bluetooth step so a partial file
									// is not sent.
									Toast.makeText(NikkeiActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
									mDialog.dismiss();
									return;
								}
								//Bluetoothで出力
								PrintLib printLib = new PrintLib();
								// Receives the same folder that PrintJob wrote print.txt into, not
								// the file name itself.
								printLib.BlueToothOut(NikkeiActivity.this,Path);
								//成功　メッセージ
								Toast toast = Toast.makeText(NikkeiActivity.this, R.string.printed, Toast.LENGTH_SHORT);
								toast.show();
								//成功
								setResult(RESULT_OK);  //呼び出し側にメッセージを渡す
								finish();
							}
						}
						// Reached for the negative button and after a successful print; the
						// failure branch has already dismissed the dialog and returned.
						mDialog.dismiss();
					}
				});
				mDialog.show(getFragmentManager(),"dialog_fragment");
			}
		});

		// Must run before the title code because it sets date1 and date2, and before ListViewSet
		// because it sets the figures the list formats.
		DataSyukei();    //ファイル集計
		
		//画面のタイトルを表示
		if(date1!=null && date2!=null){
			// Produces YYYY年MM月DD日～YYYY年MM月DD日 from the two eight-character dates; when the dates
			// are equal, both halves are still shown.
			setTitle(date1.substring(0,4) + "年"
					+ date1.substring(4,6) + "月"
					+ date1.substring(6,8) + "日～"
					+ date2.substring(0,4) + "年"
					+ date2.substring(4,6) + "月"
					+ date2.substring(6,8) + "日");
		}
		OsiboriSyukei();   //オシボリデータ集計
		ListViewSet();		//表示リスト設定
	}
	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id){
		return;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task is created on each resume because an AsyncTask instance can be executed only
		// once.
		DataLoadTask task = new DataLoadTask();
		task.execute();
	}

	/**
	 * Runs one aggregate query per figure on a single readable connection, which is closed in
	 * finally. Each count and amount is reset to zero just before its query.
	 */
	private void DataSyukei(){

		DatabaseOpenHelper helper = new DatabaseOpenHelper (getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();

		try {
			//日付
			String sql = "select min(den_date), max(den_date) from tb_osidtal";   //オシボり明細
			sql += " where del_flg = 0";
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			// An aggregate query without GROUP BY returns one row even when the table is empty;
			// min and max are then null, and that null is what lets the tb_urihead query below
			// supply the range.
			if(!cursor.isAfterLast()){
				date1=cursor.getString(0);
				date2=cursor.getString(1);
			}
			cursor.close();
			sql = "select min(den_date), max(den_date) from tb_urihead";         //売上ヘッダ
			sql += " where del_flg = 0";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			if(!cursor.isAfterLast()){
				// min and max are null together only when tb_osidtal has no dated non-deleted row,
				// so in that case the sales-header range replaces both bounds; otherwise it is
				// ignored.
				if(date1==null){ date1=cursor.getString(0); }
				if(date2==null){ date2=cursor.getString(1); }
			}

			//納品枚数
			cursor.close();
			NouhinSu = (long) 0;
			sql = "select count(*) from tb_osidtal";      //オシボり明細
			sql += " where del_flg = 0";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			if(!cursor.isAfterLast()){
				NouhinSu=cursor.getLong(0);
			}
			
			//伝票枚数
			cursor.close();
			DenpyoSu = (long) 0;
			sql = "select count(*) from tb_urihead";      //売上ヘッダ
			sql += " where del_flg = 0";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			if(!cursor.isAfterLast()){
				DenpyoSu=cursor.getLong(0);
			}
			
			//売上客数
			cursor.close();
			UriageSu = (long) 0;
			sql = "select count(*) from tb_urihead";      //売上ヘッダ
			sql += " where del_flg = 0";
			// As the comments here state, den_kbn 0 marks sales slips and 1 marks payment slips;
			// the same split separates MaeNyukin from AtoNyukin below.
			sql += "   and den_kbn = 0";  //売上
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			if(!cursor.isAfterLast()){
				UriageSu=cursor.getLong(0);
			}
			
			//入金客数
			cursor.close();
			NyukinSu = (long) 0;
			sql = "select count(*) from tb_urihead";      //売上ヘッダ
			sql += " where del_flg = 0";
			sql += "   and den_kbn = 1";  //入金
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			if(!cursor.isAfterLast()){
				NyukinSu=cursor.getLong(0);
			}

			//売上額、外税、合計
			cursor.close();
			Uriage = (long) 0;
			Sotozei = (long) 0;
			Gokei = (long) 0;
			// A single query fills three totals over every non-deleted header, of either den_kbn:
			// Uriage from syokei, Sotozei from tax and Gokei from gokei.
			sql = "select sum(syokei), sum(tax), sum(gokei) from tb_urihead";      //売上ヘッダ
			sql += " where del_flg = 0";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			if(!cursor.isAfterLast()){
				Uriage=cursor.getLong(0);
				Sotozei=cursor.getLong(1);
				Gokei=cursor.getLong(2);
			}

			//前金入金
			cursor.close();
			MaeNyukin = (long) 0;
			// MaeNyukin sums nyukinkei on sales slips (den_kbn 0), and AtoNyukin below sums it on
			// payment slips (den_kbn 1).
			sql = "select sum(nyukinkei) from tb_urihead";      //売上ヘッダ
			sql += " where del_flg = 0";
			sql += "   and den_kbn = 0";  //売上
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			if(!cursor.isAfterLast()){
				MaeNyukin=cursor.getLong(0);
			}
			//後入金
			cursor.close();
			AtoNyukin = (long) 0;
			sql = "select sum(nyukinkei) from tb_urihead";      //売上ヘッダ
			sql += " where del_flg = 0";
			sql += "   and den_kbn = 1";  //入金
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			if(!cursor.isAfterLast()){
				AtoNyukin=cursor.getLong(0);
			}
			cursor.close();
		} finally {
			db.close();
		}
	}
	
	//オシボリデータ集計
	public void OsiboriSyukei() {
		// Sums delivered, collected and soiled quantities. Because of the inner join with
		// tb_client, a detail row whose client_id has no matching client adds nothing to the
		// totals.
		OsiDtalDao osidtaldao= new OsiDtalDao(this);
		
		//オシボリ枚数
		Sum_Nonyu=(long)0;
		Sum_Kaisyu=(long)0;
		Sum_Oson=(long)0;
		
		DatabaseOpenHelper helper = new DatabaseOpenHelper (getBaseContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		
		String sql = "select osi.*, cli.client_name from tb_osidtal osi, tb_client cli";
		sql += " where osi.client_id = cli.client_id";
		sql += "   and del_flg = 0";

		try {		
			Cursor cursor = db.rawQuery(sql, null);
			OsiDtal osidtal = new OsiDtal();
			// getOsiDtal1 maps the current cursor row to an OsiDtal on each pass, so the instance
			// created above is replaced as soon as there is a row.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
				osidtal = osidtaldao.getOsiDtal1(cursor);
				//サマリーオシボリ枚数を集計
				Sum_Nonyu = Sum_Nonyu + osidtal.getSu_nonyu();
				Sum_Kaisyu = Sum_Kaisyu + osidtal.getSu_kaisyu();
				Sum_Oson = Sum_Oson + osidtal.getSu_oson();
			}
			cursor.close();
		} finally {
			db.close();
		}
	}

	//ListView項目設定
	private void ListViewSet() {
		ItemBean2 wItemPrev,wItemNew;
		
		String Str;
		// The trailing 0 forces at least one digit: 1234567 gives "1,234,567" and 0 gives "0".
		DecimalFormat formatter2 = new DecimalFormat("#,##0");
		
		// Clearing first stops a repeated call from appending duplicate rows. The rows are always
		// added in the same order: two 枚 counts, two 件 counts, then five yen amounts.
		arrayAdapter.clear();
		
		//納品枚数
		wItemPrev=new ItemBean2();
		wItemPrev.setTextView01("納品枚数");
		Str = NouhinSu.toString()+"枚";
		wItemPrev.setTextView02(Str);
		arrayAdapter.add(wItemPrev);
		
		//伝票枚数
		wItemNew=new ItemBean2();
		wItemNew.setTextView01("伝票枚数");
		Str = DenpyoSu.toString()+"枚";
		wItemNew.setTextView02(Str);
		arrayAdapter.add(wItemNew);
		
		//売上客数                             
		wItemNew=new ItemBean2();	
		wItemNew.setTextView01("売上客数");
		Str = UriageSu.toString()+"件";
		wItemNew.setTextView02(Str);
		arrayAdapter.add(wItemNew);
		
		//入金客数
		wItemNew=new ItemBean2();
		wItemNew.setTextView01("入金客数");
		Str = NyukinSu.toString()+"件";
		wItemNew.setTextView02(Str);
		arrayAdapter.add(wItemNew);
		
		//売上額
		wItemNew=new ItemBean2();
		wItemNew.setTextView01("売上額");
		// On screen, amounts carry the full-width ￥, whereas PrintJob puts a backslash in front of
		// each amount.
		Str = "￥" + formatter2.format(Uriage);
		wItemNew.setTextView02(Str);
		arrayAdapter.add(wItemNew);

		//外税額
		wItemNew=new ItemBean2();
		wItemNew.setTextView01("外税額");
		Str = "￥" + formatter2.format(Sotozei);
		wItemNew.setTextView02(Str);
		arrayAdapter.add(wItemNew);

		//合計額
		wItemNew=new ItemBean2();
		wItemNew.setTextView01("合計額");
		Str = "￥" + formatter2.format(Gokei);
		wItemNew.setTextView02(Str);
		arrayAdapter.add(wItemNew);

		//前金入金
		wItemNew=new ItemBean2();
		wItemNew.setTextView01("前金入金");
		Str = "￥" + formatter2.format(MaeNyukin);
		wItemNew.setTextView02(Str);
		arrayAdapter.add(wItemNew);

		//未収入金
		wItemNew=new ItemBean2();
		wItemNew.setTextView01("未収入金");
		// Labelled 未収入金 here but 入金額 on the printout; both show AtoNyukin.
		Str = "￥" + formatter2.format(AtoNyukin);
		wItemNew.setTextView02(Str);
		arrayAdapter.add(wItemNew);

	}
	
	//日計表印刷
	//Returns false when the print file could not be written.
	public boolean PrintJob(String Path){
		// Writes the whole report in one pass to Path plus print.txt, overwriting any earlier
		// file. Each Japanese string is framed between EscpKanjiMode and EscpKanjiOff, and each
		// line ends with a 0x0A line feed.
		String Str;
		StringBuffer sb;
		DecimalFormat formatter = new DecimalFormat("#,###");
		
		NokanriDao nokanridao = new NokanriDao(this);
		// The current staff id is stored as the start_no of the NokanriDao record keyed
		// "tanto_id"; that staff member's tanto_name is printed in the header.
		Long tanto_id = nokanridao.load("tanto_id").getStart_no();

		TantoDao tantodao = new TantoDao(this);
		Tanto tanto = tantodao.load(tanto_id);
		
		EscP escp = new EscP();

		FileOutputStream fileStream = null;
		escp.Path=Path;

		try {
			
			sb = new StringBuffer(72);
			fileStream = new FileOutputStream(Path + "print.txt", false);
			escp.EscpInitial(fileStream);        //プリンター初期化
			escp.EscpInitial2(fileStream);
			escp.EscpMojiTbl(fileStream);        //文字コードテーブル指定
			escp.EscpAnkPitch(fileStream, 0);    //文字ピッチ指定
			escp.EscpKanjiPitch(fileStream, 0, 0);  //漢字字間指定
			escp.EscpKanjiMode(fileStream);      //漢字モード指定

			// The title is printed at quadruple and double size, then both modes are cleared so
			// the body prints at normal size.
			escp.Escp4TimesSet(fileStream, 1);   //4倍角指定
			escp.EscpWide(fileStream, 1);        //倍角拡大指定
			sb.setLength(0);
			sb.append("　　日計表");
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.Escp4TimesSet(fileStream, 0);   //4倍角解除
			escp.EscpWide(fileStream, 0);        //倍角拡大解除
			escp.EscpKanjiOff(fileStream); 
			fileStream.write(0x0A);
			fileStream.write(0x0A);
	
			// 日付
			if (!date1.equals(date2)) {
				// When the dates differ, the staff name gets its own indented line and the range
				// follows, with the end date shown only as month and day. When the dates are
				// equal, the date and the staff name share one line.
				sb.setLength(0);
				sb.append("              ");
				sb.append("  担当：" + tanto.getTanto_name().trim());
				escp.EscpKanjiMode(fileStream);
				escp.UTF8ToSJIS(fileStream, sb.toString());
				escp.EscpKanjiOff(fileStream);
				fileStream.write(0x0A);

				sb.setLength(0);
				sb.append(date1.substring(0,4)+ "年"
						+ date1.substring(4,6) + "月"
						+ date1.substring(6,8) + "日");
				sb.append("～");
				sb.append(date2.substring(4, 6) + "月" + date2.substring(6, 8) + "日");
				escp.EscpKanjiMode(fileStream);
				escp.UTF8ToSJIS(fileStream, sb.toString());
				escp.EscpKanjiOff(fileStream);
				fileStream.write(0x0A);
			} else {
				sb.setLength(0);
				sb.append(date1.substring(0,4)+ "年"
						+ date1.substring(4,6) + "月"
						+ date1.substring(6,8) + "日");
				sb.append("  担当：" + tanto.getTanto_name().trim());
				escp.EscpKanjiMode(fileStream);
				escp.UTF8ToSJIS(fileStream, sb.toString());
				escp.EscpKanjiOff(fileStream);
				fileStream.write(0x0A);

			}

			// The dashed rule is plain ASCII, so it is written without switching kanji mode on.
			sb.setLength(0);
			sb.append("--------------------------------");
			escp.UTF8ToSJIS(fileStream, sb.toString());
			fileStream.write(0x0A);

			sb.setLength(0);
			// Counts are padded through MyLib.lpad with a width argument of 5, and yen amounts
			// with 10, so the label columns line up from line to line.
			Str = MyLib.lpad(formatter.format(NouhinSu), 5, " ");
			sb.append("納品枚数" + Str);
			escp.EscpKanjiMode(fileStream);
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.EscpKanjiOff(fileStream);
			fileStream.write(0x0A);

			sb.setLength(0);
			Str = MyLib.lpad(formatter.format(DenpyoSu), 5, " ");
			sb.append("伝票枚数" + Str);
			// A single backslash character goes in front of each formatted amount.
			Str = MyLib.lpad("\\" + formatter.format(Uriage), 10, " ");
			sb.append("   売上額" + Str);
			escp.EscpKanjiMode(fileStream);
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.EscpKanjiOff(fileStream);
			fileStream.write(0x0A);

			sb.setLength(0);
			Str = MyLib.lpad(formatter.format(UriageSu), 5, " ");
			sb.append("売上客数" + Str);
			Str = MyLib.lpad("\\" + formatter.format(Sotozei), 10, " ");
			sb.append("   外税額" + Str);
			escp.EscpKanjiMode(fileStream);
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.EscpKanjiOff(fileStream);
			fileStream.write(0x0A);

			sb.setLength(0);
			Str = MyLib.lpad(formatter.format(NyukinSu), 5, " ");
			sb.append("入金客数" + Str);
			Str = MyLib.lpad("\\" + formatter.format(Gokei), 10, " ");
			sb.append("   合計額" + Str);
			escp.EscpKanjiMode(fileStream);
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.EscpKanjiOff(fileStream);
			fileStream.write(0x0A);

			sb.setLength(0);
			// These blanks stand in for a count column, so the amount label lines up with the
			// amount column above.
			sb.append("             ");
			Str = MyLib.lpad("\\" + formatter.format(MaeNyukin), 10, " ");
			sb.append(" 前金入金" + Str);
			escp.EscpKanjiMode(fileStream);
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.EscpKanjiOff(fileStream);
			fileStream.write(0x0A);

			sb.setLength(0);
			sb.append("             ");
			Str = MyLib.lpad("\\" + formatter.format(AtoNyukin), 10, " ");
			sb.append("   入金額" + Str);
			escp.EscpKanjiMode(fileStream);
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.EscpKanjiOff(fileStream);
			fileStream.write(0x0A);

			sb.setLength(0);
			sb.append("--------------------------------");
			escp.UTF8ToSJIS(fileStream, sb.toString());
			fileStream.write(0x0A);

			//オシボリ枚数 合計
		 	sb.setLength(0);
			sb.append("合計");
			escp.EscpKanjiMode(fileStream);
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.EscpKanjiOff(fileStream);
			fileStream.write(0x0A);
			
			//タブ設定
			escp.EscpHoriPos(fileStream);        //水平タブ位置設定
			// Written right after EscpHoriPos as part of the tab setup that the two 0x09 bytes
			// below rely on, so that all three quantities print on one line.
			fileStream.write(0x0D);
			fileStream.write(0x19);
			fileStream.write((byte) 0);
			
			sb.setLength(0);
			Str = MyLib.lpad(formatter.format(Sum_Nonyu), 6, " ");
			sb.append("納 " + Str);
			escp.EscpKanjiMode(fileStream);
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.EscpKanjiOff(fileStream);
			
			sb.setLength(0);
			Str = MyLib.lpad(formatter.format(Sum_Kaisyu), 6, " ");
			sb.append("回 " + Str);
			fileStream.write(0x09);              //タブ
			escp.EscpKanjiMode(fileStream);
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.EscpKanjiOff(fileStream);
			
			sb.setLength(0);
			// The soiled count uses a width argument of 4, while the other two use 6.
			Str = MyLib.lpad(formatter.format(Sum_Oson), 4, " ");
			sb.append("汚 " + Str);
			fileStream.write(0x09);              //タブ
			escp.EscpKanjiMode(fileStream);
			escp.UTF8ToSJIS(fileStream, sb.toString());
			escp.EscpKanjiOff(fileStream);
			fileStream.write(0x0A);
			
			// Four line feeds advance the paper before the form feed ends the page.
			fileStream.write(0x0A);
			fileStream.write(0x0A);
			fileStream.write(0x0A);
			fileStream.write(0x0A);
			fileStream.write(0x0C);   // FF 改頁(改ページ) 
			
			// EscpMode is sent only after the page ends. BlueToothOut is called only after this
			// method returns true, by which point the stream has been flushed and closed.
			escp.EscpMode(fileStream);        //印刷モード指定
			fileStream.flush();

		} catch (IOException e) {
			// Any write failure abandons the report and returns false. The finally block still
			// closes the stream; a failure on close is only logged and leaves the result true.
			e.printStackTrace();
			return false;
		} finally {
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
		
	}     

	public class DataLoadTask extends AsyncTask<Object, Integer, List<ItemBean2>> {

		@Override
		protected List<ItemBean2> doInBackground(Object... params) {
			return null;
		}
	}
}
