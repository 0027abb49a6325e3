/*
 * An InputFilter whose filter returns null, which tells Android to accept the typed text
 * unchanged.
 */
package nss.linen.com;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 入力フィルタ（入力はそのまま受け付ける）
 */
public class MyFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		return null;
	}
}
