/*
 * Sends a prepared print file to a Bluetooth printer. BlueToothOut reads the printer address from
 * the settings row "printer" and checks that dir + "print.txt" exists. It then reads the whole
 * file into memory, opens an RFCOMM socket with the serial-port UUID and writes the bytes in one
 * go. Each failure ends in a short toast rather than an exception, and the socket is closed in the
 * finally block.
 */
package nss.linen.com;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import nss.linen.R;
import nss.linen.db.Kankyo;
import nss.linen.db.KankyoDao;

/**
 * 印刷ファイル(print.txt)を Bluetooth プリンタへ送信します．
 *
 * プリンタは環境マスタ「printer」(naiyo1:名称 naiyo2:アドレス)．
 */
public class PrintLib {

	/** シリアルポート(SPP)の UUID */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * dir + "print.txt" をそのまま送信し、送信後に戻る
	 */
	public void BlueToothOut(Context context, String dir)
	{
		// load never returns null; a missing row yields an empty address and so the no-printer
		// toast.
		Kankyo kankyo = new KankyoDao(context).load("printer");
		String addr = kankyo.getNaiyo2();

		// プリンタなし
		if (addr == null || addr.length() == 0) {
			Toast.makeText(context, R.string.print_no_printer, Toast.LENGTH_SHORT).show();
			return;
		}

		// 印刷ファイルなし
		File file = new File(dir + "print.txt");
		// dir is joined directly to the file name, so it must end with a separator, e.g. "/x/"
		// gives "/x/print.txt".
		if (!file.exists()) {
			Toast.makeText(context, R.string.print_no_file, Toast.LENGTH_SHORT).show();
			return;
		}

		BluetoothSocket socket = null;
		try {
			// ファイルを読み込んでから送信（次の印刷で上書きされるため）
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}

			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null) {
				throw new IOException("Bluetooth not available");
			}
			BluetoothDevice device = adapter.getRemoteDevice(addr);
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			// connect blocks until the link is up, or throws IOException, which the catch below
			// turns into the failure toast.
			socket.connect();

			OutputStream out = socket.getOutputStream();
			out.write(data);
			out.flush();
		} catch (IOException | RuntimeException e) {
			// 接続・送信エラー
			Log.e("PrintLib", "BlueToothOut " + kankyo.getNaiyo1() + " " + addr, e);
			Toast.makeText(context, R.string.print_failed, Toast.LENGTH_SHORT).show();
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
