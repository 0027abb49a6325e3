/*
 * Reads and writes tb_word rows through DatabaseOpenHelper. Each method opens its own database
 * handle and closes it in finally, so no connection outlives a call. save chooses insert or update
 * by whether the Word's id is null. list returns the rows ordered by word_id, each built by
 * getWord.
 */
package nss.linen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Wordパターン DAO クラス
 */
public class WordDao {

	/** コネクションヘルパー */
	private DatabaseOpenHelper helper = null;
	/**
	 * コンストラクタ
	 */
	public WordDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	/**
	 * 保存（IDがないときは登録、あるときは更新）
	 */
	public void save(Word word) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(Word.COLUMN_WORD_NAME, word.getWord_name());
			// A null id means a new row. The id that insert returns is not stored back, so the
			// Word still has a null id after this call.
			if (word.getWord_id() == null) {
				db.insert(Word.TABLE_NAME, null, values);
			} else {
				// Only word_name is written, and the id is bound as the parameter of the where
				// clause. An id with no matching row updates nothing.
				db.update(Word.TABLE_NAME, values, Word.COLUMN_WORD_ID + "=?",
						new String[]{String.valueOf(word.getWord_id())});
			}
		} finally {
			db.close();
		}
	}

	/**
	 * 削除
	 */
	public void delete(Word word) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(Word.TABLE_NAME, Word.COLUMN_WORD_ID + "=?",
					new String[]{String.valueOf(word.getWord_id())});
		} finally {
			db.close();
		}
	}

	/**
	 * 全件削除
	 */
	public void all_delete() {
		// A null where clause deletes every row in tb_word.
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(Word.TABLE_NAME,
					null,null);
		} finally {
			db.close();
		}
	}

	/**
	 * リスト
	 */
	public List<Word> list() {
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.query(Word.TABLE_NAME, null, null, null,
					null, null, Word.COLUMN_WORD_ID);
			List<Word> WordList = new ArrayList<Word>();
			// On an empty table moveToFirst leaves the cursor past the end, so the loop is skipped
			// and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Word word = getWord(cursor);
				WordList.add(word);
				cursor.moveToNext();
			}
			cursor.close();
			return WordList;
		} finally {
			db.close();
		}
	}

	private Word getWord(Cursor cursor) {
		Word word = new Word();

		// Columns are read by position, so the table order must stay word_id, word_name.
		word.setWord_id(cursor.getLong(0));
		word.setWord_name(cursor.getString(1));
		return word;
	}

}
