/*
 * Shows one client record in read-only fields and lets the user confirm a save, delete it with its
 * linked Keiyaku and Dengon rows, or open it on a map screen. onCreate wires the buttons and
 * spinner, calls clear(), then fills the fields from a Client passed as the "tb_client" extra or
 * starts from ClientDao.clearClient(). The client field and upd_fg carry state from onCreate to
 * the save, cancel and delete handlers. The save path validates the name and closing day, copies
 * the fields into client, stores it through ClientSave and returns it to the caller as
 * "tb_client".
 */
package nss.linen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;

import nss.linen.R;
import nss.linen.com.JstrmLib;
import nss.linen.db.Client;
import nss.linen.db.ClientDao;
import nss.linen.db.Dengon;
import nss.linen.db.DengonDao;
import nss.linen.db.KankyoDao;
import nss.linen.db.Keiyaku;
import nss.linen.db.KeiyakuDao;
import nss.linen.ui.dialog.CustomDialogFragment;

public class ClientRegistActivity extends Activity implements View.OnClickListener {

	/**
	 * Loaded from KankyoDao in onCreate after clear() runs.
	 */
	private Long Course_id = 0L;
	private Client client = null;
	/**
	 * True only when a Client arrived in the intent; ClientSave uses it to choose between update
	 * and insert with a new id.
	 */
	private boolean upd_fg = false;

	private EditText client_nameText = null;
	private EditText kanaText = null;
	private EditText addr1Text = null;
	private EditText addr2Text = null;
	private EditText addr3Text = null;
	private EditText telText = null;
	private EditText tel2Text = null;
	private EditText faxText = null;
	private EditText simebiText = null;
	private Spinner zei_keisan_Spin = null;

