/*
 * Delivers the list of linked third-party accounts to the fragment.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class ThirdListCallback implements DataCallback {
    final LinkFragment fragment;

    ThirdListCallback(LinkFragment fragment) {
        this.fragment = fragment;
    }

    public void onThirdListResult(int code, String msg, JSONObject result) {
        // Only code 1 passes the JSONObject on; for other codes getThirdListResult is never called
        // and the fragment keeps its previous state.
        if (code == 1) {
            this.fragment.getThirdListResult(result);
        }

    }

    @Override
    public void onData(int code, String msg, Object result) {
        this.onThirdListResult(code, msg, (JSONObject) result);
    }
}
