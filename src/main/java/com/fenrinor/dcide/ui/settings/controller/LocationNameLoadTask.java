/*
 * Resolves an area code to its full area name on a background thread, then, back on the main
 * thread, records the name on the personal info fragment and writes it to the button given at
 * construction.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.AsyncTask;
import android.widget.Button;

import com.fenrinor.dcide.business.auth.AreaAddressRepository;

class LocationNameLoadTask extends AsyncTask<String, Void, String> {

	private final PersonalInfoFragment fragment;
	private final Button button;

	LocationNameLoadTask(PersonalInfoFragment f, Button b) {
		this.fragment = f;
		this.button = b;
	}

	protected String queryLocationName(String... code) {
		// Starting empty means any failure in the lookup, including a missing first argument,
		// yields an empty name instead of an exception.
		String locationName = "";
		try {
			AreaAddressRepository repo = new AreaAddressRepository();
			locationName = repo.getFullAreaName(code[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return locationName;
	}

	protected void showLocationName(String name) {
		super.onPostExecute(name);
		try {
			fragment.locationName = name;
			button.setText(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return queryLocationName(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showLocationName(result);
	}
}
