/*
 * Shows a checkable list of labels and keeps items in step with the check marks as the user taps
 * rows. The caller reads items from the fragment in its OK handler.
 */
package nss.linen.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import nss.linen.R;

/**
 * 複数選択ダイアログ。各行のチェック状態は items に入る(初期値は checked の写し)。
 */
public class MulipleDialogFragment extends CustomDialogFragment {

	public boolean[] items = null;

	public static MulipleDialogFragment newInstance(String title, ArrayList<String> labels, boolean[] checked) {
		MulipleDialogFragment fragment = new MulipleDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putStringArrayList("labels", labels);
		// キャンセル時に呼び出し側の配列を変えないよう写しを持つ
		fragment.items = checked.clone();
		// The same flags are also put in arguments, for use when the fragment is recreated and the
		// items field is null.
		args.putBooleanArray("items", fragment.items);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = buttonDialog(R.layout.dialog_choice);
		ArrayList<String> labels = getArguments().getStringArrayList("labels");
		if (items == null) {
			// 再生成時
			items = getArguments().getBooleanArray("items");
		}
		final ListView list = (ListView) dialog.findViewById(R.id.list);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, labels));
		// items is indexed by list position, so it needs one entry per label.
		for (int i = 0; i < items.length; i++) {
			list.setItemChecked(i, items[i]);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ListView has already toggled this row when this runs, so reading its state
				// makes items[position] follow the check mark.
				items[position] = list.isItemChecked(position);
			}
		});

		return dialog;
	}
}
