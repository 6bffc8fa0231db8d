/*
 * Asks for confirmation before logging out. A click builds a LogoutConfirmDialog bound to this
 * listener, sets the confirm_logout message, and shows the dialog through the activity's support
 * fragment manager.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

class LogoutClickListener implements View.OnClickListener {

    SettingsFragment fragment;

    LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialogFragment confirmDialog = new LogoutConfirmDialog(this);
        confirmDialog.setMessage(fragment.getString(R.string.confirm_logout));
        confirmDialog.show(fragment.getActivity().getSupportFragmentManager(), null);
    }
}
