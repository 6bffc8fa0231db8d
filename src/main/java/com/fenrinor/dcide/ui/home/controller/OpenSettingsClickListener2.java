package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class OpenSettingsClickListener2 implements View.OnClickListener {
    final CommentFragment fragment;

    OpenSettingsClickListener2 (CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any click opens the settings screen from the comment fragment's hosting activity.
        SettingsNavigator.openSettings(fragment.getActivity());
    }
}
