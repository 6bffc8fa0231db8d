/*
 * Receives the result of a comment load request. It hands the JSON to
 * CommentFragment.parseRecvJson tagged "load", then stops the fragment's loading indicator.
 */
package com.fenrinor.dcide.ui.home.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class CommentLoadCallback implements DataCallback {
    final CommentFragment fragment;

    CommentLoadCallback(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onLoadResult(int retcode, String message, JSONObject data) {
        fragment.parseRecvJson(retcode, data, "load");
        // Runs after parsing for any return code, so the indicator also stops when the load fails.
        fragment.refreshLayout.setLoading(false);
    }

    @Override
    public void onData(int state, String info, Object data) {
        onLoadResult(state,info, (JSONObject) data);

    }
}
