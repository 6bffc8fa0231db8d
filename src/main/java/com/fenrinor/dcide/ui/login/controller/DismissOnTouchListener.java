/*
 * Touch handler that dismisses the body-shape dialog on any touch event, whatever its action, and
 * returns true so the event is consumed.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {

    final BodyShapeDialogFragment dialogFragment;

    DismissOnTouchListener(BodyShapeDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialogFragment.dismiss();
        return true;
    }
}
