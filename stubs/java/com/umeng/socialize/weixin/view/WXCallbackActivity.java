// Stand-in for the Umeng social SDK class com.umeng.socialize.weixin.view.WXCallbackActivity
// (not available here): the screen WeChat calls back; with no WeChat SDK there is nothing to
// hand on, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
