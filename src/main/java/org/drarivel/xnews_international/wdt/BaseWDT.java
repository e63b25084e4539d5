/*
 * Sends HTTP requests over HttpURLConnection and returns each response body as a UTF-8 string.
 * doGet, doPost and postFile each get a connection from open, which sets one connect and read
 * timeout, then write their request and pass the connection to read. read drains the body, records
 * its size in lastLength and disconnects. One HttpClient instance is shared through the static
 * httpClient field, so lastLength holds the size from whichever call finished last on any thread.
 */
package org.drarivel.xnews_international.wdt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import org.drarivel.xnews_international.http.PostParameter;

/**
 * 服务器请求基类：共用的HTTP客户端与超时时间
 */
public class BaseWDT {

	/**
	 * Read from Configuration once, at class initialisation. The value is in milliseconds, since
	 * open passes it to setConnectTimeout and setReadTimeout.
	 */
	protected static int REQUEST_TIMEOUT = Configuration.getREQUEST_TIMEOUT();

	public static HttpClient httpClient = new HttpClient();

	/**
	 * 基于HttpURLConnection的简单客户端。GET参数拼在查询串里，POST参数作为表单字段，
	 * 文件作为multipart的一部分。超时抛出消息为"ConnectionTimeout"的异常。
	 */
	public static class HttpClient {

		private static final String CHARSET = "UTF-8";

		/** 最近一次应答的字节数 */
		private volatile long lastLength = 0;

		public long getLastLength() {
			return lastLength;
		}

		public String doGet(PostParameter[] params, String url, int timeout) throws IOException {
			String query = encode(params);
			if (query.length() > 0) {
				// The query is joined with '&' when the URL already holds a '?', and with '?'
				// otherwise: path?a=1 plus b=2 gives path?a=1&b=2. With no parameters the URL is
				// used unchanged.
				url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
			}
			HttpURLConnection conn = open(url, timeout);
			conn.setRequestMethod("GET");
			return read(conn);
		}

		public String doPost(PostParameter[] params, String url, int timeout) throws IOException {
			HttpURLConnection conn = open(url, timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			try {
				OutputStream out = conn.getOutputStream();
				// The form body uses the same encoding as a GET query, so null params send an
				// empty body.
				out.write(encode(params).getBytes(CHARSET));
				out.close();
			} catch (SocketTimeoutException e) {
				// Only a timeout during connect or while writing the body is converted here; a
				// timeout while waiting for the response is converted in read.
				throw new IOException(org.drarivel.xnews_international.domain.XhiException.CONNECT_TIMEOUT_EXCEPTION, e);
			}
			return read(conn);
		}

		public String postFile(PostParameter[] params, String fileName, byte[] data, String url) throws IOException {
			// The boundary changes with each millisecond. Every part below starts with '--' plus
			// the boundary, and the body ends with '--', the boundary, then '--'.
			String boundary = "----xhi" + System.currentTimeMillis();
			// Unlike doGet and doPost, the timeout comes from REQUEST_TIMEOUT rather than from a
			// parameter.
			HttpURLConnection conn = open(url, REQUEST_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try {
				OutputStream out = conn.getOutputStream();
				StringBuilder sb = new StringBuilder();
				if (params != null) {
					for (PostParameter p : params) {
						sb.append("--").append(boundary).append("\r\n");
						sb.append("Content-Disposition: form-data; name=\"").append(p.getName()).append("\"\r\n\r\n");
						// A null value is sent as an empty field.
						sb.append(p.getValue() == null ? "" : p.getValue()).append("\r\n");
					}
				}
				out.write(sb.toString().getBytes(CHARSET));
				// With null data no file part is written, so only the fields and the closing
				// boundary go out.
				if (data != null) {
					String head = "--" + boundary + "\r\n"
							+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + (fileName == null ? "file" : fileName) + "\"\r\n"
							+ "Content-Type: application/octet-stream\r\n\r\n";
					out.write(head.getBytes(CHARSET));
					out.write(data);
					out.write("\r\n".getBytes(CHARSET));
				}
				out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
				out.close();
			} catch (SocketTimeoutException e) {
				throw new IOException(org.drarivel.xnews_international.domain.XhiException.CONNECT_TIMEOUT_EXCEPTION, e);
			}
			return read(conn);
		}

		private HttpURLConnection open(String url, int timeout) throws IOException {
			// openConnection does not connect yet; the connection is made when read asks for the
			// response code, so the request method must be set before read is called.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			return conn;
		}

		private String read(HttpURLConnection conn) throws IOException {
			try {
				int code = conn.getResponseCode();
				// For status 400 and above the body comes from the error stream, which can be
				// null; in that case only the status is reported.
				InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
				if (in == null) {
					throw new IOException("HTTP " + code);
				}
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					bos.write(buf, 0, n);
				}
				in.close();
				// Set before the status check, so an error response still records the size of its
				// body.
				lastLength = bos.size();
				if (code >= 400) {
					// Thrown only after the body has been drained. Its message carries only the
					// status, e.g. "HTTP 404".
					throw new IOException("HTTP " + code);
				}
				return new String(bos.toByteArray(), CHARSET);
			} catch (InterruptedIOException e) {
				// SocketTimeoutException is a subclass of InterruptedIOException, so a read
				// timeout ends here with the timeout message. The "HTTP ..." exceptions above are
				// not caught by this clause.
				throw new IOException(org.drarivel.xnews_international.domain.XhiException.CONNECT_TIMEOUT_EXCEPTION, e);
			} finally {
				// Runs on success and on every exception, so each connection serves one request.
				conn.disconnect();
			}
		}

		/**
		 * Builds name=value pairs joined by '&', with each side URL-encoded in UTF-8: name q with
		 * value "a b" gives q=a+b. Null params or an empty array give an empty string, and a null
		 * value becomes an empty one.
		 */
		private static String encode(PostParameter[] params) throws IOException {
			StringBuilder sb = new StringBuilder();
			if (params != null) {
				for (PostParameter p : params) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(p.getName(), CHARSET)).append('=');
					sb.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), CHARSET));
				}
			}
			return sb.toString();
		}
	}
}
