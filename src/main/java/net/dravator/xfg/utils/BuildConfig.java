package net.dravator.xfg.utils;

/**
 * Build flags of the video library; LogUnits only logs when DEBUG is set.
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
}
