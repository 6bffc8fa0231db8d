/*
 * Handles the keyboard action key in the email field by closing the soft keyboard.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class EmailEditorActionListener implements TextView.OnEditorActionListener {
	
	final LinkPhoneEmailFragment fragment;
	
	EmailEditorActionListener(LinkPhoneEmailFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
    	boolean result = false;
        // 6 is EditorInfo.IME_ACTION_DONE; other actions return false so the framework applies its
        // default handling.
        if (i == 6) {
            InputMethodManager m = (InputMethodManager) fragment.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The fragment's root view supplies the window token, so the keyboard closes whichever
            // field has focus.
            m.hideSoftInputFromWindow(fragment.view.getWindowToken(), 0);
            result = true;
        }
        return result;
    }
}
