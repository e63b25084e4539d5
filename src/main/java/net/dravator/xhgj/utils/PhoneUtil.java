/*
 * Reads device details: OS release, model and brand come straight from Build, while the IMEI and
 * IMSI go through one TelephonyManager cached from the first context passed in.
 */
package net.dravator.xhgj.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneUtil
{

	static TelephonyManager telephonyManager;

	/**
	 * 获得手机版本号
	 * 
	 * @return
	 */
	public static String getPhoneOs()
	{
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获得手机型号
	 * 
	 * @return
	 */
	public static String getPhoneModel()
	{
		return Build.MODEL;
	}

	/**
	 * 获得手机品牌
	 * 
	 * @return
	 */
	public static String getPhoneBrand()
	{
		return Build.BRAND;
	}

	// 获取手机IMEI号
	public static String getIMEI(Context mContext)
	{
		String deviceId = "";
		// Any exception, such as a missing permission, is printed and the empty string is
		// returned.
		try
		{
			if (telephonyManager == null)
			{
				telephonyManager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
			}
			deviceId = telephonyManager.getDeviceId();
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}
		return deviceId;
	}

	// 获取手机IMSI号
	public static String getPhoneIMSI(Context mContext)
	{
		if (telephonyManager == null)
		{
			telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// Unlike getIMEI, failures here propagate to the caller.
		String imsi = telephonyManager.getSubscriberId();
		return imsi;
	}
}
