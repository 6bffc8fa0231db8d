/*
 * A span over a reply's own text after "@name", drawn gray with no underline or shadow. A tap
 * opens the comment menu for that reply, anchored on the tapped view.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Comment;

class ReplyContentSpan extends ClickableSpan{
    final CommentAdapter adapter;
    final Comment comment;
    final int position;

    public ReplyContentSpan(CommentAdapter adapter, Comment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.context.getResources().getColor(R.color.text_gray_626262));
        ds.setUnderlineText(false);// 去掉下划线
        ds.clearShadowLayer();// 清除阴影
    }

    @Override
    public void onClick(View widget) {
        adapter.showCommentMenu(widget, comment, position);

    }
}
