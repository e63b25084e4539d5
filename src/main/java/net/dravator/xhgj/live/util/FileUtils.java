/*
 * Image and file helpers. compressFile downsamples a picture and re-encodes it as JPEG, and
 * delFile removes a plain file.
 */
package net.dravator.xhgj.live.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {
	/**
	 * 压缩后的最长边
	 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 把图片 srcPath 缩小（最长边不超过 1280）并按 JPEG 80 质量写到 dstPath
	 */
	public static void compressFile(String srcPath, String dstPath) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		BitmapFactory.decodeFile(srcPath, options);
		int sample = 1;
		// Doubles the sample until the longest side fits. For example, 4000 px gives 2000 at
		// sample 2 and 1000 at sample 4, so the sample ends at 4.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		// Decoding returns null for input it can't read, and that is turned into an IOException.
		if (bitmap == null) {
			throw new IOException("can not decode " + srcPath);
		}
		File dst = new File(dstPath);
		// A bare file name has no parent, so mkdirs is skipped and the file is written relative to
		// the working directory.
		if (dst.getParentFile() != null) {
			dst.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(dst);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
			// The bitmap is recycled once the stream is closed, so it is never usable after this
			// method returns.
			bitmap.recycle();
		}
	}

	/**
	 * 删除文件，文件不存在或路径为空时返回 false
	 */
	public static boolean delFile(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		File file = new File(path);
		// isFile runs first, so directories and missing paths return false without an attempt to
		// delete them.
		return file.isFile() && file.delete();
	}
}
