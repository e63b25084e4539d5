/*
 * Disk cache for images in an "images" folder under the app cache directory, with each file named
 * from its URL. Callers check or read a cached file with isBitmapInCache or createBitmapFromCache,
 * fetch missing ones with fetchImageFromRemote, and store them with saveSource2Cache.
 * removeExpiredCache trims the cache by age and count. The three convert methods return their
 * input unchanged.
 */
package org.drarivel.xnews_international.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.FileLastModifSort;

/**
 * 图片文件缓存，文件名为地址的散列值
 */
public class CacheHelper {

	/** 缓存保留天数 */
	private static final long EXPIRE_MILLIS = 7L * 24 * 60 * 60 * 1000;

	/** 缓存文件数上限，超出时删除最旧的 */
	private static final int MAX_FILES = 500;

	/**
	 * Connect and read timeouts, in milliseconds each.
	 */
	private static final int TIMEOUT = 6000;

	private static File cacheDir() {
		File dir = new File(XinhuaInternationalApplication.getInstance().getCacheDir(), "images");
		// Called on every access, so a cleared cache folder is created again.
		dir.mkdirs();
		return dir;
	}

	private static File cacheFile(String url) {
		// The name is the hex hash plus the URL length; a 40-character URL whose hashCode is 255
		// becomes "ff_40". The length lowers the chance that two URLs with equal hashes share one
		// file.
		return new File(cacheDir(), Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	/**
	 * 删除过期文件，并把文件数降到上限以内（先删最旧的）
	 */
	public static void removeExpiredCache() {
		File[] files = cacheDir().listFiles();
		if (files == null) {
			return;
		}
		// Files are processed in the order FileLastModifSort gives.
		Arrays.sort(files, new FileLastModifSort());
		long now = System.currentTimeMillis();
		int left = files.length;
		for (File file : files) {
			// Example: with 503 files and none expired, the first three in sorted order are
			// deleted as left falls to 500; after that only expired files are removed.
			if (now - file.lastModified() > EXPIRE_MILLIS || left > MAX_FILES) {
				file.delete();
				left--;
			}
		}
	}

	public static void removeCache() {
		File[] files = cacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public static boolean isBitmapInCache(String url) {
		// A null URL counts as not cached.
		return url != null && cacheFile(url).exists();
	}

	public static Bitmap createBitmapFromCache(String url) {
		if (!isBitmapInCache(url)) {
			return null;
		}
		// decodeFile returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(cacheFile(url).getAbsolutePath());
	}

	/**
	 * 从网络取图片，失败时为null
	 */
	public static Bitmap fetchImageFromRemote(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			in = conn.getInputStream();
			// decodeStream returns null for data that is not an image, which the caller sees the
			// same way as a failed fetch.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap;
		} catch (Exception e) {
			Logger.e(e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					Logger.e(e);
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static void saveSource2Cache(Bitmap bitmap, String url) {
		try {
			// 先写临时文件再改名，读缓存的线程不会读到写了一半的图片
			File tmp = File.createTempFile("save", ".tmp", cacheDir());
			FileOutputStream out = new FileOutputStream(tmp);
			// Saved as lossless PNG whatever the source format; PNG ignores the quality value of
			// 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The rename puts the finished file under the URL's name in one step.
			tmp.renameTo(cacheFile(url));
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	public static long getBitmapLength(String url) {
		// File.length() returns 0 for a missing file.
		return cacheFile(url).length();
	}

	public static String getBitmapSrcFromCache(String url) {
		return "file://" + cacheFile(url).getAbsolutePath();
	}

	/** 服务器的缩略图地址同时提供大图 */
	public static String convertThumburl2Largeurl(String url) {
		return url;
	}

	/** 服务器的缩略图地址同时提供中图 */
	public static String convertThumburl2Middleurl(String url) {
		return url;
	}

	/** 视频地址在两个平台相同 */
	public static String convertIosUrl2Android(String url) {
		return url;
	}
}
