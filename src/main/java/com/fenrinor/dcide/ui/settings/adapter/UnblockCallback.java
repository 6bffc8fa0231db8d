/*
 * Receives the unblock request's result. The wait dialog is closed either way; code 1 drops the
 * blocker at the captured position and refreshes the list, and any other code shows a long failure
 * toast.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

class UnblockCallback implements DataCallback {
    final ChatBlockerAdapter adapter;
    final WaitDialog progressDialog;
    final int position;

    UnblockCallback(ChatBlockerAdapter adapter, WaitDialog progressDialog, int position) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public void onData(int code, String msg, Object data) {

        this.progressDialog.dismiss();

        if (code == 1) {
            // remove(int) shifts later entries down; for example, removing index 2 of 5 leaves 4
            // entries, and the old index 3 becomes 2.
            adapter.blockers.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(adapter.activity,
                    adapter.activity.getString(R.string.unblock_failed), Toast.LENGTH_LONG).show();
        }
    }
}
