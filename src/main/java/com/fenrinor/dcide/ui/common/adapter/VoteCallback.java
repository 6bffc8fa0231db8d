/*
 * Handles the reply to a vote confirmed through a BuyConfirmAction. On code 1 it sets the poll's
 * status to "3" with the chosen code, refreshes the voting view, stores the code in
 * PollActionHandler.tag and, for an expired poll, uses an advise quota. Codes other than 1 and 316
 * do nothing.
 */
package com.fenrinor.dcide.ui.common.adapter;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.util.ToastUtils;

class VoteCallback implements DataCallback {

	VoteCallback(BuyConfirmAction buyConfirmAction) {
		this.owner = buyConfirmAction;
	}

	final BuyConfirmAction owner;

	@Override
	public void onData(int resultCode, String msg, Object data) {

		if (resultCode == 1) {

			owner.poll.status = "3";
			owner.poll.final_choice = owner.code;
			owner.dialogView.refreshVoting();
			PollActionHandler.tag = owner.code;
			if(owner.owner.isExpired(owner.poll)) {
				owner.owner.useAdviseQuota(owner.context);
			}

		} else if (resultCode == 316) {// 316: reuse the last confirmed choice

			// An empty tag means no earlier choice is stored, so only a refresh hint is shown.
			if (PollActionHandler.tag.isEmpty()) {
				ToastUtils.showToast(owner.context, R.string.tryRefresh, 1000);
			} else {
				owner.poll.status = "3";
				owner.poll.final_choice = PollActionHandler.tag;
				owner.dialogView.refreshVoting();
				AppStarter.refresh();
			}
		}

	}

}
