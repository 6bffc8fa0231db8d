/*
 * Closes the IsBuyDialogFragment on click, calling only dismiss and no callback.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final IsBuyDialogFragment fragment;

    DismissClickListener(IsBuyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
