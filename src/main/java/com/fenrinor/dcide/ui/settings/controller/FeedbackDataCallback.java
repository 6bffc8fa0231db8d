/*
 * Passes the feedback submit result code to the fragment's promptResult, ignoring message and
 * result; every code is forwarded, success or not.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

class FeedbackDataCallback implements DataCallback {
    final FeedbackFragment fragment;

    FeedbackDataCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(int code, String msg, Object result) {
        this.fragment.promptResult(code);
    }
}
