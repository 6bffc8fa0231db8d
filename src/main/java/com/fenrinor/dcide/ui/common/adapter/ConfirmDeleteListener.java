/*
 * Confirm button of the publishing-row delete dialog: closes the dialog, deletes the task from
 * PollTaskManager by taskId and removes the row's poll from the adapter's list.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

import com.fenrinor.dcide.business.poll2.PollTaskManager;
import com.fenrinor.dcide.util.CommonDialog;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener parent;
    final CommonDialog dialog;

    ConfirmDeleteListener(DeleteClickListener parent, CommonDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PollTaskManager.getInstance().deletePoll(parent.poll.taskId);
        parent.adapter.polls.remove(parent.position);
        // Result 1 tells the adapter's callback that a task was deleted, so it can refresh the
        // list.
        parent.adapter.callback.onData(1, "", "");
    }
}
