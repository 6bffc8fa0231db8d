/*
 * Receives the list of background images, appends them to the fragment's data list and refreshes
 * the grid adapter. Data is added only when status is 1 and a response came back. The wait dialog
 * is dismissed in every case, including failure.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.BackgroundResponse;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

class BackgroundImagesCallback implements DataCallback {
	final BackgroundImageFragment backgroundImageFragment;
	final WaitDialog progressDialog;

	BackgroundImagesCallback(
			BackgroundImageFragment backgroundImageFragment,
			WaitDialog progressDialog) {
		this.backgroundImageFragment = backgroundImageFragment;
		this.progressDialog = progressDialog;
	}

	public void handleBackgroundResponse(int status, String message,
			BackgroundResponse response) {
		if ((status == 1) && (response != null)) {
			this.backgroundImageFragment.dataList
					.addAll(response.images);
			this.backgroundImageFragment.adapter.notifyDataSetChanged();
		}
		this.progressDialog.dismiss();
	}

	/**
	 * A null data arrives at the handler as null and adds nothing.
	 */
	public void onData(int status, String message, Object data) {
		handleBackgroundResponse(status, message,
				(BackgroundResponse) data);
	}
}
