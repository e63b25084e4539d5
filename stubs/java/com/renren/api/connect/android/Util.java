// Stand-in for the Renren Connect SDK class com.renren.api.connect.android.Util (not available here).
package com.renren.api.connect.android;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class Util {

    /** "k1=v1&k2=v2" with URL-encoded values. */
    public static String encodeUrl(Bundle params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                Object value = params.get(key);
                sb.append(enc(key)).append('=').append(enc(value == null ? "" : value.toString()));
            }
        }
        return sb.toString();
    }

    /** The reverse of encodeUrl. */
    public static Bundle decodeUrl(String query) {
        Bundle bundle = new Bundle();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    bundle.putString(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
                }
            }
        }
        return bundle;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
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
