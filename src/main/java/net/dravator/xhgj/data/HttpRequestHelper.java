/*
 * Runs one request synchronously on the calling thread: encodeParams turns the para map into a
 * form string, doPost sends it with publicParams to getServerUrl, and parse turns the reply into
 * text or a target-class object. With isCache set, a reply that parses is saved under the key from
 * getCacheKey, and a missing or unparsable reply falls back to the saved copy. Without isCache
 * there is no fallback, and any failure returns null.
 */
package net.dravator.xhgj.data;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import net.dravator.xhgj.action.CacheJsonAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.RequestpPara;

/**
 * 数据请求：把 action 和参数连同客户端公共参数 POST 到接口地址，返回数据按目标类用 Gson 解析。
 * isCache 时返回数据按缓存键保存，无网络或请求失败时读取缓存。
 */
public class HttpRequestHelper {

	private static final int TIME_OUT = 30000;

	/**
	 * @return isIndepenAnalysis 或未设目标类时返回原始字符串；否则返回目标类对象（解析失败为 null）
	 */
	public static Object requestWebData(RequestpPara requestpPara) {
		String params = encodeParams(requestpPara.getPara());
		String cacheKey = null;
		CacheJsonAction cache = null;
		if (requestpPara.isCache) {
			cacheKey = getCacheKey(requestpPara);
			cache = new CacheJsonAction();
		}

		String json = null;
		// With caching on and no network the POST is skipped, leaving json null so the cache
		// branch below is taken; without caching the request is always tried.
		if (cache == null || UIApplication.application.isHasNetWork()) {
			json = doPost(HttpParams.getServerUrl(),
					net.dravator.xhgj.live.webservice.HttpRequestHelper.getInstance().publicParams(params));
		}
		Object result = parse(requestpPara, json);
		if (cache != null) {
			// A reply is cached only if it parsed, so a bad body never replaces a good cached one.
			if (result != null && !TextUtils.isEmpty(json)) {
				cache.cacheJson(cacheKey, json);
			} else {
				// 无网络或请求失败，读缓存
				String cached = cache.getCacheJson(cacheKey);
				if (!TextUtils.isEmpty(cached)) {
					// Cached text goes through the same parse, so it yields the same result type
					// as a live reply.
					result = parse(requestpPara, cached);
				}
			}
		}
		return result;
	}

	private static Object parse(RequestpPara requestpPara, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		if (requestpPara.isIndepenAnalysis || requestpPara.getTargetClass() == null) {
			return json;
		}
		return GsonTools.getObject(json, requestpPara.getTargetClass());
	}

	/**
	 * 缓存键：调用方给的键，未给时为参数串；分页时再加页码
	 */
	private static String getCacheKey(RequestpPara requestpPara) {
		Map<String, Object> para = requestpPara.getPara();
		String key = requestpPara.getCacheKey();
		if (key == null) {
			// Sorting makes the key independent of map order, and dropping currpage lets every
			// page share one base, e.g. {action=10003, currpage=2} gives "{action=10003}#2" when
			// isPage is set.
			TreeMap<String, Object> sorted = new TreeMap<String, Object>(para);
			sorted.remove("currpage");
			key = sorted.toString();
		}
		if (requestpPara.isPage) {
			key = key + "#" + para.get("currpage");
		}
		return key;
	}

	private static String encodeParams(Map<String, Object> para) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : para.entrySet()) {
				// Null keys or values are skipped and add no separator.
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append("&");
				}
				// Keys and values are URL-encoded as UTF-8, values via String.valueOf; if encoding
				// throws, the pairs built so far are returned.
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * POST 表单，返回 UTF-8 文本；非 200 或异常返回 null
	 */
	private static String doPost(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 returns null before the body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Because disconnect sits in finally, it runs on every path, including the early
				// null return.
				conn.disconnect();
			}
		}
	}
}
