/*
 * Resolves on-disk directories: the app's external files directory, or internal storage when
 * external storage is unavailable, plus an accessories subfolder for temporary attachment copies.
 * Each call creates the directory if it is absent and returns its absolute path.
 */
package org.drarivel.xnews_international.utils;

import android.content.Context;

import java.io.File;

import org.drarivel.xnews_international.XinhuaInternationalApplication;

/**
 * 本地文件的存放目录
 */
public class StandardizationDataHelper {

	/**
	 * 数据文件根目录（外部存储的应用目录，不可用时为内部目录）
	 */
	public static String GetBaseDataFileStorePath() {
		Context context = XinhuaInternationalApplication.getInstance();
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * 报料附件的临时目录
	 */
	public static String getAccessoryFileTempStorePath() {
		File dir = new File(GetBaseDataFileStorePath(), "accessories");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
