/*
 * Displays one notice text and lets the user switch, edit or print it. The selected record id is
 * kept in the tb_nokanri row 'fuzai_id'. It is read in onCreate and onCreateOptionsMenu, written
 * back when a submenu item is picked, and used by onResume to load and show the text. Printing
 * confirms first, then PrintJob writes ESC/P commands to print.txt under LinenData on external
 * storage, then PrintLib.BlueToothOut sends that file.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import nss.linen.R;
import nss.linen.com.EscP;
import nss.linen.com.PrintLib;
import nss.linen.db.Client;
import nss.linen.db.Corp;
import nss.linen.db.CorpDao;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.Fuzai;
import nss.linen.db.FuzaiDao;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;
import nss.linen.db.Tanto;
import nss.linen.db.TantoDao;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.MultiEditDialogFragment;

public class FuzaiActivity extends Activity implements View.OnLongClickListener {

	private Client client = null;
	private Fuzai fuzai = null;
	private Nokanri nokanri = null;
	
	/**
	 * Selected notice id shared by onCreate, the options menu and onResume; it starts at 0 until
	 * the stored value is read.
	 */
	private Long fuzai_id = 0L;
	
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonPrint = null;
	private TextView fuzai_nameText = null;
	
	private CustomDialogFragment mDialog = null;
	private MultiEditDialogFragment mDialog_multiedt = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuzaishow);
	    
		Intent intent = getIntent();
		// The client arrives as the "tb_client" extra and is only read by PrintJob for the
		// addressee line.
		client = (Client) intent.getSerializableExtra("tb_client");
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("お知らせ");

		fuzai_nameText = (TextView) findViewById(R.id.fuzai_nameText);
		
		// The id must be read here because onResume, which runs after onCreate, loads the text by
		// fuzai_id.
		nokanri = new NokanriDao(this).load("fuzai_id");	//文章呼び出し
		fuzai_id = nokanri.getStart_no();
		
		//longタップ
		fuzai_nameText.setOnLongClickListener(this);

		ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		ButtonPrint = (Button) findViewById(R.id.print);
		ButtonPrint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_print));
				mDialog.setCallbackListener(new View.OnClickListener() {
					public void onClick(View v){
						if(v.getId() == R.id.positive_button){
							//お知らせ
							String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/"; //配下のパス押さえる
							// If the file cannot be written, a toast is shown and nothing is sent;
							// BlueToothOut runs only after print.txt is complete.
							if(!PrintJob(Path)){
								Toast.makeText(FuzaiActivity.this, R.string.print_write_failed, Toast.LENGTH_SHORT).show();
								mDialog.dismiss();
								return;
							}
					        PrintLib PrintLib1 = new PrintLib();
					        PrintLib1.BlueToothOut(FuzaiActivity.this, Path);
							
							//印刷で終了
							Toast toast = Toast.makeText(FuzaiActivity.this, R.string.printed ,Toast.LENGTH_SHORT);
							toast.show();
							
							// After a print the screen closes with RESULT_OK.
							FuzaiActivity.this.setResult(RESULT_OK);
							FuzaiActivity.this.finish();
						}
						mDialog.dismiss();
					}
				});
				mDialog.show(getFragmentManager(), "dialog_fragment");
			}
		});
	}
	
	private void updateView(){
		// Requires fuzai to be loaded; each caller loads it just before.
		fuzai_nameText.setText(fuzai.getFuzai_name());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		SubMenu subMenu1 = menu.addSubMenu("切替");
		subMenu1.setIcon(android.R.drawable.ic_menu_directions);
		
		// The stored id is re-read so the check mark reflects the persisted selection, not a stale
		// field.
		nokanri = new NokanriDao(this).load("fuzai_id");	//文章呼び出し
		fuzai_id = nokanri.getStart_no();
		
		FuzaiDao dao = new FuzaiDao(this);
		List<Fuzai> FuzaiList = dao.list();
		//アイテム追加
		int i = 0;
		for(Fuzai fuzai : FuzaiList){
			i++;
			subMenu1.add(10, i, Menu.NONE, fuzai.getFuzai_name()).setChecked(i==fuzai_id);
		}
		
		// Group 10 is made exclusive, so only one entry shows as checked.
		subMenu1.setGroupCheckable(10, true, true);
		return result;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		SQLiteStatement stmt = null;
		int itemId = item.getItemId();
		switch(itemId){
		// Only item ids 1 to 4 are handled; any other selection changes nothing and still returns
		// true.
		case 1:case 2:case 3:case 4:
			if(item.isChecked()){
				item.setChecked(false);
			}else{
				item.setChecked(true);
			}
			// The item id becomes the selected id and is also the key passed to FuzaiDao.load
			// below.
			fuzai_id = (long)itemId;
			//文章一時保存して表示書き換え
			DatabaseOpenHelper helper = new DatabaseOpenHelper(getBaseContext());
			// Storing the choice in tb_nokanri makes it the selection read by onCreate and by the
			// next menu build.
			stmt = helper.getReadableDatabase()
					.compileStatement("update tb_nokanri set start_no = ? where item_id = 'fuzai_id';");
			stmt.bindLong(1, fuzai_id);
			stmt.execute();
			stmt.close();
			helper.close();
			
			FuzaiDao fuzaidao = new FuzaiDao(this);
			fuzai = fuzaidao.load(fuzai_id);
			updateView();
			break;
		}
		return true;
	}
	
	//長押しで文章作成
	public boolean onLongClick(View v) {
		Intent registIntent = new Intent(this, FuzaiRegistActivity.class);
		// The current record is passed so the editor opens in update mode; returning false reports
		// the long press as not consumed.
		registIntent.putExtra("tb_fuzai", fuzai);
		startActivity(registIntent);
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		FuzaiDao fuzaidao = new FuzaiDao(this);
		// Reloading on every resume shows text saved in FuzaiRegistActivity when the user returns.
		fuzai = fuzaidao.load(fuzai_id);
		updateView();
	}
	
	

	//印刷処理部分
	//Returns false when the print file could not be written.
	public boolean PrintJob(String Path){
		// Builds the slip in order: enlarged heading, company name, addresses, a Tel/Fax line,
		// client name, date and time, the notice text between two separator lines, the staff name,
		// then feeds. Each text segment goes through UTF8ToSJIS, wrapped in kanji mode on and off.
		// The staff comes from the tb_nokanri row 'tanto_id'.
		String today;
		String jikan;
		// One Date feeds both formats so the printed date and time come from the same instant.
		Date now = new Date();
		today = new SimpleDateFormat("yyyyMMdd").format(now);
		jikan = new SimpleDateFormat("HHmmss").format(now);
		
		Corp corp = new CorpDao(this).load();
		Long tanto_id = new NokanriDao(this).load("tanto_id").getStart_no();
		Tanto tanto = new TantoDao(this).load(tanto_id);

		EscP P = new EscP();
		P.Path = Path;
		
		String Str;
		FileOutputStream out = null;
		try{
			StringBuilder sb = new StringBuilder(72);
			// append=false overwrites the file, so each print replaces the previous content.
			out = new FileOutputStream(Path + "print.txt",false);	//上書き
			P.EscpInitial(out);
			P.EscpInitial2(out);
			P.EscpMojiTbl(out);
			P.EscpAnkPitch(out, 0);
			P.EscpKanjiPitch(out, 0, 0);
			P.EscpKanjiMode(out);
			// Quadruple and wide size are switched on for the heading only and switched off right
			// after it.
			P.Escp4TimesSet(out, 1);
			P.EscpWide(out, 1);
			
			sb.setLength(0);
			sb.append("[ご確認のお願い]");
			P.UTF8ToSJIS(out, sb.toString());	
			P.Escp4TimesSet(out, 0);
			P.EscpWide(out, 0);
			P.EscpKanjiOff(out);
			
			out.write(0x0A);	// LF
			out.write(0x0A);	// LF
			
			sb.setLength(0);
			sb.append(corp.getCorp_name().trim());
			P.EscpKanjiMode(out);
			P.UTF8ToSJIS(out, sb.toString());
			P.EscpKanjiOff(out);
			
			out.write(0x0A);	// LF
			
			sb.setLength(0);
			sb.append(corp.getAddr1().trim());
			P.EscpKanjiMode(out);
			P.UTF8ToSJIS(out, sb.toString());
			P.EscpKanjiOff(out);
			out.write(0x0A);	// LF
			// The second address line is skipped when empty, so no blank line is printed.
			if(!corp.getAddr2().equals("")){
				sb.setLength(0);
				sb.append(corp.getAddr2().trim());
				P.EscpKanjiMode(out);
				P.UTF8ToSJIS(out, sb.toString());
				P.EscpKanjiOff(out);
				out.write(0x0A);	// LF
			}
			
			P.EscpHoriPos(out);
			out.write(0x11);
			out.write(0x00);	// NULL
			// Tel and Fax are each optional; Fax is preceded by a TAB, so with no Tel the line
			// starts with a tab.
			if(!corp.getTel().equals("")){
				sb.setLength(0);
				sb.append("Tel" + corp.getTel().trim());
				P.EscpKanjiMode(out);
				P.UTF8ToSJIS(out, sb.toString());
				P.EscpKanjiOff(out);
			}
			if(!corp.getFax().equals("")){
				sb.setLength(0);
				sb.append("Fax" + corp.getFax().trim());
				out.write(0x09); 	//TAB
				P.EscpKanjiMode(out);
				P.UTF8ToSJIS(out, sb.toString());
				P.EscpKanjiOff(out);
			}
			
			out.write(0x0A);	// LF
			out.write(0x0A);	// LF
			
			sb.setLength(0);
			sb.append(client.getClient_name().trim() + "\u3000様");
			P.EscpKanjiMode(out);
			P.UTF8ToSJIS(out, sb.toString());
			P.EscpKanjiOff(out);
			out.write(0x0A);	// LF
			sb.setLength(0);
			// yyyyMMdd is cut at 4, 6 and 8 into year, month and day; HHmmss keeps only hours and
			// minutes, so 093015 prints as 09:30.
			sb.append(today.substring(0,4) + "年" + today.substring(4,6) + "月" + today.substring(6,8) + "日 ");
			sb.append(jikan.substring(0,2) + ":" + jikan.substring(2,4));
			P.EscpKanjiMode(out);
			P.UTF8ToSJIS(out, sb.toString());
			P.EscpKanjiOff(out);
			out.write(0x0A);	// LF
			sb.setLength(0);
			// Separator lines are ASCII and are written without switching kanji mode on.
			sb.append("--------------------------------");
			P.UTF8ToSJIS(out, sb.toString());
			out.write(0x0A);	// LF
			sb.setLength(0);
			//休みの文章作成
			Str = fuzai.getFuzai_name();
			sb.append(Str);
			P.EscpKanjiMode(out);
			P.UTF8ToSJIS(out, sb.toString());
			P.EscpKanjiOff(out);
			out.write(0x0A);	// LF
			sb.setLength(0);
			sb.append("--------------------------------");
			P.UTF8ToSJIS(out, sb.toString());
			out.write(0x0A);	// LF
			sb.setLength(0);
			sb.append("担当：" + tanto.getTanto_name());
			P.EscpKanjiMode(out);
			P.UTF8ToSJIS(out, sb.toString());
			P.EscpKanjiOff(out);
			out.write(0x0A);	// LF
			
			// Blank lines and a form feed advance the paper past the printed text.
			out.write(0x0A);	// LF
			out.write(0x0A);	// LF
			out.write(0x0A);	// LF
			out.write(0x0A);	// LF
			out.write(0x0C);	// FF
			//印刷おわり
			
			P.EscpMode(out);
			
			out.flush();
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}finally{
			if(out != null){
				try{
					out.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		return true;
	}
}
