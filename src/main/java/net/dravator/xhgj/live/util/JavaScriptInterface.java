/*
 * Bridges a WebView page to native code: page script calls the @JavascriptInterface methods, which
 * forward requests to host callbacks (IVideoClickCallBack, ILiveLordMoreCall), play audio through
 * one MediaPlayer, or return stored data to script. videoPlay and sendParams pass work to Handler
 * fields, which run on the Looper of the thread that built this object. The host sets the detail
 * JSON, news id and callbacks before the page calls in. readStatus is shared between
 * nativeReadNews and the text-to-speech callbacks.
 */
package net.dravator.xhgj.live.util;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.live.entity.Photo;
import net.dravator.xhgj.live.v4assist.TextTrans2Speech;
import net.dravator.xhgj.live.video.VideoPlayEntity;

public class JavaScriptInterface implements TextTrans2Speech.Callback {
    private Activity activity;
    private Fragment fragment;
    private WebView webView;
    private String newsId;
    protected MediaPlayer mPlayer;
    private List<Photo> imgList;
    /**
     * These start as empty strings, so initNewsDetail hands script "" until setJsonStr has been
     * called.
     */
    private String jsonStr = "";
    private String jsonCommentsStr = "";

    private IVideoClickCallBack videoPlayCall;
    private ILiveLordMoreCall liveCall;

    /**
     * These are the speech states for readStatus. It starts at STATUS_END, becomes STATUS_START in
     * onSpeechStart and STATUS_END in onSpeechFinish, and becomes STATUS_PAUSE when nativeReadNews
     * gets content with action 0.
     */
    private final int STATUS_START = 0;
    private final int STATUS_PAUSE = 1;
    private final int STATUS_END = 2;
    private int readStatus = STATUS_END;
    private String webNewsContent;

