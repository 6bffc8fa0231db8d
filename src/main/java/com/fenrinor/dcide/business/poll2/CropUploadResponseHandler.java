/*
 * Turns the JSON reply of a cropped-media upload into entries of a map supplied by the caller.
 * MediaUploader.uploadMedia returns that map, and PollTaskManager.uploadPoll reads its "code" and
 * "object_id". A failed request stores code 0. A reply that does not parse leaves the map with no
 * "code" entry.
 */
package com.fenrinor.dcide.business.poll2;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * response handler for CropUpload
 *
 */
final class CropUploadResponseHandler extends TextHttpResponseHandler {

    final Map results;

    CropUploadResponseHandler(Map results){
        this.results = results;
    }        

    @Override
    public void onFailure(int statusCode, Header[] arg1, String responseString, Throwable throwable) {
        MediaUploader.logger.error(throwable.toString(), throwable);
        // Any code other than 1 makes uploadPoll mark the media and its task as failed (status 4).
        results.put("code", 0);
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {

            JSONObject msg1 = new JSONObject(responseString);
            int code = msg1.getInt("code");
            Log.i(responseString, "============code========" + code);
            results.put("code", code);
            results.put("resJson", msg1); // 返回结果
            // getJSONObject throws when msg_data is missing instead of returning null, so that
            // case ends in the catch with code and resJson already stored.
            JSONObject msg = msg1.getJSONObject("msg_data");
            if (msg != null) {
                String object_id = msg.getString("object_id");
                results.put("object_id", object_id);
            }
        } catch (Exception e) {
            MediaUploader.logger.error(e.toString(), e);
        }
    }
}
