/*
 * Stores strings with an expiry time, one file per key, under the app cache directory. put writes
 * the deadline, the key and the value into the file that fileOf names. getAsString reads that file
 * back, checks the stored key and the deadline, and deletes the file if it has expired. The
 * methods are synchronized on the instance, and each call to get builds a new instance over the
 * same directory.
 */
package net.dravator.xhgj.live.webservice.sysconfig;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 带有效期的字符串文件缓存。每个键一个文件（文件名为键的 SHA-1），
 * 文件内容：第一行为过期时间（毫秒），第二行为键，其后为值。
 */
public class ACache {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * 应用缓存目录下的 ACache 目录
	 */
	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	/**
	 * 保存 value，saveTime 秒后过期（0 即刻过期）
	 */
	public synchronized void put(String key, String value, int saveTime) {
		if (key == null || value == null) {
			return;
		}
		// The long multiplier keeps large saveTime values from overflowing int. saveTime 60 at
		// time T gives T+60000. A value of 0 or less gives a deadline that the next read already
		// finds reached.
		long deadline = System.currentTimeMillis() + saveTime * 1000L;
		// Newlines in the key become spaces so the key stays on line two. The value may hold
		// newlines, because everything after the second newline is read back as the value.
		byte[] data = (deadline + "\n" + key.replace('\n', ' ') + "\n" + value).getBytes(UTF8);
		cacheDir.mkdirs();
		File file = fileOf(key);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * 读取未过期的值；不存在或已过期返回 null（过期文件被删除）
	 */
	public synchronized String getAsString(String key) {
		if (key == null) {
			return null;
		}
		File file = fileOf(key);
		if (!file.isFile()) {
			return null;
		}
		String content = null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			content = new String(data, 0, read, UTF8);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		// A failed read leaves content null, and a file without two newlines also returns null.
		int first = content == null ? -1 : content.indexOf('\n');
		int second = first < 0 ? -1 : content.indexOf('\n', first + 1);
		if (second < 0) {
			return null;
		}
		long deadline;
		try {
			deadline = Long.parseLong(content.substring(0, first));
		} catch (NumberFormatException e) {
			return null;
		}
		// Compares against the key that put wrote, so a file reached through a shared name, such
		// as the hash-code fallback, is not returned for the wrong key.
		if (!content.substring(first + 1, second).equals(key.replace('\n', ' '))) {
			return null;
		}
		if (System.currentTimeMillis() >= deadline) {
			file.delete();
			return null;
		}
		return content.substring(second + 1);
	}

	private File fileOf(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(UTF8));
			StringBuilder name = new StringBuilder();
			for (byte b : digest) {
				name.append(String.format("%02x", b));
			}
			return new File(cacheDir, name.toString());
		} catch (NoSuchAlgorithmException e) {
			return new File(cacheDir, String.valueOf(key.hashCode()));
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
