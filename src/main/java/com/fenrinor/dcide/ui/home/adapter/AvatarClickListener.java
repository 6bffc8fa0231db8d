/*
 * Opens the profile of a comment's author when the avatar is tapped, passing the author's id,
 * name, picture id and gender through the adapter's context.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.view.View;

import com.fenrinor.dcide.model.Comment;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class AvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    public AvatarClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Integer.valueOf throws NumberFormatException unless the gender string is a decimal
        // integer, such as "1" or "2".
        SettingsNavigator.openUserProfile(adapter.context, comment.getScreen_user_id(), comment.getScreen_name(), comment.getProfile_picture_id(), Integer.valueOf(comment.getScreen_gender()));

    }
}