	private Button ButtonSave = null;
	private Button ButtonCancel = null;
	/**
	 * Confirmation dialog whose callback acts only when the positive button was pressed and
	 * dismisses in every case.
	 */
	private CustomDialogFragment mDialog = null;
	/**
	 * Message dialog built with the three-argument newInstance form; its callback only dismisses
	 * it.
	 */
	private CustomDialogFragment mDialog_msg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_clientregist);

		// 取引先入力文字ボックス
		client_nameText = (EditText) findViewById(R.id.client_nameText);
		kanaText = (EditText) findViewById(R.id.kanaText);
		addr1Text = (EditText) findViewById(R.id.addr1Text);
		addr2Text = (EditText) findViewById(R.id.addr2Text);
		addr3Text = (EditText) findViewById(R.id.addr3Text);
		telText = (EditText) findViewById(R.id.telText);
		tel2Text = (EditText) findViewById(R.id.tel2Text);
		faxText = (EditText) findViewById(R.id.faxText);
		simebiText = (EditText) findViewById(R.id.simebiText);

		// With a null key listener the field ignores typed keys, so its text changes only through
		// setText, for example from onActivityResult.
		client_nameText.setKeyListener(null);
		kanaText.setKeyListener(null);
		addr1Text.setKeyListener(null);
		addr2Text.setKeyListener(null);
		addr3Text.setKeyListener(null);
		telText.setKeyListener(null);
		tel2Text.setKeyListener(null);
		faxText.setKeyListener(null);
		simebiText.setKeyListener(null);

		// 登録ボタン
		ButtonSave = (Button) findViewById(R.id.save);
		// The save button starts hidden and no line in this class shows it again.
		ButtonSave.setVisibility(View.GONE);
		ButtonSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (client == null) {
					client = new Client();
				}

				// An empty closing day is written back as "0" before validation, so the range
				// check below always sees a number.
				if (simebiText.getText().length() == 0) {
					simebiText.setText("0");
				}

				final String client_name = client_nameText.getText().toString();
				if (client_name.length() == 0) {
					mDialog_msg = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm),
							getString(R.string.error_required), true);
					mDialog_msg
							.setCallbackListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mDialog_msg.dismiss();
								}
							});
					mDialog_msg.show(getFragmentManager(),
							"dialog_fragment");
				} else {
					// The kana is passed through JstrmLib.ZenToHan here, before the confirm
					// dialog, and the result is what gets stored.
					final String kana = JstrmLib.ZenToHan(kanaText.getText().toString());
					// Rejects values outside 0 to 31 unless the value is 99. For example, 45 fails
					// both tests and shows the message, while 99 passes.
					if (simebiText.getText().length() != 0
							&& (Long.valueOf(simebiText.getText().toString()) < 0 || Long
									.valueOf(simebiText.getText().toString()) > 31)
							&& Long.valueOf(simebiText.getText().toString()) != 99) {
						mDialog_msg = CustomDialogFragment.newInstance(
								getString(R.string.title_confirm),
								"締め日は(0～31,99)で指定してください", true);
						mDialog_msg
								.setCallbackListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mDialog_msg.dismiss();
									}
								});
						mDialog_msg.show(getFragmentManager(),
								"dialog_fragment");

					} else {
						mDialog = CustomDialogFragment.newInstance(
								getString(R.string.title_confirm),
								getString(R.string.confirm_save));
						// Nothing is written until the positive button is pressed; any other
						// button only dismisses the dialog.
						mDialog.setCallbackListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (v.getId() == R.id.positive_button) {
									client.setClient_name(client_name);
									client.setKana(kana);
									client.setAddr1(addr1Text.getText()
											.toString());
									client.setAddr2(addr2Text.getText()
											.toString());
									client.setAddr3(addr3Text.getText()
											.toString());
									client.setTel(telText.getText().toString());
									client.setTel2(tel2Text.getText()
											.toString());
									client.setFax(faxText.getText().toString());
									if (simebiText.getText().length() == 0) {
										client.setSimebi(0L);
									} else {
										client.setSimebi(Long
												.valueOf(simebiText.getText()
														.toString()));
									}
									// The spinner position is zero-based but the stored code is
									// one-based, so position 1 is saved as 2.
									client.setZei_keisan(zei_keisan_Spin
											.getSelectedItemPosition() + 1);
									// A single Date is used for both formats, so the date and time
									// stamps come from the same instant.
									Date now = new Date();
									client.setUpdate_date((new SimpleDateFormat(
											"yyyyMMdd")).format(now));
									client.setUpdate_time((new SimpleDateFormat(
											"HHmmss")).format(now));

									// The record is saved before the result intent is built, so
									// the returned client holds any id and values ClientSave set.
									ClientSave();

									Intent intent = new Intent();
									intent.putExtra("tb_client",
											client);
									setResult(RESULT_OK, intent);
									finish();
								}
								mDialog.dismiss();
							}
						});
						mDialog.show(getFragmentManager(),
								"dialog_fragment");
					}
				}
			}
		});

		// キャンセルボタン
		ButtonCancel = (Button) findViewById(R.id.cancel);
		ButtonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaves at once when nothing differs from the loaded client, and asks for
				// confirmation only if something was edited.
				if (ChangeCheck()) {
					mDialog = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm),
							getString(R.string.confirm_cancel));
					mDialog.setCallbackListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.positive_button) {
								finish();
							}
							mDialog.dismiss();
						}
					});
					mDialog.show(getFragmentManager(),
							"dialog_fragment");
				} else {
					finish();
				}
			}
		});

		// 税計算
		ArrayAdapter<?> adapter = ArrayAdapter.createFromResource(this,
				R.array.zei_keisan_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		zei_keisan_Spin = (Spinner) findViewById(R.id.zei_keisan_Spin);
		// Together with the read-only text fields, this keeps the tax choice from being changed by
		// touch.
		zei_keisan_Spin.setClickable(false);
		zei_keisan_Spin.setAdapter(adapter);

		// clear() runs after the spinner gets its adapter, because it calls setSelection on it. It
		// also nulls client, which is reassigned just below.
		clear();

		// 環境情報を取得
		KankyoDao kankyodao = new KankyoDao(this);
		Course_id = kankyodao.getCourse_id();

		// 引数が指定されている場合取引先データを表示
		client = (Client) getIntent().getSerializableExtra(
				"tb_client");
		if (client != null) {
			client_nameText.setText(client.getClient_name());
			kanaText.setText(client.getKana());
			addr1Text.setText(client.getAddr1());
			addr2Text.setText(client.getAddr2());
			addr3Text.setText(client.getAddr3());
			telText.setText(client.getTel());
			tel2Text.setText(client.getTel2());
			faxText.setText(client.getFax());
			// getSimebi() must be non-null here, because toString is called on it directly.
			simebiText.setText(client.getSimebi().toString());
			// Reverses the one-based mapping used on save, so a stored 2 selects position 1.
			zei_keisan_Spin.setSelection((int) client.getZei_keisan() - 1);
			upd_fg = true;
		} else {
			ClientDao dao = new ClientDao(this);
			// Without an incoming client, client holds the DAO's cleared record rather than null,
			// which ChangeCheck depends on.
			client = dao.clearClient();
		}
	}

	private void clear() {

		client = null;

		client_nameText.setText(null);
		kanaText.setText(null);
		addr1Text.setText(null);
		addr2Text.setText(null);
		addr3Text.setText(null);
		telText.setText(null);
		tel2Text.setText(null);
		faxText.setText(null);
		simebiText.setText(null);
		// Selects position 1, which is saved as tax code 2 if left unchanged.
		zei_keisan_Spin.setSelection(1);
	}

	/**
	 * Rebuilds a Client from the current field text and compares it with client. It returns true
	 * at the first difference among name, kana, addr1, addr2, tel, closing day and tax code.
	 * addr3, tel2 and fax are not compared.
	 */
	private boolean ChangeCheck() {
		boolean change_fg = false;

		Client client_bak = new Client();
		client_bak.setClient_name(client_nameText.getText().toString());
		client_bak.setKana(kanaText.getText().toString());
		client_bak.setAddr1(addr1Text.getText().toString());
		client_bak.setAddr2(addr2Text.getText().toString());
		client_bak.setAddr3(addr3Text.getText().toString());
		client_bak.setTel(telText.getText().toString());
		client_bak.setTel2(tel2Text.getText().toString());
		client_bak.setFax(faxText.getText().toString());
		// An empty closing day counts as 0, the same rule the save handler applies.
		if (simebiText.getText().length() == 0) {
			client_bak.setSimebi(0L);
		} else {
			client_bak.setSimebi(Long.valueOf(simebiText.getText().toString()));
		}
		client_bak
				.setZei_keisan(zei_keisan_Spin.getSelectedItemPosition() + 1);

		// equals is called on the field text, so this assumes client's string getters return
		// non-null for the fields being compared.
		if (!client_bak.getClient_name().equals(client.getClient_name())) {
			change_fg = true;
		} else if (!client_bak.getKana().equals(client.getKana())) {
			change_fg = true;
		} else if (!client_bak.getAddr1().equals(client.getAddr1())) {
			change_fg = true;
		} else if (!client_bak.getAddr2().equals(client.getAddr2())) {
			change_fg = true;
		} else if (!client_bak.getTel().equals(client.getTel())) {
			change_fg = true;
		} else if (client_bak.getSimebi().compareTo(client.getSimebi()) != 0) {
			change_fg = true;
		} else if (client_bak.getZei_keisan().compareTo(
				client.getZei_keisan()) != 0) {
			change_fg = true;
		}

		return change_fg;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {

		Long val = 0L;
		switch (requestCode) {
		// The request code is the closing-day field's view id, so only results for that field are
		// handled.
		case R.id.simebiText:
			if (resultCode == RESULT_OK) {
				val = data.getLongExtra("val", 0L);
				// && binds tighter than ||, so this reads as (0 to 31) or 99. With the default of
				// 0 for a missing extra, the value is accepted.
				if( val >= 0 && val <= 31 || val == 99) {
					simebiText.setText(val.toString());
				} else {
					mDialog_msg = CustomDialogFragment.newInstance(
							getString(R.string.title_confirm),
							"締め日は(0～31,99)で指定してください", true);
					mDialog_msg
							.setCallbackListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mDialog_msg.dismiss();
								}
							});
					mDialog_msg.show(getFragmentManager(),
							"dialog_fragment");
				}
			}
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu resource, so the delete item handled below appears
		// only if a menu is added elsewhere.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		switch (itemId) {
		case R.id.menu_delete:
			mDialog = CustomDialogFragment.newInstance(
					getString(R.string.title_confirm),
					getString(R.string.confirm_delete));
			mDialog.setCallbackListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.positive_button) {

						ClientDao dao = new ClientDao(
								ClientRegistActivity.this);
						// The client row is deleted first. Then Keiyaku and Dengon rows are
						// deleted through template objects that carry only the same client id.
						dao.delete(client);

						KeiyakuDao keiyakudao = new KeiyakuDao(
								ClientRegistActivity.this);
						Keiyaku keiyaku = new Keiyaku();
						keiyaku.setClient_id(client.getClient_id());
						keiyakudao.delete(keiyaku);

						DengonDao dengondao = new DengonDao(
								ClientRegistActivity.this);
						Dengon dengon = new Dengon();
						dengon.setClient_id(client.getClient_id());
						dengondao.delete(dengon);

						// Clears the fields, and client becomes null, before finishing. RESULT_OK
						// is sent with no data intent.
						clear();

						setResult(RESULT_OK);
						finish();
					}
					mDialog.dismiss();
				}
			});
			mDialog.show(getFragmentManager(), "dialog_fragment");
			break;
		}
		// Returns true for every item, including ids this switch does not handle.
		return true;
	}

	@Override
	public void onClick(View v) {
		// Passes the current client to the map screen as "tb_client", the same key this activity
		// reads from its own intent.
		Intent mapIntent = new Intent(this, ClientMapActivity.class);
		mapIntent.putExtra("tb_client", client);
		startActivity(mapIntent);
	}

	private void ClientSave() {
		Long max_client_id = 0L;
		// The choice rests on upd_fg, which is set when a client was passed in. A new id
		// is the current maximum plus one, so a maximum of 41 gives 42.
		if (!upd_fg) {
			// 新規の取引先の場合は新規発行
			// 取引先IDの最大値を取得
			ClientDao dao = new ClientDao(this);
			max_client_id = dao.getMax_client_id();
			client.setClient_id(max_client_id + 1);
			// The object returned by insert replaces client, so later code and the result intent
			// use the DAO's copy.
			client = dao.insert(client);
		} else {
			// すでに取引先情報がある場合は更新
			ClientDao dao = new ClientDao(this);
			// On update, the DAO's returned object replaces client in the same way.
			client = dao.save(client);
		}
	}
}
