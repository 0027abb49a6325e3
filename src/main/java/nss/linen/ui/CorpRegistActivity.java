/*
 * Displays the single corporation record returned by CorpDao.load() in fields that have no key
 * listener, so they cannot be typed into. Saving requires a non-empty name and a confirmation,
 * writes the fields back through CorpDao, and returns the saved Corp as "tb_corp". Cancelling
 * deletes every UriTemp row and finishes with RESULT_OK; it asks for confirmation first only when
 * ChangeCheck finds that a field differs from the loaded record. onClick joins the two address
 * lines and opens ClientMapActivity with the result.
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import nss.linen.R;
import nss.linen.db.Corp;
import nss.linen.db.CorpDao;
import nss.linen.db.UriTempDao;
import nss.linen.ui.dialog.CustomDialogFragment;

/**
 * ★処理概要
 *
 * ◇法人登録
 */
public class CorpRegistActivity extends Activity implements OnClickListener {

	//共通
	private Corp corp = null;

	//画面
	private EditText corp_nameText = null;
	private EditText addr1Text = null;
	private EditText addr2Text = null;
	private EditText telText = null;
	private EditText faxText = null;
	private Button ButtonSave = null;
	private Button ButtonCancel = null;

	// ダイアログ
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_corpregist);


		//画面デザイン
		corp_nameText = (EditText)findViewById(R.id.corp_nameText);
		addr1Text = (EditText)findViewById(R.id.addr1Text);
		addr2Text = (EditText)findViewById(R.id.addr2Text);
		telText = (EditText)findViewById(R.id.telText);
		faxText = (EditText)findViewById(R.id.faxText);

        // Removing the key listeners stops keyboard input, while setText in onCreate can still
        // fill the fields.
        corp_nameText.setKeyListener( null );
        addr1Text.setKeyListener( null );
        addr2Text.setKeyListener( null );
        telText.setKeyListener( null );
        faxText.setKeyListener( null );


		ButtonSave = (Button)findViewById(R.id.save);
		// The button is hidden, but its listener stays registered, so it runs if the button is
		// ever made visible.
		ButtonSave.setVisibility(View.GONE);
		ButtonSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if ( corp == null ) {
					// With no stored record, a new Corp is filled in and passed to save.
					corp = new Corp();
				}
				final String corp_name = corp_nameText.getText().toString();
				// An empty name stops the save and shows only an error dialog; other fields may be
				// blank.
				if ( corp_name.length() == 0 ) {
					//ダイアログの作成
					mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.error_required), true);
					//ダイアログリスナー（ＯＫボタンの処理）
					mDialog_msg.setCallbackListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//ダイアログのクローズ
							mDialog_msg.dismiss();
						}
					});
					//ダイアログの表示
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				} else {
					//ダイアログの作成
					mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_save));
				//ダイアログリスナー（ＯＫボタンの処理）
				mDialog.setCallbackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// OKボタンを押した場合
						if ( v.getId() == R.id.positive_button ) {
							corp.setCorp_name(corp_name);
							corp.setAddr1(addr1Text.getText().toString());
							corp.setAddr2(addr2Text.getText().toString());
							corp.setTel(telText.getText().toString());
							corp.setFax(faxText.getText().toString());

							//更新処理
							CorpDao dao = new CorpDao( CorpRegistActivity.this);
							// The object returned by save replaces corp, so the intent carries
							// whatever the DAO produced, such as a record with an assigned key.
							corp = dao.save(corp);

							Intent intent = new Intent();
							intent.putExtra("tb_corp", corp);
							// 戻り値：RESULT_OK
							setResult( RESULT_OK, intent );
							finish();
						}
						//ダイアログのクローズ
						mDialog.dismiss();
					}
				});
				//ダイアログの表示
				mDialog.show(getFragmentManager(), "dialog_fragment");
				}
			}
		});
		ButtonCancel = (Button)findViewById(R.id.cancel);
		//キャンセルボタン
		ButtonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( ChangeCheck() ) {
					//ダイアログの作成
					mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_cancel));
				//ダイアログリスナー（ＯＫボタンの処理）
				mDialog.setCallbackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// OKボタンを押した場合
						if ( v.getId() == R.id.positive_button ) {
							UriTempDao tempdao = new UriTempDao( CorpRegistActivity.this);
							// Both cancel paths clear all UriTemp rows before returning RESULT_OK,
							// whether or not the user confirmed a change.
							tempdao.alldelete();
							setResult(RESULT_OK);
							finish();
						}
						//ダイアログのクローズ
						mDialog.dismiss();
					}
				});
				//ダイアログの表示
				mDialog.show(getFragmentManager(), "dialog_fragment");
				} else {
					UriTempDao tempdao = new UriTempDao( CorpRegistActivity.this);
					tempdao.alldelete();

					setResult(RESULT_OK);
					finish();
				}
			}
		});
		CorpDao dao = new CorpDao( this);
		// Fields are filled only when a record exists; otherwise they stay empty and corp stays
		// null.
		corp = dao.load();
		if ( corp != null ) {
			corp_nameText.setText(corp.getCorp_name());
			addr1Text.setText(corp.getAddr1());
			addr2Text.setText(corp.getAddr2());
			telText.setText(corp.getTel());
			faxText.setText(corp.getFax());
		}
	}
	//クリア
	private void clear() {
		// Setting corp to null makes ChangeCheck report no change and makes the next save build a
		// new Corp.
		corp = null;
		corp_nameText.setText("");
		addr1Text.setText("");
		addr2Text.setText("");
		telText.setText("");
		faxText.setText("");
	}
	//更新チェック
	private boolean ChangeCheck() {
		// Compares each field's text with the stored value in order and stops at the first
		// difference. A stored null never equals field text, even "", so a null tel counts as a
		// change.
		boolean change_fg = false;

		// 法人データ未登録のときは比較対象なし
		if ( corp == null )
			return change_fg;

		if ( !corp_nameText.getText().toString().equals(corp.getCorp_name()))
			change_fg = true;
		else if ( !addr1Text.getText().toString().equals(corp.getAddr1()))
			change_fg = true;
		else if ( !addr2Text.getText().toString().equals(corp.getAddr2()))
			change_fg = true;
		else if ( !telText.getText().toString().equals(corp.getTel()))
			change_fg = true;
		else if ( !faxText.getText().toString().equals(corp.getFax()))
			change_fg = true;
		return change_fg;
	}
	//住文を地図で表示
	@Override
	public void onClick(View v) {
		// Both lines are trimmed and joined with no separator, for example "Tokyo " and " 1-2"
		// become "Tokyo1-2".
		String address = addr1Text.getText().toString().trim() + addr2Text.getText().toString().trim();
		Intent mapIntent = new Intent(this, ClientMapActivity.class);
		mapIntent.putExtra("address", address);
		startActivity(mapIntent);
	}
}
