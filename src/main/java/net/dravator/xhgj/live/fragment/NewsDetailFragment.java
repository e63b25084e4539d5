/*
 * Shows one news article in a WebView and feeds it data fetched in the background. onViewCreated
 * reads the arguments, sets up the WebView and its JavaScript bridge, and loads the given page.
 * The first time that page finishes loading, loadData starts a chain of requests. The first
 * request fetches a model by document id, and its URL drives a second request for the article
 * detail. That detail starts a recommendations request, and each result is pushed into the page
 * through javascript: calls. Links tapped in the page are intercepted and routed by scheme or
 * prefix to native screens, the media player, the host callbacks or an outside app.
 */
package net.dravator.xhgj.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.URLDecoder;

import net.dravator.xhgj.activity.PhotoListActivity;
import net.dravator.xhgj.common.SysMediaPlayer;
import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.help.LoginHelper;
import net.dravator.xhgj.live.action.ColumnOrderAction;
import net.dravator.xhgj.live.action.NewsDetailAction;
import net.dravator.xhgj.live.action.NewsListAction;
import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.activity.FrameActivity;
import net.dravator.xhgj.live.entity.DetailerModel;
import net.dravator.xhgj.live.entity.FragmentParamEntity;
import net.dravator.xhgj.live.entity.NavChildEntity;
import net.dravator.xhgj.live.entity.NewsDetailEntity_v4;
import net.dravator.xhgj.live.entity.NewsDetailMainEntity;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.util.JavaScriptInterface;
import net.dravator.xhgj.live.util.TextSizeUnits;
import net.dravator.xhgj.live.video.IVideoAddCallBack;
import net.dravator.xhgj.live.video.VideoPlayEntity;
import net.dravator.xhgj.live.view.BaseLocalWebView;
import net.dravator.xhgj.view.PageGestureEvent;
import net.dravator.xhgj.live.webservice.OkHttpHelper;
import net.dravator.xhgj.network.NetWork;
import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

/**
 * 新闻详情页面
 *
 */
public class NewsDetailFragment extends Fragment implements JavaScriptInterface.IVideoClickCallBack {

    private static final String TAG = "NewsDetailFragment";

    private BaseLocalWebView localWebView;
    /**
     * Registered on the WebView under the name "jsInterface". setNavgation only replaces this
     * field, so the page keeps talking to the instance registered in initWebView.
     */
    private JavaScriptInterface navigation;

    /**
     * Serialized "entity" argument, which may be null. It supplies the id, the topic for image
     * links and the column type for recommendations.
     */
    private NewsEntity newsEntity;
    /**
     * Document id sent as docid in the first detail request. It comes from newsEntity, or from the
     * "id" argument with a default of "0".
     */
    private String id;
    private boolean isPush;
    private NewsDetailEntity_v4 detailEntity;

    public interface IAskReplyCallBack {
        void askReply(String url);
    }

    /**
     * The host gets the parsed article detail through detailLoadComplete once the second request
     * finishes.
     */
    public interface IDetaiLoadCallBack {
        void loadPreExecute();

        void detailLoadComplete(NewsDetailEntity_v4 entity);
    }

    private IDetaiLoadCallBack iDetailCallBack;
    private IAskReplyCallBack iAskCallBack;

    /**
     * Receives the videos reported by the bridge, and is told to remove them all on stop.
     */
    private IVideoAddCallBack iAddCallBack;

    private String channelId;

    private ColumnOrderAction orderAction;
    private NavChildEntity navChildEntity;

    private WebChromeClient.CustomViewCallback myCallBack = null;

    private NewsDetailAction newsDetailAction = null;
    private NewsDetailMainEntity newsDetailModel = null;
    /**
     * Number of scroll callbacks whose vertical movement exceeded 10 px. It counts events, not
     * distance.
     */
    private int slideCount = 0;

    private boolean defualtLoad = false;

