/*
 * Shows the connection-error toast over the crop screen; the upload task posts it to the UI thread
 * when an upload gets no usable result.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;

class ConnectErrorToast implements Runnable {
	final ImageUploadTask uploadTask;

	ConnectErrorToast(ImageUploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	public void run() {
		Toast.makeText(this.uploadTask.cropPhotoFragment.getActivity(),
				R.string.connect_error, 0).show();
	}
}
