/*
 * Measures or empties a directory tree by walking it recursively with File.listFiles.
 */
package net.dravator.xhgj.utils;

import java.io.File;

/**
 * 缓存目录的大小与清理
 */
public class CacheFileUtils {

	/**
	 * 删除目录下的所有文件和子目录，目录本身保留。
	 */
	public static void ClearCache(String dir) {
		File file = new File(dir);
		File[] files = file.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteFile(f);
		}
	}

	private static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					deleteFile(f);
				}
			}
		}
		// Children are deleted first because File.delete fails on a non-empty directory; any
		// failure is ignored.
		file.delete();
	}

	/**
	 * 目录大小，单位MB。
	 */
	public static double getDirSize(String dir) {
		// Converts bytes to megabytes, so 5,242,880 bytes gives 5.0.
		return getSize(new File(dir)) / 1024.0 / 1024.0;
	}

	private static long getSize(File file) {
		// A missing path counts as zero bytes.
		if (!file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getSize(f);
			}
		}
		return size;
	}
}
