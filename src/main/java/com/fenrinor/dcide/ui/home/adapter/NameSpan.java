/*
 * A span placed after a commenter's name and drawn white with no underline or shadow. A tap opens
 * the comment menu anchored on the row's content view, not the name view.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenrinor.dcide.model.Comment;

class NameSpan extends ClickableSpan{
    final CommentAdapter adapter;
    final CommentViewHolder holder;
    final Comment comment;
    final int position;

    public NameSpan(CommentAdapter adapter, CommentViewHolder holder, Comment comment, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
        this.position = position;
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.context.getResources().getColor(android.R.color.white));
        ds.setUnderlineText(false);// 去掉下划线
        ds.clearShadowLayer();// 清除阴影
    }

    @Override
    public void onClick(View widget) {
        adapter.showCommentMenu(holder.contentView, comment, position);
    }
}
