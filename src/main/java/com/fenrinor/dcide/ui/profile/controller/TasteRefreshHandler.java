/*
 * Handler that calls TasteFragment.loadingData for every message, whatever its what value, on the
 * looper of its creating thread.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.os.Message;

class TasteRefreshHandler extends Handler{
    final TasteFragment fragment;

    TasteRefreshHandler(TasteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadingData();
    }
}
