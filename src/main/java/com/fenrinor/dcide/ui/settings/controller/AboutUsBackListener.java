/*
 * Click handler for the About Us back button; each click only calls the fragment's goBack method.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
	final AboutUsFragment fragment;
	
	AboutUsBackListener(AboutUsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		this.fragment.goBack();
	}
}
