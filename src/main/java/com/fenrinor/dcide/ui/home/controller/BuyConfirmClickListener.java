package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

/**
 * onDismissed runs before dismiss, so an exception in it leaves the dialog open.
 */
class BuyConfirmClickListener implements View.OnClickListener {
    final IsBuyDialogFragment fragment;

    BuyConfirmClickListener(IsBuyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // notify the callback, then close the dialog
        fragment.dislogBuyOrNobuy.onDismissed();
        fragment.dismiss();
    }
}
