/*
 * Static helpers that read display metrics: one converts dp to pixels and the other measures the
 * screen height.
 */
package com.fenrinor.dcide.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density conversions.
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen height in pixels, measured into the given metrics. */
    public static int getScreenHeight(Activity activity, DisplayMetrics metrics) {
        // Fills the caller's metrics object, so its other fields, such as widthPixels, are also
        // current after the call.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
