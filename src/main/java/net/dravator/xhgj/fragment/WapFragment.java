package net.dravator.xhgj.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.xhgj.activity.BaseActivity;
import net.dravator.xhgj.activity.FragmentHomeActivity;
import net.dravator.xhgj.activity.NewsDetailActivity;
import net.dravator.xhgj.activity.SubjectActivity;
import net.dravator.xhgj.activity.WapDetailActivity;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.common.DownLoadApk;
import net.dravator.xhgj.common.JavaScriptInterface;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.data.HttpPostHeader;
import net.dravator.xhgj.view.BaseLocalWebView;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UIShareChoiceView;

import org.drarivel.xnews_international.R;

/***
 * 外部链接
 * 
 */
public class WapFragment extends BaseFragment implements View.OnClickListener {

	private BaseLocalWebView localWebView;
	private String linkUrl;// 连接地址
	private String title;
	private RelativeLayout rayBottom;
	private RelativeLayout rlTitleLayout;
	/**
	 * Only takes effect in onActivityCreated, after initWidget has found the bottom bar.
	 */
	private boolean isHideBottom;
	/**
	 * Overwritten from the arguments. It stays true only when no arguments were set, so the title
	 * bar stays hidden.
	 */
	private boolean isHideTop = true;
	private ProgressBar progress;
	private FrameLayout frameLoadLayout;
	private TextView tvClickLoad;
	private ImageView loadImg;
	private UIAlertView alertView;
	private ImageButton ibtnBack, ibtnGo, ibtnRefresh;
	private TextView btnBack;
	private TextView btnShare;
	private UIShareChoiceView shareView;
	/**
	 * The raw URL argument used for sharing. linkUrl instead holds what
	 * HttpPostHeader.getUrlWithParams returns for it, and that is what gets loaded.
	 */
	private String shareUrl;
	private View llLoading;
	private TextView tvLoading;
	/**
	 * Delay in milliseconds between steps of the loading-text animation.
	 */
	private final int ATIME = 300;

	/**
	 * Arguments are read back under the same keys in onCreateView, so the key strings must match
	 * in both places.
	 */
	public static WapFragment getInstance(final String linkUrl,
			boolean isHideBottom, boolean isHideTop, String title) {
		WapFragment fragment = new WapFragment();
		Bundle bundle = new Bundle();
		bundle.putString("linkUrl", linkUrl);
		bundle.putBoolean("isHideBottom", isHideBottom);
		bundle.putString("title", title);
		bundle.putBoolean("isHideTop", isHideTop);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wap_detail_fragment, null);
		Bundle bundle = getArguments();
		if (bundle != null) {
			shareUrl = bundle.getString("linkUrl");
			linkUrl = HttpPostHeader.getUrlWithParams(bundle
					.getString("linkUrl"));
			isHideBottom = bundle.getBoolean("isHideBottom");
			isHideTop = bundle.getBoolean("isHideTop");
			title = bundle.getString("title");
		}
		initWidget(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isHideBottom) {
			rayBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * The web view starts hidden and is shown by loadingWeb or cancelProgress.
	 */
	public void initWidget(View view) {
		alertView = (UIAlertView) view.findViewById(com.bramerel.ui.R.id.alertView);
		localWebView = (BaseLocalWebView) view
				.findViewById(R.id.localWebView);
		localWebView.setVisibility(View.GONE);
		ibtnBack = (ImageButton) view.findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		ibtnGo = (ImageButton) view.findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);
		ibtnRefresh = (ImageButton) view.findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);
		rayBottom = (RelativeLayout) view.findViewById(R.id.rlBottomLayout);
		loadImg = (ImageView) view.findViewById(R.id.loadImg);
		progress = (ProgressBar) view.findViewById(R.id.progcess);
		llLoading = view.findViewById(R.id.llLoading);

		tvLoading = (TextView) view.findViewById(R.id.tvLoading);
		setLoading();
		// The title bar, share view and back or share buttons are only looked up here. The btnBack
		// and tvShare branches of onClick can therefore only fire when the top bar is shown.
		if (!isHideTop) {
			rlTitleLayout = (RelativeLayout) view
					.findViewById(R.id.rlTitleLayout);
			rlTitleLayout.setVisibility(View.VISIBLE);
			btnBack = (TextView) view.findViewById(R.id.btnBack);
			btnBack.setOnClickListener(this);
			TextView txtTitle = (TextView) view.findViewById(R.id.tvTitle);
			txtTitle.setText(title);
			shareView = (UIShareChoiceView) view.findViewById(R.id.uiShareView);
			btnShare = (TextView) view.findViewById(R.id.tvShare);
			btnShare.setBackgroundResource(R.drawable.share_white_click);
			btnShare.setOnClickListener(this);
		}

