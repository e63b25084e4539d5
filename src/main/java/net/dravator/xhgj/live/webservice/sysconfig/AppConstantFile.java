/*
 * Builds fixed storage paths under the external storage root: an app folder with json and video
 * subfolders, computed once when the class loads.
 */
package net.dravator.xhgj.live.webservice.sysconfig;

import android.os.Environment;

import java.io.File;

public class AppConstantFile {
	/**
	 * SDCard相关
	 */
	private static final String FILEDIR = "XinHuaGuoJi/";
	public static final String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ FILEDIR;
	public static final String CACHE_JSON_DIR = SDCARD_ROOT_PATH + "json" + "/";
	// 远程直播视频文件夹
	public static final String LIVE_VIDEO_DIR = SDCARD_ROOT_PATH + "video" + "/";

}
