/*
 * Wraps the Apache Commons Net FTPClient for three one-shot operations: listing the names in a
 * remote folder, uploading a local file and downloading a remote file. Each public method creates
 * its own client and calls open to connect, log in, switch to binary type and pick the transfer
 * mode. It then calls close in a finally block, so no connection outlives a call. Replies that
 * refuse a step become IOExceptions carrying the server's trimmed reply text.
 */
package nss.linen.com;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP 送受信
 *
 * mode 0:パッシブ 1:アクティブ．失敗はすべて例外で返します．
 */
public class FtpLib {

	/**
	 * ファイル一覧（ファイル名のみ）
	 */
	public String[] listFile(String host, int port, String user, String password, int mode, String dir) throws IOException
	{
		FTPClient ftp = new FTPClient();
		try {
			open(ftp, host, port, user, password, mode);
			// An empty dir is passed as null, which lists the server's current working folder.
			String[] names = ftp.listNames(dir.length() == 0 ? null : dir);
			if (names != null) {
				for (int i = 0; i < names.length; i++) {
					// Names may come back with a folder part, and File.getName keeps only the last
					// segment, e.g. "out/a.csv" becomes "a.csv".
					names[i] = new File(names[i]).getName();
				}
			}
			return names;
		} finally {
			close(ftp);
		}
	}

	/**
	 * 送信 local → remote
	 */
	public void sendFile(String host, int port, String user, String password, int mode, String remote, String local) throws IOException
	{
		FTPClient ftp = new FTPClient();
		try {
			open(ftp, host, port, user, password, mode);
			InputStream in = new FileInputStream(local);
			try {
				// storeFile reports failure by returning false rather than throwing, so the reply
				// text is turned into an exception here.
				if (!ftp.storeFile(remote, in)) {
					throw new IOException(ftp.getReplyString().trim());
				}
			} finally {
				in.close();
			}
		} finally {
			close(ftp);
		}
	}

	/**
	 * 受信 remote → local
	 */
	public void retrieveFile(String host, int port, String user, String password, int mode, String remote, String local) throws IOException
	{
		FTPClient ftp = new FTPClient();
		try {
			open(ftp, host, port, user, password, mode);
			OutputStream out = new FileOutputStream(local);
			try {
				if (!ftp.retrieveFile(remote, out)) {
					throw new IOException(ftp.getReplyString().trim());
				}
			} finally {
				out.close();
			}
		} finally {
			close(ftp);
		}
	}

	/** 接続・ログイン・バイナリ・転送モード */
	private void open(FTPClient ftp, String host, int port, String user, String password, int mode) throws IOException
	{
		ftp.connect(host, port);
		// connect can succeed at the socket level even when the server's greeting is a refusal, so
		// the reply code is checked as well.
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
			throw new IOException(ftp.getReplyString().trim());
		}
		if (!ftp.login(user, password)) {
			throw new IOException(ftp.getReplyString().trim());
		}
		// Binary type sends the bytes unchanged, with no line-ending conversion.
		if (!ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
			throw new IOException(ftp.getReplyString().trim());
		}
		// Any mode other than 1 means passive, including unexpected values.
		if (mode == 1) {
			ftp.enterLocalActiveMode();
		} else {
			ftp.enterLocalPassiveMode();
		}
	}

	/** ログアウト・切断 */
	private void close(FTPClient ftp)
	{
		// close may run after a failed connect. Logout and disconnect are tried separately, so a
		// failed logout still disconnects, and their errors are only printed so they do not
		// replace the exception already being thrown.
		if (ftp.isConnected()) {
			try {
				ftp.logout();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				ftp.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
