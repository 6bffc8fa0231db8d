/*
 * Handles the result of setting a chosen stock background. On status 1 it wraps the first selected
 * image's medium id in an intent, hands it to the fragment's data handler and leaves the screen.
 * Any other status shows an error toast. The wait dialog is dismissed in both cases.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.BackgroundResponse;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

class BackgroundChangeCallback implements DataCallback {
	final BackgroundImageFragment backgroundImageFragment;
	final WaitDialog progressDialog;

	BackgroundChangeCallback(
			BackgroundImageFragment backgroundImageFragment,
			WaitDialog progressDialog) {
		this.backgroundImageFragment = backgroundImageFragment;
		this.progressDialog = progressDialog;
	}

	public void onData(int status, String message, Object data) {
		if (status == 1) {
			this.progressDialog.dismiss();
			Intent intent = new Intent(
					"android.intent.action.CART_BROADCAST");
			// Only the first entry of selectedImageList is read, so that list must be non-empty
			// when status is 1.
			intent
					.putExtra(
							"Background_Change",
							((BackgroundResponse.Images)this.backgroundImageFragment.selectedImageList
									.get(0)).getMedium_img_id());
			// The intent is passed as the data of onData with status 1 rather than broadcast; with
			// no handler set, nothing outside the fragment learns of the change.
			if (this.backgroundImageFragment.dataHandler != null)
				this.backgroundImageFragment.dataHandler.onData(1, "",
						intent);
			this.backgroundImageFragment.isSuccess = false;
			this.backgroundImageFragment.popBackStack();
		} else {
			this.progressDialog.dismiss();
			Toast.makeText(AppContext.getInstance(), R.string.background_set_error, 0).show();
		}
	}
}
