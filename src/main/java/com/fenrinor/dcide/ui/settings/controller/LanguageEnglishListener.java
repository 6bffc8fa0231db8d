/*
 * Selects English: shows the given marker button, then asks the fragment to switch the language.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;
import android.widget.ImageButton;

class LanguageEnglishListener implements View.OnClickListener {
	final LanguageFragment fragment;
	final ImageButton button;
	
	LanguageEnglishListener(LanguageFragment fragment, ImageButton button) {
		this.fragment = fragment;
		this.button = button;
	}
	
	@Override
	public void onClick(View view) {
		// This listener only ever makes its own button visible; it never hides the markers of
		// other options.
		this.button.setVisibility(View.VISIBLE);
        this.fragment.changeLang2English();
	}
}
