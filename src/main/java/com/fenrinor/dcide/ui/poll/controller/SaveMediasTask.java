/*
 * Runs PollManager.layoutFrames on the poll fragment's localMedias in the background, then closes
 * the wait dialog that ShowProgressRunnable showed.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.os.AsyncTask;

import com.fenrinor.dcide.business.poll2.PollManager;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

class SaveMediasTask extends AsyncTask {
    final ShowProgressRunnable owner;
    final WaitDialog progressDialog;

    SaveMediasTask(ShowProgressRunnable owner, WaitDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    protected Object doInBackground(Object... params) {
        PollManager pm = new PollManager();
        pm.layoutFrames(owner.fragment.localMedias);

        return null;
    }

    protected void onPostExecute(Object result) {

        // onPostExecute runs on the main thread, where dismissing the dialog is allowed.
        progressDialog.dismiss();

    }

}
