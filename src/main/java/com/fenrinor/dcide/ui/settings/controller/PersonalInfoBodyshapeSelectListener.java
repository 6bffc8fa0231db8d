/*
 * Applies a body shape picked from a list to the personal info fragment, marking the form changed
 * only when the picked code differs from the current one.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Bodyshape;
import com.fenrinor.dcide.ui.common.dialog.OnItemPickListener;

class PersonalInfoBodyshapeSelectListener implements OnItemPickListener<Bodyshape> {

	private final PersonalInfoFragment fragment;

	PersonalInfoBodyshapeSelectListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onItemPick(int position, Bodyshape item) {
		// The body shape label is shown on every pick, and updateUI runs even when the same body
		// shape is picked again.
		fragment.view.findViewById(R.id.txt_bodyshape).setVisibility(View.VISIBLE);
		if (!(fragment.bodyshapeCode.equals(item.getBodyshapeCode()))) {
			fragment.bodyshapeCode = item.getBodyshapeCode();
			fragment.bodyshapeName = item.getBodyshapeName();
			fragment.setHasChanged(true);
		}

		fragment.updateUI();
	}

}
