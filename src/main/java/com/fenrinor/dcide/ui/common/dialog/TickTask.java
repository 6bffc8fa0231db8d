/*
 * A timer task that sends an empty message to the dialog's handler on each tick.
 */
package com.fenrinor.dcide.ui.common.dialog;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final WaitDialog dialog;

    TickTask(WaitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.handler.sendEmptyMessage(0);
    }
}
