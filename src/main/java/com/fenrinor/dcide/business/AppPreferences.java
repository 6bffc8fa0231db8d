/*
 * Reads and writes app settings, a language and a first-launch flag, in the private "app_config"
 * preference file; each call opens the file afresh and no state is kept between calls.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrinor.dcide.util.PrefsUtil;

public class AppPreferences {

    public AppPreferences() {
    }

	public String getLanguage(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; the result is null until a language has been stored.
        SharedPreferences sp = context.getSharedPreferences("app_config", 0);
		String lan = sp.getString("language", null);
        return lan;
	}
	
	public void setLanguage(Context context, String language) {
        SharedPreferences sp = context.getSharedPreferences("app_config", 0);
        SharedPreferences.Editor editor = sp.edit();
		editor.putString("language", language);
		// commit blocks until the value is written to disk, unlike the apply used by
		// setFirstLaunch.
		editor.commit();
	}

    public void  setFirstLaunch(Context context, boolean  firtslaunch){
        SharedPreferences sp = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("firstlaunch", firtslaunch);
        editor.apply();

    }

    public boolean isFirstLaunch(Context context){
        SharedPreferences sp = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // PrefsUtil's "firstlaunch" value (default true) is checked first, and the app_config flag
        // is read only while that is true, so a false in either store gives false.
        boolean  firsttime =  PrefsUtil.getBoolean(context,"firstlaunch",true);
        if(firsttime){
            firsttime = sp.getBoolean("firstlaunch", true);
        }

        return firsttime;
    }

}
