/*
 * Clears the SD card root cache directory in the background, then reports true as its result.
 */
package net.dravator.xhgj.action;

import android.content.Context;

import net.dravator.xhgj.utils.CacheFileUtils;
import net.dravator.xhgj.utils.FilePathUtil;

public class CacheAction extends BaseAction {

    public CacheAction(Context context) {
        super(context);
    }

    protected void doInbackground() {
        CacheFileUtils.ClearCache(FilePathUtil.SDCARD_ROOT_PATH);
        update(true);
    }
}
