/*
 * Forwards the third-party link result code, together with the hint text given at creation, to the
 * fragment's promptResult.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class ThirdLinkDataCallback implements DataCallback {
    final LinkFragment fragment;
    final String hint;

    ThirdLinkDataCallback(LinkFragment fragment, String hint) {
        this.fragment = fragment;
        this.hint = hint;
    }

    public void onThirdLinkResult(int code, String msg, JSONObject result) {
        // Every code is forwarded, not just 1, so promptResult decides what to show; msg and
        // result are ignored.
        this.fragment.promptResult(code, this.hint);
    }

    @Override
    public void onData(int code, String msg, Object result) {
        this.onThirdLinkResult(code, msg, (JSONObject) result);
    }
}
