/*
 * Records tracker event 211, reports a positive choice through callback.onYesClick, then dismisses
 * the verify dialog. callback must be non-null by the time of the click.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

import com.fenrinor.dcide.business.EventTracker;

class VerifyDialogYesClickListener implements View.OnClickListener {
    final VerifyPhoneEmailDialogFragment fragment;

    VerifyDialogYesClickListener(VerifyPhoneEmailDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.getInstance().recordEvent(211, "");

        fragment.callback.onYesClick();
        fragment.dismiss();
    }
}
