/*
 * Fetches the areas under a country code again with listAreasUnder and refills the fragment's
 * province list and grid, catching and printing any exception from the update. Unlike
 * LoadProvincesTask, it records no country and does not end the selection on an empty result.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.AsyncTask;

import com.fenrinor.dcide.business.auth.AreaAddressRepository;
import com.fenrinor.dcide.model.AreaAddress;

import java.util.List;

class ReloadProvincesTask extends AsyncTask<String, Void, List<AreaAddress>> {

    final ShowProvincesClickListener parent;

    ReloadProvincesTask(ShowProvincesClickListener parent) {
        this.parent = parent;
    }

    @Override
    protected List<AreaAddress> doInBackground(String... params) {
        AreaAddressRepository repository = new AreaAddressRepository();
        List<AreaAddress> areas = repository.listAreasUnder(params[0]);
        return areas;
    }

    @Override
    protected void onPostExecute(List<AreaAddress> areas) {
        super.onPostExecute(areas);
        try {
            parent.fragment.setListProvince(areas);
            parent.fragment.showProvinceGridView(areas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
