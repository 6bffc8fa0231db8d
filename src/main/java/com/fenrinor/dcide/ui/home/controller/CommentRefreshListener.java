/*
 * Starts a full comment reload through CommentFragment.getCommentList when the user pulls the
 * SwipeRefreshLayout down.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommentFragment fragment;

    CommentRefreshListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.getCommentList();
    }
}
