/*
 * Edits one notice text. An existing record arrives as the "tb_fuzai" extra, which sets update
 * mode; otherwise FuzaiDao.clearFuzai supplies a blank one, and its name fills the edit box. Save
 * rejects empty text, asks for confirmation, stores the record through FuzaiDao.save and returns
 * RESULT_OK. Cancel asks for confirmation only when the text differs from the loaded name.
 */
package nss.linen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import nss.linen.R;
import nss.linen.com.MyFilter;
import nss.linen.db.Fuzai;
import nss.linen.db.FuzaiDao;
import nss.linen.ui.dialog.CustomDialogFragment;

public class FuzaiRegistActivity extends Activity {

	private Fuzai fuzai = null;
	private boolean upd_fg = false;
	private InputFilter[] filters = {new MyFilter()};
	private EditText fuzai_nameText = null;

	private Button ButtonSave = null;
	private Button ButtonCancel = null;
	
	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wordregist);
		setTitle("不在文章登録");
		
		fuzai_nameText = (EditText) findViewById(R.id.word_nameText);
		fuzai_nameText.setHint("不在文章を入力してください");

		ButtonSave = (Button) findViewById(R.id.save);
		ButtonSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// A blank record is created if fuzai is null at click time, so the callback below
				// can always set the name.
				if(fuzai == null){
					fuzai = new Fuzai();
				}
				// Captured as final so the dialog saves the text as it was when Save was pressed.
				final String fuzai_name = fuzai_nameText.getText().toString();
				// Empty input only shows the required-field message; nothing is saved and the
				// screen stays open.
				if(fuzai_name.length() == 0){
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
								fuzai.setFuzai_name(fuzai_name);
								FuzaiDao dao = new FuzaiDao(FuzaiRegistActivity.this);
								// The record returned by save replaces the field.
								fuzai = dao.save(fuzai);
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
				// Unchanged text closes at once; changed text needs confirmation first.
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
		
		// fuzai is non-null after this block, which setText here and ChangeCheck rely on.
		fuzai = (Fuzai) getIntent().getSerializableExtra("tb_fuzai");
		if(fuzai != null){
			upd_fg = true;
		}else{
			FuzaiDao dao = new FuzaiDao(this);
			fuzai = dao.clearFuzai();
		}
		fuzai_nameText.setText(fuzai.getFuzai_name());
	}
	
	private void clear(){
		fuzai = null;
		fuzai_nameText.setText(null);
	}
	
	private boolean ChangeCheck(){
		boolean change_fg = false;
		// The comparison is exact, so an added space counts as a change, and a null stored name
		// always counts as changed.
		if(!fuzai_nameText.getText().toString().equals(fuzai.getFuzai_name())){
			change_fg = true;
		}
		return change_fg;
	}
}
