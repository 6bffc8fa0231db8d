/*
 * Click handler for the currency screen's back button, forwarding each click to the fragment's
 * goBack method.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class DynCurrencyBackListener implements View.OnClickListener {
	final DynCurrencyFragment fragment;
	
	DynCurrencyBackListener(DynCurrencyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		this.fragment.goBack();
	}
}
