/*
 * A Handler tied to the looper of the thread that builds the dialog; every message, regardless of
 * content, triggers flipImage.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.os.Handler;
import android.os.Message;

class WaitHandler extends Handler {
    final WaitDialog dialog;

    WaitHandler(WaitDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dialog.flipImage();
    }
}
