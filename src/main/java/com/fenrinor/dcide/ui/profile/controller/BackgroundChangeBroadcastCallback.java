package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;

import com.fenrinor.dcide.business.DataCallback;

/**
 * Runs after the background update. Only code 1 acts: it dismisses the dialog, sends the new
 * background id and leaves the screen.
 */
class BackgroundChangeBroadcastCallback implements DataCallback {
	final CropPhotoFragment cropPhotoFragment;
	final String changedBackground;

	BackgroundChangeBroadcastCallback(
			CropPhotoFragment paramCropPhotoFragment,
			String paramString) {
		this.cropPhotoFragment = paramCropPhotoFragment;
		this.changedBackground = paramString;
	}

	public void onData(int paramInt, String paramString, Object paramObject) {
		if (paramInt == 1) {
			this.cropPhotoFragment.waitDialog.dismiss();
			Intent localIntent = new Intent(
					"android.intent.action.CART_BROADCAST");
			// Receivers read the id under the "Background_Change" key.
			localIntent.putExtra("Background_Change", this.changedBackground);
			android.support.v4.content.LocalBroadcastManager.getInstance(this.cropPhotoFragment.getActivity()).sendBroadcast(localIntent);
			this.cropPhotoFragment.popBackStack();
			this.cropPhotoFragment.getActivity().getSupportFragmentManager()
					.popBackStackImmediate();
		}
	}
}
