/*
 * Configures a WebView that runs JavaScript, decodes text as UTF-8 and hides the zoom buttons, and
 * turns page events into calls on two optional listener interfaces. Loading progress and load
 * errors go to a WebViewLoadProgressLisenter given through its setter. Scroll movement, reaching
 * the bottom and returning to the top go to an OnScrollChangeListener. Either listener may be
 * null, and every call site checks for that first. Small wrappers choose the cache mode, load an
 * HTML string and step through the page history.
 */
package net.dravator.xhgj.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseLocalWebView extends WebView {

    /**
     * Taken from getSettings() during field initialisation, which runs after the WebView super
     * constructor, so the constructor body can use it at once.
     */
    private WebSettings ws = getSettings();
    private static final String ENCODING = "utf-8";

    protected WebChromeClient client;

    public OnScrollChangeListener listener;

    private WebViewLoadProgressLisenter webViewLoadProgressLisenter;

    @SuppressLint("SetJavaScriptEnabled")
    public BaseLocalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ws.setBuiltInZoomControls(false); // 不显示缩放按钮
        ws.setJavaScriptEnabled(true); // 设置支持javascript脚本
        ws.setDefaultTextEncodingName(ENCODING);// 设置默认文本编码
        this.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int pro) {
                // This runs at 60 percent and again on each later progress update, so one load can
                // call cancelProgress several times, for example at 60, 80 and 100.
                if (pro >= 60) {
                    if (webViewLoadProgressLisenter != null) {
                        webViewLoadProgressLisenter.cancelProgress();
                    }
                }
            }

            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

            }
        });
        this.setWebViewClient(new WebViewClient() {
            // 加载失败的时候
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webViewLoadProgressLisenter != null) {
                    webViewLoadProgressLisenter.loadError();
                }
            }
        });
    }

    /**
     * 内页滚动监听
     *
     * @param l    WebView scroll x axis
     * @param t    WebView scroll y axis
     * @param oldl previous scroll x axis
     * @param oldt previous scroll y axis
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
        // Content height is in unscaled units, so it is multiplied by the scale before comparing.
        // Example: content 1000 at scale 2.0 gives 2000; a view 800 tall scrolled to 1200 also
        // gives 2000, the difference is under 1, and onPageEnd fires.
        float webcontent = getContentHeight() * getScale();
        float webnow = getHeight() + getScrollY();
        if (Math.abs(webcontent - webnow) < 1) {
            if (listener != null) {
                listener.onPageEnd(l, t, oldl, oldt);
            }
        } else if (getScrollY() == 0) {
            if (listener != null) {
                listener.onPageTop(l, t, oldl, oldt);
            }
        }
    }

    public interface OnScrollChangeListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);

        public void onPageEnd(int l, int t, int oldl, int oldt);

        public void onPageTop(int l, int t, int oldl, int oldt);
    }

    /**
     * 设置滚动接口
     *
     * @param listener
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    /**
     * choose whether cached content is used
     */
    public void loadCache(boolean cache) {
        if (cache) {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    /**
     * load an html string
     *
     * @param url html content
     */
    public void loadHtml(String url) {
        try {
            // The argument is the HTML markup itself, not an address, and any exception thrown
            // while loading is caught and ignored.
            this.loadDataWithBaseURL(null, url,
                    "text/html", ENCODING, null);
        } catch (Exception e) {
        }
    }

    public interface WebViewLoadProgressLisenter {
        public void cancelProgress();

        public void loadError();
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
