/*
 * Back button on the vote history screen: a click pops the vote history fragment off the back
 * stack.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class VoteHistoryBackClickListener implements View.OnClickListener {
	final VoteHistoryFragment voteHistoryFragment;

	VoteHistoryBackClickListener(VoteHistoryFragment voteHistoryFragment) {
		this.voteHistoryFragment = voteHistoryFragment;
	}

	public void onClick(View v) {
		this.voteHistoryFragment.popBackStack();
	}
}
