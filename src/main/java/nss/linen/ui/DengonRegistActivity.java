/*
 * Edits a customer's message text and stores it through DengonDao. onCreate wires three buttons
 * and then fills the field from the Dengon extra, with the cursor at the end. The insert button
 * offers the saved phrases from WordDao in a single-choice dialog and splices the chosen one into
 * the text. Save asks for confirmation and then inserts or updates. Cancel asks only when the text
 * differs from what was loaded. The Dengon read at the end of onCreate is shared by all handlers,
 * which can only run after it is set.
 */
package nss.linen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.db.Dengon;
import nss.linen.db.DengonDao;
import nss.linen.db.Word;
import nss.linen.db.WordDao;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.SingleDialogFragment;

/**
 * 伝言登録
 * Edits the customer's message passed as "tb_dengon" (client_id set by EntryActivity).
 */
public class DengonRegistActivity extends Activity {

	private Dengon dengon = null;
	private EditText dengon_nameText = null;

	private Button ButtonWord = null;
	private Button ButtonSave = null;
	private Button ButtonCancel = null;

	private List<Word> WordList = null;

	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;
	private SingleDialogFragment mDialog_sgl = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dengonregist);
		setTitle("伝言登録");

		dengon_nameText = (EditText) findViewById(R.id.word_nameText);
		dengon_nameText.setHint("伝言を入力してください");

		//文章の挿入
		ButtonWord = (Button) findViewById(R.id.add);
		ButtonWord.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// The phrase list is reloaded on every press and kept in WordList so that the OK
				// handler can map the selected position back to a Word.
				WordList = new WordDao(DengonRegistActivity.this).list();
				ArrayList<String> names = new ArrayList<String>();
				for(Word word : WordList){
					names.add(word.getWord_name());
				}
				// -1 starts with no row checked. SingleDialogFragment.item is static, so the
				// chosen index is read from the class, not from the dialog instance.
				mDialog_sgl = SingleDialogFragment.newInstance("文章選択", names, -1);
				mDialog_sgl.setCallbackListener(new View.OnClickListener() {
					public void onClick(View v){
						if(v.getId() == R.id.positive_button){
							int item = SingleDialogFragment.item;
							// The range check ignores OK when nothing was chosen and item is still
							// -1.
							if(item >= 0 && item < WordList.size()){
								// カーソル位置（選択範囲）に挿入
								int st = Math.max(dengon_nameText.getSelectionStart(), 0);
								int ed = Math.max(dengon_nameText.getSelectionEnd(), 0);
								dengon_nameText.getText().replace(Math.min(st, ed), Math.max(st, ed), WordList.get(item).getWord_name());
							}
						}
						mDialog_sgl.dismiss();
					}
				});
				mDialog_sgl.show(getFragmentManager(), "dialog_fragment");
			}
		});

		ButtonSave = (Button) findViewById(R.id.save);
		ButtonSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				final String dengon_name = dengon_nameText.getText().toString();
				// Only a completely empty field is rejected. Text made only of spaces is saved as
				// it is.
				if(dengon_name.length() == 0){
					mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.error_required), true);
					mDialog_msg.setCallbackListener(new View.OnClickListener() {
						public void onClick(View v){
							mDialog_msg.dismiss();
						}
					});
					mDialog_msg.show(getFragmentManager(), "dialog_fragment");
				}else{
					mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_save));
					mDialog.setCallbackListener(new View.OnClickListener() {
						public void onClick(View v){
							if(v.getId() == R.id.positive_button){
								dengon.setDengon_name(dengon_name);
								DengonDao dao = new DengonDao(DengonRegistActivity.this);
								// 未登録の顧客は登録、登録済みは更新
								if(dao.load(dengon.getClient_id()).getClient_id() == null){
									dao.insert(dengon);
								}else{
									dao.save(dengon);
								}
								// RESULT_OK tells the caller the message was stored. Cancel
								// finishes without setting a result.
								setResult(RESULT_OK);
								finish();
							}
							mDialog.dismiss();
						}
					});
					mDialog.show(getFragmentManager(), "dialog_fragment");
				}
			}
		});

		ButtonCancel = (Button) findViewById(R.id.cancel);
		ButtonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if(ChangeCheck()){
					mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm),
							getString(R.string.confirm_cancel));
					mDialog.setCallbackListener(new View.OnClickListener() {
						public void onClick(View v){
							if(v.getId() == R.id.positive_button){
								finish();
							}
							mDialog.dismiss();
						}
					});
					mDialog.show(getFragmentManager(), "dialog_fragment");
				}else{
					finish();
				}
			}
		});

		// The extra must be present. Every handler above reads this field, and none of them can
		// run before this line.
		dengon = (Dengon) getIntent().getSerializableExtra("tb_dengon");
		dengon_nameText.setText(dengon.getDengon_name());
		dengon_nameText.setSelection(dengon_nameText.length());
	}

	private boolean ChangeCheck(){
		// Compares the current text with the loaded text. When the loaded name is null the two
		// never match, so cancel always asks for confirmation.
		return !dengon_nameText.getText().toString().equals(dengon.getDengon_name());
	}
}
