/*
 * Receives another user's summary from the server. onData only casts the payload and passes it to
 * handleSummary, which on status 1 stores it in the profile fragment and redraws the user info.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.SummaryInfo;

class OthersSummaryInfoCallback implements DataCallback{

    final ProfileOthersInfoFragment fragment;

    OthersSummaryInfoCallback(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void handleSummary(int status, String msg, SummaryInfo info) {
        // Only status 1 stores the summary and redraws, while the fragment is in its activity.
        // Other statuses keep the previous summary and view.
        if(status == 1 && fragment.isAdded()) {
            fragment.summaryInfo = info;
            fragment.showUserInfo();
        }
    }

    @Override
    public void onData(int status, String msg, Object data) {
        // data must be a SummaryInfo or null, or the cast throws.
        handleSummary(status, msg, (SummaryInfo)data);
    }
}
