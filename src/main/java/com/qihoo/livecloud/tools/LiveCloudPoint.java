/*
 * Reports playback and publishing events as GET requests to the vc.gif path, whose host comes from
 * the news.server system property or a default. Each report method first returns if the config is
 * null. It then calls generateParam to rebuild the shared parameter list from the config, device
 * facts, a timestamp and a random value. Next it appends its own ty value and event fields,
 * URL-encodes the list as UTF-8, and sends it on a cached thread pool without reading the reply.
 * Separately, start and stop drive a Timer that invokes the registered TimerRunListener once a
 * minute.
 */
package com.qihoo.livecloud.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class LiveCloudPoint implements LiveCloudMeta {
    public static final String TAG = "LiveCloudPoint";

    private Context context;
    private LiveCloudHttp mCloudVideoHttp = null;
    private ExecutorService cacheThreadPool = Executors.newCachedThreadPool();

    private LiveCloudConfig mConfig;
    /**
     * Device identifier, read once in the constructor and reused in every report.
     */
    private String mMid;

    /**
     * Replaced with a new list by each generateParam call; report methods must append their own
     * fields after that call, or the fields are lost.
     */
    private List<NameValuePair> mParams; // 参数

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Guards start so a second call does not schedule the task again; stop clears it.
     */
    private AtomicBoolean isRunning = new AtomicBoolean();

    public LiveCloudPoint(Context c, LiveCloudConfig config){
        context = c;
        mConfig = config;
        mCloudVideoHttp = new LiveCloudHttp();
        mMid = DeviceIDUtils.getIMEI2(context);
    }

    private void generateParam() {
        String uid = mConfig.getUid(); // 用户账号
        String sid = mConfig.getSid(); // 设备
        String bid = mConfig.getBid(); // 业务id
        String pid = "ANDROID"; // 固定
        String ver = mConfig.getVer(); // 版本号
        String cid = mConfig.getCid(); // 渠道号
        String sdkver = "v1.5"; // sdk版本
        String bkup = mConfig.getBkup(); //备份id
        String manufacturer = android.os.Build.MANUFACTURER;    // 设备厂商
        String model = android.os.Build.MODEL;                  // 设备型号
        String os = android.os.Build.VERSION.RELEASE;           // 系统版本
        String net = NetUtil.getNetworkTypeName(context);       // 上网方式
        String rid = mConfig.getRid();                          // 房间id
        String mid = mMid;                                      // 设备标识

        // 以下字段可以动态变化
        String tm = String.valueOf(System.currentTimeMillis()); // 时间戳, 毫秒
        String r = String.valueOf(new Random().nextInt(3000) + 1); // 1-3000 随机数
        String u = mConfig.getUrl();                    // 拉流地址
        String tp = mConfig.getType();                          // 拉流方式

        mParams = generateNameValuePairList(null,
                "uid", uid,
                "sid", sid,
                "bid", bid,
                "pid", pid,
                "ver", ver,
                "cid", cid,
                "sdkver", sdkver,
                "bkup", bkup,
                "manufacturer", manufacturer,
                "model", model,
                "os", os,
                "net", net,
                "rid", rid,
                "mid", mid,
                "tm", tm,
                "r", r,
                "u", u,
                "tp", tp
        );
    }

    public void doPlayOnline() {
        // Without a config nothing is sent; generateParam would otherwise fail on the first getter
        // call.
        if (null == mConfig) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "mConfig is null!");
            }
            return ;
        }
        generateParam();
        String ty = "online"; // 表示播放记录
        // ty selects the report kind: online here, and pub, buffer or action in the other report
        // methods.
        mParams.add(new BasicNameValuePair("ty", ty));

        String str = URLEncodedUtils.format(mParams, "UTF-8");
        doRequst("doPlayOnline", System.getProperty("news.server", "http://qos.live.example/") + "vc.gif?" + str);
    }

    public void doCaptureOnline(CaptureColumn column, String er, String em, String url, String ip, String time) {
        if (null == mConfig) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "mConfig is null!");
            }
            return ;
        }
        generateParam();
        String ty = "pub"; // 采集发布数据
        mParams.add(new BasicNameValuePair("ty", ty));
        mParams.add(new BasicNameValuePair("er", er)); // 错误码
        mParams.add(new BasicNameValuePair("em", em)); // 错误信息
        // With a null column, the four frame and byte fields are left out of the report.
        if (null != column) {
            mParams.add(new BasicNameValuePair("dropFrames", column.getDropFrames())); // 丢帧数
            mParams.add(new BasicNameValuePair("totalFrames", column.getTotalFrames())); // 总帧数
            mParams.add(new BasicNameValuePair("dropBytes", column.getDropBytes())); // 丢弃字节数
            mParams.add(new BasicNameValuePair("totoalBytes", column.getTotoalBytes())); // 发送字节数
        }
        mParams.add(new BasicNameValuePair("pubUrl", url)); // 发布的url
        mParams.add(new BasicNameValuePair("pubIp", ip)); // 发布的ip
        mParams.add(new BasicNameValuePair("pubTime", time)); // 发布的时间戳

        String str = URLEncodedUtils.format(mParams, "UTF-8");
        doRequst("doCaptureOnline", System.getProperty("news.server", "http://qos.live.example/") + "vc.gif?" + str);
    }

    public void doOnBuffer(String bt, String po, String bc, String br) {
        if (null == mConfig) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "mConfig is null!");
            }
            return ;
        }
        generateParam();
        String ty = "buffer"; // 卡顿
        mParams.add(new BasicNameValuePair("ty", ty));
        // bt, po, bc and br are sent unchanged as the strings the caller passed.
        mParams.add(new BasicNameValuePair("bt", bt)); // buffer时长
        mParams.add(new BasicNameValuePair("po", po)); // 卡顿时间戳
        mParams.add(new BasicNameValuePair("bc", bc)); // buffer次数
        mParams.add(new BasicNameValuePair("br", br)); // buffer频率

        String str = URLEncodedUtils.format(mParams, "UTF-8");
        doRequst("doBuffer", System.getProperty("news.server", "http://qos.live.example/") + "vc.gif?" + str);
    }

    /**
     * Once started, the task runs immediately and then every 60 seconds until stop.
     */
    public void start() {
        if (!isRunning.get()) {
            if (Logger.LOG_ENABLE) {
                Logger.d(TAG, "start point");
            }
            initTimer();
            isRunning.set(true);
        }
    }

    /**
     * stop also drops the listener, so setOnTimerRunListener must be called again before a later
     * start has anything to run.
     */
    public void stop() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "stop point");
        }
        releaseTimer();
        isRunning.set(false);
    }

    public void doAction(String st, String er) {
        if (null == mConfig) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "mConfig is null!");
            }
            return ;
        }
        generateParam();
        String ty = "action"; // 操作
        mParams.add(new BasicNameValuePair("ty", ty));
        mParams.add(new BasicNameValuePair("st", st));
        mParams.add(new BasicNameValuePair("er", er));

        String str = URLEncodedUtils.format(mParams, "UTF-8");
        doRequst("doAction", System.getProperty("news.server", "http://qos.live.example/") + "vc.gif?" + str);
    }

    /**
     * function only labels the log line; the GET runs on a pool thread and its result is
     * discarded.
     */
    private void doRequst(final String function, final String url) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "form:" + function + ", doRequst url:" + url);
        }
        cacheThreadPool.execute(new Runnable() {
            public void run() {
                if(null != mCloudVideoHttp){
                    mCloudVideoHttp.httpGet(url, 0);
                }
            }
        });
    }

    private void initTimer() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "init timer");
        }
        // A cancelled java.util.Timer cannot schedule again, so releaseTimer nulls both fields and
        // this method builds new ones.
        if (null == mTimer) {
            mTimer = new Timer();
        }
        if (null == mTimerTask) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // 定时任务
                    if (null != mOnTimerRunListener) {
                        // The listener field is read on every tick, so setting it while running
                        // takes effect at the next tick.
                        mOnTimerRunListener.onRun();
                    }
                }
            };
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 60 * 1000); // 1分钟
        }
    }

    private void releaseTimer() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "release timer");
        }
        if (null != mOnTimerRunListener) {
            mOnTimerRunListener = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Same pairing rule as in LiveCloudCtrl: names and values alternate, and an odd count throws
     * ArrayIndexOutOfBoundsException at kvs[++i].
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

    public void setOnTimerRunListener(TimerRunListener listener) {
        mOnTimerRunListener = listener;
    }

    /**
     * Cleared by releaseTimer, so it does not survive a stop.
     */
    private TimerRunListener mOnTimerRunListener;

    /**
     * onRun is called on the Timer's own thread, not on the thread that called start.
     */
    public interface TimerRunListener {
        void onRun();
    }

}
