package com.lantemex.loader;

import android.content.Context;
import android.view.View;

import com.lantemex.config.SingleConfig;
import com.lantemex.utils.DownLoadImageService;

/**
 * Wraps the image library; the trim, low-memory and pause calls map onto the Android lifecycle
 * callbacks.
 */
public interface ILoader {
    /**
     * Every per-image option travels in the SingleConfig, so adding an option needs no new method
     * here.
     */
    void request(SingleConfig singleConfig);

    /**
     * 清理内存缓存
     * @param context
     * @param view 图片显示控件
     */
     void clearMemoryCache(Context context, View view);

    /**
     * 清除磁盘缓存
     */
     void clearDiskCache(Context context);

    /**
     * 清楚所有缓存
     * @param context
     */
     void clearAllCache(Context context);

    /**
     * 获取缓存大小
     */
     String getCacheSize(Context context);

    /**
     * 停止加载图片
     *
     * @param context
     */
     void pause(Context context);

    /**
     * 回复图片加载
     *
     * @param context
     */
     void resume(Context context);

    /**
     * 清理内存
     *
     * @param context
     */
     void clearMemory(Context context);

    /**
     * 处理内存吃紧
     *
     * @param context
     */
     void onLowMemory(Context context);

    /**
     * 处理内存吃紧
     * @param context
     * @param level
     */
     void trimMemory(Context context,int level);

    /**
     * 判断图片是否缓存
     * @param url
     * @return
     */
    boolean isCached(String url);

    /**
     * 图片保存到图册
     * @param downLoadImageService
     */
    void saveImageIntoGallery(DownLoadImageService downLoadImageService);
}
