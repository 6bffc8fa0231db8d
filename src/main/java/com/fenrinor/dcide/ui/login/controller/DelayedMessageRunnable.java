/*
 * Runnable that sends an empty message with code 0 to its Handler when run, so that Handler's
 * handleMessage does the real work.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.Handler;

class DelayedMessageRunnable implements Runnable {
    final RegisterUserInfoFragment fragment;
    final Handler handler;

    DelayedMessageRunnable(RegisterUserInfoFragment fragment0, Handler handler0) {
        fragment = fragment0;
        handler = handler0;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
