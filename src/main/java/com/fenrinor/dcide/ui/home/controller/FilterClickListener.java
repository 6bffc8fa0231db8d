/*
 * Forwards any click on the view it is attached to into PostedContainerFragment.setselectfilter,
 * whichever view was clicked.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final PostedContainerFragment fragment;

    FilterClickListener(PostedContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setselectfilter();
    }
}
