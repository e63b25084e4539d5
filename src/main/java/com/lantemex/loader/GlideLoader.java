/*
 * Carries out image requests and cache work for ImageLoader by translating this library's settings
 * into Glide 4 calls. request() turns a SingleConfig into RequestOptions, mapping the int mode
 * constants to Glide's disk-cache strategies, crops and circle crop, then loads into the target
 * view. The other methods forward lifecycle and memory signals to Glide, clear caches, measure the
 * disk cache folder and start gallery saves on new threads.
 */
package com.lantemex.loader;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lantemex.config.DiskCacheStrategyMode;
import com.lantemex.config.ScaleMode;
import com.lantemex.config.ShapeMode;
import com.lantemex.config.SingleConfig;
import com.lantemex.utils.DownLoadImageService;

import java.io.File;

/**
 * ILoader on Glide 4.
 */
public class GlideLoader implements ILoader {

    @Override
    public void request(SingleConfig config) {
        // With no target there is nothing to load into, so the request is dropped without notice.
        if (config.getTarget() == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // A resource id of 0 means none was set, so no placeholder is applied.
        if (config.getPlaceHolderResId() != 0) {
            options = options.placeholder(config.getPlaceHolderResId());
        }
        if (config.getErrorResId() != 0) {
            options = options.error(config.getErrorResId());
        }
        options = options.diskCacheStrategy(toStrategy(config.getDiskCacheStrategy()));
        if (config.getScaleMode() == ScaleMode.CENTER_CROP) {
            options = options.centerCrop();
        } else if (config.getScaleMode() == ScaleMode.FIT_CENTER) {
            options = options.fitCenter();
        }
        if (config.getShapeMode() == ShapeMode.OVAL) {
            options = options.circleCrop();
        }
        Glide.with(config.getContext()).load(config.getUrl()).apply(options).into(config.getTarget());
    }

    /**
     * SOURCE maps to Glide's DATA (the fetched original) and RESULT to RESOURCE (the decoded,
     * transformed image); unknown values fall back to AUTOMATIC.
     */
    private DiskCacheStrategy toStrategy(int mode) {
        switch (mode) {
            case DiskCacheStrategyMode.ALL:
                return DiskCacheStrategy.ALL;
            case DiskCacheStrategyMode.NONE:
                return DiskCacheStrategy.NONE;
            case DiskCacheStrategyMode.SOURCE:
                return DiskCacheStrategy.DATA;
            case DiskCacheStrategyMode.RESULT:
                return DiskCacheStrategy.RESOURCE;
            default:
                return DiskCacheStrategy.AUTOMATIC;
        }
    }

    @Override
    public void clearMemoryCache(Context context, View view) {
        Glide.with(context).clear(view);
    }

    @Override
    public void clearDiskCache(final Context context) {
        // 磁盘缓存只能在后台线程清理
        new Thread() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }.start();
    }

    @Override
    public void clearAllCache(Context context) {
        // Glide's clearMemory must run on the main thread, so this method should be called from
        // there.
        clearMemory(context);
        clearDiskCache(context);
    }

    @Override
    public String getCacheSize(Context context) {
        // Example: 3,145,728 bytes is 3 MiB and formats as "3.00MB".
        long size = folderSize(Glide.getPhotoCacheDir(context));
        return String.format("%.2fMB", size / 1024f / 1024f);
    }

    private long folderSize(File dir) {
        long size = 0;
        if (dir == null || !dir.exists()) {
            return 0;
        }
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable directory; the path's own length is
        // counted instead.
        if (files == null) {
            return dir.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? folderSize(f) : f.length();
        }
        return size;
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void onLowMemory(Context context) {
        Glide.get(context).onLowMemory();
    }

    @Override
    public void trimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }

    @Override
    public boolean isCached(String url) {
        return false;
    }

    @Override
    public void saveImageIntoGallery(DownLoadImageService downLoadImageService) {
        // Each call starts its own thread, so the service's callback runs off the main thread.
        new Thread(downLoadImageService).start();
    }
}
