/*
 * Reads the OS release, the model, a persisted device id, the subscriber id and a high-end check;
 * the TelephonyManager is fetched from the first context given and cached statically.
 */
package net.dravator.xhgj.live.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

import net.dravator.xhgj.file.SharedPreferencesBase;

public class PhoneUtil {
	
	public static String getPhoneOs() {
		String version = android.os.Build.VERSION.RELEASE;
		return version;
	}
	
	public static String getPhoneModel() {
		return android.os.Build.MODEL;
	}
	
	static TelephonyManager telephonyManager;
	public static String getIMEI(Context mContext) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		}
    	String imei = "";
    	try {
    		// A saved "imei" preference wins; only when it is empty is the device queried, and its
    		// answer is saved.
    		imei = SharedPreferencesBase.getInstance(mContext).getStrParams("imei");
    		if (TextUtils.isEmpty(imei)) {
    			imei = telephonyManager.getDeviceId();
    			SharedPreferencesBase.getInstance(mContext).saveParams("imei", imei);
    		}
        } catch(Exception e) {
        	// If any step throws, 16 random digits are appended to imei and saved, so later calls
        	// return that value.
        	Random random = new Random();
    		for(int i = 0; i < 16; i ++) {
    			imei += random.nextInt(9);
    		}
    		SharedPreferencesBase.getInstance(mContext).saveParams("imei", imei);
        }
    	return imei;
	}
	
	public static String getPhoneIMSI(Context mContext) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		}
		String imsi = telephonyManager.getSubscriberId();
		return imsi;
	}

	public static boolean isHighQuantityDevice(){
		// True only on API 21 or higher with a heap limit of at least 128 MiB.
		if (Build.VERSION.SDK_INT >= 21 && Runtime.getRuntime().maxMemory() >= 128*1024*1024){  // Lollipop
			return true ;
		}
		return false;
	}
}
