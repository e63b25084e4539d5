/*
 * String pieces for building android.resource URIs, raw resource paths and asset file URLs.
 */
package com.lantemex.config;

public interface Contants {

    String ANDROID_RESOURCE = "android.resource://";

    String FOREWARD_SLASH = "/";

    String RAW = "/raw/";
    //图片地址的前缀
    //android_assets， file:///android_asset/

    String ASSERTS_PATH = "file:///android_asset/";

}
