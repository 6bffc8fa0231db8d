/*
 * Reuses one Toast across all calls and schedules its cancel after the given number of
 * milliseconds.
 */
package com.fenrinor.dcide.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Created at class load, so it posts to the looper of whichever thread first loads ToastUtils.
     */
    private static Handler handler = new Handler();
    private static Runnable cancelRunnable = new ToastCancelRunnable();
    static Toast toast;

    public static void showToast(Context context, int strResId, int duration) {
        String string = context.getResources().getString(strResId);
        showToast(context, string, duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        // Removing the pending cancel first restarts the timer, so a duration of 500 hides the
        // toast 500 ms after the latest call.
        handler.removeCallbacks(cancelRunnable);

        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }

        handler.postDelayed(cancelRunnable, duration);

        toast.show();
    }
}
