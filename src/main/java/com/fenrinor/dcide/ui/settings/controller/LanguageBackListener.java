/*
 * Back button handler for the language screen, forwarding each click to the fragment's goBack.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class LanguageBackListener implements View.OnClickListener {
	final LanguageFragment fragment;
	
	LanguageBackListener(LanguageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		this.fragment.goBack();
	}
}
