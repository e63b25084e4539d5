/*
 * Looks up this app's own PackageInfo through the global application object, with no extra flags,
 * returning null if the package is not found.
 */
package net.dravator.xhgj.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.dravator.xhgj.application.UIApplication;

public class PackageUtil
{
    public static PackageInfo getPackageInfo()
    {
        PackageInfo pi = null;
        try
        {
            PackageManager pm = UIApplication.application.getPackageManager();
            pi = pm.getPackageInfo(UIApplication.application.getPackageName(),
                    0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        return pi;
    }
}
