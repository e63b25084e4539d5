package org.drarivel.xnews_international.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信要求必须在包名下生成此class(abc.def下)的WXEntryActivity(需要继承com.umeng.socialize.weixin.view.WXCallbackActivity);
 */
public class WXEntryActivity extends WXCallbackActivity {
}
