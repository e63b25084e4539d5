/*
 * Measures the SD card root cache directory in the background and reports the size as a String.
 */
package net.dravator.xhgj.action;

import android.content.Context;

import java.text.DecimalFormat;

import net.dravator.xhgj.utils.CacheFileUtils;
import net.dravator.xhgj.utils.FilePathUtil;

/**
 * 获取缓存大小
 */
public class CacheSizeAction extends BaseAction {
    public CacheSizeAction(Context context) {
        super(context);
    }

    @Override
    protected void doInbackground() {
        double cacheMB = CacheFileUtils.getDirSize(FilePathUtil.SDCARD_ROOT_PATH);
        // The pattern keeps two decimals, so 12.3456 becomes "12.35" and 0 becomes "0.00".
        DecimalFormat df = new DecimalFormat("0.00");
        update(df.format(cacheMB));
    }
}
