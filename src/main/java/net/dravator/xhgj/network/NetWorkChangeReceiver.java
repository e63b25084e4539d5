/*
 * Refreshes the application-wide network flags each time this receiver fires, and sets flow mode
 * from them.
 */
package net.dravator.xhgj.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.file.SharedPreferencesBase;

public class NetWorkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		UIApplication.application.setHasNetWork(NetWork.getNetworkStatus());
		UIApplication.application.setNetWorkType(NetWork.isWifiOr2GNetWork());
		// When isWifiOr2GNetWork returns 1, flow mode is forced off. Any other value restores the
		// "flowMode" preference saved for this context.
		if (NetWork.isWifiOr2GNetWork() == 1) {
			UIApplication.application.setFlowMode(false);
		}else {
			UIApplication.application.setFlowMode(SharedPreferencesBase.getInstance(context).getBooleanParams("flowMode"));
		}
	}

}
