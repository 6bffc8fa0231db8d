/*
 * Stores and reads boolean settings in the private "config" SharedPreferences file. The
 * preferences object is fetched from the first Context passed in and then reused.
 */
package com.fenrinor.dcide.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

	/**
	 * Set lazily by whichever method runs first; later Context arguments are not used.
	 */
	private static SharedPreferences prefs;
	
	public static void putBoolean(Context context, String key, boolean value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		// commit writes to disk synchronously before returning.
		prefs.edit().putBoolean(key, value).commit();
	}
	
	public static boolean getBoolean(Context context, String key, boolean default_value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return prefs.getBoolean(key, default_value);
	}
}
