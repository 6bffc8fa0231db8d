/*
 * Shows the brand field's delete button only while the field has focus, and hides it with GONE
 * once focus leaves, so it takes no layout space.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class BrandFocusChangeListener implements View.OnFocusChangeListener {
    final PollFragment fragment;

    BrandFocusChangeListener(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.btnDelBrand.setVisibility(View.VISIBLE);
        } else {
            fragment.btnDelBrand.setVisibility(View.GONE);

        }
    }
}
