/*
 * Fetches an image as a bitmap with Glide, writes it to the media store and reports the outcome to
 * the callback.
 */
package com.lantemex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.lantemex.imagei.ImageDownLoadCallBack;

/**
 * 下载图片并存入图册 (run on a worker thread); the callback gets the bitmap or the failure.
 */
public class DownLoadImageService implements Runnable {

    private final Context context;
    private final String url;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            // get() blocks until the bitmap is ready, which is why this must run on a worker
            // thread.
            bitmap = Glide.with(context).asBitmap().load(url).submit().get();
            if (bitmap != null) {
                // insertImage returns null when the image could not be written; that is reported
                // as a failure even though the download worked.
                if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                        String.valueOf(System.currentTimeMillis()), "") == null) {
                    bitmap = null;
                }
            }
        } catch (Exception e) {
            // Any error, including interruption or a failed load, ends in onDownLoadFailed.
            bitmap = null;
        }
        // The callback is called on the thread running this method, not on the main thread.
        if (callBack != null) {
            if (bitmap != null) {
                callBack.onDownLoadSuccess(bitmap);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }
}
