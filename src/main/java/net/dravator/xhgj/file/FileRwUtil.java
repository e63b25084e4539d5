/*
 * Checks whether external storage is mounted, takes a file name from a url, and downloads a url to
 * a local path with HttpURLConnection.
 */
package net.dravator.xhgj.file;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件读写
 */
public class FileRwUtil {

	/**
	 * SD卡是否可用
	 */
	public static boolean sdcardState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 取网址最后一段作文件名（去掉参数）
	 */
	public static String getFileName(String url) {
		if (url == null) {
			return "";
		}
		String name = url;
		int q = name.indexOf('?');
		if (q >= 0) {
			name = name.substring(0, q);
		}
		// E.g. "a/b/c.apk?v=2" gives "c.apk"; a url ending in / gives "", and one with no / is
		// returned whole.
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * 下载网络文件保存到 path，成功返回 true
	 */
	public static boolean writeNetWorkFileToDir(String url, String path) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		File file = new File(path);
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// The status is checked before any folder or file is created, so a non-200 response
			// leaves nothing on disk.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				// The mkdirs result is not checked; if it fails, FileOutputStream throws and the
				// catch returns false.
				parent.mkdirs();
			}
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Removes whatever part of the file was written before the failure.
			file.delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
