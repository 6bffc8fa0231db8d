/*
 * Back button handler that delegates to ProfilePictureFragment.popBackStack and keeps no state of
 * its own.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class PictureBackClickListener implements View.OnClickListener {

    final ProfilePictureFragment fragment;

    PictureBackClickListener(ProfilePictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popBackStack();
    }
}
