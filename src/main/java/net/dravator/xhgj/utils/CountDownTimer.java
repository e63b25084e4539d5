/*
 * Lets code in this package subclass the platform countdown timer without changes.
 */
package net.dravator.xhgj.utils;

/**
 * 倒计时，即系统的 android.os.CountDownTimer。
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

	public CountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
}
