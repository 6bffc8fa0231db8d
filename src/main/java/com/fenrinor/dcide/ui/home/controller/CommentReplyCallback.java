/*
 * Handles the result of a reply to a comment. It closes the WaitDialog shown during the request,
 * and on success raises the fragment's request and total counters before reloading the comment
 * list.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.widget.Toast;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class CommentReplyCallback implements DataCallback {
    final CommentFragment fragment;
    final WaitDialog dialog;
    CommentReplyCallback(CommentFragment fragment, WaitDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }


    public void onReplyResult(int retcode, String errDesc, JSONObject comment) {
        try {
            // Dismissed first so the wait dialog closes on both success and failure.
            dialog.dismiss();
            // Only retcode 1 counts as success, and any other value takes the toast branch.
            if (retcode == 1) {
                // refresh comment list with the new comment counted
                fragment.mReqNum = fragment.mReqNum + 1;
                fragment.mTotalCount = fragment.mTotalCount + 1;
                // The counters are raised before the reload so the new request already counts the
                // added comment.
                fragment.getCommentList();

            }else {
                // getActivity can be null once the fragment is detached, so the toast is skipped
                // then.
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.getActivity(), "回复评论失败", Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }


    @Override
    public void onData(int state, String info, Object data) {
        onReplyResult(state, info, (JSONObject)data);
    }


}
