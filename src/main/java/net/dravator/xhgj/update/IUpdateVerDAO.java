/*
 * Contract for manual and automatic update checks, each given an Activity.
 */
package net.dravator.xhgj.update;

import android.app.Activity;

public interface IUpdateVerDAO {
	public void clickUpdateVerCheck(Activity mContext);
	public void autoUpdateVerCheck(Activity mContext);
	
}
