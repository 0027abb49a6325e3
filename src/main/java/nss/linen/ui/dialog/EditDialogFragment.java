/*
 * Reuses the parent's button dialog with an input layout, puts the initial text in its message
 * view, and exposes that view as messageText for the caller's OK handler. The layout comes from
 * layoutId, which subclasses override to change the input field.
 */
package nss.linen.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import nss.linen.R;

/**
 * １行入力ダイアログ。入力値は呼び出し側が messageText から読む。
 */
public class EditDialogFragment extends CustomDialogFragment {

	/**
	 * Set in onCreateDialog, so it is null until the dialog is built. The view with id message in
	 * the layout must be an EditText.
	 */
	public EditText messageText = null;

	public static EditDialogFragment newInstance(String title, String text) {
		EditDialogFragment fragment = new EditDialogFragment();
		fragment.setArguments(args(title, text));
		return fragment;
	}

	static Bundle args(String title, String text) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("text", text);
		return args;
	}

	/* 入力欄のレイアウト */
	int layoutId() {
		return R.layout.dialog_edit;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = buttonDialog(layoutId());
		messageText = (EditText) dialog.findViewById(R.id.message);
		messageText.setText(getArguments().getString("text"));
		return dialog;
	}
}
