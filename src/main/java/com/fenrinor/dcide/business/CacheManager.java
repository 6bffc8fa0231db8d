/*
 * Manages the app's cached data. JSON responses keyed by URL are each stored in their own
 * preference file named by the CacheKeyUtil key and recorded in a shared index file; clearAllCache
 * walks that index to remove them, after clearing the image loader's disk and memory caches and
 * deleting files from the app's storage directories. getCacheSize sums the files, cache and image
 * disk-cache directories into a formatted string.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.util.CacheKeyUtil;
import com.fenrinor.dcide.util.FileUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class CacheManager {

    /**
     * Name of the index preference file whose entries map each cached key to itself, so
     * clearAllCache can find every per-URL file.
     */
    private static String CACHE_INDEX_PREFS = "filecacheindex";

    /**
     * Walks the tree depth first and deletes entries older than timeStamp, counting successful
     * deletes. A subdirectory is emptied before its own age is checked, because deleting a
     * non-empty directory fails. If listFiles returns null, the resulting exception is caught and
     * the count so far is returned. Example: with timeStamp set to now, every existing file is
     * older and is deleted.
     */
    private int deleteOldFiles(File fileOrDirectory, long timeStamp) {
        int cleanedFiles = 0;
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            try {
                for (File child : fileOrDirectory.listFiles()) {
                    if (child.isDirectory())
                        cleanedFiles += deleteOldFiles(child, timeStamp);
                    if (child.lastModified() < timeStamp) {
                        if (child.delete())
                            cleanedFiles++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cleanedFiles;
    }

    public static JSONObject getJsonCache(String url, Context context) {
        if (url != null && !url.isEmpty()) {
            JSONObject jsobj = null;
            // The same derived key names both the preference file and the entry inside it.
            String key = CacheKeyUtil.toKey(url);
            SharedPreferences pref = context
                    .getSharedPreferences(key, Context.MODE_PRIVATE);
            String jsonStr = pref.getString(key, null);
            // The result stays null when nothing is cached or the stored text fails to parse.
            if (jsonStr != null) {
                try {
                    jsobj = new JSONObject(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            return jsobj;
        }
        return null;
    }

    public static void putJsonCache(String url, JSONObject jsobj, Context context) {
        if (url != null && !url.isEmpty() && jsobj != null) {
            String key = CacheKeyUtil.toKey(url);
            SharedPreferences pref = context
                    .getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, jsobj.toString());
            editor.commit();
            // The key goes into the index after the data, so clearAllCache can later find and
            // remove this file.
            pref = context.getSharedPreferences(CACHE_INDEX_PREFS, Context.MODE_PRIVATE);
            editor = pref.edit();
            editor.putString(key, key);
            editor.commit();
        }
    }

    public String getCacheSize(Context context) {
        // Stays "0KB" when the total is zero or any size lookup throws.
        String ret = "0KB";
        try {
            long size = 0;
            size += FileUtils.getFolderSize(context.getFilesDir());
            size += FileUtils.getFolderSize(context.getCacheDir());
            size += FileUtils.getFolderSize(AppContext.getInstance().getImageLoader().getDiskCache().getDirectory());
            if (size > 0) {
                ret = FileUtils.formatFileSize(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void clearAllCache(Context context) {
        try {
            AppContext.getInstance().getImageLoader().clearDiskCache();
            AppContext.getInstance().getImageLoader().clearMemoryCache();
            // The current time as cutoff makes every existing file count as old, so these calls
            // empty each directory; a directory that is null, such as getExternalCacheDir when
            // external storage is unavailable, is skipped by deleteOldFiles.
            deleteOldFiles(context.getCacheDir(), System.currentTimeMillis());
            deleteOldFiles(context.getExternalCacheDir(), System.currentTimeMillis());
            deleteOldFiles(context.getObbDir(), System.currentTimeMillis());
            deleteOldFiles(context.getFilesDir(), System.currentTimeMillis());
            SharedPreferences pref = context.getSharedPreferences(CACHE_INDEX_PREFS, Context.MODE_PRIVATE);
            Map<String, ?> keys = pref.getAll();
            if (keys.isEmpty() == false) {
                for (String key : keys.keySet()) {
                    // Per-URL preference files are emptied (the loaded copy is kept in memory) and
                    // deleted by path, using the keys from the index.
                    context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().commit();
                    // Builds the preference file's XML path under the app data directory from the
                    // package name; the result of delete is ignored.
                    File f = new File("/data/data/" + context.getPackageName() + "/shared_prefs/" + key + ".xml");
                    f.delete();
                }
            }
            // The index is cleared only after every file it lists has been handled.
            pref.edit().clear().commit();
            File f = new File("/data/data/" + context.getPackageName() + "/shared_prefs/" + CACHE_INDEX_PREFS + ".xml");
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
