/*
 * A tap on the time opens the comment menu anchored on the row's content view, the same as tapping
 * the text. The holder is fixed when this listener is made at bind time.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.view.View;

import com.fenrinor.dcide.model.Comment;

class TimeClickListener implements View.OnClickListener{
    final CommentAdapter adapter;
    final int position;
    final Comment comment;
    final CommentViewHolder holder;

    public TimeClickListener(CommentAdapter adapter, int position, Comment comment, CommentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.showCommentMenu(holder.contentView, comment, position);
    }
}
