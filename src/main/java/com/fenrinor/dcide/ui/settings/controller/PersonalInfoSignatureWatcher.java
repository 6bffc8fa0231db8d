/*
 * Keeps the personal info fragment's signature in step with the signature input: it hides the
 * error row, flags the form changed only on a real difference, and toggles the delete button and
 * label by emptiness.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenrinor.dcide.R;

class PersonalInfoSignatureWatcher implements TextWatcher {

	private final PersonalInfoFragment fragment;

	PersonalInfoSignatureWatcher(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.view.findViewById(R.id.layout_err_aboutme).setVisibility(View.GONE);
		// Comparing first means setting the same text again, such as the stored value, does not
		// mark the form changed.
		if (!(fragment.signature.equals(s.toString()))) {
			fragment.signature = s.toString();
			fragment.setHasChanged(true);
		}
		if (s.toString().isEmpty()) {
			fragment.view.findViewById(R.id.imgbtn_del_aboutme).setVisibility(View.GONE);
			fragment.txtSignature.setVisibility(View.INVISIBLE);
		} else {
			fragment.view.findViewById(R.id.imgbtn_del_aboutme).setVisibility(View.VISIBLE);
			fragment.txtSignature.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The delete button is made visible before every edit, and afterTextChanged hides it again
		// if the result is empty.
		fragment.view.findViewById(R.id.imgbtn_del_aboutme).setVisibility(View.VISIBLE);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
