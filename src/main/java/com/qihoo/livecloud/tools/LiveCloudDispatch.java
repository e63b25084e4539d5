/*
 * Resolves a play address for a live or replay stream. doDispatch validates its inputs, builds a
 * signed query URL, and fetches it either on the caller's thread or on a static cached pool shared
 * by all instances. getUrl tries up to three times, Base64-decodes the reply, parses it as JSON,
 * and reports its main member, or null, through OnDisPatchCallBack. The startID counter tags each
 * request, so a newer doDispatch or a stopGet makes older requests return without calling back.
 */
package com.qihoo.livecloud.tools;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCloudDispatch {
    private static final String TAG = "LiveCloudDispatch";
    /**
     * Each base address takes its host from the news.server system property when it is set, so the
     * live, replay and debug variants then differ only in path.
     */
    private static final String DISPATCH_URL_LIVE = System.getProperty("news.server", "http://g.vcloud.example/") + "liveplay?";
    private static final String DISPATCH_URL_REPLAY = System.getProperty("news.server", "http://g.live.example/") + "replay?";
    private static final String DISPATCH_URL_LIVE_DEBUG = System.getProperty("news.server", "http://gtest.live.example/") + "liveplay?";
    private static final String DISPATCH_URL_REPLAY_DEBUG = System.getProperty("news.server", "http://gtest.live.example/") + "replay?";

    private String channel = "";
    private String usign = "";
    private String rate = "xd";
    /**
     * True only when the constructor got a non-empty channel and usign; only then is mCloudHttp
     * created.
     */
    private boolean bInit = false;
    private String cip = "";
    private String debug = "";
    private LiveCloudHttp mCloudHttp = null;
    private static ExecutorService cacheThreadPool = Executors.newCachedThreadPool();
	private long startID = 0;
    private String url_live = DISPATCH_URL_LIVE;
    private String url_replay = DISPATCH_URL_REPLAY;
    private int mDelayPlayTimes = 0;
    private OnDisPatchCallBack myOnDisPatchCallBack = null;

    public void setRate(String Resolution){
        if(!TextUtils.isEmpty(Resolution)){
            rate = Resolution;
        }
    }

    public void setCip(String IP){
        if(!TextUtils.isEmpty(IP)){
            cip = IP;
        }
    }

    public void setDebug(boolean bopen){
        if(bopen){
            debug = "1";
            url_live = DISPATCH_URL_LIVE_DEBUG;
            url_replay = DISPATCH_URL_REPLAY_DEBUG;
        }else{
            debug = "0";
            url_live = DISPATCH_URL_LIVE;
            url_replay = DISPATCH_URL_REPLAY;
        }
    }

    public LiveCloudDispatch(String channel, String usign, int delayPlayTime){
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "channel:" + channel + " usign:" + usign + " delayPlayTime : " + delayPlayTime);
        }
        this.channel = channel;
        this.usign = usign;
        mDelayPlayTimes = delayPlayTime;
        if(TextUtils.isEmpty(usign) || TextUtils.isEmpty(channel)){
            bInit = false;
        }else{
            if(null == mCloudHttp){
                mCloudHttp = new LiveCloudHttp();
            }
            bInit = true;
        }

    }

    /**
     * urlType 1 直播  2 回放
     * sn  流标识
     * sid 唯一标识
     * playType  播放格式 rtmp m3u8 二选一
     * isSynchronize 为true时在当前线程请求，否则在线程池中请求
     * ts
     * @return int     小于1失败  1成功
     */
    public int doDispatch(int urlType, String sn, String sid, String playType, boolean isSynchronize, String ts){
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "urlType : " + urlType + " sn : " + sn + " sid : " + sid + " playType : " + playType + " ts : " + ts);
        }
        // Return codes: 0 not initialized, -1 unknown urlType, -2 empty sn, -3 empty sid, -4 a
        // playType other than rtmp or m3u8, -10 no HTTP client, 1 request started; the address
        // itself arrives only through the callback.
        if(!bInit){
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "No init error！");
            }
            return 0;
        }
        String realUrl = "";
        if(1 == urlType){
            realUrl += url_live;
        }else if(2 == urlType){
            realUrl += url_replay;
        }else{
            return -1;
        }
        realUrl += "_ostype=android";
        realUrl += "&" + "channel=" + URLEncoder.encode(channel);
        realUrl += "&" + "_usign=" + URLEncoder.encode(usign);
        if(TextUtils.isEmpty(sn)){
            return -2;
        }else{
            realUrl += "&" + "sn=" + URLEncoder.encode(sn);
        }
        if(TextUtils.isEmpty(sid)){
            return -3;
        }else{
            realUrl += "&" + "sid=" + URLEncoder.encode(sid);
        }

        if(TextUtils.isEmpty(playType)){
            return -4;
        }else if(!playType.equals("rtmp") && !playType.equals("m3u8")){
            return -4;
        }else{
            realUrl += "&" + "stype=" + playType;
        }
        realUrl += "&" + "ts=" + ts;
        Random  rand = new Random();
        // The same random value is sent as r and included in the signed string, so both must use
        // this one variable.
        int r = rand.nextInt(); //32 bit
        realUrl += "&" + "r=" + r;
        realUrl += "&" + "_rate=" + rate;
        if(!TextUtils.isEmpty(cip)){
            realUrl += "&" + "_cip=" + URLEncoder.encode(cip);
        }
        realUrl += "&" + "_ver=9";
        realUrl += "&" + "_delay=" + mDelayPlayTimes;
        // The signed string joins key__value for channel, r, sid, sn, stype and ts in alphabetical
        // key order, using the raw unencoded values; e.g. channel a and r 5 start it as
        // channel__ar__5.
        String sign = "channel__"+channel+"r__"+r+"sid__"+sid+"sn__"+sn+"stype__"+playType+"ts__"+ts;

        String _sign = MD5.encryptMD5(sign);
        realUrl += "&" + "_sign=" + _sign;
        if (Logger.LOG_ENABLE) {
        Logger.e(TAG, "dispatch url : "+realUrl);
        }
        if(null != mCloudHttp){
            startGet(realUrl, isSynchronize);
        }else{
            return -10;
        }

        return 1;
    }

    /**
     * bLimitTime carries isSynchronize: true fetches on the calling thread and blocks through
     * every retry. startID is bumped first, so a request still running from an earlier call sees a
     * stale id.
     */
    private void startGet(final String url, boolean bLimitTime) {
        addStartID();
        if(bLimitTime){
            getUrl(url, startID);
        }else{
            threadGetUrl(url, startID);
        }
    }

    private void threadGetUrl(final String url, final long id) {
        cacheThreadPool.execute(new Runnable() {
            public void run() {
                getUrl(url, id);
            }
        });
    }

    /**
     * Stops at the first non-empty reply; times keeps the zero-based index of the last attempt, so
     * it is 2 when all three fail.
     */
    private void getUrl(final String url, final long id) {
        int nRetry = 3;
        String  playAddr = null;
        int errcode = 0;
        int times = 0;
        int i = 0;
        for(i = 0 ; i < nRetry ; i++){
            // A superseded request returns silently, with no callback.
            if(id != startID){
                return;
            }
            playAddr = mCloudHttp.httpGet(url, 0);
            errcode = mCloudHttp.getErrorCode();
            times = i;
            if(!TextUtils.isEmpty(playAddr)){
                break;
            }else{
                // Retry notices go out only for attempts 0 and 1; the third failure is reported by
                // the final onCallBack with a null address.
                if(null != myOnDisPatchCallBack && i != 2){
                    myOnDisPatchCallBack.onReTryBack(url, errcode, i);
                }
            }

        }
        if(id == startID){
            if(!TextUtils.isEmpty(playAddr)){
                // Replies of six characters or fewer are reported as null without decoding.
                if(playAddr.length() > 6){
                    // drop characters 3..5 before Base64 decoding
                    String str = playAddr.substring(0, 3);
                    String str2 = playAddr.substring(6);
                    str += str2;
                    // Flag 0 is Base64.DEFAULT; the decoded bytes become a String in the platform
                    // default charset.
                    byte[] play = Base64.decode(str.getBytes(), 0);
                    playAddr = new String(play);
                    try{
                        JSONObject json = new JSONObject(playAddr);
                        // Only a non-null main member counts as success; any other shape, or a
                        // JSONException, falls through to the null callback.
                        if(!json.isNull("main")){
                            playAddr = json.getString("main");
                            if(null != myOnDisPatchCallBack){
                                myOnDisPatchCallBack.onCallBack(playAddr, errcode, times);
                            }
                            return;
                        }

                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }

            }
            if(null != myOnDisPatchCallBack){
                myOnDisPatchCallBack.onCallBack(null, errcode, times);
            }
        }

    }

    /**
     * Moves startID 50 below its current value, so the request in flight no longer matches and
     * stops at its next check.
     */
    public void stopGet() {
    	initStartID();
    }

    private synchronized void addStartID() {
        startID++;
    }


    private synchronized void initStartID() {
        startID-=50;
    }
    /**
     * onCallBack gives the final result of each request that was not superseded; onReTryBack
     * reports each failed non-final attempt with its index.
     */
    public interface OnDisPatchCallBack{
        void onCallBack(String pUrl, int errCode, int retryTimes);
        void onReTryBack(String pUrl, int errCode, int retryTimes);
    }
    public void setOnDisPatchCallBack(OnDisPatchCallBack callBack){
        myOnDisPatchCallBack = callBack;
    }
}
