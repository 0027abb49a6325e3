/*
 * Shows labels as a single-choice list and records the tapped position in item. item is static, so
 * every instance shares it and each newInstance call resets it. Callers read
 * SingleDialogFragment.item in their OK handler.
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
 * 単一選択ダイアログ。選択中の位置は item に入る(初期値は checkedItem)。
 */
public class SingleDialogFragment extends CustomDialogFragment {

	/**
	 * Holds the last checked position. A tap on a row sets it. Without a tap it keeps the value
	 * given to newInstance, such as -1 for none.
	 */
	public static int item = 0;

	public static SingleDialogFragment newInstance(String title, ArrayList<String> items, int checkedItem) {
		SingleDialogFragment fragment = new SingleDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putStringArrayList("items", items);
		fragment.setArguments(args);
		// 変更せずにOKなら初期値が返る(範囲外ならそのまま)
		item = checkedItem;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = buttonDialog(R.layout.dialog_choice);
		ArrayList<String> items = getArguments().getStringArrayList("items");
		ListView list = (ListView) dialog.findViewById(R.id.list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, items));
		// An initial value out of range, such as -1, leaves no row checked.
		if (item >= 0 && item < items.size()) {
			list.setItemChecked(item, true);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set on every tap, so the last row tapped wins.
				item = position;
			}
		});

		return dialog;
	}
}
