/*
 * Reports whether Wi-Fi or mobile data is connected, and whenever mobile is connected it also
 * records the preferred APN's proxy and port in AppState. Each check asks ConnectivityManager for
 * one network type and treats a missing NetworkInfo as not connected.
 */
package com.fenrinor.dcide.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.fenrinor.dcide.constants.AppState;

public class NetworkUtils {
    private static final Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    public static boolean isNetworkAvailable(Context context) {
        boolean isWifiConnected = isWifiConnected(context);
        boolean isMobileConnected = isMobileConnected(context);

        // Both checks run before this test, so the APN settings are loaded even when Wi-Fi and
        // mobile are both up.
        if (isWifiConnected || isMobileConnected) {
            if (isMobileConnected) {
                loadProxySettings(context);
            }
            return true;
        }
        return false;
    }

    private static void loadProxySettings(Context context) {
        Cursor c = null;
        try {

            // Only the first row of the preferred-APN query is read. Errors are printed, and the
            // cursor is closed in finally whenever it was opened.
            c = context.getContentResolver().query(preferApnUri, null, null, null, null);
            if (c != null && c.moveToFirst()) {

                // The proxy column goes into AppState.currentTag and the port column into
                // AppState.counter.
                AppState.currentTag = c.getString(c.getColumnIndex("proxy"));
                AppState.counter = c.getInt(c.getColumnIndex("port"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private static boolean isMobileConnected(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null ? networkInfo.isConnected() : false;
    }
}
