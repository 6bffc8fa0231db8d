/*
 * Forwards a click on the confirm control to positiveClick of DateSelectDialogFragment, which
 * handles the chosen date.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

// click confirm
class DateSelectConfirmListener implements View.OnClickListener {
    final DateSelectDialogFragment fragment;

    DateSelectConfirmListener(DateSelectDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.positiveClick();
    }
}
