/*
 * Reads the display height in pixels once, from the activity's resources, when the object is
 * built.
 */
package com.fenrinor.dcide.model;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size in pixels of the screen an activity is shown on.
 */
public class ScreenInfo {
    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The value never changes after construction, so it goes out of date if the screen
        // rotates.
        height = dm.heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
