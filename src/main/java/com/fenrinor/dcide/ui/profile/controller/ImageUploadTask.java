/*
 * Uploads the cropped photo on a background thread. It clips and compresses the image, builds a
 * LocalImage with the user, the photo's location and a timestamp, and sends it with MediaUploader.
 * On code 1 the returned object id is stored as the fragment's backgroundId and passed to
 * updateBackground. An empty result or any other code dismisses the wait dialog and posts the
 * connection-error toast to the UI thread.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.poll2.MediaUploader;
import com.fenrinor.dcide.location.LocationHelper;
import com.fenrinor.dcide.model.LocalImage;
import com.fenrinor.dcide.util.ImageUtils;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class ImageUploadTask implements Runnable {
	final CropPhotoFragment cropPhotoFragment;

	ImageUploadTask(CropPhotoFragment cropPhotoFragment) {
		this.cropPhotoFragment = cropPhotoFragment;
	}

	public void run() {
		// The compressed bitmap is kept on the fragment because updateBackground receives it after
		// the upload.
		this.cropPhotoFragment.bitmap = ImageUtils
				.compressBitmapSmall(this.cropPhotoFragment.imageView.getClippedBitmap());
		ByteArrayInputStream imageStream = ImageUtils
				.compressToStream(this.cropPhotoFragment.bitmap);
		LocalImage image = new LocalImage();
		image.setObjectStream(imageStream);
		this.cropPhotoFragment.userId = AppContext.getInstance().getUserInfo().getUserId();
		// The location is read from the source file at path; the map must hold Double values under
		// both "latitude" and "longitude" for the unboxing below.
		Map location = ImageUtils.getImageLocation(this.cropPhotoFragment.path);
		double d1 = ((Double) location.get("latitude")).doubleValue();
		double d2 = ((Double) location.get("longitude")).doubleValue();
		image.setLatitude(d1 + "");
		image.setLongitude(d2 + "");
		image.setLocation(LocationHelper.getInstance()
				.buildLocationJson(d1, d2));
		image.setMime_type("image/jpeg");
		// The same formatted time fills object_time and the file name, which is the user id, then
		// "files", then that time.
		String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		image.setObject_time(str);
		image.setFile_name(this.cropPhotoFragment.userId + "files"
				+ str);
		// ByteArrayInputStream.available() gives the bytes not yet read, which is the compressed
		// size as long as nothing has read the stream.
		image.setSize(imageStream.available() + "");
		image.setTarget_size("[\"original\"]");
		image.setUploader(AppContext.getInstance().getUserInfo().getUserName());
		image.setUser_id(this.cropPhotoFragment.userId);
		try {
			Map result = MediaUploader.uploadImage(image);
			if (result.size() == 0) {
				this.cropPhotoFragment.waitDialog.dismiss();
				this.cropPhotoFragment.getActivity().runOnUiThread(
						new ConnectErrorToast(this));
			} else if (((Integer) result.get("code")).intValue() == 1) {
				this.cropPhotoFragment.backgroundId = ((String) result
						.get("object_id"));
				this.cropPhotoFragment.updateBackground(
						this.cropPhotoFragment.bitmap,
						this.cropPhotoFragment.userId,
						this.cropPhotoFragment.backgroundId);
			} else {
				this.cropPhotoFragment.waitDialog.dismiss();
				this.cropPhotoFragment.getActivity().runOnUiThread(
						new ConnectErrorToast(this));
			}
		} catch (Exception e) {
			this.cropPhotoFragment.waitDialog.dismiss();
			e.printStackTrace();
			this.cropPhotoFragment.logger
					.error(e.toString(), e);
		}
	}
}
