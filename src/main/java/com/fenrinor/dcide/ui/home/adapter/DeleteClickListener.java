/*
 * The popup's delete item starts deleting the comment with its row position and the logged-in
 * user's id, then closes the popup. The result arrives later in DeleteResultCallback.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.fenrinor.dcide.model.Comment;

class DeleteClickListener implements View.OnClickListener{
    final CommentAdapter adapter;
    final int position;
    final Comment comment;
    final String userId;
    final PopupWindow popupWindow;

    public DeleteClickListener(CommentAdapter adapter, int position, Comment comment, String userId, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
        this.userId = userId;
        this.popupWindow = popupWindow;
    }

    public void onClick(View v) {
        adapter.deleteComment(position, comment, userId);
        // The popup closes right after the request starts, without waiting for the result.
        popupWindow.dismiss();
    }
}
