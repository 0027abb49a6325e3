/*
 * Reports the total and the free bytes of the file system holding a path, computed from StatFs as
 * block count times block size in long arithmetic.
 */
package nss.linen.com;

import android.os.StatFs;

/**
 * ストレージ容量（バイト）
 */
public class SizeLib {

	/*
	 * path のあるファイルシステムの全容量
	 */
	public static long getTotalSize(String path)
	{
		StatFs fs = new StatFs(path);
		return fs.getBlockCountLong() * fs.getBlockSizeLong();
	}

	/*
	 * path のあるファイルシステムの空き容量
	 */
	public static long getAvailableSize(String path)
	{
		StatFs fs = new StatFs(path);
		return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
	}
}
