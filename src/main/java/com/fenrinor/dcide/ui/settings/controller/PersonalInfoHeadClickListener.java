/*
 * Starts changing the head image when the clicked view is the head image view; a click from a view
 * with any other id does nothing.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.R;

class PersonalInfoHeadClickListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoHeadClickListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.imgview_head:
			fragment.changeImgHead();
			break;

		default:
			break;
		}
	}
}
