/*
 * Turns a media Uri into a file path. File Uris supply the path directly; other Uris are resolved
 * by reading the DATA column from the content provider.
 */
package net.dravator.xhgj.media;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 由系统图库/相机返回的 Uri 得到文件路径
 */
public class GetMediaUrlHelper {

	public static String getMediaPathFromMediaUri(Uri uri, Activity activity, boolean isVideo) {
		if (uri == null) {
			return null;
		}
		// A file Uri already carries the path, so no query is made.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String column = isVideo ? MediaStore.Video.Media.DATA : MediaStore.Images.Media.DATA;
		return queryFirst(activity, uri, column, null);
	}

	/**
	 * 最新录制的视频路径
	 */
	public static String getLatestVedioUrl(Activity activity) {
		// Sorting by DATE_ADDED descending puts the newest video first, and queryFirst reads only
		// that row.
		return queryFirst(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED + " DESC");
	}

	private static String queryFirst(Activity activity, Uri uri, String column, String order) {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri, new String[] { column }, null, null,
					order);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(column));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
