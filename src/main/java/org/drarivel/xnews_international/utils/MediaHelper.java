/*
 * Image and file utilities for attachments and list images: a shared gray placeholder, thumbnail
 * decoding from a local file that keeps memory low, attachment typing by extension, copying into
 * the temporary attachment directory, and name and size lookups that throw when the file is
 * missing.
 */
package org.drarivel.xnews_international.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.drarivel.xnews_international.domain.Enums.AccessoryType;

/**
 * 媒体文件处理：占位图、缩略图、文件类型、临时文件
 */
public class MediaHelper {

	/**
	 * Created lazily once and shared by every caller. The synchronized getter keeps two threads
	 * from each creating one.
	 */
	private static Bitmap defaultLoadingBitmap;

	/**
	 * 图片加载中显示的灰色占位图
	 */
	public static synchronized Bitmap getDefaultLoadingBitmap() {
		if (defaultLoadingBitmap == null) {
			defaultLoadingBitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
			defaultLoadingBitmap.eraseColor(Color.LTGRAY);
		}
		return defaultLoadingBitmap;
	}

	/**
	 * 本地图片文件的缩略图，宽高为width x height
	 */
	public static Bitmap createItemImage(String url, Context context, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass: no pixels are allocated; only outWidth and outHeight are filled in.
		BitmapFactory.decodeFile(url, options);
		int sample = 1;
		// Doubles the sample size while the image, halved once more, still covers the target. For
		// example 800x600 for a 100x75 target stops at 8 and decodes about 100x75. The sample
		// stays 1 for images already at or below the target.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(url, options);
		if (bitmap == null) {
			// A file that cannot be decoded gets the shared placeholder, so many callers may
			// receive the same bitmap object.
			return getDefaultLoadingBitmap();
		}
		// Scales and center-crops to exactly width x height.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}

	public static void deleteFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}

	/**
	 * 按扩展名判断附件类型
	 */
	public static AccessoryType checkFileType(String path) {
		String name = path == null ? "" : path.toLowerCase(Locale.US);
		// With no dot, lastIndexOf gives -1, so the whole lowercased name is compared. For example
		// "photo.JPG" yields "jpg" and Picture, while a null path ends as Complex.
		String ext = name.substring(name.lastIndexOf('.') + 1);
		if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp")) {
			return AccessoryType.Picture;
		} else if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("avi")) {
			return AccessoryType.Video;
		} else if (ext.equals("amr") || ext.equals("mp3") || ext.equals("wav")) {
			return AccessoryType.Voice;
		}
		return AccessoryType.Complex;
	}

	/**
	 * 复制到附件临时目录，返回新路径；失败时为空串
	 */
	public static String copy2TempStore(String path) {
		if (path == null || path.length() == 0) {
			return "";
		}
		File source = new File(path);
		// The copy keeps the source's file name, so a file of the same name already in the temp
		// directory is overwritten.
		File target = new File(StandardizationDataHelper.getAccessoryFileTempStorePath(), source.getName());
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// Closing inside the try lets a failure at close be caught and reported as an empty
			// string. The repeat close in finally has no effect on closed streams and covers the
			// failure paths.
			in.close();
			out.close();
			return target.getAbsolutePath();
		} catch (IOException e) {
			Logger.e(e);
			return "";
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static boolean isUri(String text) {
		return text != null && text.startsWith("content://");
	}

	public static String getFileName(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			throw new IOException("File not found: " + path);
		}
		return file.getName();
	}

	public static String getFileSize(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			throw new IOException("File not found: " + path);
		}
		// Size in bytes as decimal text.
		return String.valueOf(file.length());
	}
}
