/*
 * Colours the commenter's name in the name line with dominanttone, without underline or shadow. A
 * tap opens the commenter's full profile, and the gender string must parse as an integer.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Comment;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class ScreenUserSpan extends ClickableSpan{
    final CommentAdapter adapter;
    final Comment comment;

    public ScreenUserSpan(CommentAdapter adapter, Comment comment) {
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
        SettingsNavigator.openUserProfile(adapter.context, comment.getScreen_user_id(), comment.getScreen_name(), comment.getProfile_picture_id(), Integer.valueOf(comment.getScreen_gender()));

    }
}
