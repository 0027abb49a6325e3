/*
 * Zips a folder into a sibling ZIP file. archive opens the output stream and hands it to add,
 * which walks the folder recursively and writes each file as an entry under its relative path.
 */
package nss.linen.com;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * フォルダをZIP圧縮する
 *
 * <親フォルダ>/<フォルダ名>.zip を作成（既存は上書き）。
 * エントリ名はフォルダからの相対パス（例: tb_corp.csv, data/D_URI_H.csv）。
 * ZipDecompresser は <zipの親>/<zip名>/ に展開するので、元の場所に戻る。
 */
public class ZipCompresser {

	private File dir;

	public ZipCompresser(File dir) {
		this.dir = dir;
	}

	public void archive() throws IOException {
		File zip = new File(dir.getParentFile(), dir.getName() + ".zip");
		ZipOutputStream zos = null;

		try {
			zos = new ZipOutputStream(new FileOutputStream(zip, false));
			// An empty prefix makes entry names relative to dir, so dir's own name is not part of
			// any entry.
			add(zos, dir, "");
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
		}
	}

	// フォルダ内のファイルを再帰的に追加
	private void add(ZipOutputStream zos, File folder, String prefix) throws IOException {
		File[] files = folder.listFiles();
		// listFiles returns null when the folder cannot be read, and that folder is then skipped
		// without error.
		if (files == null) {
			return;
		}
		byte[] buf = new byte[8192];

		for (File f : files) {
			if (f.isDirectory()) {
				// Subfolders only extend the prefix. No directory entries are written, so empty
				// folders do not appear in the archive.
				add(zos, f, prefix + f.getName() + "/");
			} else {
				zos.putNextEntry(new ZipEntry(prefix + f.getName()));
				FileInputStream fi = new FileInputStream(f);
				try {
					int len;
					while ((len = fi.read(buf)) > 0) {
						zos.write(buf, 0, len);
					}
				} finally {
					fi.close();
				}
				zos.closeEntry();
			}
		}
	}
}
