/*
 * Uploads the cropped head image in the background and reports the outcome to the crop fragment.
 * onPreExecute shows the wait dialog; doInBackground compresses the clipped bitmap, fills a
 * LocalImage with location, time, size and uploader fields and sends it; onPostExecute stores the
 * returned object id, hands an intent to the fragment's dataHandler, closes the dialog and pops
 * two screens. The fragment's bitmap and object_id fields are written by this task and read by the
 * fragment.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.content.Intent;
import android.os.AsyncTask;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.poll2.MediaUploader;
import com.fenrinor.dcide.model.LocalImage;
import com.fenrinor.dcide.location.LocationHelper;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.util.ImageUtils;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class UploadHeadImageTask extends AsyncTask {
	final CropHeadPhotoFragment fragment;
	final WaitDialog dialog;
	
	UploadHeadImageTask(CropHeadPhotoFragment fragment, WaitDialog dialog) {
		this.fragment = fragment;
        this.dialog = dialog;
    }

	// 上传图片
	protected String uploadImage(Void... params) {
        // The empty string is the failure result and stays unless the server answers code 1.
        String object_id = "";
        try {
            // Runs on the worker thread; the compressed bitmap is stored on the fragment so the
            // finish step can attach it to the intent.
            this.fragment.bitmap = ImageUtils.compressBitmapSmall(fragment.imageView.getClippedBitmap());
            ByteArrayInputStream stream = ImageUtils.compressToStream(this.fragment.bitmap);
            LocalImage localImage = new LocalImage();
            localImage.setObjectStream(stream);
            String user_id = AppContext.getInstance().getUserInfo().getUserId();
            // Location comes from the file at the fragment's path; a null map or a missing key
            // throws on unboxing and ends the upload with an empty id.
            Map<String, Double> latLong = ImageUtils.getImageLocation(this.fragment.path);
            double latitude = ((Double) latLong.get("latitude")).doubleValue();
            double longitude = ((Double) latLong.get("longitude")).doubleValue();
            localImage.setLatitude(latitude + "");
            localImage.setLongitude(longitude + "");
            localImage.setLocation(LocationHelper.getInstance().buildLocationJson(latitude, longitude));
            localImage.setMime_type("image/jpeg");
            // The same timestamp names the file, so two uploads by one user within the same second
            // get the same file name.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String object_time = sf.format(new Date());
            localImage.setObject_time(object_time);
            String file_name = user_id + "files" + object_time;
            localImage.setFile_name(file_name);
            // available() is the number of bytes left in the stream, which equals the whole
            // compressed size because nothing has been read from it yet.
            localImage.setSize(String.valueOf(stream.available()));
            localImage.setTarget_size("[\"original\",\"thumbnail\",\"medium\"]");
            localImage.setUploader(AppContext.getInstance().getUserInfo().getUserName());
            localImage.setUser_id(user_id);
            Map result = MediaUploader.uploadImage(localImage);
            // An empty map gets a toast on the UI thread; any code other than 1 leaves the id
            // empty without a message.
            if (result.size() == 0){
                this.fragment.getActivity().runOnUiThread(new UploadErrorToast(this));
            } else if (((Integer) result.get("code")).intValue() == 1) {
                System.out.println("--上传成功------");
                object_id = (String) result.get("object_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object_id;
    }
	
	// 上传完毕
	protected void onUploadFinished(String object_id) {
        super.onPostExecute(object_id);
        try {
            // Code 1 only when the upload gave an object id; a failed upload reports 0 so the
            // saved picture is kept.
            this.fragment.object_id = object_id;
            // The intent carries the new id and the bitmap as extras; it is passed to dataHandler
            // here and not sent by this task.
            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            intent.putExtra("HeadImage_Change", this.fragment.object_id);
            intent.putExtra("HeadImage", this.fragment.bitmap);
            // A null dataHandler skips the report, but the dialog and navigation steps still run.
            if (this.fragment.dataHandler != null) {
                this.fragment.dataHandler.onData(object_id == null || object_id.isEmpty() ? 0 : 1, "", intent);
            }
            this.dialog.dismiss();
            // Pops two entries, leaving both the crop screen and the one beneath it; the guard
            // keeps a detached fragment from reaching getActivity.
            if (this.fragment.isAdded() && !this.fragment.isDetached()) {
                this.fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                this.fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
	protected Object doInBackground(Object[] params) {
		// Parameters are ignored; the raw AsyncTask type forces Object signatures, so the result
		// is cast back to String in onPostExecute.
		return uploadImage();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onUploadFinished((String)result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
        // The dialog shown here is dismissed in onUploadFinished, which also runs after a failed
        // upload unless the task is cancelled.
        this.dialog.show(this.fragment.getActivity().getSupportFragmentManager(), null);
	}
	
}
