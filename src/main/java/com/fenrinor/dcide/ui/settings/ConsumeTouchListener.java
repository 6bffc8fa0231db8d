/*
 * Returning true from onTouch claims the gesture, so views behind it never receive it.
 */
package com.fenrinor.dcide.ui.settings;

import android.view.MotionEvent;
import android.view.View;

// Swallows every touch event
final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
