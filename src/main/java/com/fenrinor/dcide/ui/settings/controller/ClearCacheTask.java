package com.fenrinor.dcide.ui.settings.controller;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.business.CacheManager;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

/**
 * It allows to delete all cached files asynchronously.
 *
 */
class ClearCacheTask extends AsyncTask<FragmentActivity, Integer, Void> {

    SettingsFragment fragment;
    WaitDialog dialog;

    ClearCacheTask(SettingsFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * delete cache files in background thread.
     *
     * @param params
     *            the first element is handed to the cache manager
     * @return always null
     */
    protected Void clearCacheFiles(FragmentActivity... params) {
        CacheManager cacheMgr = new CacheManager();
        // Only the first parameter is read, so execute must be given at least one argument.
        cacheMgr.clearAllCache(params[0]);
        return null;
    }

    /**
     * show the cleared cache size in GUI thread.
     *
     * @param result
     *            unused
     */
    protected void showCleared(Void result) {
        super.onPostExecute(result);
        try {

            // Dismissed first, so a failure while updating the label cannot leave the wait dialog
            // open.
            dialog.dismiss();
            // The label is set straight to zero instead of measuring the cache again after
            // clearing.
            fragment.txtCache.setText("0KB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(FragmentActivity... params) {
        return clearCacheFiles(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showCleared(result);
    }
}
