/*
 * Shows one client at a time from the route whose id is stored in the "route_id" row of the
 * nokanri table, at the 1-based position route_jun out of route_max entries. The user can step
 * through the route with wrap-around, switch to another route, insert a client chosen on a
 * selection screen, delete the current entry, or jump to a client found by search. All handlers
 * share the fields route_id, route_jun, route_max and client, update them, and then redraw through
 * updateView. The position is saved with RoutemeiDao.PutRouteNow after each change, so it is
 * restored the next time the screen opens.
 */
package nss.linen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.db.Client;
import nss.linen.db.DatabaseOpenHelper;
import nss.linen.db.KankyoDao;
import nss.linen.db.Nokanri;
import nss.linen.db.NokanriDao;
import nss.linen.db.RouteDao;
import nss.linen.db.Routemei;
import nss.linen.db.RoutemeiDao;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.EditDialogFragment;
import nss.linen.ui.dialog.SingleDialogFragment;

public class RouteShowActivity extends Activity {

	private Routemei routemei = null;
	private Client client = null;
    private Nokanri nokanri = null;

	/**
	 * route_jun is a 1-based position in the route; 0 means no current entry, and inserting before
	 * position 0 turns it into 1. route_max is the route's entry count and serves as the wrap
	 * limit for Prev/Next.
	 */
	private Long course_id = Long.valueOf(0);
	private Long route_id = Long.valueOf(0);
	private Long route_jun = Long.valueOf(0);
	private Long route_max = Long.valueOf(0);
	
	/**
	 * Filled when the route-switch dialog opens; the dialog's positive callback indexes into this
	 * same list with the selected item, so the two must stay in step.
	 */
	private List<Routemei> RoutemeiList = null;

	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonChange = null;
	private TextView client_idLabel = null;
	private TextView client_nameLabel = null;
	private TextView kanaLabel = null;
	private TextView addrLabel = null;
	private TextView telLabel = null;
	private TextView emailLabel = null;

	private Button ButtonIns = null;
	private Button ButtonDel = null;
	private Button ButtonPrev = null;
	private Button ButtonNext = null;

	private Button ButtonSearch = null;
	
