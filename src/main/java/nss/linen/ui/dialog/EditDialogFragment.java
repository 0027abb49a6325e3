package nss.linen.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import nss.linen.R;

/**
 * １行入力ダイアログ。入力値は呼び出し側が messageText から読む。
 */
public class EditDialogFragment extends DialogFragment {

	public EditText messageText = null;

	private View.OnClickListener mListener = null;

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

	public void setCallbackListener(View.OnClickListener l) {
		mListener = l;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId());

		((TextView) dialog.findViewById(R.id.title)).setText(getArguments().getString("title"));
		messageText = (EditText) dialog.findViewById(R.id.message);
		messageText.setText(getArguments().getString("text"));

		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(v);
				} else {
					dismiss();
				}
			}
		};
		dialog.findViewById(R.id.positive_button).setOnClickListener(click);
		dialog.findViewById(R.id.close_button).setOnClickListener(click);
		return dialog;
	}
}
