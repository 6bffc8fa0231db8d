/*
 * Touch listener that dismisses the given BottomPopupWindow on any touch and returns true, which
 * consumes the event so later touch handling does not see it.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.fenrinor.dcide.util.BottomPopupWindow;

class DismissOnTouchListener implements View.OnTouchListener {
    DismissOnTouchListener(PollActionHandler adapter, BottomPopupWindow dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    final PollActionHandler adapter;
    final BottomPopupWindow dialog;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
