/*
 * Sends one image with its metadata to the dcide_service backend as a multipart POST and returns a
 * map filled by the response handler. The client is synchronous, so post blocks until the handler
 * has run, and the map is complete when it is returned. PollTaskManager calls uploadMedia on its
 * worker thread. uploadImage targets upload_one, and uploadMedia targets upload_with_crop with the
 * frame fields.
 */
package com.fenrinor.dcide.business.poll2;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.model.LocalImage;
import com.fenrinor.dcide.model.LocalMedia;
import com.fenrinor.dcide.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaUploader {

	/**
	 * Both response handlers log through this logger as well.
	 */
	static Logger logger = LoggerFactory.getLogger(MediaUploader.class);

	public static Map uploadImage(LocalImage localImage) {
		JSONObject msg1 = new JSONObject();
		RequestParams requestParams = new RequestParams();
		requestParams.add("uploader", localImage.getUploader());
		requestParams.add("user_id", localImage.getUser_id());
		requestParams.add("file_name", localImage.getFile_name());
		requestParams.add("latitude", localImage.getLatitude());
		requestParams.add("longitude", localImage.getLongitude());
		requestParams.put("location", localImage.getLocation());
		requestParams.add("mime_type", localImage.getMime_type());
		requestParams.add("object_time", localImage.getObject_time());
		requestParams.add("size", localImage.getSize());
		requestParams.add("target_size", localImage.getTarget_size());
		// The file part is always named files.jpg and labelled image/jpeg, whatever the source
		// format.
		requestParams.put("files", localImage.getObjectStream(), "files.jpg", "image/jpeg");

		// The map stays empty unless a handler callback fills it, so if post throws, the caller
		// gets an empty map.
		Map ret = new HashMap();
		UploadResponseHandler responseHandler = new UploadResponseHandler(ret);

		try {
			String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/objects/upload_one";
			SyncHttpClient client = new SyncHttpClient();
			HttpUtil.configure(client);
			client.post(url, requestParams, responseHandler);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		return ret;
	}

	public static Map uploadMedia(LocalMedia localMedia) {
		JSONObject msg1 = new JSONObject();
		RequestParams requestParams = new RequestParams();
		requestParams.add("uploader", localMedia.getUploader());
		requestParams.put("location", localMedia.getJsonLocation());
		requestParams.add("style", localMedia.getStyle());
		requestParams.add("style_image_ind", localMedia.getStyle_image_ind());
		requestParams.add("latitude", localMedia.getLatitude());
		requestParams.add("longitude", localMedia.getLongitude());
		// Frame values are ints turned into strings by concatenation, so a width of 540 is sent as
		// "540".
		requestParams.add("frame_x", "" + localMedia.getFrame_x());
		requestParams.add("frame_y", "" + localMedia.getFrame_y());
		requestParams.add("frame_height", "" + localMedia.getFrame_height());
		requestParams.add("frame_width", "" + localMedia.getFrame_width());
		requestParams.add("mime_type", localMedia.getMime_type());
		requestParams.add("object_time", localMedia.getObject_time());
		requestParams.add("size", "" + localMedia.getSize());
		requestParams.add("user_id", localMedia.getUser_id());
		requestParams.add("file_name", localMedia.getFile_name());
		// An open stream takes precedence over cached bytes. If the media has neither, the request
		// is sent with no file part.
		if (localMedia.getInputStream() != null) {
			requestParams.put("files", localMedia.getInputStream(), "files.jpg", "image/jpeg");
		} else if (localMedia.getImgageBytes() != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(localMedia.getImgageBytes());
			requestParams.put("files", bais, "files.jpg", "image/jpeg");
		}

		Map ret = new HashMap();
		CropUploadResponseHandler responseHandler = new CropUploadResponseHandler(ret);

		try {
			String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/objects/upload_with_crop";
			SyncHttpClient client = new SyncHttpClient();
			HttpUtil.configure(client);
			// This endpoint gets a 30000 ms timeout on top of HttpUtil.configure; uploadImage
			// keeps only what configure sets.
			client.setTimeout(30000);
			client.post(url, requestParams, responseHandler);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		// On success the map holds code, resJson and object_id, as put there by
		// CropUploadResponseHandler.
		return ret;
	}
}
