/*
 * Delete button on a publishing row, bound in PollListAdapter.bindPublishingPoll. onClick builds a
 * dialog with the poll_delete text, wires its single button to ConfirmDeleteListener and shows it
 * centred over the row. The adapter, poll and position are kept so ConfirmDeleteListener can read
 * them from this object.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.Gravity;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.util.CommonDialog;

class DeleteClickListener implements View.OnClickListener {
    final PollListAdapter adapter;
    final Poll poll;
    final int position;
    final View itemView;

    DeleteClickListener(PollListAdapter adapter, Poll poll, int position, View itemView) {
        this.adapter = adapter;
        this.poll = poll;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        String tip = AppState.fragmentManagerHolder.getString(R.string.poll_delete);
        // The dialog uses the context held in AppState.fragmentManagerHolder, not the row view's
        // context.
        final CommonDialog dialog = new CommonDialog(AppState.fragmentManagerHolder, tip);
        View.OnClickListener listener = new ConfirmDeleteListener(this, dialog);
        dialog.useSingleButton(listener);
        dialog.showAtLocation(itemView, Gravity.CENTER, 0, 0);
    }
}
