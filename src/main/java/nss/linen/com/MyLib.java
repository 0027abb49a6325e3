package nss.linen.com;

/**
 * 文字列の桁揃え
 */
public class MyLib {

	/*
	 * 左詰め文字で桁揃え（右寄せ）
	 * s     対象文字列
	 * width 桁数（文字数）
	 * pad   詰め文字
	 * 戻り値:widthに満たない分だけ左にpadを付けた文字列（widthを超える場合はそのまま）
	 */
	public static String lpad(String s, int width, String pad)
	{
		return fillString(s, "L", width, pad);
	}

	/*
	 * 詰め文字で桁揃え
	 * s      対象文字列
	 * side   "L":左に詰める;それ以外:右に詰める
	 * length 桁数（文字数）
	 * fill   詰め文字
	 */
	public static String fillString(String s, String side, int length, String fill)
	{
		StringBuilder sb = new StringBuilder(s);

		while (sb.length() < length) {
			if (side.equals("L")) {
				sb.insert(0, fill);
			} else {
				sb.append(fill);
			}
		}
		return sb.toString();
	}
}
