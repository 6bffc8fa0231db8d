/*
 * Looks up a body shape's display name from its code on a background thread, then stores the name
 * on the personal info fragment and shows it on the fragment's body shape button.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.AsyncTask;

import com.fenrinor.dcide.business.BodyshapeRepository;

class BodyshapeNameLoadTask extends AsyncTask<String, Void, String> {

	private final PersonalInfoFragment fragment;

	BodyshapeNameLoadTask(PersonalInfoFragment f) {
		this.fragment = f;
	}

	protected String queryBodyshapeName(String... code) {
		BodyshapeRepository repo = new BodyshapeRepository();
		// Only the first code passed to execute is read, and an empty argument list throws here.
		return repo.getBodyshapeNameByCode(code[0]);

	}

	protected void showBodyshapeName(String name) {
		super.onPostExecute(name);

		fragment.bodyshapeName = name;
		fragment.btnBodyshape.setText(name);
	}

	@Override
	protected String doInBackground(String... params) {
		return queryBodyshapeName(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showBodyshapeName(result);
	}
}
