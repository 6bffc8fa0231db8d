/*
 * Click handler that passes the fragment's purchased button and the "buy" tag to setFitterResult
 * on FittingRoomFragment.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final FittingRoomFragment fragment;

    BuyClickListener(FittingRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setFitterResult(fragment.btnPurchased,"buy");
    }
}
