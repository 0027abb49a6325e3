/*
 * Extracts a ZIP next to itself into a folder named after it. unzip reads the entries in order and
 * rejects any entry whose canonical path leaves that folder. It creates folders as needed and
 * streams each file out through one reused buffer.
 */
package nss.linen.com;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ZIPファイルを解凍する
 *
 * <zipの親>/<zip名（.zipを除く）>/ にエントリのパスのまま展開する（既存は上書き）。
 *   LinenData.zip → LinenData/tb_*.csv
 *   LinenData/master.zip（エントリ master/m_*.csv）→ LinenData/master/master/m_*.csv
 */
public class ZipDecompresser {

	public void unzip(File zip) throws IOException {
		String name = zip.getName();
		// The suffix check ignores case, so "A.ZIP" goes to folder "A"; a name without .zip is
		// used whole.
		if (name.toLowerCase().endsWith(".zip")) {
			name = name.substring(0, name.length() - 4);
		}
		File base = new File(zip.getParentFile(), name);

		ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
		try {
			byte[] buf = new byte[8192];
			ZipEntry entry;
			String basePath = base.getCanonicalPath();

			while ((entry = zis.getNextEntry()) != null) {
				File f = new File(base, entry.getName());
				String path = f.getCanonicalPath();
				// An entry such as "../x.csv" resolves outside base and stops the whole extraction
				// with an exception; files already written stay on disk.
				if (!path.equals(basePath) && !path.startsWith(basePath + File.separator)) {
					throw new IOException("Entry is outside of the target dir: " + entry.getName());
				}
				if (entry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				FileOutputStream fo = new FileOutputStream(f, false);
				try {
					int len;
					while ((len = zis.read(buf)) > 0) {
						fo.write(buf, 0, len);
					}
				} finally {
					fo.close();
				}
			}
		} finally {
			zis.close();
		}
	}
}
