/*
 * Shows the connection error toast; the upload task posts it to the UI thread because it detects
 * the error on its worker thread.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;

class UploadErrorToast implements Runnable {
    final UploadHeadImageTask task;

    UploadErrorToast(UploadHeadImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 0 is Toast.LENGTH_SHORT; the fragment must still be attached for getActivity to give a
        // context.
        Toast.makeText(task.fragment.getActivity(), R.string.connect_error, 0).show();
    }
}
