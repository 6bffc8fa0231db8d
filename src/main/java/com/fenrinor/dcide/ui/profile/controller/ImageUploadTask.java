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

/**
 * Compresses the cropped image, fills in the upload metadata and uploads it. The toast is sent
 * through runOnUiThread because Toast needs the UI thread.
 */
class ImageUploadTask implements Runnable {
	final CropPhotoFragment cropPhotoFragment;

	ImageUploadTask(CropPhotoFragment cropPhotoFragment) {
		this.cropPhotoFragment = cropPhotoFragment;
	}

	public void run() {
		// The compressed bitmap is stored on the fragment because it is passed to updateBackground
		// later.
		this.cropPhotoFragment.bitmap = ImageUtils
				.compressBitmapSmall(this.cropPhotoFragment.imageView.getClippedBitmap());
		ByteArrayInputStream localByteArrayInputStream = ImageUtils
				.compressToStream(this.cropPhotoFragment.bitmap);
		LocalImage localLocalImage = new LocalImage();
		localLocalImage.setObjectStream(localByteArrayInputStream);
		this.cropPhotoFragment.userId = AppContext.getInstance().getUserInfo().getUserId();
		Map localMap1 = ImageUtils.getImageLocation(this.cropPhotoFragment.path);
		// Both keys must hold Double values, or unboxing throws. This happens before the try
		// block, so that exception is not caught here.
		double d1 = ((Double) localMap1.get("latitude")).doubleValue();
		double d2 = ((Double) localMap1.get("longitude")).doubleValue();
		localLocalImage.setLatitude(d1 + "");
		localLocalImage.setLongitude(d2 + "");
		localLocalImage.setLocation(LocationHelper.getInstance()
				.buildLocationJson(d1, d2));
		localLocalImage.setMime_type("image/jpeg");
		// One timestamp string serves both object_time and the file name. For user id "u1" the
		// name is "u1files" followed by that timestamp.
		String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		localLocalImage.setObject_time(str);
		localLocalImage.setFile_name(this.cropPhotoFragment.userId + "files"
				+ str);
		// On a ByteArrayInputStream, available() is the number of unread bytes. It is read before
		// the upload consumes the stream.
		localLocalImage.setSize(localByteArrayInputStream.available() + "");
		localLocalImage.setTarget_size("[\"original\"]");
		localLocalImage.setUploader(AppContext.getInstance().getUserInfo().getUserName());
		localLocalImage.setUser_id(this.cropPhotoFragment.userId);
		try {
			Map localMap2 = MediaUploader.uploadImage(localLocalImage);
			// An empty result map is treated as a connection failure.
			if (localMap2.size() == 0) {
				this.cropPhotoFragment.waitDialog.dismiss();
				this.cropPhotoFragment.getActivity().runOnUiThread(
						new ConnectErrorToast(this));
			} else if (((Integer) localMap2.get("code")).intValue() == 1) {
				this.cropPhotoFragment.backgroundId = ((String) localMap2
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
		} catch (Exception localException) {
			// The dialog is dismissed on every upload exception before logging.
			this.cropPhotoFragment.waitDialog.dismiss();
			localException.printStackTrace();
			this.cropPhotoFragment.logger
					.error(localException.toString(), localException);
		}
	}
}
