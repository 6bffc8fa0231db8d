/*
 * Receives the result of a comment refresh. It passes the JSON to parseRecvJson tagged "refresh",
 * then ends the swipe-refresh spinner.
 */
package com.fenrinor.dcide.ui.home.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class CommentRefreshCallback implements DataCallback {
    final CommentFragment fragment;

    CommentRefreshCallback(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onRefreshResult(int retcode, String errDesc, JSONObject recvobj) {
        fragment.parseRecvJson(retcode, recvobj, "refresh");
        // Cleared after parsing for any return code, so the spinner also stops on failure.
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onData(int state, String info, Object data) {
        onRefreshResult(state,info,(JSONObject) data);

    }
}
