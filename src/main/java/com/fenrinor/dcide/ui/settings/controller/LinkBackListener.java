/*
 * Back button handler for the account linking screen, delegating each click to goBack.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class LinkBackListener implements View.OnClickListener {
	final LinkFragment fragment;
	
	LinkBackListener(LinkFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		this.fragment.goBack();
	}
}
