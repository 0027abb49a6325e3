/*
 * Builds a dialog window from a layout with a title, a message and OK/close buttons, and hands
 * every button press to the caller's listener instead of deciding anything itself. Subclasses
 * reuse buttonDialog with their own layout and read their settings from the same arguments Bundle.
 * Callers set the listener after newInstance and dismiss the dialog themselves from that listener.
 */
package nss.linen.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import nss.linen.R;

/**
 * 確認ダイアログ。押されたボタン(positive_button / close_button)をリスナーに渡す。
 * 閉じるのは呼び出し側(dismiss)。
 */
public class CustomDialogFragment extends DialogFragment {

	private View.OnClickListener mListener = null;

	//---OK／キャンセルの２ボタン
	public static CustomDialogFragment newInstance(String title, String message) {
		return newInstance(title, message, false);
	}

	//---b = true : OKボタンのみ(お知らせ)
	public static CustomDialogFragment newInstance(String title, String message, boolean b) {
		CustomDialogFragment fragment = new CustomDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		// Stored in arguments so it survives the fragment being recreated. The listener field is
		// not stored there, so it is null after recreation.
		args.putBoolean("ok_only", b);
		fragment.setArguments(args);
		return fragment;
	}

	public void setCallbackListener(View.OnClickListener l) {
		mListener = l;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = buttonDialog(R.layout.dialog_custom);
		((TextView) dialog.findViewById(R.id.message)).setText(getArguments().getString("message"));
		if (getArguments().getBoolean("ok_only")) {
			// GONE removes the close button from the layout, leaving the OK button alone.
			dialog.findViewById(R.id.close_button).setVisibility(View.GONE);
		}
		return dialog;
	}

	/* タイトルとOK／キャンセルを持つダイアログ。押されたボタンをリスナーに渡す */
	Dialog buttonDialog(int layout) {
		Dialog dialog = new Dialog(getActivity());
		// The title is drawn in the layout's own title view, so the window title bar is turned
		// off.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		((TextView) dialog.findViewById(R.id.title)).setText(getArguments().getString("title"));

		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// リスナーがなければ(再生成時など)閉じるだけ
				if (mListener != null) {
					mListener.onClick(v);
				} else {
					dismiss();
				}
			}
		};
		// Both buttons share one listener, and the caller tells them apart by v.getId().
		dialog.findViewById(R.id.positive_button).setOnClickListener(click);
		dialog.findViewById(R.id.close_button).setOnClickListener(click);
		return dialog;
	}
}
