/*
 * Click handler for a second share choice in a poll's bottom popup. It logs tracking event 307
 * with the poll id, calls PollActionHandler.shareWithView with mode 2 and the given callback, and
 * then dismisses the popup.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.util.BottomPopupWindow;

class PollOption2Listener implements View.OnClickListener {
    PollOption2Listener(PollActionHandler adapter, Poll poll, View view, DataCallback listener, BottomPopupWindow dialog) {
        this.adapter = adapter;
        this.poll = poll;
        this.view = view;
        this.listener = listener;
        this.dialog = dialog;
    }

    final PollActionHandler adapter;
    final Poll poll;
    final View view;
    final DataCallback listener;
    final BottomPopupWindow dialog;

    @Override
    public void onClick(View v) {
        // Logging happens before the share call, so the event counts taps rather than finished
        // shares.
        EventTracker.getInstance().recordEvent(
                307, String.valueOf(poll.poll_id));
        adapter.shareWithView(poll, view, 2, listener);
        dialog.dismiss();
    }
}
