/*
 * Calls CommentFragment.sendComment on each click of the view it is set on.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

class SendCommentClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    SendCommentClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendComment();
    }
}
