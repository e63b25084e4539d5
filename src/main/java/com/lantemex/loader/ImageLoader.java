/*
 * Static entry point that starts a builder chain and forwards pause and resume to one lazily
 * created loader shared by all callers.
 */
package com.lantemex.loader;

import android.content.Context;

import com.lantemex.config.SingleConfig;

/**
 * 图片加载入口: ImageLoader.with(context).url(..).placeHolder(..).into(imageView);
 * the work is done by a Glide-backed ILoader.
 */
public class ImageLoader {

    private static ILoader loader;

    public static SingleConfig.ConfigBuilder with(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }

    /**
     * 停止加载图片 (列表滑动时)
     */
    public static void pauseRequests(Context context) {
        getActualLoader().pause(context);
    }

    /**
     * 恢复加载图片 (列表停止滑动时)
     */
    public static void resumeRequests(Context context) {
        getActualLoader().resume(context);
    }

    /**
     * Synchronized so that two threads arriving first at the same moment cannot create two
     * loaders; the first call builds a GlideLoader.
     */
    public static synchronized ILoader getActualLoader() {
        if (loader == null) {
            loader = new GlideLoader();
        }
        return loader;
    }
}
