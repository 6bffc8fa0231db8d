/*
 * Confirm-button handler for the dialog that PollListAdapter.confirmDelete opens: calls
 * UserPollService.deletePoll with the application context, the logged-in user's id and the stored
 * position. Nothing changes on screen here; DecideDeleteCallback closes the dialog and removes the
 * row only when the call reports result 1.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.ui.common.PollView;
import com.fenrinor.dcide.util.CommonDialog;

class DecideDeleteClickListener implements View.OnClickListener {
    final PollListAdapter adapter;
    final int position;
    final CommonDialog dialog;
    final PollView pollView;

    DecideDeleteClickListener(PollListAdapter adapter, int position, CommonDialog dialog, PollView pollView) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
        this.pollView = pollView;
    }

    @Override
    public void onClick(View v) {
        UserPollService pollApi = new UserPollService();
        pollApi.deletePoll(AppContext.getInstance(), AppContext.getInstance().getUserInfo().getUserId(), this.position, new DecideDeleteCallback(this));
    }
}
