package com.fenrinor.dcide.ui.common.adapter;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.model.Summary;
import com.fenrinor.dcide.util.ToastUtils;

class BuyVoteResultCallback implements DataCallback {
    final BuyVoteCallback parent;
    BuyVoteResultCallback(BuyVoteCallback parent){
        this.parent = parent;
    }

    /**
     * A null summary shows the failure toast for every code but 310 (whose reply carries no
     * summary), so success needs both code 1 and a summary. 310 resets the vote state and shows the
     * already-voted toast.
     */
    public void handleVoteResult(int resultCode, String msg, Summary summary) {
        boolean isVoteSuccessful = true;
        if (summary == null && resultCode != 310) {
            ToastUtils.showToast(parent.context, R.string.voteadvicenosuccess, 1000);
        } else if (resultCode == 1) {
            parent.poll.summary = summary;
            parent.poll.browse_user.voted = "1";
            parent.dialogView.showVotedAnimated(isVoteSuccessful);
            // Runs only after the local poll has been marked voted.
            new CountUpdater().updateCount(parent.context, 1, 1);
        } else if (resultCode == 307) {
        } else if (resultCode == 310) {
            AppStarter.resetVoteState();
            ToastUtils.showToast(parent.context, R.string.alreadyvote, 1000);
        }
    }

    @Override
    public void onData(int resultCode, String msg, Object obj) {
        // obj must be a Summary or null; anything else throws ClassCastException.
        handleVoteResult(resultCode, msg, (Summary) obj);
    }
}
