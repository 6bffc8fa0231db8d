/*
 * Same as QqShareListener but for Qzone. It records its own event, requests share type 5 for the
 * stored card view, and then dismisses the popup.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.util.BottomPopupWindow;

class QzoneShareListener implements View.OnClickListener {
    final PollActionHandler handler;
    final Poll poll;
    final View view;
    final DataCallback callback;
    final BottomPopupWindow popup;

    QzoneShareListener(PollActionHandler handler, Poll poll, View view, DataCallback callback, BottomPopupWindow popup){
        this.handler=handler;
        this.poll = poll;
        this.view = view;
        this.callback = callback;
        this.popup = popup;
    }
    @Override
    public void onClick(View view) {
        EventTracker.getInstance().recordEvent(306, String.valueOf(poll.poll_id));
        // Passing this.view draws the card into the shared bitmap rather than the tapped button.
        handler.shareWithView(poll, this.view, 5, callback);
        popup.dismiss();
    }
}
