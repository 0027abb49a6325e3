/*
 * Converts full-width text to half-width. ZenToHan walks the string one char at a time and maps
 * full-width ASCII, the ideographic space and full-width katakana, using the parallel lookup
 * strings for the kana.
 */
package nss.linen.com;

/**
 * 文字列変換
 */
public class JstrmLib {

	// 全角カナ記号と半角カナ（U+FF61～U+FF9F）の対応表（同じ並び）
	private static final String ZEN_KANA = "。「」、・ヲァィゥェォャュョッー"
			+ "アイウエオカキクケコサシスセソタチツテトナニヌネノ"
			+ "ハヒフヘホマミムメモヤユヨラリルレロワン゛゜";
	// 濁音・半濁音と、その清音
	private static final String ZEN_DAKU = "ガギグゲゴザジズゼゾダヂヅデドバビブベボヴ";
	/**
	 * Each voiced kana in ZEN_DAKU has its plain form at the same index here, e.g. ガ at 0 maps to
	 * カ.
	 */
	private static final String ZEN_DAKU_SEI = "カキクケコサシスセソタチツテトハヒフヘホウ";
	private static final String ZEN_HANDAKU = "パピプペポ";
	private static final String ZEN_HANDAKU_SEI = "ハヒフヘホ";

	/*
	 * 全角→半角変換
	 * 全角英数記号・全角スペース・全角カタカナを半角にする（濁点・半濁点は分ける）
	 * それ以外（漢字、ひらがな、半角文字）はそのまま
	 */
	public static String ZenToHan(String s)
	{
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int idx;

			// Full-width ASCII lies 0xFEE0 above plain ASCII, e.g. Ａ U+FF21 becomes A U+0041.
			if (c >= '\uFF01' && c <= '\uFF5E') {			// 全角英数記号
				sb.append((char)(c - 0xFEE0));
			} else if (c == '\u3000') {					// 全角スペース
				sb.append(' ');
			} else if ((idx = ZEN_KANA.indexOf(c)) >= 0) {
				// The index in ZEN_KANA is the offset from U+FF61, e.g. ア at index 16 becomes
				// U+FF71.
				sb.append((char)(0xFF61 + idx));
			} else if ((idx = ZEN_DAKU.indexOf(c)) >= 0) {
				sb.append((char)(0xFF61 + ZEN_KANA.indexOf(ZEN_DAKU_SEI.charAt(idx))));
				sb.append('\uFF9E');						// ﾞ
			} else if ((idx = ZEN_HANDAKU.indexOf(c)) >= 0) {
				sb.append((char)(0xFF61 + ZEN_KANA.indexOf(ZEN_HANDAKU_SEI.charAt(idx))));
				sb.append('\uFF9F');						// ﾟ
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
