/*
 * Builds full urls from relative action paths and passes them to the OkHttpHelper singleton,
 * returning the raw response string or null. Most methods prefix WebParams.SERVER_V2. The map and
 * bean doPost variants leave absolute http/https addresses unchanged, and doPost_liveQuSee takes
 * its root from the stored vurl preference. doPost_V2 and doPost_liveQuSee always add common
 * arguments, while the map and bean variants take that choice from the request.
 */
package net.dravator.xhgj.live.webservice;

import android.text.TextUtils;

import java.util.Map;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.util.LogXhs;

/**
 * <p>
 * 描 述：发送HTTP POST GET请求
 */
public class WebRequest {
    /**
     * 重要内容相关 postRequest
     *
     * @param args
     * @return
     */
    public String doPost_V2(String actionUrl, String args) {
        SharedPreferencesBase base = SharedPreferencesBase.getInstance(UIApplication.getInstance());
        base.getStrParams("vurl");
        String actionRoot = WebParams.SERVER_V2;
        // Plain concatenation, e.g. "live/reportlist" becomes SERVER_V2 + "live/reportlist", so
        // actionUrl should not begin with a slash.
        String actionUrl2 = actionRoot + actionUrl;
        // Common arguments are always merged, and OkHttpHelper parses args into a map.
        String doPost_V2 = OkHttpHelper.getInstance().doPost(actionUrl2, args, true);
        return doPost_V2;

    }

    public String get(String actionUrl, String args) {

        SharedPreferencesBase base = SharedPreferencesBase.getInstance(UIApplication.getInstance());
        base.getStrParams("vurl");
        String actionRoot = WebParams.SERVER_V2;

        String actionUrl2 = actionRoot + actionUrl;
        // The prebuilt query string is added as is, with no encoding: after "?" if the url has
        // none yet, otherwise after "&".
        if (!TextUtils.isEmpty(args)) {
            if (!actionUrl2.contains("?")) {
                actionUrl2 += "?" + args;
            } else {
                actionUrl2 += "&" + args;
            }
        }

        String doPost_V2 = OkHttpHelper.getInstance().get(actionUrl2);
        return doPost_V2;
    }

    public String get(String actionUrl, Map<String, Object> args) {

        SharedPreferencesBase base = SharedPreferencesBase.getInstance(UIApplication.getInstance());
        base.getStrParams("vurl");
        String actionRoot = WebParams.SERVER_V2;

        String actionUrl2 = actionRoot + actionUrl;

        // Here OkHttpHelper.get adds the "?" and encodes the values.
        String doPost_V2 = OkHttpHelper.getInstance().get(actionUrl2, args);
        return doPost_V2;
    }

    /**
     * webSocket post请求
     *
     * @param args
     * @return
     */
    public String doPost(Map<String, Object> args) {
        String doPost = null;
        // Without an actionUrl entry nothing is sent and the method returns null.
        if (args != null && args.containsKey("actionUrl")) {
            String actionUrl = String.valueOf(args.get("actionUrl"));
            // Absolute http/https addresses pass through unchanged; anything else is taken as
            // relative to SERVER_V2.
            if (actionUrl != null && !actionUrl.startsWith("http:") && !actionUrl.startsWith("https:")) {
                actionUrl = WebParams.SERVER_V2 + actionUrl;
            }

            // Only the Boolean.TRUE object under addCommArgs turns on common arguments; the string
            // "true" or a missing key does not. The actionUrl and addCommArgs entries are not
            // removed from args before posting.
            doPost = OkHttpHelper.getInstance().doPost(actionUrl, args, args.get("addCommArgs") == Boolean.TRUE ? true : false);

        } else {
            LogXhs.e("WebRequest", "接口地址为空，无法发送请求");
        }
        return doPost;
    }

    /**
     * 老版本server请求
     *
     * @param baseWebInputBean
     * @return
     */
    public String doPost(BaseRequestParamters baseWebInputBean) {
        String doPost = null;
        SharedPreferencesBase base = SharedPreferencesBase.getInstance(UIApplication.getInstance());
        base.getStrParams("vurl");
        String actionRoot = WebParams.SERVER_V2;
        // The bean's actionUrl is rewritten in place. Once the prefix makes it start with http: or
        // https:, posting the same bean again leaves it unchanged.
        if (baseWebInputBean != null) {
            if (baseWebInputBean.getActionUrl() != null
                    && !baseWebInputBean.getActionUrl().startsWith("http:")
                    && !baseWebInputBean.getActionUrl().startsWith("https:")
                    ) {
                String actionUrl = actionRoot + baseWebInputBean.getActionUrl();
                baseWebInputBean.setActionUrl(actionUrl);
            }
        }

        doPost = OkHttpHelper.getInstance().doPost(baseWebInputBean);

        return doPost;

    }

    /**
     * 直播报名接口  post请求
     *
     * @param actionUrl
     * @param args
     * @return
     */
    public String doPost_liveQuSee(String actionUrl, String args) {

        SharedPreferencesBase base = SharedPreferencesBase.getInstance(UIApplication.application);
        // The root comes from the stored vurl preference, or the default host plus "v400/" when it
        // is empty. Each "v300/" is removed, e.g. host + "v400/v300/" becomes host + "v400/".
        String apiUrl = base.getStrParams("vurl");
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = System.getProperty("news.server", "https://api.newsapp.example/") + "v400/";
        } else {
            if (apiUrl.contains("v300/")) {

                apiUrl = apiUrl.replace("v300/", "");
            }
        }
        actionUrl = apiUrl + actionUrl;
        LogXhs.i("WebRequest", "url=" + actionUrl);
        String result = OkHttpHelper.getInstance().doPost(actionUrl, args, true);
        return result;
    }


}
