/*
 * Broadcast-based counterpart of DemoIntentService, where the "action" extra selects either a
 * pass-through message or a client id. Messages go through the same accept check, JSON parsing and
 * notification building as there. The client id is saved through SharedPreferencesDao. The
 * notification manager and the id counter are static fields of this class, separate from those in
 * DemoIntentService.
 */
package net.dravator.xhgj.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import net.dravator.xfg.videolibs.R;
import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.file.SharedPreferencesDao;

public class GexinSdkMsgReceiver extends BroadcastReceiver {
	
	public static Notification myNotification;
	public static NotificationManager myNotificationManager = null;
	
	/**
	 * Serves as both the notification id and the PendingIntent request code; it starts at 1000 and
	 * grows by one after each notification.
	 */
	static int messagenotificationid = 1000;
	/**
	 * Instance field, created on the first message this receiver object handles.
	 */
	PushAcceptMsg pushAcceptMsg;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		// Any other action value falls through to the empty default and is ignored.
		switch (bundle.getInt("action")) {
		case 10001: // 透传消息
			
			if (pushAcceptMsg == null) {
				pushAcceptMsg = new PushAcceptMsg();
			}
			if (myNotificationManager == null) {
				myNotificationManager = NotificationManagerUnits.getInstance(context);
			}
			// The setting is checked before the payload is read, so nothing is parsed while
			// messages are turned off.
			if (pushAcceptMsg.isAcceptMsg(context)) {
				byte[] payload = bundle.getByteArray("payload");
				// A missing payload or empty text is dropped without a notification, and a payload
				// that GsonTools cannot turn into an entity is dropped at the null check below.
				if (payload != null) {
					String data = new String(payload);
					if (!TextUtils.isEmpty(data)) {
						
						Log.v("PUSH", data);
						PushEntity pushInfo = GsonTools.getObject(data, PushEntity.class);
						if (pushInfo != null) {
							notification(pushInfo, context);
						}
					}
				}
			}
			break;
		case 10002: // clientid
			
			String clientId = bundle.getString("clientid");
			SharedPreferencesDao.saveClientId(context, clientId);
			break;
		default:
		}
	}
	
	@SuppressLint("NewApi")
	private void notification(PushEntity info, Context context)
	{
		Intent intent = new Intent();
		intent.setComponent( new ComponentName(context.getPackageName(), 
				"net.dravator.xhgj.activity.LoadActivity") );
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("push", true);
		intent.putExtra("docId", info.getDocid());
		intent.putExtra("newsType", info.getNewsType());
		Log.v("DEG", "requestCode:" + messagenotificationid);
		// Using the running id as the request code gives each notification its own PendingIntent,
		// so FLAG_UPDATE_CURRENT does not overwrite the docId of an earlier one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, messagenotificationid, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		myNotification = new Notification();
		String title = context.getResources().getString(R.string.app_name) ;
		RemoteViews contentView = new RemoteViews(context.getPackageName(), 
				org.drarivel.xnews_international.R.layout.notification_push);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, giving 11dp alert text.
		contentView.setTextViewTextSize(org.drarivel.xnews_international.R.id.tvAlert, 1, 11);
		contentView.setTextViewText(org.drarivel.xnews_international.R.id.tvPushTitle, title);
		contentView.setTextViewText(org.drarivel.xnews_international.R.id.tvAlert, info.getAlert());
		
		// 加入bigContentView支持  可以对bigContentView进行 赋值
		if (android.os.Build.VERSION.SDK_INT > 15) {   
            // API 16 and up post the builder's notification with big-text style. API 15 and lower
            // post myNotification, with the RemoteViews as its content view.
            myNotification.bigContentView =  contentView ;
            
            NotificationCompat.Builder mBuilder =
			    new NotificationCompat.Builder(context)
			    .setSmallIcon(com.learnncode.mediachooser.R.drawable.ic_launcher)
			    .setAutoCancel(true)
			    .setDefaults(Notification.DEFAULT_SOUND)
			    .setContentTitle(context.getResources().getString(R.string.app_name))
			    .setContentText(info.getAlert())
			    .setContentIntent(pendingIntent);
            
            NotificationCompat.BigTextStyle big = new NotificationCompat.BigTextStyle();
            big.bigText(info.getAlert());
    		mBuilder.setStyle(big);
    		
            myNotificationManager.notify(messagenotificationid, mBuilder.build());
        } else {
        	myNotification.contentView = contentView ;
    		myNotification.contentIntent = pendingIntent;
        }
        myNotification.icon = com.learnncode.mediachooser.R.drawable.ic_launcher;
		myNotification.flags = Notification.FLAG_AUTO_CANCEL;
		myNotification.defaults = Notification.DEFAULT_SOUND;
		if (android.os.Build.VERSION.SDK_INT <= 15) {
			myNotificationManager.notify(messagenotificationid, myNotification);
		}
		
		messagenotificationid = messagenotificationid+1;
	}
	
}
