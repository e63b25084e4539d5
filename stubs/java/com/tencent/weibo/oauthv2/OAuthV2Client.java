// Stand-in for the Tencent Weibo SDK class com.tencent.weibo.oauthv2.OAuthV2Client (not available here):
// builds the implicit-grant authorize URL and reads the token fields back from the redirect.
package com.tencent.weibo.oauthv2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class OAuthV2Client {

    private static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

    public static String generateImplicitGrantUrl(OAuthV2 oauth) {
        return AUTHORIZE_URL + "?client_id=" + enc(oauth.getClientId()) + "&response_type=token&redirect_uri="
                + enc(oauth.getRedirectUri());
    }

    /**
     * Reads "access_token=..&expires_in=..&openid=..&openkey=.." into oauth.
     */
    public static void parseAccessTokenAndOpenId(String responseData, OAuthV2 oauth) {
        for (String pair : responseData.split("[&#]")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = dec(pair.substring(eq + 1));
            if ("access_token".equals(key)) {
                oauth.setAccessToken(value);
            } else if ("expires_in".equals(key)) {
                oauth.setExpiresIn(value);
            } else if ("openid".equals(key)) {
                oauth.setOpenid(value);
            } else if ("openkey".equals(key)) {
                oauth.setOpenkey(value);
            }
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