		frameLoadLayout = (FrameLayout) view.findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad);

		localWebView
				.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

					// Called when loading ends. It stops the dots animation and swaps the overlay
					// for the page.
					@Override
					public void cancelProgress() {
						handle.removeMessages(0);
						frameLoadLayout.setVisibility(View.GONE);
						localWebView.setVisibility(View.VISIBLE);
					}

					@Override
					public void loadState(boolean isLoadOk) {
						if (isLoadOk) {
							webViewLoadError();
						} else {
							localWebView.post(new Runnable() {
								@Override
								public void run() {
									localWebView.loadUrl(linkUrl);
								}
							});
						}
					}

				});

		localWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					final String url) {
				if (!TextUtils.isEmpty(url)) {
					try {
						if (url.startsWith("xhgj://news/")) {
							String docId = url.substring(12, url.length());
							Bundle extras = new Bundle();
							extras.putSerializable("docId", docId);

							NewsDetailActivity.launcher(getActivity(),
									NewsDetailActivity.class, extras);
						} else if (url.startsWith("xhgj://themes/")) {
							Bundle extras = new Bundle();
							String themeId = url.substring(14, url.length());
							extras.putString("themeId", themeId);

							SubjectActivity.launcher(getActivity(),
									SubjectActivity.class, extras);
						} else if (url.startsWith("xhgj://index")) {

							FragmentHomeActivity.launcher(getActivity());

						} else if (url.startsWith("xhgj://light/")) {
							String linkUrl = url.substring(13, url.length());
							Bundle bundle = new Bundle();
							bundle.putString("linkUrl", linkUrl);
							WapDetailActivity.launcher(getActivity(),
									WapDetailActivity.class, bundle);

						} else if (url.endsWith("apk")) {
							DownLoadApk.downloadApk(url, getActivity());
						} else if (url.startsWith("tel:")) {
							// tel links are ignored
						} else {
							loadingWeb();
							view.loadUrl(url);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops the load of the page with the certificate error; the error
				// itself is only logged.
				handler.cancel();
				Log.v("DEG", error.toString());
			}

			// Stops and clears the view, then shows the tap-to-retry overlay.
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				view.stopLoading();
				view.clearView();
				webViewLoadError();
			}

		});
		// Page scripts reach the activity, this fragment and the view through the name
		// "jsInterface".
		localWebView.addJavascriptInterface(new JavaScriptInterface(
				getActivity(), this, localWebView), "jsInterface");
	}

	private void setLoading() {
		// English shows the animated "Loading" text and starts the Handler chain. Other languages
		// show only the progress bar.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			llLoading.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			handle.sendEmptyMessageDelayed(0, ATIME);
		} else {
			llLoading.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Without a network connection nothing is requested. An alert is shown and the retry overlay
	 * appears.
	 */
	public void loadUrl() {
		if (UIApplication.application.isHasNetWork()) {
			loadingWeb();
			localWebView.loadUrl(linkUrl);

		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
			webViewLoadError();
		}
	}

	/**
	 * Hides both loading indicators and stops the animation. The overlay becomes a tap target that
	 * calls loadUrl again.
	 */
	public void webViewLoadError() {
		progress.setVisibility(View.GONE);
		llLoading.setVisibility(View.GONE);
		handle.removeMessages(0);
		loadImg.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.VISIBLE);
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadUrl();
			}
		});
	}

	/**
	 * Removing message 0 ends the self-rescheduling Handler chain, so it stops touching tvLoading
	 * after the fragment is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		handle.removeMessages(0);
		localWebView.getSettings().setJavaScriptEnabled(false);
	}

	/**
	 * Keeps the overlay visible but hides the retry image and text, so only the loading indicator
	 * shows over the page.
	 */
	public void loadingWeb() {
		setLoading();
		loadImg.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.GONE);
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibtnBack) {// 返回
			localWebView.beforePage();

		} else if (v.getId() == R.id.ibtnGo) {// 加载前进
			localWebView.nextPage();
		} else if (v.getId() == R.id.ibtnRefresh) {// 刷新
			loadingWeb();
			localWebView.refresh();
		} else if (v.getId() == R.id.btnBack) {
			BaseActivity.finishactivity(getActivity());
		} else if (v.getId() == R.id.tvShare) {
			NewsDetailEntity newsEntity = new NewsDetailEntity();
			// A missing title falls back to a string resource. That value is written back to the
			// field and reused on later shares.
			if (TextUtils.isEmpty(title))
				title = getResources().getString(R.string.wap_share_title);
			newsEntity.setTopic(title);
			newsEntity.setMobileHtmlUrl(shareUrl);

			shareView.show(newsEntity, getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadUrl();

	}

	/**
	 * Loading "about:blank" stops the page while the fragment is not visible. onResume loads
	 * linkUrl again.
	 */
	@Override
	public void onStop() {
		super.onStop();
		localWebView.loadUrl("about:blank");
	}

	/**
	 * Animation step used by the Handler. It cycles 1, 2, 3, then 4, which resets it to 0.
	 */
	int count = 0;

	// Animates the "Loading..." dots, rescheduling itself every ATIME ms
	Handler handle = new Handler() {
		// Each message advances the dots and queues the next one ATIME later. With 300 ms, the
		// four-step cycle ("Loading.", "..", "...", then a pause with the text unchanged) repeats
		// every 1200 ms until removeMessages(0) runs.
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			count++;
			switch (count) {
			case 1:
				tvLoading.setText("Loading.");
				break;
			case 2:
				tvLoading.setText("Loading..");
				break;
			case 3:
				tvLoading.setText("Loading...");
				break;
			// The fourth tick leaves the text as "Loading..." and restarts the count, giving a
			// pause before the dots reset.
			default:
				count = 0;
				break;
			}
			handle.sendEmptyMessageDelayed(0, ATIME);

		};
	};

}
