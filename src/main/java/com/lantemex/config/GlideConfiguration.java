/*
 * A Glide application module. applyOptions leaves the builder defaults unchanged, and returning
 * false stops Glide from scanning the manifest for modules.
 */
package com.lantemex.config;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 这个是Glide的配置类
 */

public class GlideConfiguration extends AppGlideModule {


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
