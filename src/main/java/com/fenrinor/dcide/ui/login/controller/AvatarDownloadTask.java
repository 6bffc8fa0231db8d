/*
 * Downloads one image on a background thread and stores the decoded bitmap in
 * RegisterUserInfoFragment's shared bitmap field, where other code can read it. doInBackground
 * hands the URLs to loadBitmap. On the main thread, onPostExecute goes through onBitmapLoaded,
 * which only passes the result to the base class, so nothing else happens after the download.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AvatarDownloadTask extends AsyncTask<String, Void, Bitmap> {
    final RegisterUserInfoFragment fragment;

    AvatarDownloadTask(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    /**
     * Only the first URL is read. On any failure the error goes to the fragment's logger, and the
     * fragment's earlier bitmap is returned unchanged.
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
