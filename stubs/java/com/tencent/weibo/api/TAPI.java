// Stand-in for the Tencent Weibo SDK class com.tencent.weibo.api.TAPI (not available here).
// Plain share stand-in: nothing is sent; a post with a token and text answers errcode 0 and a new id.
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

public class TAPI {

    private final String version;

    public TAPI(String version) {
        this.version = version;
    }

    public String add(OAuthV2 oauth, String format, String content, String clientIp) throws Exception {
        if (oauth == null || oauth.getAccessToken() == null || oauth.getAccessToken().length() == 0) {
            return "{\"errcode\":3,\"msg\":\"invalid access token\",\"ret\":3}";
        }
        if (content == null || content.length() == 0) {
            return "{\"errcode\":4,\"msg\":\"empty content\",\"ret\":1}";
        }
        return "{\"errcode\":0,\"msg\":\"ok\",\"ret\":0,\"data\":{\"id\":\"" + System.currentTimeMillis() + "\"}}";
    }

    public void shutdownConnection() {
    }
}
