/*
 * Loads the areas under a chosen country in the background with listAreasUnder. Back on the main
 * thread, it records the country name and code in LocationDialogFragment and fills the province
 * list and grid. If nothing was returned, it ends the selection with the country alone.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.AsyncTask;

import com.fenrinor.dcide.business.auth.AreaAddressRepository;
import com.fenrinor.dcide.model.AreaAddress;

import java.util.List;

class LoadProvincesTask extends AsyncTask<String, Void, List<AreaAddress>> {

    final CountryItemClickListener parent;
    final AreaAddress address;

    LoadProvincesTask(CountryItemClickListener parent, AreaAddress address) {
        this.parent = parent;
        this.address = address;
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
            parent.fragment.strCountry = address.getShortName();
            parent.fragment.countryCode = address.getLocationCode();
            parent.fragment.setListProvince(areas);
            parent.fragment.showProvinceGridView(areas);

            // A null or empty result leaves no province to pick, so callBack receives just the
            // country name and code, followed by goBack.
            if (areas == null || areas.isEmpty()) {
                parent.fragment.callBack(parent.fragment.strCountry, parent.fragment.countryCode);
                parent.fragment.goBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
