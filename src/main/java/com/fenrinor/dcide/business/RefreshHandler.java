/*
 * Resets the given RefreshListView's header on every message, whatever its contents.
 */
package com.fenrinor.dcide.business;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    private RefreshListView lv;

    RefreshHandler(RefreshListView lv) {
        this.lv = lv;
    }

    @Override
    public void handleMessage(Message msg) {
        this.lv.resetHeader();
    }

}
