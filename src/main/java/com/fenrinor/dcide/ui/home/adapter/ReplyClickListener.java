/*
 * The popup's reply item closes the popup first. It then reports the row position through
 * onSelected if a replyListener is set, and sends no request here.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.view.View;
import android.widget.PopupWindow;

class ReplyClickListener implements View.OnClickListener{
    final CommentAdapter adapter;
    final PopupWindow popupWindow;
    final int position;

    public ReplyClickListener(CommentAdapter adapter, PopupWindow popupWindow, int position) {
        this.adapter = adapter;
        this.popupWindow = popupWindow;
        this.position = position;
    }

    public void onClick(View v) {
        popupWindow.dismiss();
        if(adapter.replyListener != null)
            adapter.replyListener.onSelected(position);

    }
}
