/*
 * Relays a boolean network flag inside the app. sendNetorkBroadCast puts it into an intent with a
 * custom action. registerNetworkBroadCast registers an inner receiver that unpacks the flag and
 * hands it to the given listener.
 */
package net.dravator.xhgj.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class NetWorkBroadCast {
	/**
	 * Static, so every instance sends and registers through the context passed to the most
	 * recently constructed instance.
	 */
	private static Context context;
	private NetworkBroadCastListener networkBroadCastListener;
	private Context registeredContext;
	private final String NETWORK_STATE_SEND_BROADCAST = "network.state.send.broadcast";
	
	public NetWorkBroadCast(Context mContext) {
		context = mContext;
	}
	
	public void sendNetorkBroadCast(boolean state) {
		Intent intent = new Intent();
		intent.putExtra("hasNetwork", state);
		intent.setAction(NETWORK_STATE_SEND_BROADCAST);
		context.sendBroadcast(intent);
	}
	
	public void registerNetworkBroadCast(INetWorkStateListener netWorkStateListener) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(NETWORK_STATE_SEND_BROADCAST);
		// Each call unregisters the previous receiver, then creates a new one and replaces the field with it.
		if (networkBroadCastListener != null) {
			registeredContext.unregisterReceiver(networkBroadCastListener);
		}
		networkBroadCastListener = new NetworkBroadCastListener(netWorkStateListener);
		// Kept so the next call unregisters from the same context it registered with, even if a
		// newer instance has since replaced the static context.
		registeredContext = context;
		context.registerReceiver(networkBroadCastListener, filter);
	}
	
	private class NetworkBroadCastListener extends BroadcastReceiver {

		INetWorkStateListener netWorkStateListener;
		
		public NetworkBroadCastListener(INetWorkStateListener netWorkStateListener) {
			this.netWorkStateListener = netWorkStateListener;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (netWorkStateListener != null) {
				// Reads the same "hasNetwork" key that sendNetorkBroadCast writes, so the two must
				// stay in step.
				netWorkStateListener.hasNetWork(intent.getExtras().getBoolean("hasNetwork"));
			}
		}
	}
	
	public interface INetWorkStateListener{
		void hasNetWork(boolean state);
	}
}
