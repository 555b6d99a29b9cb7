/*
 * Reports whether a package is installed by asking the package manager for its info: a found
 * package gives true, and NameNotFoundException gives false.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckHasInstalledApp {
    public static boolean checkHasInstalledApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
