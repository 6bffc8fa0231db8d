/*
 * Colours "@name" in the quoted-parent line with dominanttone, without underline or shadow. A tap
 * opens the replied-to user's profile from only the id and name, passing an empty picture id and
 * gender 0.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Comment;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class ReplyToUserLinkSpan extends ClickableSpan {
    final CommentAdapter adapter;
    final Comment comment;

    public ReplyToUserLinkSpan(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.context.getResources().getColor(R.color.dominanttone));
        ds.setUnderlineText(false);// 去掉下划线
        ds.clearShadowLayer();// 清除阴影
    }

    @Override
    public void onClick(View widget) {
        SettingsNavigator.openUserProfile(adapter.context, comment.getReply_to_user_id(), comment.getReply_to_screen_name(),"",0);

    }
}
