/*
 * Holds three independent helpers: formatting a byte count given as text, writing bytes to a file,
 * and checking a name for an image extension.
 */
package net.dravator.xhgj.help;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 缓存文件：保存、类型判断、大小格式化
 */
public class CacheFileUtils {

	/**
	 * 字节数（文字）格式化为 B/KB/MB/GB
	 */
	public static String Format_Size(String size) {
		long bytes;
		try {
			bytes = Long.parseLong(size);
		} catch (NumberFormatException e) {
			// Non-numeric text comes back unchanged, e.g. HttpParams.DEFAULT_CACHE "0.00M" is
			// returned as is.
			return size;
		}
		DecimalFormat df = new DecimalFormat("0.00");
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1024 * 1024) {
			// E.g. "1536" gives 1.50KB and "5242880" gives 5.00MB, while values under 1024 print
			// as whole numbers such as 512B.
			return df.format(bytes / 1024d) + "KB";
		} else if (bytes < 1024 * 1024 * 1024) {
			return df.format(bytes / (1024d * 1024d)) + "MB";
		}
		return df.format(bytes / (1024d * 1024d * 1024d)) + "GB";
	}

	/**
	 * 把数据写入文件（覆盖），成功返回 true
	 */
	public static boolean SaveFile(File file, byte[] data) {
		if (file == null || data == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				// The mkdirs result is unchecked; a failure shows up as an IOException from the
				// stream and returns false.
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 按扩展名判断是否图片文件
	 */
	public static boolean isImageFile(String fileName) {
		if (fileName == null) {
			return false;
		}
		// Lower-casing lets ".JPG" match; the check looks only at the name, never at the file's
		// content.
		String name = fileName.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
				|| name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
	}
}
