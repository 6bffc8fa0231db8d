/*
 * Opens a poll dialog for the comment fragment's current mPollId, adding it to the activity's
 * fragment container with a bottom-entry animation.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.common.dialog.PollDialogFragment;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class CommentClickListener implements View.OnClickListener {
	final CommentFragment commentFragment;

	CommentClickListener(CommentFragment commentFragment) {
		this.commentFragment = commentFragment;
	}

	@Override
	public void onClick(View v) {
		SettingsNavigator.addFragmentBottomAnim(
				commentFragment.getActivity(),
				new PollDialogFragment().setPollId(commentFragment.mPollId),
				null, R.id.fragment_container);
	}

}
