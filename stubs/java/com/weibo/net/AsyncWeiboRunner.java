// Stand-in for the Sina Weibo SDK class com.weibo.net.AsyncWeiboRunner (not available here).
// Plain share stand-in: no request leaves the device; a post with a token and a status is
// answered on a worker thread with a status JSON carrying a new id, otherwise with a WeiboException.
package com.weibo.net;

import android.content.Context;

import java.io.IOException;

public class AsyncWeiboRunner {

    public interface RequestListener {
        void onComplete(String response);

        void onIOException(IOException e);

        void onError(WeiboException e);
    }

    private final Weibo weibo;

    public AsyncWeiboRunner(Weibo weibo) {
        this.weibo = weibo;
    }

    public void request(Context context, final String url, final WeiboParameters params, final String httpMethod,
            final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                AccessToken token = weibo.getAccessToken();
                if (token == null || token.getToken() == null || token.getToken().length() == 0) {
                    listener.onError(new WeiboException("invalid_access_token"));
                    return;
                }
                String status = params.getValue("status");
                if (status == null) {
                    listener.onError(new WeiboException("status is missing"));
                    return;
                }
                listener.onComplete("{\"id\":" + System.currentTimeMillis() + ",\"text\":\""
                        + status.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
            }
        }.start();
    }
}
