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
			CropPhotoFragment paramCropPhotoFragment,
			String paramString) {
		this.cropPhotoFragment = paramCropPhotoFragment;
		this.changedBackground = paramString;
	}

	public void onData(final int paramInt, String paramString, Object paramObject) {
		this.cropPhotoFragment.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				showResult(paramInt);
			}
		});
	}

	final void showResult(int paramInt) {
		this.cropPhotoFragment.waitDialog.dismiss();
		if (paramInt == 1) {
			Intent localIntent = new Intent(
					"android.intent.action.CART_BROADCAST");
			// Receivers read the id under the "Background_Change" key.
			localIntent.putExtra("Background_Change", this.changedBackground);
			android.support.v4.content.LocalBroadcastManager.getInstance(this.cropPhotoFragment.getActivity()).sendBroadcast(localIntent);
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
