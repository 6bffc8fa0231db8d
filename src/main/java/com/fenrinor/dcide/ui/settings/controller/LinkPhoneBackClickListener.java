/*
 * On click, closes the link phone or email screen by immediately popping the top entry of the host
 * activity's fragment back stack.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class LinkPhoneBackClickListener implements View.OnClickListener {

	private final LinkPhoneEmailFragment fragment;
	LinkPhoneBackClickListener(LinkPhoneEmailFragment f){
		this.fragment=f;
	}

	@Override
	public void onClick(View arg0) {
		fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();

	}

}
