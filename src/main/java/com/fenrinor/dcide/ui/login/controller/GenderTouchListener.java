/*
 * Lets a touch on either the icon or the label of a gender choose it in GenderDialogFragment. The
 * press selects the gender, and the release dismisses the dialog.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.MotionEvent;
import android.view.View;

import com.fenrinor.dcide.R;

class GenderTouchListener implements View.OnTouchListener {
    final GenderDialogFragment fragment;

    GenderTouchListener(GenderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // An image button and its text view map to the same response, and any other id selects
            // nothing.
            switch (v.getId()) {
                case R.id.imgbtn_male:
                    fragment.responseMale();
                    break;
                case R.id.txt_male:
                    fragment.responseMale();
                    break;
                case R.id.imgbtn_female:
                    fragment.responseFemale();
                    break;
                case R.id.txt_female:
                    fragment.responseFemale();
                    break;
                default:
                    break;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.dismiss();
        }
        // Returning true for the press keeps the later ACTION_UP coming to this listener, and that
        // event is what dismisses the dialog.
        return true;
    }
}
