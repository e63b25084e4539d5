/*
 * Downloads one URL into a local file on its own thread and reports progress, cancel, success or
 * error through DownCallBack. run reads the HTTP body in 256 KB chunks and writes each chunk to
 * the file. At most about once per 200 ms it formats a size/percent tip for update.
 * isUpdateProgress is set on the download thread and cleared by updateHander on the thread that
 * built the object. The static noticationClose flag is shared with the notification receiver:
 * setting it stops the loop at the next chunk, and run clears it on exit.
 */
package net.dravator.xhgj.update;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.drarivel.xnews_international.R;

/**
 * 文件下载
 */
public class DownRunnable extends Thread {
	private String fileName = "";


	/**
	 * 进度回调节流标记，由 updateHander 延迟重置，避免过于频繁地刷新通知。
	 */
	private boolean isUpdateProgress = false;
	/**
	 * 通知栏中的下载通知被清除时置为 true，取消下载任务。
	 */
	public static boolean noticationClose = false;
	private static final String Tag = "DownRunnable";
	private String downUrl = "";

	public DownRunnable(String downUrl, String fileName, DownCallBack callBack) {
		super();
		this.downUrl = downUrl;
		this.fileName = fileName;
		this.callback = callBack;
	}

	/**
	 * Bound to the Looper of the thread that constructs this object; message 1000, posted 200 ms
	 * after each progress report, clears the throttle flag so the next chunk may report again.
	 */
	public Handler updateHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1000) {
				isUpdateProgress = false;
			}
		}
	};

	private DownCallBack callback;

	public interface DownCallBack {
		public void success();

		public void update(String downTips, int position);

		public void cancel();

		public void error(int resId);
	}

	@Override
	public void run() {
		HttpURLConnection httpConn = null;
		InputStream in = null;
		FileOutputStream fOS = null;
		try {
			URL url = new URL(downUrl);
			httpConn = (HttpURLConnection) url
					.openConnection();
			httpConn.setReadTimeout(15000);
			// Returns null if creation throws; the FileOutputStream constructor then throws on
			// null, and the catch below reports down_error.
			File downFile = createNewFile(fileName);
			in = httpConn.getInputStream();
			int len = 0;
			int size = 256 * 1024;
			byte[] b = new byte[size];

			// getContentLength is -1 when the server sends no length; sizeM then shows a negative
			// size and the percent falls back to 0.
			double fileSize = httpConn.getContentLength();
			Double d = ((fileSize / 1024) / 1024);
			String sizeM = String.format("%.2f", d);
			fOS = new FileOutputStream(downFile);
			int sizeCount = 0;
			while ((len = in.read(b, 0, size)) != -1) {
				if (!noticationClose) {
					fOS.write(b, 0, len);
					fOS.flush();
					sizeCount += len;
					if (callback != null) {
						if (!isUpdateProgress) {
							isUpdateProgress = true;
							// sizeCount / 1024 is integer division before widening. For example,
							// 5,242,880 of 10,485,760 bytes gives 5120 KB, which is 1024 or more,
							// so the tip is "5.00MB/10.00MB" with percent 50.
							double subSize = sizeCount / 1024;
							if (subSize < 1024) {

								callback.update(
										"" + String.format("%.0f", subSize)
												+ "KB/" + sizeM + "MB",
										fileSize > 0 ? (int) ((sizeCount / fileSize) * 100) : 0);
							} else {
								callback.update(
										""
												+ String.format("%.2f",
														subSize / 1024) + "MB/"
												+ sizeM + "MB",
										fileSize > 0 ? (int) ((sizeCount / fileSize) * 100) : 0);
							}
							// Throttle: until this delayed message is handled, later chunks are
							// written without reporting.
							updateHander.sendEmptyMessageDelayed(1000, 200);
						}
					}
				} else {
					// Cancel is reported once and the loop is left early; with a known length the
					// count is then short, so success is not reported.
					if (callback != null) {
						callback.cancel();
						updateHander.removeCallbacksAndMessages(null);
					}
					break;
				}
			}
			// Success needs either the exact announced byte count or, when the length is unknown,
			// a loop that ended by reaching end of stream rather than by cancel.
			if (sizeCount == fileSize || (fileSize < 0 && len == -1)) {
				if (callback != null) {
					callback.success();
					updateHander.removeCallbacksAndMessages(null);
				}
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.error(R.string.down_error);
			}
			Log.e("zgws3", e.toString());
		} finally {
			try {
				if (fOS != null) {
					fOS.close();
				}
			} catch (Exception e) {
				Log.e("zgws3", e.toString());
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				Log.e("zgws3", e.toString());
			}
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		// Reset so that the next download started after a cancel is not stopped at its first
		// chunk.
		noticationClose = false;
	}

	private File createNewFile(String fialName) {
		File file = null;
		try {

			file = new File(fileName);
			fileProber(file);
			file.createNewFile();
		} catch (Exception e) {
			Log.v("downLoad", " Create File fileName fail " + e.toString());
		}
		return file;
	}

	/**
	 * Recurses up to the first existing ancestor, then creates the missing directories on the way
	 * back down.
	 */
	private void fileProber(File dirFile) {

		File parentFile = dirFile.getParentFile();

		if (!parentFile.exists()) {

			fileProber(parentFile);

			Log.v("downLoad", "fileProber " + parentFile.getAbsolutePath());

			parentFile.mkdirs();
		}

	}
}
