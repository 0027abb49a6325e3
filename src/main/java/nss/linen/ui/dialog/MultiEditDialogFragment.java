/*
 * Works like EditDialogFragment but uses the multi-line input layout. Only layoutId differs, and
 * newInstance builds the same arguments through args.
 */
package nss.linen.ui.dialog;

import nss.linen.R;

/**
 * 複数行入力ダイアログ。入力値は呼び出し側が messageText から読む。
 */
public class MultiEditDialogFragment extends EditDialogFragment {

	public static MultiEditDialogFragment newInstance(String title, String text) {
		MultiEditDialogFragment fragment = new MultiEditDialogFragment();
		fragment.setArguments(args(title, text));
		return fragment;
	}

	@Override
	int layoutId() {
		return R.layout.dialog_multiedit;
	}
}
