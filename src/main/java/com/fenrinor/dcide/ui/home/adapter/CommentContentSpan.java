/*
 * A clickable span over an original comment's whole text, drawn gray without underline. A tap
 * opens the comment menu anchored on the tapped TextView for its row position.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Comment;

class CommentContentSpan extends ClickableSpan{
    final CommentAdapter adapter;
    final Comment comment;
    final int position;

    public CommentContentSpan(CommentAdapter adapter, Comment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.context.getResources().getColor(R.color.text_gray_626262));
        ds.setUnderlineText(false);// 去掉下划线
    }

    @Override
    public void onClick(View widget) {
        adapter.showCommentMenu(widget, comment, position);
    }
}
