/*
 * A span over the quoted parent text in the reply line, drawn gray with no underline or shadow. A
 * tap opens the menu for the reply comment itself, anchored on the content view rather than the
 * reply line, so the popup sits by the reply's own text.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Comment;

class ReplyHeaderSpan extends ClickableSpan {
    final CommentAdapter adapter;
    final CommentViewHolder holder;
    final Comment comment;
    final int position;

    public ReplyHeaderSpan(CommentAdapter adapter, CommentViewHolder holder, Comment comment, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View widget) {
        adapter.showCommentMenu(holder.contentView, comment, position);

    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.context.getResources().getColor(R.color.text_gray_626262));
        ds.setUnderlineText(false);// 去掉下划线
        ds.clearShadowLayer();// 清除阴影
    }
}
