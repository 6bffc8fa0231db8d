package com.fenrinor.dcide.ui.common.adapter;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.model.Summary;
import com.fenrinor.dcide.util.ToastUtils;

class NoBuyVoteResultCallback implements DataCallback {
    final NoBuyVoteCallback parent;

    NoBuyVoteResultCallback(NoBuyVoteCallback parent){
        this.parent = parent;
    }
    /**
     * Unlike the buy result, a null summary returns silently with no toast, except for 310 (whose
     * reply carries no summary), which resets the vote state and shows the already-voted toast.
     */
    public void handleVoteResult(int resultCode, String msg, Summary summary) {
        boolean isVoteSuccessful = true;
        if (summary == null && resultCode != 310) {
            return;
        } else if (resultCode == 1) {
            parent.poll.summary = summary;
            parent.poll.browse_user.voted = "1";
            parent.dialogView.showVotedAnimated(isVoteSuccessful);
            new CountUpdater().updateCount(parent.context, 1, 1);
        } else if (resultCode == 307) {
        } else if (resultCode == 310) {
            AppStarter.resetVoteState();
            ToastUtils.showToast(parent.context, R.string.alreadyvote, 1000);
        }
    }

    @Override
    public void onData(int resultCode, String msg, Object data) {
        // data must be a Summary or null; anything else throws ClassCastException.
        handleVoteResult(resultCode, msg, (Summary) data);
    }
}
