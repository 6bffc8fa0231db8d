package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

/**
 * An AsyncTask instance runs only once. A second click with the same cityTask throws
 * IllegalStateException unless the fragment has replaced it.
 */
class CityClickListener implements View.OnClickListener {

    final LocationDialogFragment locationFragment;

    CityClickListener(LocationDialogFragment locationFragment) {
        this.locationFragment = locationFragment;
    }

    @Override
    public void onClick(View v) {
        // the async task loads the city list of the province
        locationFragment.cityTask.execute(locationFragment.provinceCode);
    }
}
