/*
 * Liking is triggered from the row's favour layout, and that layout is passed on so the result
 * callback can change its count and icon in place.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.view.View;

import com.fenrinor.dcide.model.Comment;

class FavourClickListener implements View.OnClickListener{

    final CommentAdapter adapter;
    final Comment comment;

    public FavourClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.likeComment(comment, v);
    }
}
