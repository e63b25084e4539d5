/*
 * Native handlers a web page can call. One shows a short toast using the WebView's context. The
 * other goes back only when there is history.
 */
package net.dravator.xhgj.utils.js;

import android.webkit.WebView;
import android.widget.Toast;

/**
 * 网页通过 InjectedChromeClient 注入的对象（如 HostApp.toast('...')）调用的本地方法。
 * 每个方法都是 public static，第一个参数为 WebView。
 */
public class HostJsScope {

	public static void toast(WebView webView, String message) {
		Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
	}

	public static void goBack(WebView webView) {
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}
}
