/*
 * Shows the price field's delete button while the field has focus, and hides it with GONE, so it
 * takes no layout space, when focus leaves.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class PriceFocusChangeListener implements View.OnFocusChangeListener {
    final PollFragment fragment;

    PriceFocusChangeListener(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.btnPriceDelete.setVisibility(View.VISIBLE);
        } else {
            fragment.btnPriceDelete.setVisibility(View.GONE);
        }
    }
}
