/*
 * Closes the date-select dialog fragment by calling its dismiss method when the bound view is
 * clicked.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DateSelectDialogFragment fragment;

    DismissClickListener(DateSelectDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