    /**
     * Result of the first request. Its URL feeds the second request, and it is sent as the first
     * argument of getAndroidData.
     */
    DetailerModel detailerModel;
    /**
     * Also works as a guard: it stays null until loadData runs, so onPageFinished starts the
     * request chain only once.
     */
    private BaseAction detailOneAction;

    private BaseAction detailTwoAction;
    private NewsListAction recommendAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The fallback is the current field value, which is false on first creation.
        isPush = getArguments().getBoolean("isPush", isPush);

        newsEntity = (NewsEntity) getArguments().getSerializable("entity");
        if (newsEntity == null) {
            id = getArguments().getString("id", "0");
        } else {
            id = newsEntity.getId();
        }

        // Read under the key "defaultLoad". When true, requestNews stores the same id and flag
        // again but fetches nothing itself.
        defualtLoad = getArguments().getBoolean("defaultLoad");
        String url = getArguments().getString("url");

        // Must run before loadUrl, which does nothing while localWebView is null. It also hands
        // the just-resolved id to the bridge.
        initWebView(view);
        loadUrl(url);

        if (defualtLoad) {
            requestNews(id, isPush);
        }

        orderAction = new ColumnOrderAction(getActivity(), 0);
        orderAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {

                // The order result is cast to ResultModel. On success the channel is serialized to
                // JSON and passed to the page's orderChannel function; otherwise a toast shows the
                // server message or a generic network error.
                Object object = orderAction.getData();
                if (object != null) {
                    ResultModel<NavChildEntity> bee = (ResultModel<NavChildEntity>) object;
                    if (bee == null || !bee.isSuccState()) {
                        ToastView.showToast(bee == null ? "网络不给力" : bee.getMessage());
                    } else {
                        navChildEntity = bee.getData();
                        Gson gson = new Gson();
                        String json = gson.toJson(navChildEntity);
                        localWebView.loadUrl("javascript:orderChannel(" + json + ")");
                    }
                } else {
                    ToastView.showToast("网络不给力");
                }
            }
        });

    }

    /**
     * Builds three actions and starts the first. detailOneAction fetches the model; its
     * onPostExecute starts detailTwoAction; detailTwoAction's background step starts
     * recommendAction. The result of each is injected into the page.
     */
    private void loadData() {
        detailTwoAction = new BaseAction(getActivity()) {
            @Override
            protected void doInbackground() {
                // Without a model there is no URL to fetch, so nothing is parsed.
                if (detailerModel != null) {
                    String url = detailerModel.getUrl();
                    String json = OkHttpHelper.getInstance().get(url, null);
                    if (json == null) {
                        return;
                    }
                    // strip any wrapper around the JSON object
                    int start = json.indexOf("{");
                    // Keeps only the text from the first "{" through the last "}". For example,
                    // cb({"a":1}); gives start 3 and end 10, leaving {"a":1}.
                    int end = json.lastIndexOf("}") + 1;
                    // No "{", or no "}" after it, means there is no object to parse, so the step
                    // stops.
                    if (start < 0 || end <= start) {
                        return;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    String result = stringBuffer.append(json.toString().substring(start,
                            end)).toString();
                    NewsDetailEntity_v4 detail = GsonTools.getObject(result, NewsDetailEntity_v4.class);
                    if (detail != null) {
                        NavChildEntity childEntity = new NavChildEntity();
                        childEntity.setId(detail.getRecommentcolumnid() + "");
                        // A missing column type defaults to "4003". The default is also written
                        // back into newsEntity, and "4003" is used when newsEntity is null.
                        if (newsEntity != null && TextUtils.isEmpty(newsEntity.getColumntype())) {
                            newsEntity.setColumntype("4003");
                        }
                        childEntity.setColumntype(newsEntity == null ? "4003" : newsEntity.getColumntype());
                        // The recommendations load starts from this background step, before the
                        // detail is handed back. recommendAction is assigned later in loadData,
                        // but it is only reached after detailOneAction's onPostExecute has run.
                        recommendAction.setRecommendHasTop(1);
                        recommendAction.setParams(childEntity);
                        recommendAction.load(true, true);
                        update(detail);
                    }
                }
            }
        };

        detailTwoAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object object = detailTwoAction.getData();
                if (object != null) {
                    // iDetailCallBack is called with no null check, so the host must set it before
                    // the detail arrives.
                    detailEntity = (NewsDetailEntity_v4) object;
                    iDetailCallBack.detailLoadComplete((NewsDetailEntity_v4) object);
                    try {
                        // Passes the model and the detail as two JSON arguments to the page's
                        // getAndroidData. Any exception is printed and ignored.
                        localWebView.loadUrl("javascript:getAndroidData(" + new Gson().toJson(detailerModel) + "," + new Gson().toJson(object) + ");");
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }

                }
            }
        });

        detailOneAction = new BaseAction(getActivity()) {
            @Override
            protected void doInbackground() {
                // The server base comes from the "news.server" system property, with a built-in
                // default. The document id is appended as the docid query parameter.
                String requestUrl = System.getProperty("news.server", "https://newsapi.example/") + "news/loaddetailer" + "?docid=" + id;
                String json = OkHttpHelper.getInstance().get(requestUrl, null);
                update(GsonTools.getObject(json, DetailerModel.class));
            }
        };

        detailOneAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                Object object = detailOneAction.getData();
                if (object != null) {
                    detailerModel = (DetailerModel) object;
                    // A store state of 4 shows the bundled error page and skips the detail
                    // request.
                    if (detailerModel.getStorestate() == 4) {
                        localWebView.loadUrl("file:///android_asset/detail/detail/error/index.html");
                    } else {
                        // The second request can only start here, because it needs the URL of the
                        // model just received.
                        detailTwoAction.execute(true);
                    }
                }
                System.out.print(object);
            }
        });
        detailOneAction.execute(true);

        recommendAction = new NewsListAction(getActivity());
        recommendAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                Object object = recommendAction.getData();
                if (object != null) {
                    String json = new Gson().toJson(object);
                    // The recommendation list is serialized to JSON and passed to the page's
                    // recommend.create function.
                    localWebView.loadUrl("javascript:recommend.create(" + json + ");");
                }
            }
        });

    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView(View view) {

        localWebView = (BaseLocalWebView) view.findViewById(R.id.localWebView);

        navigation = new JavaScriptInterface(getActivity(), localWebView);
        navigation.setId(id);

        navigation.setIVideoPlayCallBack(this);

        localWebView.addJavascriptInterface(navigation, "jsInterface");

        localWebView.loadCache(false);

        localWebView.getSettings().setJavaScriptEnabled(true);
        localWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every page load go to the network rather than the WebView cache.
        localWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Appends a fixed token to the default user agent, so the server and page scripts can see
        // the requests come from this app.
        String USER_AGENT_STRING = localWebView.getSettings().getUserAgentString() + " Rong/2.0";
        localWebView.getSettings().setUserAgentString(USER_AGENT_STRING);
        localWebView.getSettings().setSupportZoom(false);
        localWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Overview mode together with a wide viewport lays the page out at its own viewport width
        // and fits it to the screen.
        localWebView.getSettings().setLoadWithOverviewMode(true);
        localWebView.getSettings().setUseWideViewPort(true);

        localWebView.setVerticalScrollBarEnabled(false); // 取消垂直滚动条
        localWebView.setVerticalScrollbarOverlay(false);
        localWebView.setHorizontalScrollBarEnabled(false);
        localWebView.setHorizontalScrollbarOverlay(false);

        localWebView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

            @Override
            public void loadError() {
                webViewLoadError();
            }

            @Override
            public void cancelProgress() {
            }
        });


        localWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the first finished page starts the request chain, because loadData sets
                // detailOneAction. Later loads, such as followed asset links, do not refetch.
                if (detailOneAction == null) {
                    loadData();
                }
                super.onPageFinished(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // Links to images, office documents, anything ending in "pdf", or anything
                        // containing "large" are ignored here.
                        if (!(url.contains(".png") || url.contains(".jpg")
                                || url.contains(".gif") || url.contains("large")
                                || url.endsWith("pdf") || url.endsWith(".docx")
                                || url.endsWith(".doc") || url.endsWith(".xlsx")
                                || url.endsWith(".xls") || url.endsWith(".ppt") || url
                                .endsWith(".pptx"))) {
                            if (url.endsWith(".mp4")) { //视频播放地址点击
                                SysMediaPlayer.player(url, getActivity());
                            } else if (url.startsWith("xhpfm://image/")) {
                                if (NetWork.getNetworkStatus()) {
                                    String index = url.substring(url.lastIndexOf("/") + 1,
                                            url.length());
                                    Bundle extras = new Bundle();
                                    extras.putSerializable("list",
                                            (Serializable) navigation.getImgList());
                                    extras.putInt("index", Integer.valueOf(index));
                                    extras.putString("topic", newsEntity.getTopic());
                                    PhotoListActivity.launcher(getActivity(), extras);
                                } else {
                                    ToastView.showToast("请确认当前网络");
                                }
                            } else if (url.startsWith("xhpfm://photo/")) {
                                if (NetWork.getNetworkStatus()) {
                                    String index = url.substring(url.lastIndexOf("/") + 1,
                                            url.length());
                                    Bundle extras = new Bundle();
                                    extras.putSerializable("list", detailEntity.getPhotolist());
                                    extras.putInt("index", Integer.valueOf(index));
                                    extras.putString("topic", detailEntity.getTopic());
                                    PhotoListActivity.launcher(getActivity(), extras);
                                } else {
                                    ToastView.showToast("请确认当前网络");
                                }
                            } else if (url.startsWith("xhpfm://userask/")
                                    || url.startsWith("xhpfm://userreply/")) {
                                if (iAskCallBack != null) {
                                    iAskCallBack.askReply(url);
                                }
                            } else if (url.contains("showType")) {
                                Uri uri = Uri.parse(url);
                                String showType = uri.getQueryParameter("showType");
                                if (showType.equals("600016")) {
                                    if (LoginHelper.login(getActivity(), true)) {
                                    }
                                } else if (showType.equals("600009")) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(url);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            } else if (url.startsWith("xhpfm://newsorder")) {
                                channelId = url.substring(url.indexOf("=") + 1, url.length());

                                orderAction.orderColumn(channelId);

                            } else if (url.startsWith("xhpfm://newslist")) {
                                // The parameters must appear in the order cid, ctype, cname. For
                                // example, ?cid=5&ctype=4003&cname=World gives cid "5", ctype
                                // "4003" and the decoded title "World". A missing marker makes
                                // substring throw, and the outer catch swallows it.
                                String cid = url.substring(url.indexOf("cid=") + 4, url.indexOf("&ctype"));
                                String ctype = url.substring(url.indexOf("ctype=") + 6, url.indexOf("&cname"));
                                String cname = URLDecoder.decode(url.substring(url.indexOf("cname=") + 6, url.length()), "UTF-8");
                                Bundle extras = new Bundle();

                                extras.putString("title", cname);
                                FragmentParamEntity value = new FragmentParamEntity();
                                value.setType(12);
                                NavChildEntity nav = new NavChildEntity();
                                nav.setColumntype(ctype);
                                nav.setId(cid);
                                value.setEntity(nav);
                                extras.putSerializable("entity", value);
                                FrameActivity.launcher(getActivity(), extras);

                            } else if (url.startsWith("file:///android_asset/")) {
                                // Asset pages are loaded in place and make a hidden WebView
                                // visible again.
                                loadingWeb();
                                localWebView.loadUrl(url);
                            } else {
                                // Any other link opens an outside app. If no activity can handle
                                // it, the exception is swallowed.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return true;
            }
        });

        localWebView.setOnScrollChangeListener(new BaseLocalWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only the vertical offset counts. For example, t=120 and oldt=135 give a distance
                // of 15, which is above 10, so slideCount increases by one.
                int dis = t - oldt;
                if (dis < 0) {
                    dis = -dis;
                }
                if (dis > 10) {
                    slideCount += 1;
                }
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }
        });

        new PageGestureEvent(getActivity());

    }

    public void webViewLoadError() {
        localWebView.setVisibility(View.GONE);
    }

    private void loadingWeb() {
        localWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Height recorded on switching to landscape and restored on returning to portrait. If portrait
     * arrives first, the height is briefly 0.
     */
    int webHeight = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            localWebView.getLayoutParams().height = webHeight;
            localWebView.requestLayout();
            // The fixed height only lasts 500 ms. After that, the handler switches the WebView
            // back to wrap_content.
            handle.sendEmptyMessageDelayed(0, 500);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            webHeight = localWebView.getHeight();
        }
    }

    /**
     * Overrides dispatchMessage, so any message it receives resets the WebView height to
     * wrap_content.
     */
    Handler handle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            localWebView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            localWebView.requestLayout();
        }
    };


    /**
     * Does nothing until onViewCreated has assigned the WebView.
     */
    public void loadUrl(String url) {
        if (localWebView != null) {
            localWebView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the videos added through the host and stops the bridge's audio when the fragment
        // is no longer visible.
        if (iAddCallBack != null) {
            iAddCallBack.removeAllVideo();
        }
        if (navigation != null) {
            navigation.audioStop();
        }
    }

    @Override
    public void onPause() {
        // Runs a page script before super.onPause that pauses the first video and audio elements
        // and triggers a tap on the audio button. Page errors are caught inside the script itself.
        localWebView
                .loadUrl("javascript:try{ if(document.getElementsByTagName('video').length > 0) document.getElementsByTagName('video')[0].pause();"
                        + " if(document.getElementsByTagName('audio').length > 0) document.getElementsByTagName('audio')[0].pause(); $('.u-audio').find('.btn_audio').trigger('tap');}catch(err){}");
        super.onPause();
    }

    public void setFontSize(int size) {
        // Font scaling is applied to the WebView by TextSizeUnits.
        TextSizeUnits.getInstance(getActivity()).settingFontSize(size, localWebView);
    }

    public void goBack() {
        localWebView.goBack();
    }

    public boolean canGoBack() {
        return localWebView.canGoBack();
    }

    public BaseLocalWebView getWebView() {
        return localWebView;
    }

    /**
     * Only stores the values and loads nothing. A new id affects the docid only if set before
     * loadData runs, and the bridge keeps the id it received in initWebView.
     */
    public void requestNews(String _id, boolean _isPush) {
        this.id = _id;
        this.isPush = _isPush;
    }

    public JavaScriptInterface getNavgation() {
        return navigation;
    }

    /**
     * Requires the bridge, so it can only be called after onViewCreated.
     */
    public void setLoadJson(String json) {
        navigation.setJsonStr(json);
    }

    public void setNavgation(JavaScriptInterface navigation) {
        this.navigation = navigation;
    }

    public void setIDetailLoadCallBack(IDetaiLoadCallBack callBack) {
        iDetailCallBack = callBack;
    }

    public void setIAskReplayCallBack(IAskReplyCallBack askCall) {
        iAskCallBack = askCall;
    }

    public void setIVideoAddCallBack(IVideoAddCallBack addCallBack) {
        iAddCallBack = addCallBack;
    }

    @Override
    public void videoPlay(VideoPlayEntity playEntity) {
        // An empty video URL only shows a toast. Otherwise the entry is marked as a detail video
        // and passed to the host, which must have set iAddCallBack.
        if (TextUtils.isEmpty(playEntity.getVideoUrl())) {
            ToastView.showToast("视频地址为空");
            return;
        }
        playEntity.setIsDetail(true);
        iAddCallBack.addVideo(playEntity);
    }

    @Override
    public void removeVideo() {
        // Called by the bridge; iAddCallBack must be set, since it is used without a null check.
        iAddCallBack.removeAllVideo();
    }

    /**
     * Number of scroll events larger than 10 px since the fragment was created.
     */
    public int getSlideCount() {
        return slideCount;
    }

}
