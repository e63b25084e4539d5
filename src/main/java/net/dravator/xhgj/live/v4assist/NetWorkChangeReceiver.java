/*
 * On every received broadcast, re-reads connectivity from NetWork and stores on the application
 * object whether a network is present and the wifi-or-2G type; the intent's contents are not used.
 */
package net.dravator.xhgj.live.v4assist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.network.NetWork;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        UIApplication.application.setHasNetWork(NetWork.getNetworkStatus());
        UIApplication.application.setNetWorkType(NetWork.isWifiOr2GNetWork());
    }
}
