/*
 * Click listener that finishes the whole host activity of the ProfileOthersInfoFragment, not just
 * the fragment, when tapped.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final ProfileOthersInfoFragment fragment;

    FinishActivityClickListener(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
