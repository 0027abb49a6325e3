/*
 * Shows one customer at a time for the current course, taken from the full client id list when the
 * stored individual route code is 0, or from an ordered route otherwise. onCreate reads the course
 * and working date through KankyoDao, empties tb_uritemp, picks the starting position and wires
 * the buttons. Every move, search or return from a child screen ends in updateView, which rereads
 * the route settings, visit marks, OsiRui, OsiNohin and Dengon rows for the shown client. The
 * fields client, route_jun, route_max, Client_idList, priku and maisu are shared state: the click
 * handlers read them to build Intents, and onActivityResult moves route_jun to the client picked
 * in a selection screen. On a route, each new position is saved with RoutemeiDao.PutRouteNow, and
 * onCreate reads it back with GetRouteNow.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nss.linen.R;
import nss.linen.com.PrintLib;
import nss.linen.db.Client;
import nss.linen.db.ClientDao;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.Dengon;
import nss.linen.db.DengonDao;
import nss.linen.db.Houmon;
import nss.linen.db.HoumonDao;
import nss.linen.db.KankyoDao;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;
import nss.linen.db.OsiNohin;
import nss.linen.db.OsiNohinDao;
import nss.linen.db.OsiRui;
import nss.linen.db.OsiRuiDao;
import nss.linen.db.Route;
import nss.linen.db.RouteDao;
import nss.linen.db.RoutemeiDao;
import nss.linen.ui.dialog.CustomDialogFragment;

//********************************************************************************
// 顧客情報確認画面
//********************************************************************************
public class EntryActivity extends Activity {
	//クラス
	private	Client	client = null;		//テーブルクラス
	/**
	 * Reloaded by updateView for the shown client; the dengonLabel click sets its client id and
	 * passes it to DengonRegistActivity.
	 */
	private	Dengon	dengon = null;		//テーブルクラス
	private	Nokanri	nokanri = null;		//テーブルクラス
	private	OsiRui	osirui = null;		//テーブルクラス
	private	OsiNohin	osinohin = null;		//テーブルクラス

	//データメンバー
	private	Long	course_id = 0L;						//コースコード
	/**
	 * 0 means no individual route, so customers come from Client_idList; any other value selects
	 * route mode in every handler.
	 */
	private	Long	route_id = 0L;						//個別ルートコード
	/**
	 * 1-based position in Client_idList or in the route, clamped to route_max, so it becomes 0
	 * when there are no entries.
	 */
	private	Long	route_jun = null;					//表示中の順番
	private	Long	route_max = null;					//件数
	/**
	 * Filled only when route_id is 0; in route mode it stays null and only the route_id == 0
	 * branches read it.
	 */
	private List<Long> Client_idList = null;			//顧客コード一覧

	/**
	 * Set by updateView: 0 with no route or at position 0, otherwise taken from the Route row at
	 * the shown position.
	 */
	private int		priku = 0;					//ルート設定値（子画面へ渡す）
	/**
	 * Set by updateView together with priku: 4 with no route or at position 0, otherwise from the
	 * Route row.
	 */
	private int		maisu = 0;					//ルート設定値（子画面へ渡す）

	/**
	 * Working date as a yyyyMMdd string; it is passed as "DATE" to the child screens.
	 */
	private	String      input_date = null;		//業務日

														//Viewコントロールクラス
	private	TextView    titleView = null;

	private Button		ButtonRevert  = null;		//「戻る」ボタン
	private Button		ButtonChange  = null;		//「顧客」ボタン

	private LinearLayout	client_show = null;
    private	TextView    osi_fgText = null;
    private	TextView    uri_fgText = null;
    private	TextView    nyu_fgText = null;

	private	TextView	client_idLabel = null;
	private	TextView	client_nameLabel = null;
	private	TextView	kanaLabel = null;
	private	TextView	addrLabel = null;
	private	TextView	addr3Label = null;
	private	TextView	telLabel = null;
	private	TextView	bikoLabel = null;
	private	TextView	hosyokinLabel = null;
	private	TextView	haitatubiLabel = null;
	private	TextView	syukujituLabel = null;
	private	TextView	update_dateLabel = null;
	private	TextView	su_nonyuLabel = null;
	private	TextView	sign_keyLabel = null;
	private	TextView	dengonLabel = null;

	private Button		Button01  = null;			//おしぼり画面へ
	private Button		Button02  = null;			//売上画面へ
	private Button		Button03  = null;			//入金画面へ
	private Button		Button04  = null;			//不在画面へ

	private Button		ButtonPrev  = null;			//「前へ」ボタン
	private Button		ButtonNext  = null;			//「次へ」ボタン
	private Button		ButtonSearch  = null;		//「検索」ボタン

	/**
	 * Held in a field so the dialog callback can dismiss the same instance.
	 */
	private CustomDialogFragment  mDialog = null;

	//**********************************************************************
	//機能　　 ：　作成（メイン）
	//**********************************************************************
	@Override
	public void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_clientshow );

		//画面部品取得
		this.titleView = (TextView)this.findViewById( R.id.title );						//日付

		//環境クラス＞＞主ＤＢから取得
		KankyoDao kankyodao = new KankyoDao( this );
		course_id = kankyodao.getCourse_id();
		// When this flag is 1, the stored working date is used unless it is null or empty. With
		// any other value the system date is always used.
		int iwk = kankyodao.getInput_date_fg();
		//業務日＞＞ 入力日の取得
		input_date = kankyodao.getInput_date();
		if ( iwk == 1 ) {
			if ( input_date == null || input_date.equals( "" ) ) {
				//業務日なし＞＞システム日付
				input_date = new SimpleDateFormat( "yyyyMMdd" ).format( new Date() );
			}
		} else {
			input_date = new SimpleDateFormat( "yyyyMMdd" ).format( new Date() );
		}
		//画面、ラベル組み立て
		this.titleView.setText( input_date.substring( 0, 4 ) + "年" + input_date.substring( 4, 6 ) + "月" + input_date.substring( 6, 8 ) + "日" );

		//画面部品取得
		client_show = (LinearLayout)this.findViewById( R.id.client_show );
		osi_fgText = (TextView)this.findViewById( R.id.osi_fgText );
		// Marker colours for the three visit flags that updateView fills: blue for osi, black for
		// uri, red for nyu.
		osi_fgText.setTextColor( Color.BLUE );
		uri_fgText = (TextView)this.findViewById( R.id.uri_fgText );
		uri_fgText.setTextColor( Color.BLACK );
		nyu_fgText = (TextView)this.findViewById( R.id.nyu_fgText );
		nyu_fgText.setTextColor( Color.RED );
		client_idLabel = (TextView)this.findViewById( R.id.client_idLabel );
		client_nameLabel = (TextView)this.findViewById( R.id.client_nameLabel );
		kanaLabel = (TextView)this.findViewById( R.id.kanaLabel );
		addrLabel = (TextView)this.findViewById( R.id.addrLabel );
		addr3Label = (TextView)this.findViewById( R.id.addr3Label );
		telLabel = (TextView)this.findViewById( R.id.telLabel );
		bikoLabel = (TextView)this.findViewById( R.id.bikoLabel );
		hosyokinLabel = (TextView)this.findViewById( R.id.hosyokinLabel );
		haitatubiLabel = (TextView)this.findViewById( R.id.haitatubiLabel );
		syukujituLabel = (TextView)this.findViewById( R.id.syukujituLabel );
		update_dateLabel = (TextView)this.findViewById( R.id.update_dateLabel );
		su_nonyuLabel = (TextView)this.findViewById( R.id.su_nonyuLabel );
		sign_keyLabel = (TextView)this.findViewById( R.id.sign_keyLabel );
		// This label shows the Dengon name, and tapping it opens the message editor for the shown
		// client.
		dengonLabel = (TextView)this.findViewById( R.id.dengon_nameText );

		//イベントリスナー
		dengonLabel.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				//対象顧客設定
				dengon.setClient_id( client.getClient_id() );
				//連絡事項の設定登録画面を呼び出す
				Intent intent = new Intent( EntryActivity.this, DengonRegistActivity.class );
				// Relies on dengon having been loaded by updateView, which onCreate runs before
				// any click can arrive. The request code routes the return to a refresh in
				// onActivityResult.
				intent.putExtra( "tb_dengon", (Serializable)dengon );	//伝言情報を渡す
				startActivityForResult( intent, R.id.dengon_nameText );
			}
		} );

		Button01 = (Button)findViewById( R.id.Button01 );
		Button02 = (Button)findViewById( R.id.Button02 );
		Button03 = (Button)findViewById( R.id.Button03 );
		Button04 = (Button)findViewById( R.id.Button04 );

		ButtonPrev = (Button)findViewById( R.id.ButtonPrev );
		ButtonNext = (Button)findViewById( R.id.ButtonNext );
		ButtonSearch = (Button)findViewById( R.id.ButtonSearch );

		//売上テンポラリーを初期化
		UriTempDel( true );

		//個別ルートコードを取得
		nokanri = new NokanriDao( this ).load( "route_id" );
		// tb_uritemp has just been emptied unconditionally. The Nokanri row keyed "route_id" keeps
		// the individual route code in its start_no.
		route_id = nokanri.getStart_no();

		//ルートにより表示する顧客を取得する
		if ( route_id == 0 ) {
			//全件
			ClientDao clientdao = new ClientDao( this );
			//顧客一覧を取得
			Client_idList = clientdao.id_list( course_id );
			//件数
			route_jun = 1L;
			// Example: a course with 0 clients gives route_max 0, route_jun is clamped from 1 to
			// 0, and clearClient supplies the client to show.
			route_max = (long)Client_idList.size();
			if ( route_max < route_jun ) {
				route_jun = route_max;
			}
			// route_jun - 1 turns the 1-based position into a list index.
			if ( route_max > 0 ) {
				//先頭顧客の表示
				client = clientdao.load( Client_idList.get( (int)( route_jun - 1 ) ) );
			} else {
				//0件
				client = clientdao.clearClient();
			}
		} else {
			//個別ルート
			//現在順番を取得
			RoutemeiDao routemeidao = new RoutemeiDao( this );
			route_jun = routemeidao.GetRouteNow( route_id );
			// A saved position of 0 is treated as the first stop of the route.
			if ( route_jun == 0 )
				route_jun = 1L;
			//件数
			RouteDao routedao = new RouteDao( this );
			route_max = routedao.GetRouteCnt( route_id );

			// Clamps a saved position that no longer exists; for example, saved stop 7 on a route
			// that now has 5 entries shows stop 5.
			if ( route_max < route_jun ) {
				route_jun = route_max;
			}
			//顧客をもってくる
			client = routedao.GetClientNow( route_id, route_jun );
		}

		//画面ラベル・背景色の編集
		updateView( route_jun );

		//ボタンイベント
		ButtonRevert = (Button)findViewById( R.id.revert );
		ButtonRevert.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				//画面を閉じる
				finish();
			}
		} );

		ButtonChange = (Button)findViewById( R.id.add );
		// The generic "add" button is relabelled for client selection. Its request code is
		// menu_keyword_search, so a pick outside the route is handled by that case and not by the
		// ButtonSearch case.
		ButtonChange.setText( "顧客" );
		ButtonChange.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				//顧客選択画面を呼び出す
				Intent intent = new Intent( EntryActivity.this, ClientSelectActivity.class );
				intent.putExtra( "mode", 1 );
				startActivityForResult( intent, R.id.menu_keyword_search );
			}
		} );

		Button01.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Child screens are opened only when a real client is shown; on an empty list the
				// id checked here is what blocks the button.
				if ( client.getClient_id() != null ) {
					//おしぼり画面を呼び出す
					Intent listIntent = new Intent( EntryActivity.this, OsiboriActivity.class );
					listIntent.putExtra( "tb_client", (Serializable)client );
					listIntent.putExtra( "priku", priku );
					// Child screens receive the working date, not today's date.
					listIntent.putExtra( "DATE", EntryActivity.this.input_date );
					startActivityForResult( listIntent, R.id.Button01 );
				}
			}
		} );

		Button02.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				//売上画面を呼び出す
				if ( client.getClient_id() != null ) {
					//この顧客の作業中データがなければテンポラリーを空にする
					UriTempDel( false );
					// UriTempDel(false) runs just before this: it keeps tb_uritemp when this
					// client has rows there and otherwise empties the whole table.
					Intent uriIntent = new Intent( EntryActivity.this, TempListActivity.class );
					uriIntent.putExtra( "tb_client", (Serializable)client );
					uriIntent.putExtra( "priku", priku );
					uriIntent.putExtra( "maisu", maisu );
					uriIntent.putExtra( "DATE", EntryActivity.this.input_date );
					startActivityForResult( uriIntent, R.id.Button02 );
				}
			}
		} );

		Button03.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				//入金画面を呼び出す
				if ( client.getClient_id() != null ) {
					Intent nyukinIntent = new Intent( EntryActivity.this, NyukinActivity.class );
					nyukinIntent.putExtra( "tb_client", (Serializable)client );
					nyukinIntent.putExtra( "priku", priku );
					nyukinIntent.putExtra( "DATE", EntryActivity.this.input_date );
					startActivityForResult( nyukinIntent, R.id.Button03 );
				}
			}
		} );

		Button04.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				//不在画面を呼び出す
				if ( client.getClient_id() != null ) {
					Intent fuzaiIntent = new Intent( EntryActivity.this, FuzaiActivity.class );
					fuzaiIntent.putExtra( "tb_client", (Serializable)client );
					// A negative request code makes Android start the activity without delivering
					// a result, so onActivityResult never sees this return.
					startActivityForResult( fuzaiIntent, -1 );
				}
			}
		} );

		// Moves back one stop and wraps from position 1 to route_max; for example, 1 of 5 becomes
		// 5.
		ButtonPrev.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				//前顧客の表示
				if ( route_jun > 1 ) {
					route_jun = route_jun - 1;
				} else {
					route_jun = route_max;
				}
				//ルートなし
				if ( route_id == 0 ) {
					ClientDao clientdao = new ClientDao( EntryActivity.this );
					if ( route_max > 0 ) {
						client = clientdao.load( Client_idList.get( (int)( route_jun - 1 ) ) );
					} else {
						//０件
						client = clientdao.clearClient();
					}
				} else {
					//ルートあり
					//現在順番をセット
					RoutemeiDao routemeidao = new RoutemeiDao( EntryActivity.this );
					// Saving the position lets the next onCreate resume at this stop through
					// GetRouteNow.
					routemeidao.PutRouteNow( route_id, route_jun );
					//顧客をもってくる
					RouteDao routedao = new RouteDao( EntryActivity.this );
					client = routedao.GetClientNow( route_id, route_jun );
				}
				updateView( route_jun );
			}
		} );

		// Moves forward one stop and wraps from route_max to 1, but only when route_max > 0, so an
		// empty list keeps its position.
		ButtonNext.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				//次顧客の表示
				if ( route_jun < route_max ) {
					route_jun = route_jun + 1;
				} else if ( route_max > 0 ) {
					route_jun = 1L;
				}
				//ルートなし
				if ( route_id == 0 ) {
					ClientDao clientdao = new ClientDao( EntryActivity.this );
					if ( route_max > 0 ) {
						client = clientdao.load( Client_idList.get( (int)( route_jun - 1 ) ) );
					} else {
						//０件
						client = clientdao.clearClient();
					}
				} else {
					//ルートあり
					//現在順番をセット
					RoutemeiDao routemeidao = new RoutemeiDao( EntryActivity.this );
					routemeidao.PutRouteNow( route_id, route_jun );
					//顧客をもってくる
					RouteDao routedao = new RouteDao( EntryActivity.this );
					client = routedao.GetClientNow( route_id, route_jun );
				}
				updateView( route_jun );
			}
		} );

		// Both selection screens return under the ButtonSearch request code, and onActivityResult
		// reads the chosen client from the "tb_client" extra.
		ButtonSearch.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				//ルートなし
				if ( route_id == 0 ) {
					//顧客検索画面を呼び出す
					Intent intent = new Intent( EntryActivity.this, ClientSelectActivity.class );
					startActivityForResult( intent, R.id.ButtonSearch );
				} else {
					//ルートあり
					//ルート順画面を呼び出す
					Intent intent = new Intent( EntryActivity.this, RouteSelectActivity.class );
					startActivityForResult( intent, R.id.ButtonSearch );
				}
			}
		} );
	}

	//**********************************************************************
	//機能　　 ：　画面の再編集
	//**********************************************************************
	private void updateView( Long p_route_jun ) {
		//項目編集
		DecimalFormat formatter = new DecimalFormat( "#,##0" );

		//ルート設定を取得
		if ( route_id == 0 || p_route_jun == 0 ) {
			// Position 0 comes from onActivityResult when the chosen client is not on the route;
			// no Route row is read then.
			priku = 0;
			maisu = 4;
		} else {
			RouteDao routedao = new RouteDao( this );
			// Reads the Route row for this route and position to get the settings passed on to the
			// child screens.
			Route route = routedao.load( route_id, p_route_jun );
			priku = route.getPriku();
			maisu = route.getMaisu();
		}

		//画面背景色・顧客コード
		client_show.setBackgroundColor( Color.WHITE );

		// The visit marks compare against today's system date, not against input_date.
		String nowDate = new SimpleDateFormat( "yyyyMMdd" ).format( new Date() );
		HoumonDao houmondao = new HoumonDao( this );
		Houmon houmon = houmondao.load( client.getClient_id() );

		// Each flag is reset to 0 and set to 1 only when the matching Houmon date equals today.
		// The flags are stored on the client object that the buttons pass to the child screens.
		client.setOsi_fg( 0 );
		if ( houmon.getOsi_date() != null && houmon.getOsi_date() != "" && houmon.getOsi_date().equals( nowDate ) ) {
			client.setOsi_fg( 1 );
		}
		client.setUri_fg( 0 );
		if ( houmon.getUri_date() != null && houmon.getUri_date() != "" && houmon.getUri_date().equals( nowDate ) ) {
			client.setUri_fg( 1 );
		}
		client.setNyu_fg( 0 );
		if ( houmon.getNyu_date() != null && houmon.getNyu_date() != "" && houmon.getNyu_date().equals( nowDate ) ) {
			client.setNyu_fg( 1 );
		}

		// A set flag shows ●; otherwise the marker is cleared to a space.
		if ( this.osi_fgText != null && client.getOsi_fg() == 1 ) {
			this.osi_fgText.setText( "●" );
		} else {
			this.osi_fgText.setText( " " );
		}
		if ( this.uri_fgText != null && client.getUri_fg() == 1 ) {
			this.uri_fgText.setText( "●" );
		} else {
			this.uri_fgText.setText( " " );
		}
		if ( this.nyu_fgText != null && client.getNyu_fg() == 1 ) {
			this.nyu_fgText.setText( "●" );
		} else {
			this.nyu_fgText.setText( " " );
		}

		if ( client.getClient_id() == null ) {
			client_idLabel.setText( "" );
		} else {
			client_idLabel.setText( client.getClient_id().toString() );
		}
		client_nameLabel.setText( client.getClient_name() );
		kanaLabel.setText( client.getKana() );
		//住所を連結
		addrLabel.setText( client.getAddr1().trim() + client.getAddr2().trim() );
		addr3Label.setText( client.getAddr3().trim() );
		telLabel.setText( client.getTel() );
		bikoLabel.setText( client.getBiko() );
		//金額は０でなければ
		if ( client.getHosyokin() != 0 ) {
			// "#,##0" adds thousands separators, for example 12500 becomes "保証  ￥12,500".
			hosyokinLabel.setText( "保証  ￥" + formatter.format( client.getHosyokin() ) );
		} else {
			hosyokinLabel.setText( "" );
		}
		if ( !client.getHaitatubi().equals( "" ) ) {
			haitatubiLabel.setText( "配達日  " + client.getHaitatubi() );
		} else {
			haitatubiLabel.setText( "" );
		}
		if ( !client.getSyukujitu().equals( "" ) ) {
			syukujituLabel.setText( "定休日  " + client.getSyukujitu() );
		} else {
			syukujituLabel.setText( "" );
		}

		if ( client.getClient_id() == null ) {
			//なし
			update_dateLabel.setText( "" );
		} else {
			//前回納入日
			OsiRuiDao osiruidao = new OsiRuiDao( this );
			osirui = osiruidao.load( client.getClient_id() );
			if ( osirui == null ) {
				osirui = osiruidao.clearOsiRui();
			}
			// A yyyyMMdd sys_date is shown as yyyy/MM/dd using substrings at 4, 6 and 8.
			if ( osirui.getSys_date() == null || osirui.getSys_date().equals( "" ) ) {
				update_dateLabel.setText( "" );
			} else {
				update_dateLabel.setText( "前回納入日  " + osirui.getSys_date().substring( 0, 4 ) + "/" + osirui.getSys_date().substring( 4, 6 ) + "/" + osirui.getSys_date().substring( 6, 8 ) );
			}
		}

		//納品数
		OsiNohinDao osinohindao = new OsiNohinDao( this );
		osinohin = osinohindao.load( client.getClient_id() );
		String strNonyu = "";
		// A zero delivery count leaves the label empty. Otherwise each non-blank date contributes
		// characters 5 to 9 (substring(5,10)), so it needs at least 10 characters. Example: blank
		// si_from, non-blank seikyu_date and count 3 give "～" plus that slice and then "納 3".
		if ( osinohin.getSu_nonyu() != 0 ) {
			if ( !osinohin.getSi_from().trim().equals( "" ) && osinohin.getSeikyu_date().trim().equals( "" ) ) {
				strNonyu = osinohin.getSi_from().substring( 5, 10 ) + "～";
			} else if ( osinohin.getSi_from().trim().equals( "" ) && !osinohin.getSeikyu_date().trim().equals( "" ) ) {
				strNonyu = "～" + osinohin.getSeikyu_date().substring( 5, 10 );
			} else if ( !osinohin.getSi_from().trim().equals( "" ) && !osinohin.getSeikyu_date().trim().equals( "" ) ) {
				strNonyu = osinohin.getSi_from().substring( 5, 10 ) + "～" + osinohin.getSeikyu_date().substring( 5, 10 );
			}
			strNonyu += "納 " + osinohin.getSu_nonyu().toString();
		}
		su_nonyuLabel.setText( strNonyu );

		// サインキー
		if ( client.getSign_kbn() == 1 && client.getKey_kbn() == 0 ) {
			sign_keyLabel.setText( "サイン" );
		} else if ( client.getSign_kbn() == 0 && client.getKey_kbn() == 1 ) {
			sign_keyLabel.setText( "合鍵" );
		} else if ( client.getSign_kbn() == 1 && client.getKey_kbn() == 1 ) {
			sign_keyLabel.setText( "サイン・合鍵" );
		} else {
			sign_keyLabel.setText( "" );
		}

		// 伝言

		DengonDao dengondao = new DengonDao( this );
		// Reloaded on every refresh, so the dengonLabel click always sends the message row of the
		// client shown now.
		dengon = dengondao.load( client.getClient_id() );
		dengonLabel.setText( dengon.getDengon_name() );


		// リンク化
		String address = client.getAddr1().trim() + client.getAddr2().trim();
		final SpannableString addressSpan = new SpannableString( address );
		// The span covers the whole address. LinkMovementMethod is needed for the tap to reach
		// AddressSpan.onClick.
		addressSpan.setSpan( new AddressSpan(), 0, address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		addrLabel.setText( addressSpan );
		addrLabel.setMovementMethod( LinkMovementMethod.getInstance() );
	}

	//**********************************************************************
	//機能　　 ：　子画面からの復帰を受ける
	//**********************************************************************
	@Override
	protected void onActivityResult( final int requestCode, final int resultCode, final Intent data ) {
		Long wk_route_jun = 0L;
		// Keeps the client that was shown before the search, so a pick outside the route can be
		// undone.
		Client wk_client = client;
		switch ( requestCode ) {
			// Returns from these child screens refresh the view whatever the resultCode is, so the
			// marks, counts and dates are read again.
			case R.id.Button01:
			case R.id.Button02:
			case R.id.Button03:
				//画面ラベル・背景色の編集
				updateView( route_jun );
				break;

			case R.id.dengon_nameText:
				//画面更新
				updateView( route_jun );
				break;

			// Without a route, the chosen id is looked up in Client_idList. Example: list [101,
			// 205, 330] and a pick of 205 give position 2. An id not in the list is appended,
			// route_max grows by one and the new entry becomes the last position.
			case R.id.ButtonSearch:
				//顧客選択から戻る
				if ( resultCode == RESULT_OK ) {
					//顧客を取得
					client = (Client)data.getSerializableExtra( "tb_client" );
					if ( route_id == 0 ) {
						//回り方なし
						//一覧上の位置を調べる
						wk_route_jun = 0L;
						for ( int i = 0; i < Client_idList.size(); i++ ) {
							if ( Client_idList.get( i ).intValue() == client.getClient_id().intValue() ) {
								wk_route_jun = (long)( i + 1 );
								break;
							}
						}
						//ヒットあり
						if ( wk_route_jun != 0 ) {
							route_jun = wk_route_jun;
						} else {
							//新規顧客 一覧に足す
							Client_idList.add( client.getClient_id() );
							route_max = (long)Client_idList.size();
							route_jun = route_max;
						}
						//編集する
						updateView( route_jun );
					} else {
						//回り方あり
						//ルートの中の位置を調べる
						//対象ルートに無ければ無効
						RouteDao routedao = new RouteDao( this );
						// ChkRouteClient returns 0 when the client is not on this route, and the
						// shown client is kept.
						wk_route_jun = routedao.ChkRouteClient( route_id, client.getClient_id() );
						//ヒットあり
						if ( wk_route_jun != 0 ) {
							route_jun = wk_route_jun;
							//現在順番をセット
							RoutemeiDao routemeidao = new RoutemeiDao( this );
							// Saves the new position so the next onCreate resumes here.
							routemeidao.PutRouteNow( route_id, route_jun );
							//編集する
							updateView( route_jun );
						} else {
							//表示中の顧客に戻す
							client = wk_client;
						}
					}
				}
				break;

			// Same path as ButtonSearch except on a route miss: here the chosen client stays on
			// screen and is drawn with updateView(0L) and the default settings, while route_jun
			// keeps the old position.
			case R.id.menu_new:
			case R.id.menu_keyword_search:
				//顧客選択から戻る
				if ( resultCode == RESULT_OK ) {
					//顧客を取得
					client = (Client)data.getSerializableExtra( "tb_client" );
					if ( route_id == 0 ) {
						//回り方なし
						//一覧上の位置を調べる
						wk_route_jun = 0L;
						for ( int i = 0; i < Client_idList.size(); i++ ) {
							if ( Client_idList.get( i ).intValue() == client.getClient_id().intValue() ) {
								wk_route_jun = (long)( i + 1 );
								break;
							}
						}
						//ヒットあり
						if ( wk_route_jun != 0 ) {
							route_jun = wk_route_jun;
						} else {
							//新規顧客 一覧に足す
							Client_idList.add( client.getClient_id() );
							route_max = (long)Client_idList.size();
							route_jun = route_max;
						}
						//編集する
						updateView( route_jun );
					} else {
						//回り方あり
						//ルートの中の位置を調べる
						RouteDao routedao = new RouteDao( this );
						wk_route_jun = routedao.ChkRouteClient( route_id, client.getClient_id() );
						//ヒットあり
						if ( wk_route_jun != 0 ) {
							route_jun = wk_route_jun;
							//現在順番をセット
							RoutemeiDao routemeidao = new RoutemeiDao( this );
							// Saves the position of the chosen client on the route so later
							// navigation starts from it.
							routemeidao.PutRouteNow( route_id, route_jun );
							//編集する
							updateView( route_jun );
						} else {
							//ヒットなし
							updateView( 0L );
						}
					}
				}
				break;
		}
	}

	//**********************************************************************
	//機能　　 ：　メニューを作成する
	//**********************************************************************
	@Override
	public boolean onCreateOptionsMenu( final Menu menu ) {
		//clientshow.xmlにオプションメニューを設定します。
		final MenuInflater   inflater = getMenuInflater();
		inflater.inflate( R.menu.clientshow,  menu );
		return true;
	}

	//**********************************************************************
	//機能　　 ：　メニューから項目選択(アクションバー)
	//**********************************************************************
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		//クリックされたメニュー項目毎の処理を記述します。
		int itemId = item.getItemId();

		switch( itemId ) {
		case R.id.menu_print:

			// Printing starts only from the dialog's positive button.
			mDialog = CustomDialogFragment.newInstance( getString( R.string.title_confirm ), getString( R.string.confirm_print ) );
			mDialog.setCallbackListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.positive_button) {
						// The print data folder is LinenData under external storage, and
						// PrintLib.BlueToothOut sends it over Bluetooth.
						String Path = Environment.getExternalStorageDirectory().getPath() + "/LinenData/";

						PrintLib PrintLib1 = new PrintLib();
						PrintLib1.BlueToothOut(EntryActivity.this, Path);
						// 印刷完了メッセージ表示
						final Toast toast = Toast.makeText(
								EntryActivity.this,
								R.string.printed,
								Toast.LENGTH_SHORT
						);
						toast.show();

						//呼び出し元へ完了を返す
						setResult(RESULT_OK);
					}
					// Any button, positive or not, closes the dialog.
					mDialog.dismiss();
				}
			});
			mDialog.show(getFragmentManager(), "dialog_fragment");
			break;

		default:
			break;
		}

		// Returns true for every item, including those the switch does not handle.
		return true;
	}


	//**********************************************************************
	// Uriテンポラリーテーブルを空にする。ただし、対象顧客の作業中データがある場合はそのまま。
	//**********************************************************************
	private void UriTempDel( boolean init_fg ) {

		//ＤＢオブジェクト取得
		Long wk = 0L;
		// Opens its own helper and database, and runs the count and the delete in one transaction.
		DatabaseOpenHelper dbHelper = new DatabaseOpenHelper( getBaseContext() );
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		try {

			String sql = "";
			String where = "";

			// With init_fg true the count is skipped, so wk stays 0 and the table is always
			// emptied.
			if ( init_fg == true ) {

			} else {

				sql = "select count(*) from tb_uritemp";
				// where is empty, so the query counts the tb_uritemp rows of the shown client
				// only.
				sql += where + " where client_id = " + client.getClient_id();

				Cursor temploadcursor = db.rawQuery( sql, null );
				temploadcursor.moveToFirst();
				if ( !temploadcursor.isAfterLast() ) {
					wk = temploadcursor.getLong( 0 );
				}
				temploadcursor.close();
			}

			// Example: the shown client has 3 rows, so nothing is deleted. With 0 rows, every row
			// in tb_uritemp is deleted, including those of other clients.
			if ( wk == 0 ) {
				SQLiteStatement ss;
				String sSql = "delete from tb_uritemp;";
				ss = db.compileStatement( sSql );
				ss.execute();
			}

			db.setTransactionSuccessful();

		} finally {
			// Runs even if the query throws. Without setTransactionSuccessful the delete is rolled
			// back, and the database is closed either way.
			db.endTransaction();
			db.close();
		}
	}

	//****************************************************************************
	//機能　　 ：　一覧作成
	//機能補足 ： テーブルクラスリスト（ＤＢからレコードを取得してセット）
	//****************************************************************************
	public List<Long> list() {
		// Reads every client_id in tb_client in ascending order, with no course filter.
		DatabaseOpenHelper helper = new DatabaseOpenHelper( this.getBaseContext() );
		SQLiteDatabase db = helper.getReadableDatabase();

		// クエリ生成＞＞条件無し
		String sql = "select client_id from tb_client";
		sql += " order by client_id";

		try {
			Cursor cursor = db.rawQuery( sql, null );

			List<Long> Client_idList = new ArrayList<Long>();
			for ( cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext() ) {
				Client_idList.add( cursor.getLong( 0 ) );
			}
			cursor.close();
			return Client_idList;

		} finally {
			// Closes the database on both the return and exception paths.
			db.close();
		}
	}

	/**
	 * Clickable span on the address label that opens ClientMapActivity.
	 */
	class AddressSpan extends ClickableSpan {

		@Override
		public void onClick( final View widget ) {
			Intent mapIntent = new Intent( EntryActivity.this, ClientMapActivity.class );
			// Reads the client field when the tap happens, so it sends whichever client is shown
			// then.
			mapIntent.putExtra( "tb_client", (Serializable)client );	//顧客情報全部持っていく

			startActivity( mapIntent );
		}
	}
}
