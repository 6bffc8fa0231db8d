/*
 * Mutable static fields shared across the process: a current tag, two int values, a fragment
 * activity and a popup window.
 */
package com.fenrinor.dcide.constants;

import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.util.BottomPopupWindow;

public class AppState {
    public static String currentTag = "";
    public static int counter = 0;
    public static int flag = 0;

    public static FragmentActivity fragmentManagerHolder;

    public static BottomPopupWindow settings = null;
}
