/*
 * Wraps the static connectivity check in a lazily created instance that callers reach through
 * getInstance.
 */
package net.dravator.xhgj.utils;

import net.dravator.xhgj.network.NetWork;

/**
 * 网络是否可用，即 network.NetWork.getNetworkStatus()。
 */
public class NetworkUtil {

	private static NetworkUtil instance;

	public static NetworkUtil getInstance() {
		if (instance == null) {
			instance = new NetworkUtil();
		}
		return instance;
	}

	public boolean isNetwork() {
		return NetWork.getNetworkStatus();
	}
}
