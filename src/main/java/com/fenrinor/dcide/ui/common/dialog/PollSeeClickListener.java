/*
 * Opens the poll info screen for the dialog's pollId through SettingsNavigator, then dismisses.
 * With a null pollId the click is ignored and the dialog stays open.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.View;

import com.fenrinor.dcide.ui.settings.SettingsNavigator;

@SuppressWarnings("ALL")
class PollSeeClickListener implements  View.OnClickListener {

    final PollDialogFragment dialog;

    PollSeeClickListener(PollDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.pollId != null) {
            SettingsNavigator.openPollInfo(dialog.getActivity(), dialog.pollId);
            dialog.dismiss();
        }
    }
}
