/*
 * A WebView set up in its constructor for JavaScript, UTF-8 text, zoom, fit-to-width layout and
 * multiple windows, with a Chrome client that raises database quota, asks the user about location
 * access, reports near-complete loads and opens pop-up windows as child views. Callers load HTML
 * strings or URLs, run page functions through callJsMethod, and move through history with
 * nextPage, beforePage and refresh. The Chrome client reads the progress listener on each update,
 * so the listener can be set or replaced at any time.
 */
package net.dravator.xhgj.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.util.List;

public class BaseLocalWebView extends WebView{
	
	public interface WebViewLoadProgressLisenter {
		void cancelProgress();
		void loadState(boolean isStart);
	}
	
	private WebViewLoadProgressLisenter webViewLoadProgressLisenter;
	
	private WebSettings ws;
	private final static String ENCODING = "utf-8";
	private boolean PreventParentTouch;
	private Context context;
	@SuppressLint("SetJavaScriptEnabled")
	public BaseLocalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		ws = this.getSettings();
		ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName(ENCODING);
        ws.setSupportZoom(true);
        ws.setUseWideViewPort(true); 
        // With the wide viewport on, pages lay out at their own viewport width and then zoom out
        // so the whole width fits the screen.
        ws.setLoadWithOverviewMode(true);
        // Needed for onCreateWindow in the Chrome client to be called when a page opens a new
        // window.
        ws.setSupportMultipleWindows(true);
        initHtml5LocalCache(context);
	}

	public void loadCache(boolean cache) {
		if (cache) {
			// Uses cached copies even when expired and goes to the network only when nothing is
			// cached; the other mode always fetches from the network.
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
	}
	
	public void setPreventParentTouch(boolean PreventParentTouch) {
		this.PreventParentTouch = PreventParentTouch;
	}
	
	private void initHtml5LocalCache(Context context) {
		WebSettings webSettings = this.getSettings();
		webSettings.setDatabaseEnabled(true);
		// One app-private directory serves as both the database path and the geolocation database
		// path.
		final String dir = context.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
		WebChromeClient client = new WebChromeClient() {
			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the page's estimate, e.g. an estimate of 5 MB gives a 10 MB quota.
				quotaUpdater.updateQuota(estimatedSize * 2);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				new AlertDialog.Builder(BaseLocalWebView.this.context)
						.setMessage(origin + " requests access to your location.")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The last argument false means the choice is not remembered, so
								// the same origin is asked again next time.
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Closing the dialog with back counts as a denial, so the page's
								// request always gets an answer.
								callback.invoke(origin, false, false);
							}
						})
						.show();
			};
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Fires on every update at or above 90, e.g. 90, 95 and 100 each call
				// cancelProgress, so the listener must tolerate repeat calls.
				if (newProgress >= 90 && webViewLoadProgressLisenter != null) {
					webViewLoadProgressLisenter.cancelProgress();
				}
			};
			
			@SuppressWarnings({ "deprecation", "unused" })
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// The child shares this Chrome client, so its own pop-ups, quota requests and
				// location prompts are handled the same way.
				WebView childView = new WebView(BaseLocalWebView.this.context); 
				WebSettings settings = childView.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setBuiltInZoomControls(true);
				settings.setAppCacheEnabled(false);
				childView.setWebChromeClient(this);
				childView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
				// The transport in the message is how WebView receives the new window; sending the
				// message after setWebView lets the page load into the child.
				WebViewTransport transport = (WebViewTransport) resultMsg.obj;
				transport.setWebView(childView);
				resultMsg.sendToTarget();
				BaseLocalWebView.this.addView(childView);
				return true;
			};
		};
		this.setWebChromeClient(client);
	}
	
	public void loadHtml(String content) {
		try {
			this.loadDataWithBaseURL(null, content, "text/html",
					ENCODING, null);
		} catch (Exception e) {

		}
	}
	
	public void callJsMethod(String methodName, boolean hasPara, List<Object> para) {
		String url = "";
		if (hasPara) {
			Gson gson = new Gson();
			// The whole list becomes one JSON array argument, e.g. methodName "show" with [1, "a"]
			// builds javascript:show([1,"a"]), so the page function receives a single array.
			String paraJson = gson.toJson(para);
			url = "javascript:" + methodName + "(" + paraJson + ")";
		} else {
			url = "javascript:" + methodName + "()";
		}
		this.loadUrl(url);
	}
	
	public void setWebViewLoadProgressLisenter(
			WebViewLoadProgressLisenter webViewLoadProgressLisenter) {
		this.webViewLoadProgressLisenter = webViewLoadProgressLisenter;
	}
	
	public void nextPage() {
		if (this.canGoForward()) {
			this.goForward();
		}
	}
	
	public void beforePage() {
		if (this.canGoBack()) {
			this.goBack();
		}
	}
	
	public void refresh() {
		this.reload();
	}
}
