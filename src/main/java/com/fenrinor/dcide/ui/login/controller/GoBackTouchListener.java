/*
 * Touch handler that sends the notice fragment back on any touch event and consumes the event by
 * returning true.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.MotionEvent;
import android.view.View;

class GoBackTouchListener implements View.OnTouchListener {

	final LoginNoticeFragment noticeFragment;

	GoBackTouchListener(LoginNoticeFragment fragment) {
		this.noticeFragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		noticeFragment.goBack();
		return true;
	}

}
