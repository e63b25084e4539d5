/*
 * Starts NewsPushService on any broadcast this receiver gets, so the flash-news polling timer
 * begins without the app being opened. The intent's action is not inspected.
 */
package org.drarivel.xnews_international.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.drarivel.xnews_international.services.NewsPushService;
import org.drarivel.xnews_international.utils.Logger;

/**监听手机开机，启动快讯推送服务
 */
public class BootBroadcastReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		// boot 启动后
		Intent service = new Intent(context,NewsPushService.class);
		context.startService(service);
		Logger.d("Boot receive start service: News Push Service!");
	}
}
