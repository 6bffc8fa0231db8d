/*
 * Dismisses the occasion dialog on any touch event delivered to its root view. Returning true
 * consumes the event.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("ALL")
class OccasionTouchDismissListener implements  View.OnTouchListener {
    final OccasionDialogFragment dialog;

    OccasionTouchDismissListener(OccasionDialogFragment dialog){
        this.dialog = dialog;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
