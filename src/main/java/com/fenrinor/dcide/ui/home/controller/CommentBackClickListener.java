package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.ui.settings.SettingsNavigator;

/**
 * Click listener that finishes the activity hosting the given CommentFragment through
 * SettingsNavigator's slide-out.
 */
class CommentBackClickListener implements View.OnClickListener {
    /**
     * The activity is looked up from this fragment at click time, not when the listener is built.
     */
    final CommentFragment fragment;

    CommentBackClickListener (CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The comment screen's back button closes its activity with the same slide-out as the
        // back key.
        SettingsNavigator.finishWithSlideOut(fragment.getActivity());
    }
}
