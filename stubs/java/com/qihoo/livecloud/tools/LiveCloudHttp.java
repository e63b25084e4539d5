// Stand-in for the qihoo livecloud SDK's LiveCloudHttp (the SDK is not available here): a real
// HTTP GET with HttpURLConnection. httpGet returns the body of a 200 answer, else null;
// getErrorCode gives the last HTTP status, or -1 when the request failed.
package com.qihoo.livecloud.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LiveCloudHttp {

	private static final int DEFAULT_TIMEOUT = 10000;

	private int mErrorCode = 0;

	/**
	 * @param timeout connect and read timeout in ms; 0 uses the default
	 */
	public String httpGet(String url, int timeout) {
		HttpURLConnection conn = null;
		try {
			int t = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(t);
			conn.setReadTimeout(t);
			mErrorCode = conn.getResponseCode();
			if (mErrorCode != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			mErrorCode = -1;
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