    /**
     * On message 0, calls the page's initColumnInfo with arg1 and arg2 as numbers and obj as a
     * single-quoted string; for example arg1=2, arg2=5, obj="abc" gives initColumnInfo(2,5,'abc').
     * With no WebView it does nothing.
     */
    private Handler orderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && webView != null) {
                webView.loadUrl("javascript:initColumnInfo(" + msg.arg1 + "," + msg.arg2 + ",'" + msg.obj + "');");
            }
        }
    };


    /**
     * Leaves webView null, so the handlers that test for null skip their WebView calls; the
     * activity is still set for dip2px sizing in handle.
     */
    public JavaScriptInterface(Activity activiy) {
        activity = activiy;
    }

    public JavaScriptInterface(Activity activiy, Fragment fragment, WebView webview) {
        activity = activiy;
        this.fragment = fragment;
        webView = webview;
    }

    /**
     * 实例化对象
     *
     * @param activiy
     * @param webview
     */
    public JavaScriptInterface(Activity activiy, WebView webview) {
        activity = activiy;
        webView = webview;
    }

    public void setJsonStr(String str) {
        this.jsonStr = str;
    }

    public void setCommentsJson(String commetnsStr) {
        this.jsonCommentsStr = commetnsStr;
    }

    public void setIVideoPlayCallBack(IVideoClickCallBack call) {
        this.videoPlayCall = call;
    }

    public void setLiveCall(ILiveLordMoreCall call) {
        this.liveCall = call;
    }

    @JavascriptInterface
    public void videoPlay(String uri) {
        // Script calls arrive off the UI thread, so the uri is passed as msg.obj to handle, which
        // parses it on the thread this object was created on.
        Message msg = handle.obtainMessage();
        msg.obj = uri;
        handle.sendMessage(msg);
    }

    @JavascriptInterface
    public void startVideo(String url, final String videoImgUrl) {

    }


    /**
     * 供js获取详情数据
     *
     * @return
     */
    @JavascriptInterface
    public String initNewsDetail() {
        String resultStr = "";
        try {
            // Returns whatever setJsonStr last stored, or "" if it was never called.
            resultStr = jsonStr;
        } catch (Exception e) {
        }
        return resultStr;
    }

    // 加载更多
    @JavascriptInterface
    public void postData() {
        // Does nothing when no ILiveLordMoreCall was set through setLiveCall; postCommData behaves
        // the same way.
        if (liveCall != null) {
            liveCall.loadMore();
        }
    }

    // 加载更多评论
    @JavascriptInterface
    public void postCommData() {
        if (liveCall != null) {
            liveCall.loadCommMore();
        }
    }

    @JavascriptInterface
    public void hidePlayer() {
        // Asks the host to take its native video view down, and does nothing when no callback is
        // set.
        if (videoPlayCall != null) {
            videoPlayCall.removeVideo();
        }
    }

    public void loadComm() {

    }

    public void noticeClock() {


    }


    @JavascriptInterface
    public void closetouch() {

    }

    @JavascriptInterface
    public void opentouch() {

    }

    @JavascriptInterface
    public void reporterDetail(String id) {


    }

    @JavascriptInterface
    public void imgBrows(String[] imgs, int position) {

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < imgs.length; i++) {
            list.add(imgs[i]);
        }
    }

    @JavascriptInterface
    public void sendParams(String json, int isCollection) {
        // Replaces imgList with the photos parsed from json, so getImgList returns the list from
        // the latest call.
        imgList = GsonTools.getList(json, Photo.class);
        System.out.println(json);
        Message msg = myhandler.obtainMessage();
        msg.arg1 = isCollection;
        msg.what = 1;
        myhandler.sendMessage(msg);

    }

    @JavascriptInterface
    public void audioPlay(String url) {
        try {
            // Releases any player still running, so only one clip plays and each call restarts
            // playback from the new url.
            audioStop();
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int nWhat, int nExtra) {

                    // Returning false lets MediaPlayer go on to call the completion listener,
                    // which releases the player.
                    return false;
                }
            });
            mPlayer.setDataSource(url);
            // Prepares in the background; the clip starts only in onPrepared below, not when this
            // call returns.
            mPlayer.prepareAsync();

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    audioStop();

                }
            });

            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IOException e) {
            // When setDataSource fails with IOException, the partly set-up player is released.
            e.printStackTrace();
            audioStop();
        }
    }

    @JavascriptInterface
    public void audioStop() {

        if (mPlayer != null) {
            mPlayer.release();
            // The field is nulled after release, so later calls, including the completion
            // callback, skip the release.
            mPlayer = null;
            System.gc();
        }
    }

    @JavascriptInterface
    public void print(String str) {
        System.out.println(str);
    }

    public List<Photo> getImgList() {
        return imgList;
    }

    @JavascriptInterface
    public void loadColumnInfo(String url, int totlePage) {

    }

    @JavascriptInterface
    public void callPhone(String phoneNum) {

    }

    public void setId(String id) {
        newsId = id;
    }

    @JavascriptInterface
    public void nativeAllowAsk(String reportId) {


    }

    @JavascriptInterface
    public void nativeReadNews(String content, int action) {
        try {


            // Empty or null content changes nothing. Otherwise the text is kept in webNewsContent,
            // and action 0 (STATUS_START) moves readStatus to STATUS_PAUSE.
            if (!TextUtils.isEmpty(content)) {
                webNewsContent = content;
                if (action == STATUS_START) {
                    readStatus = STATUS_PAUSE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface IDetailLoadCall {
        void callLoadData();
    }

    /**
     * This is the page index, which refreshAsk resets to 1.
     */
    int pn = 1;
    String reportId = "0";
    /**
     * Message 0 loads msg.obj as a URL or javascript: string. Message 2 stops the page's myAudio
     * player when a WebView is set.
     */
    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                webView.loadUrl(msg.obj + "");
                super.handleMessage(msg);
            } else if (msg.what == 2) {
                if (webView != null) {
                    webView.loadUrl(String.format("javascript:myAudio.stop();"));
                }
            }
        }
    };


    Handler handle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            String url = (String) msg.obj;
            if (url.startsWith("xhpfm://video")) {
                try {
                    VideoPlayEntity playEntity = new VideoPlayEntity();
                    // Margins and size arrive in dp and are converted to pixels for this activity.
                    // For example, marginLeft=10&marginTop=20&width=320&height=180&videoType=0
                    // places videoUrl in a 320x180 dp box at (10, 20) dp.
                    String marginLeft = Uri.parse(url).getQueryParameter("marginLeft");
                    float videoX = (Float.parseFloat(marginLeft));
                    playEntity.setMarginLeft(DensityUtil.dip2px(activity, videoX));

                    String marginTop = Uri.parse(url).getQueryParameter("marginTop");
                    float videoY = (Float.parseFloat(marginTop));
                    playEntity.setMarginTop(DensityUtil.dip2px(activity, videoY));

                    String width = Uri.parse(url).getQueryParameter("width");
                    float videoW = Float.parseFloat(width);
                    playEntity.setWidth(DensityUtil.dip2px(activity, videoW));

                    String height = Uri.parse(url).getQueryParameter("height");
                    float videoH = (Float.parseFloat(height));
                    playEntity.setHeight(DensityUtil.dip2px(activity, videoH));
                    String videoUrl = Uri.parse(url).getQueryParameter("videoUrl");

                    // Type 1 plays only when the SDK level is 15 or lower, and any other type
                    // always plays. An unparseable level counts as 0, which also plays.
                    if (Integer.parseInt(Uri.parse(url).getQueryParameter("videoType")) == 1) {
                        int sdkVersion;
                        try {
                            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
                        } catch (NumberFormatException e) {
                            sdkVersion = 0;
                        }
                        if (sdkVersion <= 15) {//四点零及以下版本，直接url播放
                            playEntity.setVideoUrl(videoUrl);
                            if (videoPlayCall != null) {
                                videoPlayCall.videoPlay(playEntity);
                            }
                        }
                    } else {

                        playEntity.setVideoUrl(videoUrl);
                        if (videoPlayCall != null) {
                            videoPlayCall.videoPlay(playEntity);
                        }
                    }


                } catch (Exception e) {

                    // A missing or non-numeric parameter throws before videoPlay is reached; the
                    // exception is only printed, so no video is shown.
                    System.out.println(e.toString());
                }
            }


        }
    };


    public void refreshAsk() {
        // Resets paging to the first page, then runs nativeAllowAsk("0") on a new thread.
        pn = 1;
        new Thread(new Runnable() {

            @Override
            public void run() {
                nativeAllowAsk("0");
            }
        }).start();
    }


    /**
     * These are the host-side video callbacks: videoPlay receives the pixel layout and url built
     * in handle, and hidePlayer triggers removeVideo.
     */
    public interface IVideoClickCallBack {
        void videoPlay(VideoPlayEntity playEntity);

        void removeVideo();
    }

    /**
     * These are the host-side paging callbacks: postData calls loadMore and postCommData calls
     * loadCommMore.
     */
    public interface ILiveLordMoreCall {
        void loadMore();

        void loadCommMore();

        void clock();

    }

    /**
     * Of these text-to-speech callbacks, only onSpeechStart and onSpeechFinish act, and they only
     * set readStatus.
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {

    }


    @Override
    public void onError(String utteranceId, int errorCode, String errorMsg) {
    }


    @Override
    public void onSpeechStart(String utteranceId) {
        readStatus = STATUS_START;


    }


    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {

    }


    @Override
    public void onSpeechFinish(String utteranceId) {

        readStatus = STATUS_END;


    }


}
