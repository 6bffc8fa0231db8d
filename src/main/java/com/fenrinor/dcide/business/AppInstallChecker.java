/*
 * Reports whether packages are installed by asking the package manager for their info; any
 * exception, including an unknown package, counts as not installed.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {

    public static boolean isQqInstalled(Context context) {
        return AppInstallChecker.isPackageInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Stays true unless the lookup throws; the exception is also printed to the error stream.
        boolean installed = true;

        try {
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        }
        catch (Exception e) {
            e.printStackTrace();
            installed = false;
        }

        return installed;
    }

    public static boolean isWeChatInstalled(Context context) {
        return AppInstallChecker.isPackageInstalled(context, "com.tencent.mm");
    }
}
