/*
 * Keeps a third-party account's type, id and token so the fragment can retry with them as a
 * rebind.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class RebindThirdCallback implements DataCallback {
    final LinkFragment fragment;
    final String accountType;
    final String openId;
    final String accessToken;

    /**
     * The three strings are stored as given and passed on unchanged; nulls are not checked.
     */
    RebindThirdCallback(LinkFragment fragment, String accountType, String openId, String accessToken) {
        this.fragment = fragment;
        this.accountType = accountType;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public void onRebindResult(int code, String msg, JSONObject result) {
        // Only code 21 calls rebindThird with the saved values; every other code does nothing
        // here.
        if (code == 21) {
            this.fragment.rebindThird(this.accountType, this.openId, this.accessToken);
        }

    }

    @Override
    public void onData(int code, String msg, Object result) {
        this.onRebindResult(code, msg, (JSONObject) result);
    }
}
