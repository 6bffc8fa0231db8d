/*
 * Click handler that passes the fragment's not-purchased button and the "notbuy" tag to
 * setFitterResult on FittingRoomFragment.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class NotBuyClickListener implements View.OnClickListener {
    final FittingRoomFragment fragment;

    NotBuyClickListener(FittingRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setFitterResult(fragment.btnNoPurchased,"notbuy");
    }
}
