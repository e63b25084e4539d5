/*
 * Handles callbacks from the push SDK's intent service. Message payloads are decoded as text and
 * parsed into a PushEntity with GsonTools. If PushAcceptMsg allows messages, each one is shown as
 * a notification whose tap opens LoadActivity with the push, docId and newsType extras. The client
 * id reported by the SDK is saved through SharedPreferencesDao, while the pid, online-state and
 * command callbacks only log. The notification manager and the id counter are static, so every
 * instance in the process shares them.
 */
package net.dravator.xhgj.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import net.dravator.xfg.videolibs.R;
import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.file.SharedPreferencesDao;

public class DemoIntentService extends GTIntentService {
	
	public static Notification myNotification;
	public static NotificationManager myNotificationManager = null;
	
	/**
	 * Used both as the notification id and as the PendingIntent request code, then incremented:
	 * the first push gets 1000 and the next 1001. Distinct request codes keep FLAG_UPDATE_CURRENT
	 * from rewriting the extras of an earlier notification's intent.
	 */
	static int messagenotificationid = 1000;
	private PushAcceptMsg pushAcceptMsg;

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		Log.d("GTIntentService", "onReceiveServicePid -> " + pid);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

		// Created lazily on the first message and reused afterwards.
		if (pushAcceptMsg == null) {
			pushAcceptMsg = new PushAcceptMsg();
		}
		if (myNotificationManager == null) {
			myNotificationManager = NotificationManagerUnits.getInstance(context);
		}
		byte[] payload = msg.getPayload();
		
		if (payload == null) {
			Log.e("GTIntentService", "receiver payload = null");
		} else {
			if (pushAcceptMsg.isAcceptMsg(context)) {
				// Decoded with the platform default charset.
				String data = new String(payload);
				if (!TextUtils.isEmpty(data)) {
					if (!TextUtils.isEmpty(data)) {
						
						Log.v("PUSH", data);
						PushEntity pushInfo = GsonTools.getObject(data, PushEntity.class);
						if (pushInfo != null) {
							notification(pushInfo, context);
						}
					}
				}
			}
		}

		
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		SharedPreferencesDao.saveClientId(context, clientid);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Log.d("GTIntentService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.d("GTIntentService", "onReceiveCommandResult -> " + cmdMessage);
	}

	@SuppressLint("NewApi")
	private void notification(PushEntity info, Context context)
	{
		Intent intent = new Intent();
		// The target class is named by a string, so renaming LoadActivity requires updating it
		// here. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing LoadActivity in
		// the task.
		intent.setComponent( new ComponentName(context.getPackageName(), 
				"net.dravator.xhgj.activity.LoadActivity") );
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("push", true);
		intent.putExtra("docId", info.getDocid());
		intent.putExtra("newsType", info.getNewsType());
		Log.v("DEG", "requestCode:" + messagenotificationid);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, messagenotificationid, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		myNotification = new Notification();
		String title = context.getResources().getString(R.string.app_name) ;
		RemoteViews contentView = new RemoteViews(context.getPackageName(), 
				org.drarivel.xnews_international.R.layout.notification_push);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the alert text is 11dp.
		contentView.setTextViewTextSize(org.drarivel.xnews_international.R.id.tvAlert, 1, 11);
		contentView.setTextViewText(org.drarivel.xnews_international.R.id.tvPushTitle, title);
		contentView.setTextViewText(org.drarivel.xnews_international.R.id.tvAlert, info.getAlert());
		
		// 加入bigContentView支持  可以对bigContentView进行 赋值
		if (android.os.Build.VERSION.SDK_INT > 15) {   
            // On API 16 and up, the builder's notification is the one that gets posted.
            // myNotification is still filled in below, but it is passed to notify only on API 15
            // and lower.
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
		// Mirrors the version check above, so exactly one notification is posted per call.
		if (Build.VERSION.SDK_INT <= 15) {
			myNotificationManager.notify(messagenotificationid, myNotification);
		}
		
		messagenotificationid = messagenotificationid+1;
	}
}
