/*
 * Shows a wait dialog and starts SaveMediasTask, which lays out the media frames in the background
 * and dismisses the dialog once it finishes.
 */
package com.fenrinor.dcide.ui.poll.controller;

import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

class ShowProgressRunnable implements Runnable {
    final PollFragment fragment;

    ShowProgressRunnable(PollFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        final WaitDialog waitDialog = new WaitDialog();
        waitDialog.show(fragment.getActivity().getSupportFragmentManager(), null);

        SaveMediasTask task = new SaveMediasTask(this, waitDialog);
        task.execute();
    }
}
