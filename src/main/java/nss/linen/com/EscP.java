package nss.linen.com;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * ESC/P 印刷コマンド出力
 *
 * 各メソッドは渡されたストリームにコマンドのバイト列を書き込みます．
 * 文字列は Shift_JIS(windows-31j) に変換して書き込みます．
 */
public class EscP {

	private static final int ESC = 0x1b;
	private static final int FS = 0x1c;

	/** 印刷ファイル(print.txt)のフォルダ */
	public String Path;

	/** プリンター初期化 (ESC @) */
	public void EscpInitial(OutputStream out) throws IOException
	{
		out.write(ESC);
		out.write('@');
	}

	/** 初期化２：行バッファのクリア (CAN) */
	public void EscpInitial2(OutputStream out) throws IOException
	{
		out.write(0x18);
	}

	/** 文字テーブル指定 (ESC t 1：カタカナ) ＋ 漢字コード体系 Shift_JIS (FS C 1) */
	public void EscpMojiTbl(OutputStream out) throws IOException
	{
		out.write(ESC);
		out.write('t');
		out.write(1);
		out.write(FS);
		out.write('C');
		out.write(1);
	}

	/** ANK ピッチ指定 0:10cpi (ESC P)  1:12cpi (ESC M)  2:15cpi (ESC g) */
	public void EscpAnkPitch(OutputStream out, int n) throws IOException
	{
		out.write(ESC);
		if (n == 1) {
			out.write('M');
		} else if (n == 2) {
			out.write('g');
		} else {
			out.write('P');
		}
	}

	/** 漢字字間指定 (FS S n1 n2) 左右のスペース */
	public void EscpKanjiPitch(OutputStream out, int left, int right) throws IOException
	{
		out.write(FS);
		out.write('S');
		out.write(left);
		out.write(right);
	}

	/** 漢字モード指定 (FS &) */
	public void EscpKanjiMode(OutputStream out) throws IOException
	{
		out.write(FS);
		out.write('&');
	}

	/** 漢字モード解除 (FS .) */
	public void EscpKanjiOff(OutputStream out) throws IOException
	{
		out.write(FS);
		out.write('.');
	}

	/** 4倍角 1:指定 0:解除 (FS W n) */
	public void Escp4TimesSet(OutputStream out, int n) throws IOException
	{
		out.write(FS);
		out.write('W');
		out.write(n);
	}

	/** 倍幅 0:解除 1以上:指定 (ESC W n) */
	public void EscpWide(OutputStream out, int n) throws IOException
	{
		out.write(ESC);
		out.write('W');
		out.write(n);
	}

	/** 水平タブ位置設定 (ESC D)。位置と終端の 0x00 は呼び出し側が書く */
	public void EscpHoriPos(OutputStream out) throws IOException
	{
		out.write(ESC);
		out.write('D');
	}

	/** フォント指定 (ESC k n) */
	public void EscpFont(OutputStream out, int n) throws IOException
	{
		out.write(ESC);
		out.write('k');
		out.write(n);
	}

	/** 漢字縦倍角指定 (FS V 1) */
	public void EscpKanjiHigh2(OutputStream out) throws IOException
	{
		out.write(FS);
		out.write('V');
		out.write(1);
	}

	/** 漢字縦倍角解除 (FS V 0) */
	public void EscpKanjiDecOff(OutputStream out) throws IOException
	{
		out.write(FS);
		out.write('V');
		out.write(0);
	}

	/** 印刷モード指定：通常モード (ESC ! 0) */
	public void EscpMode(OutputStream out) throws IOException
	{
		out.write(ESC);
		out.write('!');
		out.write(0);
	}

	/** 文字列を Shift_JIS(windows-31j) で書き込む（改行なし） */
	public void UTF8ToSJIS(OutputStream out, String s) throws IOException
	{
		out.write(s.getBytes(Charset.forName("windows-31j")));
	}
}
