/*
 * Maintains the list of stored phrases in tb_word. DataLoadTask loads the list in onResume and
 * after every save or delete. Each load replaces WordList and the adapter together, so list
 * positions keep matching WordList indexes. Tapping a row or 新規 opens EditDialogFragment with the
 * Word to change. A new Word has a null id, so WordDao.save inserts it, while an existing one is
 * updated.
 */
package nss.linen.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nss.linen.R;
import nss.linen.db.Word;
import nss.linen.db.WordDao;
import nss.linen.ui.dialog.CustomDialogFragment;
import nss.linen.ui.dialog.EditDialogFragment;

/**
 * 文章登録
 * Lists tb_word. 新規 or a tap edits a phrase, a long press deletes it.
 */
public class WordListActivity extends Activity
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView listView = null;
	private TextView titleView = null;
	private Button ButtonRevert = null;
	private Button ButtonNew = null;

	/**
	 * Empty until the first load finishes. Each load replaces it, so index i always matches list
	 * position i.
	 */
	private List<Word> WordList = new ArrayList<Word>();

	private CustomDialogFragment mDialog = null;
	private CustomDialogFragment mDialog_msg = null;
	private EditDialogFragment mDialog_edt = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listprint);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("文章登録");

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		ButtonRevert = (Button) findViewById(R.id.revert);
		ButtonRevert.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		//新規
		ButtonNew = (Button) findViewById(R.id.print);
		ButtonNew.setText("新規");
		ButtonNew.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WordEdit(new Word());
			}
		});
	}

	/**
	 * 選択で修正
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes WordList directly, because the adapter is built from it in the same
		// order.
		WordEdit(WordList.get(position));
	}

	/**
	 * 長押しで削除
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final Word word = WordList.get(position);
		mDialog = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.confirm_delete));
		mDialog.setCallbackListener(new View.OnClickListener() {
			public void onClick(View v){
				if(v.getId() == R.id.positive_button){
					new WordDao(WordListActivity.this).delete(word);
					// The list is reloaded from the database instead of removing the row locally,
					// so it mirrors what is stored.
					new DataLoadTask().execute();
				}
				mDialog.dismiss();
			}
		});
		mDialog.show(getFragmentManager(), "dialog_fragment");
		// Returning true consumes the long press, so onItemClick does not fire as well.
		return true;
	}

	/**
	 * 文章の入力と保存
	 */
	private void WordEdit(final Word word) {
		mDialog_edt = EditDialogFragment.newInstance("文章", word.getWord_name());
		mDialog_edt.setCallbackListener(new View.OnClickListener() {
			public void onClick(View v){
				if(v.getId() == R.id.positive_button){
					// The text is trimmed, so spaces alone count as empty and surrounding spaces
					// are not stored.
					String word_name = mDialog_edt.messageText.getText().toString().trim();
					if(word_name.length() == 0){
						mDialog_msg = CustomDialogFragment.newInstance(getString(R.string.title_confirm), getString(R.string.error_required), true);
						mDialog_msg.setCallbackListener(new View.OnClickListener() {
							public void onClick(View v){
								mDialog_msg.dismiss();
							}
						});
						mDialog_msg.show(getFragmentManager(), "dialog_fragment");
					}else{
						// The Word passed in is changed in place. For a tapped row, that object is
						// the entry in WordList until the reload replaces the list.
						word.setWord_name(word_name);
						new WordDao(WordListActivity.this).save(word);
						new DataLoadTask().execute();
					}
				}
				// The edit dialog closes even when the text was empty. The error dialog then shows
				// on its own, and the typed text is not kept.
				mDialog_edt.dismiss();
			}
		});
		mDialog_edt.show(getFragmentManager(), "dialog_fragment");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 非同期処理で再表示
		DataLoadTask task = new DataLoadTask();
		task.execute();
	}

	public class DataLoadTask extends AsyncTask<Object, Integer, List<Word>> {

		/**
		 * Runs off the main thread. WordDao opens and closes its own database handle for the
		 * query.
		 */
		@Override
		protected List<Word> doInBackground(Object... params) {
			return new WordDao(WordListActivity.this).list();
		}

		@Override
		protected void onPostExecute(List<Word> result) {
			// Runs on the main thread, so the field and the adapter change together.
			WordList = result;
			List<String> names = new ArrayList<String>();
			for(Word word : WordList){
				names.add(word.getWord_name());
			}
			listView.setAdapter(new ArrayAdapter<String>(WordListActivity.this, android.R.layout.simple_list_item_1, names));
		}
	}
}
