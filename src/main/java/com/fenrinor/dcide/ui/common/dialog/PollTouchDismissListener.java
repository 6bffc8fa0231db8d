/*
 * Dismisses the poll dialog on any touch event delivered to its root view. Returning true consumes
 * the event.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("ALL")
class PollTouchDismissListener implements View.OnTouchListener {

    final PollDialogFragment dialog;

    PollTouchDismissListener(PollDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
