/*
 * Touch listener that consumes every touch event on the view it is attached to by returning true,
 * without reading the event.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.MotionEvent;
import android.view.View;

class AboutUsTouchListener implements View.OnTouchListener {

	final AboutUsFragment fragment;
	
	AboutUsTouchListener(AboutUsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
	}
}
