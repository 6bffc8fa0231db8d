/*
 * Downloads the image on a background thread, then on the main thread registers the user and
 * closes the wait dialog. Registration therefore runs only after the download step ends, whether
 * it succeeded or not.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs with String URLs. Only the first URL
 * is downloaded, into fragment.bitmap.
 */
class RegisterImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final RegisterUserInfoFragment fragment;
    final WaitDialog dialog;

    RegisterImageLoadTask(RegisterUserInfoFragment fragment0, WaitDialog dialog0) {
        fragment = fragment0;
        dialog = dialog0;
    }

    /**
     * URL, connection or decoding errors are logged, and fragment.bitmap keeps its earlier value,
     * which register then uses.
     */
    protected Bitmap loadBitmap(String... urls) {
        try {
            URL url = new URL(urls[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            fragment.bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
            fragment.logger.error(e.toString(), e);
        }
        return fragment.bitmap;
    }

    protected void onBitmapLoaded(Bitmap result) {
        super.onPostExecute(result);
        try {
            // register runs before dismiss, so the dialog stays up during it. If register throws,
            // dismiss is skipped and the error is only printed.
            fragment.register();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        onBitmapLoaded(result);
    }
}
