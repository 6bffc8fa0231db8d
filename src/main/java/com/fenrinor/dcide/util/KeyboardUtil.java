/*
 * Hides the soft keyboard by asking the input method service to close whatever input is attached
 * to a chosen view's window.
 */
package com.fenrinor.dcide.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of a screen.
 */
public class KeyboardUtil {

    /**
     * Hides the keyboard shown for {@code view}'s window; with a null view, for the activity's
     * focused view (or its window when nothing has focus).
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        // A null view falls back to the focused view, and with nothing focused to the decor view,
        // whose window token names the same activity window.
        View target = view != null ? view : activity.getCurrentFocus();
        if (target == null) {
            target = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
