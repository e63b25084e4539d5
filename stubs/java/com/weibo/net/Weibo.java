// Stand-in for the Sina Weibo Android SDK class com.weibo.net.Weibo (not available here):
// holds the app key, the API root and the current access token.
package com.weibo.net;

public class Weibo {

    public static String SERVER = "https://api.weibo.com/2/";

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    private static Weibo instance;

    private AccessToken accessToken;

    public static synchronized Weibo getInstance() {
        if (instance == null) {
            instance = new Weibo();
        }
        return instance;
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public void setAccessToken(AccessToken token) {
        this.accessToken = token;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
