/*
 * Lets the comment list's load-more trigger fetch further comments through
 * CommentFragment.getMoreCommentList.
 */
package com.fenrinor.dcide.ui.home.controller;

import com.fenrinor.dcide.ui.common.Refreshable;

class CommentLoadMoreListener implements Refreshable {
    final CommentFragment fragment;

    CommentLoadMoreListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.getMoreCommentList();
    }
}
