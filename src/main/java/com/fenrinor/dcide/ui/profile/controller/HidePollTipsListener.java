/*
 * Hides the poll tips text on click. INVISIBLE keeps its layout space, and isShown also requires
 * every ancestor to be visible.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class HidePollTipsListener implements View.OnClickListener {

    final ProfileOthersInfoFragment fragment;

    HidePollTipsListener(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.txtPollTips.isShown()) {
            fragment.txtPollTips.setVisibility(View.INVISIBLE);
        }

    }
}