	private CustomDialogFragment mDialog = null;
	private EditDialogFragment mDialog_edt = null;
	private SingleDialogFragment mDialog_sgl = null;
	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_routeshow);

		client_idLabel = (TextView) findViewById(R.id.client_idLabel);	
		client_nameLabel = (TextView) findViewById(R.id.client_nameLabel);	
		kanaLabel = (TextView) findViewById(R.id.kanaLabel);
		addrLabel = (TextView) findViewById(R.id.addrLabel);
		telLabel = (TextView) findViewById(R.id.telLabel);
		emailLabel = (TextView) findViewById(R.id.emailLabel);
		ButtonIns = (Button) findViewById(R.id.ButtonIns);
		ButtonDel = (Button) findViewById(R.id.ButtonDel);
		ButtonPrev = (Button) findViewById(R.id.ButtonPrev);
		ButtonNext = (Button) findViewById(R.id.ButtonNext);
		ButtonSearch = (Button) findViewById(R.id.ButtonSearch);

        // 環境データ取得
        KankyoDao kankyodao = new KankyoDao( this );
        // course_id is used only to list the routes offered by the switch dialog.
        course_id = kankyodao.getCourse_id();

        // ルートID取得
        NokanriDao nokanridao = new NokanriDao(this);
        // The switch handler rewrites this same nokanri row, so a route chosen there becomes the
        // starting route on the next launch.
        nokanri = nokanridao.load( "route_id" );
        route_id = nokanri.getStart_no();

		// 現在のルートを取り出す。
		RoutemeiDao routemeidao = new RoutemeiDao( this );
		routemei = routemeidao.load( route_id );

		// ルート順番取り出す。
		route_jun = routemeidao.GetRouteNow( route_id );

		// ルート件数取り出す。
		RouteDao routedao = new RouteDao( this );
		route_max = routedao.GetRouteCnt( route_id );
		
		// Clamps a saved position that is now past the end, for example a saved 7 on a route that
		// now has 5 entries becomes 5.
		if (route_max < route_jun ) {
			route_jun = route_max;
		}

		// 得意先を取り出す。
		client = routedao.GetClientNow( route_id, route_jun );

        titleView = (TextView) findViewById(R.id.title);
        // Shows a placeholder title when route_id has no name row.
        if ( routemei == null ) {
        titleView.setText("指定なし");
        } else {
        	titleView.setText(routemei.getRoute_name().toString());
        }
        updateView();
 
	    ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	finish();
			}
		});

		// The layout's "add" button is relabelled and used as the route switch.
		ButtonChange = (Button) findViewById(R.id.add);
		ButtonChange.setText("切替");
		ButtonChange.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Long kubun = Long.valueOf(0);

				RoutemeiDao routemeidao = new RoutemeiDao( RouteShowActivity.this );
				RoutemeiList = routemeidao.list( course_id );

				ArrayList<String> message = new ArrayList<String>();
				message.clear();
				for(Routemei routemei: RoutemeiList){
					message.add(routemei.getRoute_name());
				}

				// Finds the current route's index so the single-choice dialog opens with it
				// preselected; if the route is not in the list, index 0 is preselected.
				int i = 0;
				for(Routemei routemei: RoutemeiList){
					if ( routemei.getRoute_id().equals(route_id) ) {
						kubun = (long)i;
						break;
					}
					i++;
				}

				mDialog_sgl = SingleDialogFragment.newInstance("ルート選択", message, (int) (long)kubun);
				mDialog_sgl.setCallbackListener(new View.OnClickListener() {
					public void onClick(View v) {
					    	
						if(v.getId() == R.id.positive_button) {
							// The selection is read from the static SingleDialogFragment.item and
							// bounds-checked against RoutemeiList before use.
							long id = (long) SingleDialogFragment.item;
							if ( id >= 0 && id < RoutemeiList.size() ) {

								route_id = RoutemeiList.get( (int) id ).getRoute_id();

								// ルートIDを保存する。
								final DatabaseOpenHelper helper = new DatabaseOpenHelper( getBaseContext() );
								// Stores the new route id in the nokanri row that onCreate reads,
								// so the choice persists.
								final SQLiteStatement smt = helper.getReadableDatabase().compileStatement("update tb_nokanri set start_no = ? where item_id = 'route_id';");
								smt.bindLong( 1, route_id );
								smt.execute();
								smt.close();
								helper.close();
								
								RoutemeiDao routemeidao = new RoutemeiDao( RouteShowActivity.this );
								// Reloads the route name, saved position, count and current client
								// for the newly selected route before the view is redrawn.
								routemei = routemeidao.load( route_id );

								// ルート順番取り出す。
								route_jun = routemeidao.GetRouteNow( route_id );

								// ルート件数取り出す。
								RouteDao routedao = new RouteDao( RouteShowActivity.this );
								route_max = routedao.GetRouteCnt( route_id );
								
								// 得意先を取り出す。
								client = routedao.GetClientNow( route_id, route_jun );

						        titleView.setText(routemei.getRoute_name().toString());
						        updateView();
							}
						}
						mDialog_sgl.dismiss();
					}
				});
				mDialog_sgl.show(getFragmentManager(), "dialog_fragment");
			}
		});
    
		ButtonIns.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// 選択画面設定
				Intent intent = new Intent(RouteShowActivity.this, ClientSelectActivity.class);
				intent.putExtra( "mode", 1 );
				// The button id serves as the request code, which onActivityResult uses to tell
				// insert results from search results.
				startActivityForResult( intent, R.id.ButtonIns );
			}
		});
		
		ButtonDel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString( R.string.confirm_route_delete ));
				mDialog.setCallbackListener(new View.OnClickListener() {
					public void onClick(View v) {
					    	
						if(v.getId() == R.id.positive_button) {
							
							RouteDao routedao = new RouteDao( RouteShowActivity.this );
							// Removes the entry at the current position; the local count is
							// reduced but never below zero.
							routedao.RouteDelete( route_id, route_jun );
							
							// ルート件数を減算する。
							if ( route_max > 0 ) {
								route_max = route_max - 1;
							}
							
							// If the last entry was deleted, the position moves back to the new
							// last one and is saved. For example, with 5 entries at position 5,
							// the result is 4 entries at position 4.
							if ( route_jun > route_max ) {
								route_jun = route_max;

								RoutemeiDao routemeidao = new RoutemeiDao( RouteShowActivity.this );
								routemeidao.PutRouteNow( route_id , route_jun );
							}
							
							// 得意先を取り出す。
							client = routedao.GetClientNow( route_id, route_jun );
							
							updateView();							
						}
						mDialog.dismiss();
					}
				});
				mDialog.show(getFragmentManager(), "dialog_fragment");
			}
		});
    
		ButtonPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Wraps backwards: at position 1 with route_max 5, the position becomes 5.
				if ( route_jun > 1 ) {
					route_jun = route_jun - 1;
				} else {
					route_jun = route_max;
				}
				// ルート順番保存する。
				RoutemeiDao routemeidao = new RoutemeiDao( RouteShowActivity.this );
				routemeidao.PutRouteNow( route_id , route_jun );

				// 得意先を取り出す。
				RouteDao routedao = new RouteDao( RouteShowActivity.this );
				client = routedao.GetClientNow( route_id, route_jun );
				
				updateView();
			}
		});
    
		ButtonNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Wraps forwards to 1. On an empty route (route_max 0), the position is left as it
				// is but is still saved and redrawn.
				if ( route_jun < route_max ) {
					route_jun = route_jun + 1;
				} else if ( route_max > 0 ) {
					route_jun = Long.valueOf(1);
				}
				// ルート順番保存する。
				RoutemeiDao routemeidao = new RoutemeiDao( RouteShowActivity.this );
				routemeidao.PutRouteNow( route_id , route_jun );

				// 得意先を取り出す。
				RouteDao routedao = new RouteDao( RouteShowActivity.this );
				client = routedao.GetClientNow( route_id, route_jun );
				
				updateView();
			}
		});
    
		ButtonSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// 選択画面設定
				Intent intent = new Intent(RouteShowActivity.this, RouteSelectActivity.class);
				startActivityForResult( intent, R.id.ButtonSearch );
			}
		});
		
    }

	/**
	 * Fills every label from the current client. The address is addr1 and addr2, each trimmed and
	 * joined, and it is set twice: the second time as a clickable span. The email label is always
	 * blank.
	 */
	private void updateView() {

		if ( client.getClient_id() == null ) {
			client_idLabel.setText("");
		} else {
			client_idLabel.setText( client.getClient_id().toString() );
		}
		client_nameLabel.setText( client.getClient_name() );
		kanaLabel.setText( client.getKana() );
		addrLabel.setText( client.getAddr1().trim() + client.getAddr2().trim());
		telLabel.setText( client.getTel() );
		emailLabel.setText("");

		String address = client.getAddr1().trim() + client.getAddr2().trim();
		SpannableString addressSpan = new SpannableString(address);
		// The span covers the whole address. LinkMovementMethod is needed so that taps on the
		// TextView reach the span's onClick.
		addressSpan.setSpan( new AddressSpan(), 0, address.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		addrLabel.setText(addressSpan);
		addrLabel.setMovementMethod(LinkMovementMethod.getInstance());		
	}

	class AddressSpan extends ClickableSpan {
	    @Override
	    public void onClick(View widget) {

			// Passes the client field as it is at click time, so the map shows whichever client is
			// currently displayed.
			Intent mapIntent = new Intent(RouteShowActivity.this, ClientMapActivity.class);
			mapIntent.putExtra( "tb_client", client );
			startActivity(mapIntent);
	    }
	}

    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
    	
    	switch( requestCode ) {
    	case R.id.ButtonIns:
    		if ( resultCode == RESULT_OK ) {

				// client is replaced by the picked client before the user chooses; the insert
				// handlers below and updateView use it.
				client = (Client)data.getSerializableExtra("tb_client");
				final Long[] route_temp;
				RouteDao routedao = new RouteDao( RouteShowActivity.this );

				// ChkClient returns two values: element 0 is compared with route_id and element 1
				// is a position. If the route differs or the position is 0, the client is treated
				// as not in this route and an insert is offered; otherwise the user is offered a
				// move to the existing position.
				route_temp = routedao.ChkClient( route_id, client.getClient_id() );
				
				if ( !(route_temp[0] == null ? route_id == null : route_temp[0].equals(route_id)) || route_temp[1] == 0 ) {

					AlertDialog.Builder builder = new AlertDialog.Builder(RouteShowActivity.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("どこに挿入しますか？");
					builder.setPositiveButton("前に挿入", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							// ルート順番が０の場合は先頭にする。
							if ( route_jun == 0 ) {
								route_jun = Long.valueOf(1);
							}

							// ルート件数へ加算
							route_max = route_max + 1;

							RouteDao routedao = new RouteDao( RouteShowActivity.this );
							routedao.RouteInsert( route_id, route_jun, client.getClient_id(), 1, 4 );	
							
							// ルート順番保存する。
							RoutemeiDao routemeidao = new RoutemeiDao( RouteShowActivity.this );
							routemeidao.PutRouteNow( route_id , route_jun );
							updateView();
						}
					});
					builder.setNegativeButton("後に挿入", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							// ルート順番加算
							route_jun = route_jun + 1;

							// ルート件数へ加算
							route_max = route_max + 1;

							RouteDao routedao = new RouteDao( RouteShowActivity.this );
							routedao.RouteInsert( route_id, route_jun, client.getClient_id(), 1, 4 );	
							
							// ルート順番保存する。
							RoutemeiDao routemeidao = new RoutemeiDao( RouteShowActivity.this );
							routemeidao.PutRouteNow( route_id , route_jun );
							updateView();
						}
					});
					builder.show();
				
				} else {

					mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), "すでにルートに登録されています。移動しますか？" );
					mDialog.setCallbackListener(new View.OnClickListener() {
						public void onClick(View v) {
						    	
							if(v.getId() == R.id.positive_button) {

								// The client is already in the route, so the screen jumps to its
								// stored position; client already holds the picked object.
								route_jun = route_temp[1];

								// ルート順番保存する。
								RoutemeiDao routemeidao = new RoutemeiDao( RouteShowActivity.this );
								routemeidao.PutRouteNow( route_id , route_jun );
								updateView();
							}
							mDialog.dismiss();
						}
					});
					mDialog.show(getFragmentManager(), "dialog_fragment");
					
				}
    		}
    		break;
    	case R.id.ButtonSearch:
    		if ( resultCode == RESULT_OK ) {
    			
    			Client wk_client = (Client)data.getSerializableExtra("tb_client");
    			RouteDao routedao = new RouteDao( RouteShowActivity.this );
    			// ChkRouteClient gives the client's position in this route; 0 means not found, and
    			// in that case nothing changes.
    			Long wk_route_jun = routedao.ChkRouteClient( route_id, wk_client.getClient_id() );
				if ( wk_route_jun != 0 ) {
					client = wk_client;
					// ルート順番設定
					route_jun = wk_route_jun;

					// ルート順番保存する。
					RoutemeiDao routemeidao = new RoutemeiDao( RouteShowActivity.this );
					routemeidao.PutRouteNow( route_id , route_jun );
					updateView();
				}
    		}
    		break;
    	}
    }

}
