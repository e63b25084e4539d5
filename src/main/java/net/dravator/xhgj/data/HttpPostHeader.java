/*
 * Appends the output of the live helper's publicParams("") to url, joining with & when url already
 * has a query and with ? otherwise.
 */
package net.dravator.xhgj.data;

import net.dravator.xhgj.live.webservice.HttpRequestHelper;

/**
 * 给网页地址加上客户端公共参数
 */
public class HttpPostHeader {

	public static String getUrlWithParams(String url) {
		String params = HttpRequestHelper.getInstance().publicParams("");
		return url + (url.contains("?") ? "&" : "?") + params;
	}
}
