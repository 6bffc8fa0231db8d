package com.fenrinor.dcide.ui.settings.controller;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.business.CacheManager;

/**
 * It allows to compute the size of the cache files in the background,
 * as well to show it in the GUI thread.
 *
 */
class LoadCacheSizeTask extends AsyncTask<FragmentActivity, Integer, String> {

    SettingsFragment fragment;

    LoadCacheSizeTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * compute cache size in background thread.
     *
     * @param params
     *            the first element is handed to the cache manager
     * @return Cache size as string
     */
    protected String computeCacheSize(FragmentActivity... params) {
        CacheManager cacheMgr = new CacheManager();
        // Only the first parameter is read, so execute must be given at least one argument.
        String cacheSize = cacheMgr.getCacheSize(params[0]);
        return cacheSize;
    }

    /**
     * show cache size in GUI thread.
     *
     * @param result
     *            the size of cache files
     */
    protected void showCacheSize(String result) {
        super.onPostExecute(result);
        try {
            // The result is also kept on the fragment, so it holds the last computed size.
            fragment.cacheSize = result;
            fragment.txtCache.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(FragmentActivity... params) {
        return computeCacheSize(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showCacheSize(result);
    }

}
