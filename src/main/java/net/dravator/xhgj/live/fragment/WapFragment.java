/*
 * Shows the page given by the "url" argument inside a pull-to-refresh WebView, with an overlay
 * that holds a loading spinner or a tap-to-retry text. The URL is kept in tempUrl and copied into
 * link before each full load, so both the first load and each pull-down go back to that address.
 * onActivityCreated records the login state and starts the first load, and onResume refreshes
 * again whenever the login state has changed since then. The chrome client hides the overlay and
 * reveals the page once progress reaches 90, while an offline load shows the retry overlay
 * instead.
 */
package net.dravator.xhgj.live.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;

import net.dravator.xhgj.help.LoginHelper;
import net.dravator.xhgj.network.NetWork;
import net.dravator.xhgj.utils.js.HostJsScope;
import net.dravator.xhgj.utils.js.InjectedChromeClient;

import org.drarivel.xnews_international.R;

/**
 * @desc h5 页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class WapFragment extends Fragment {

	private WebView webView;
	private String link;

	private PullToRefreshWebView mPullToRefreshWebView;

	/**
	 * Login result seen at the last check, compared in onResume to decide whether the page must be
	 * reloaded.
	 */
	private boolean loginStatus = false;

	/**
	 * Holds the argument URL; starts empty until onCreateView reads the bundle.
	 */
	private String tempUrl = "";

	private boolean hasNet = false;

	private FrameLayout frameLoadLayout;
	private LinearLayout llLoadingLayout;
	private TextView tvClickLoad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wap_detail_fragment2, null);
		initWidget(view);
		// Only reads the URL; the first load waits for onActivityCreated, which runs after this
		// method.
		Bundle bunde = getArguments();
		if (bunde != null) {
			link = bunde.getString("url");
			tempUrl = link;
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(getActivity());
		// When the current login result differs from the stored one, the page is refreshed once
		// and the new result is stored, so later resumes with no change do nothing.
		if (loginStatus != LoginHelper.login(getActivity(), false)) {
			mPullToRefreshWebView.setRefreshing();
			loginStatus = LoginHelper.login(getActivity(), false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		link = tempUrl;
		loginStatus = LoginHelper.login(getActivity(), false);
		loadUrl();
	}

	public void initWidget(View view) {
		mPullToRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.localWebView);// 实例化webview对象
		webView = mPullToRefreshWebView.getRefreshableView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		// Hidden until the chrome client reports enough progress, so the loading overlay shows
		// first.
		webView.setVisibility(View.GONE);

		// 下拉刷新时重新加载
		mPullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				// A pull-down reloads the argument URL, not whatever page the user has navigated
				// to.
				link = tempUrl;
				loadUrl();
			}
		});
		frameLoadLayout = (FrameLayout) view.findViewById(R.id.frameLoadLayout);// 加载页面
		tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad);// 点击加载
		llLoadingLayout = (LinearLayout) view.findViewById(R.id.llLoadingLayout);// 加载页面
		initHtml5LocalCache();

		// Passes the name "HostApp" and the HostJsScope class to the chrome client, which also
		// drives the progress handling below.
		webView.setWebChromeClient(new CustomChromeClient("HostApp", HostJsScope.class));

	}

	/**
	 * 加载时进度条
	 * 
	 */
	class CustomChromeClient extends InjectedChromeClient {

		public CustomChromeClient(String injectedName, Class injectedCls) {
			super(injectedName, injectedCls);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// For example, progress 85 leaves the overlay up, while 90 or 100 hides it, ends the
			// pull-down spinner and shows the page; this runs again on every later update at or
			// above 90.
			if (newProgress >= 90) {
				frameLoadLayout.setVisibility(View.GONE);
				mPullToRefreshWebView.onRefreshComplete();
				webView.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 缓存
	 */
	private void initHtml5LocalCache() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// enable javascript
		settings.setDatabaseEnabled(true);// enable database
		// A private app directory named "database" serves as both the database path and the
		// geolocation database path.
		String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setDatabasePath(dir);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(dir);

		new WebChromeClient() {
			@Override
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				long newTotalQuota = 2 * estimatedSize;
				quotaUpdater.updateQuota(newTotalQuota);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

		};

	}

	boolean ishasOk = false;

	/**
	 * 加载URL
	 */
	public void loadUrl() {
		// When offline, nothing is requested and the retry overlay is shown instead.
		if (NetWork.getNetworkStatus()) {
			webView.loadUrl(link);
		} else {
			webViewLoadError();
		}
	}

	/**
	 * 加载错误显示
	 */
	public void webViewLoadError() {
		mPullToRefreshWebView.onRefreshComplete();
		frameLoadLayout.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);

		// A new listener replaces the old one on each error; a tap shows the spinner and tries the
		// same link again.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingWeb();
				loadUrl();
			}
		});
	}

	/**
	 * 加载中
	 */
	public void loadingWeb() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		// The WebView becomes visible under the overlay while the spinner shows, and the progress
		// callback later removes the overlay.
		webView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	/**
	 * 后一页
	 */
	public void nextPage() {
		if (webView.canGoForward()) {
			webView.goForward();
		}
	}

	/**
	 * 前一页
	 */
	public boolean beforePage() {
		// Returns true only when a back step was actually taken, so the caller knows whether the
		// WebView used the back action.
		boolean isController = false;
		if (webView.canGoBack()) {
			webView.goBack();
			isController = true;
		}
		return isController;
	}

	public void refresh() {
		// Reloads the page now shown, unlike the pull-down, which goes back to the argument URL.
		webView.reload();
	}

}
