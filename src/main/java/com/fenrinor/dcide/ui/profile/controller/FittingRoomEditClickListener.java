package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.R;

/**
 * Toggles between browsing and edit mode.
 */
class FittingRoomEditClickListener implements View.OnClickListener {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomEditClickListener(
			FittingRoomFragment fittingRoomFragment) {
		this.fittingRoomFragment = fittingRoomFragment;
	}

	public void onClick(View v) {
		// The mode is decided by the button text. The edit text enters edit mode and any other text
		// returns to the initial state.
		if (this.fittingRoomFragment.btnEdit.getText().toString()
				.equals(this.fittingRoomFragment.getString(R.string.fitting_room_editer))) {
			// 8 is View.GONE. The filter button is hidden while editing.
			this.fittingRoomFragment.btnPollFilter.setVisibility(View.GONE);
			this.fittingRoomFragment.btnEdit
					.setText(R.string.fitting_room_complete);
			this.fittingRoomFragment.pollListAdapter
					.setShowActions(Boolean.valueOf(true));
			this.fittingRoomFragment.pollListAdapter
					.setRefreshListView(this.fittingRoomFragment.listView);
			this.fittingRoomFragment.pollListAdapter
					.notifyDataSetChanged();
		} else {
			this.fittingRoomFragment.showInitState();
		}
	}
}
