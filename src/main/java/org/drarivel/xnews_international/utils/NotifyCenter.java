/*
 * Broadcasts a newly arrived flash news item inside the app, with its article id and title as
 * extras under the action constant.
 */
package org.drarivel.xnews_international.utils;

import android.content.Intent;

import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.News;

/**
 * 在应用内广播新到的快讯
 */
public class NotifyCenter {

	public static final String ACTION_FLASH_NEWS = "org.drarivel.xnews_international.FLASH_NEWS";

	public static void Notify(News news) {
		Intent intent = new Intent(ACTION_FLASH_NEWS);
		// Setting the package limits delivery to receivers in this app.
		intent.setPackage(XinhuaInternationalApplication.getInstance().getPackageName());
		intent.putExtra("articleid", news.getArticleid());
		intent.putExtra("title", news.getTitle());
		XinhuaInternationalApplication.getInstance().sendBroadcast(intent);
	}
}
