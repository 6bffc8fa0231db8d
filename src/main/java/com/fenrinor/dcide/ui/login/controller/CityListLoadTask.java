/*
 * Fetches the areas under a province code on the background thread and hands them to the location
 * fragment on the UI thread, which first stores the list and then shows it in the city grid.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.AsyncTask;

import com.fenrinor.dcide.business.auth.AreaAddressRepository;
import com.fenrinor.dcide.model.AreaAddress;

import java.util.List;

class CityListLoadTask extends AsyncTask<String, Void, List<AreaAddress>> {

    final LocationDialogFragment locationFragment;

    CityListLoadTask(LocationDialogFragment locationFragment) {
        this.locationFragment = locationFragment;
    }

    /**
     * Only the first vararg is used, so executing the task with no arguments fails here.
     */
    protected List<AreaAddress> loadCities(String... provinceCode) {
        return new AreaAddressRepository().listAreasForCode(provinceCode[0]);
    }

    protected void onCitiesLoaded(List<AreaAddress> cities) {
        super.onPostExecute(cities);

        locationFragment.setListCity(cities);
        locationFragment.showCityGridView(cities);
    }

    @Override
    protected List<AreaAddress> doInBackground(String... provinceCode) {
        return loadCities(provinceCode);
    }

    @Override
    protected void onPostExecute(List<AreaAddress> cities) {
        onCitiesLoaded(cities);
    }
}
