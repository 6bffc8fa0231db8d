/*
 * Click listener holding a BackgroundImageFragment; its onClick body is empty, so clicks on the
 * bound view change nothing.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener{
    final BackgroundImageFragment fragment;

    BackgroundClickListener(BackgroundImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
