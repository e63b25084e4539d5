/*
 * Holds constants for the app's external-storage file locations, all derived from one root; only
 * path strings are built here and no directories are created.
 */
package net.dravator.xhgj.utils;

import android.os.Environment;

import java.io.File;

import net.dravator.xhgj.data.HttpParams;

public class FilePathUtil {
   
    /**
     * Resolved once at class load; the subfolder names below are appended with no separator, so
     * they nest under the root only if FILEDIR ends with one.
     */
    public static final String SDCARD_ROOT_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            +HttpParams.FILEDIR;
    public static final String CAMERAPHOTO=SDCARD_ROOT_PATH+"CAMERAPHOTO/";
    public static final String DOWNLOAD_PIC_CACHE =  SDCARD_ROOT_PATH+"Download/";
    /**
     * 启动图片缓存文件.
     */
    public static final String STARTIMG_PIC_CACHE = SDCARD_ROOT_PATH + "startImg/welcome.jpg";

    public static final String CRASHHANDLER_DIR = SDCARD_ROOT_PATH
            + "CRASH" + "/";

    /**
     * app更新下载文件夹.
     */
    public static final String APK_DOWNLOAD = SDCARD_ROOT_PATH + "apk/" ;
    /**
     * 广告下载目录
     */
    public static final String AD_DOWNLOAD = SDCARD_ROOT_PATH + "ad/" ;
    /**
     * 图片缓存路径
     */
    public static final String CACHE_IMG_DIR = SDCARD_ROOT_PATH + "CacheDir/" ;

    /**
     * JSON缓存目录
     */
    public static final String CACHE_JSON_DIR = SDCARD_ROOT_PATH + "JSON/" ;

}
