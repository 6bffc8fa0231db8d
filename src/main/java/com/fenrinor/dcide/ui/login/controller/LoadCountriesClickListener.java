package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class LoadCountriesClickListener implements View.OnClickListener {
    final LocationDialogFragment fragment;

    LoadCountriesClickListener(LocationDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Runs the country load again through RetryLoadCountriesTask.
        new RetryLoadCountriesTask(this).execute();
    }
}
