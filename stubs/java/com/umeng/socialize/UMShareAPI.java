// Stand-in for the umeng share SDK's UMShareAPI: every platform counts as installed, and a
// sign-in or profile request answers onComplete with a plain map from a stand-in account
// (id / openid / screen_name / gender / profile_image_url), posted to the UI thread (later, as the
// SDK answers after the request returns, so a listener set just after the call still hears it).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Nothing to forward: the stand-in answers at once. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(activity, platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(activity, platform, 2, listener);
    }

    private void answer(Activity activity, final SHARE_MEDIA platform, final int action,
                        final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<String, String>();
        String uid = "standin_" + platform.name().toLowerCase();
        data.put("id", uid);
        data.put("openid", uid);
        data.put("screen_name", "Test " + platform.name());
        data.put("gender", "男");
        data.put("profile_image_url", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }
}
