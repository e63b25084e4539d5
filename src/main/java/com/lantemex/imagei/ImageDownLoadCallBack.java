/*
 * Callback that receives either the downloaded Bitmap or a failure signal.
 */
package com.lantemex.imagei;

import android.graphics.Bitmap;

/**
 * 下载图片的回调接口
 */

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
