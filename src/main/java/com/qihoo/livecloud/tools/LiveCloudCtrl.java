/*
 * Sends one cloud-control request per doCtrl call. Device and business fields are gathered into
 * name-value pairs, URL-encoded as UTF-8, appended to the release or debug base address, and
 * fetched with an HTTP GET on a cached thread pool. The response is only logged, and the caller
 * gets nothing back.
 */
package com.qihoo.livecloud.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class LiveCloudCtrl implements LiveCloudMeta{
    private static final String CLOUD_CTRL_URL = "http://g.live.example/cloudctrl?";
    private static final String CLOUD_CTRL_URL_DEBUG = "http://gtest.live.example/cloudctrl?";
    private static final String TAG = "LiveCloudCtrl";

    private Context mContext;
    private String mBid;
    private String mType;
    /**
     * Release address by default; setDebug switches it, and the value is read when doCtrl builds
     * the URL.
     */
    private String mUrl = CLOUD_CTRL_URL;
    private ExecutorService cacheThreadPool = Executors.newCachedThreadPool();
    private LiveCloudHttp mCloudVideoHttp = null;
    /**
     * Replaced by a new list on every generateParam call, so pairs from an earlier call never
     * carry over.
     */
    private List<NameValuePair> mParams; // 参数

    public LiveCloudCtrl(Context context, String bid, String type) {
        mContext = context;
        mCloudVideoHttp = new LiveCloudHttp();
        mType = type;
        mBid = bid;
    }

    public void setDebug(boolean enable) {
        if (enable) {
            mUrl = CLOUD_CTRL_URL_DEBUG;
        } else {
            mUrl = CLOUD_CTRL_URL;
        }
    }

    public void doCtrl() {
        generateParam();
        String str = URLEncodedUtils.format(mParams, "UTF-8");
        doRequst(mUrl + str);
    }

    private void generateParam() {
        String bid = mBid;
        String type = mType;
        String pid = "ANDROID";
        String model = android.os.Build.MODEL;
        String net = NetUtil.getNetworkTypeName(mContext);
        String osver = android.os.Build.VERSION.RELEASE;
        String buildTime = String.valueOf(System.currentTimeMillis());
        // nextInt(3000) yields 0 to 2999, so r ranges from 1 to 3000.
        String r = String.valueOf(new Random().nextInt(3000) + 1);
        mParams = generateNameValuePairList(null,
                "bid", bid,
                "type", type,
                "pid", pid,
                "model", model,
                "net", net,
                "osver", osver,
                "buildTime", buildTime,
                "r", r
        );
    }

    private String generateToken() {
        return null;
    }

    private void doRequst(final String url) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "doRequst url:" + url);
        }
        // The GET runs on a pool thread, so doCtrl returns before the request completes.
        cacheThreadPool.execute(new Runnable() {
            public void run() {
                if (null != mCloudVideoHttp) {
                    String result = mCloudVideoHttp.httpGet(url, 0);
                    Logger.d(TAG, "result : " + result);
                }
            }
        });
    }

    /**
     * kvs must alternate name and value: the loop reads kvs[i] as the name and pre-increments i to
     * take the value, so ("bid","7","pid","A") becomes bid=7 and pid=A, and an odd count throws
     * ArrayIndexOutOfBoundsException. Pairs from appendTo, if given, come first.
     */
    private List<NameValuePair> generateNameValuePairList(List<NameValuePair> appendTo, String... kvs) {
        List<NameValuePair> r = new ArrayList<NameValuePair>();
        if (null != appendTo) {
            r.addAll(appendTo);
        }
        if (null == kvs || kvs.length == 0) {
            return r;
        }
        for (int i = 0, len = kvs.length; i < len; i++) {
            r.add(new BasicNameValuePair(kvs[i], kvs[++i]));
        }
        return r;
    }
}
