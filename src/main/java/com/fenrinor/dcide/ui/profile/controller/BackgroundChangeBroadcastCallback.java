package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;

/**
 * Runs after the background update. It is called on the upload thread, so the work is handed to
 * the UI thread. Code 1 dismisses the dialog, sends the new background id and leaves the screen;
 * any other code dismisses the dialog and says the change failed.
 */
class BackgroundChangeBroadcastCallback implements DataCallback {
	final CropPhotoFragment cropPhotoFragment;
	final String changedBackground;

	BackgroundChangeBroadcastCallback(
			CropPhotoFragment cropPhotoFragment,
			String changedBackground) {
		this.cropPhotoFragment = cropPhotoFragment;
		this.changedBackground = changedBackground;
	}

	public void onData(final int status, String message, Object data) {
		this.cropPhotoFragment.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				showResult(status);
			}
		});
	}

	final void showResult(int status) {
		this.cropPhotoFragment.waitDialog.dismiss();
		if (status == 1) {
			Intent intent = new Intent(
					"android.intent.action.CART_BROADCAST");
			// Receivers read the id under the "Background_Change" key.
			intent.putExtra("Background_Change", this.changedBackground);
			android.support.v4.content.LocalBroadcastManager.getInstance(this.cropPhotoFragment.getActivity()).sendBroadcast(intent);
			// Leaves the crop screen and the photo grid under it; the activity is taken first,
			// because the popped fragment no longer has one.
			android.support.v4.app.FragmentActivity activity = this.cropPhotoFragment.getActivity();
			this.cropPhotoFragment.popBackStack();
			activity.getSupportFragmentManager().popBackStackImmediate();
		} else {
			Toast.makeText(AppContext.getInstance(), R.string.background_set_error, Toast.LENGTH_SHORT).show();
		}
	}
}
