/*
 * Holds the settings of one image load together with the builder that collects them.
 * ImageLoader.with creates a ConfigBuilder, the chained calls fill its fields, and into() sets the
 * target, freezes the fields into a SingleConfig and hands it straight to the shared loader. The
 * private constructor means a SingleConfig can only come from a builder.
 */
package com.lantemex.config;

import android.content.Context;
import android.widget.ImageView;

import com.lantemex.loader.ImageLoader;

/**
 * 单次图片加载的配置: 地址、占位图、错误图、磁盘缓存、拉伸和形状模式、目标控件.
 * Built by ConfigBuilder (ImageLoader.with(context)...into(view)).
 */
public class SingleConfig {

    private Context context;
    private String url;
    private int placeHolderResId;
    private int errorResId;
    private int diskCacheStrategy;
    private int scaleMode;
    private int shapeMode;
    private ImageView target;

    /**
     * Values are copied, so builder calls made after into() do not alter a request already sent.
     */
    private SingleConfig(ConfigBuilder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.placeHolderResId = builder.placeHolderResId;
        this.errorResId = builder.errorResId;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.scaleMode = builder.scaleMode;
        this.shapeMode = builder.shapeMode;
        this.target = builder.target;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public ImageView getTarget() {
        return target;
    }

    public static class ConfigBuilder {
        private Context context;
        private String url;
        private int placeHolderResId;
        private int errorResId;
        /**
         * Defaults: AUTOMATIC disk caching and a rectangle shape; placeholder and error ids stay
         * 0, which GlideLoader treats as not set.
         */
        private int diskCacheStrategy = DiskCacheStrategyMode.AUTOMATIC;
        private int scaleMode;
        private int shapeMode = ShapeMode.RECT;
        private ImageView target;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        /**
         * @param strategy DiskCacheStrategyMode
         */
        public ConfigBuilder diskCacheStrategy(int strategy) {
            this.diskCacheStrategy = strategy;
            return this;
        }

        public ConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ConfigBuilder placeHolder(int resId) {
            this.placeHolderResId = resId;
            return this;
        }

        public ConfigBuilder error(int resId) {
            this.errorResId = resId;
            return this;
        }

        /**
         * 显示成圆形
         */
        public ConfigBuilder asCircle() {
            // Only switches the shape to OVAL; the builder has no call that sets it back to RECT.
            this.shapeMode = ShapeMode.OVAL;
            return this;
        }

        /**
         * @param mode ScaleMode
         */
        public ConfigBuilder scale(int mode) {
            this.scaleMode = mode;
            return this;
        }

        /**
         * 设置目标控件并开始加载
         */
        public void into(ImageView imageView) {
            // The request is issued here, so this must be the last call of the chain; calling into
            // again on the same builder sends another request with the same settings.
            this.target = imageView;
            ImageLoader.getActualLoader().request(new SingleConfig(this));
        }
    }
}
