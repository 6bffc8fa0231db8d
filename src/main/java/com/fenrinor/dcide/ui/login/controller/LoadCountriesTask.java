/*
 * Fetches the list returned by listAreas from AreaAddressRepository on a background thread. Back
 * on the main thread, it stores that list as the fragment's country list, builds a new AreaAdapter
 * over it and shows the country grid.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.AsyncTask;

import com.fenrinor.dcide.business.auth.AreaAddressRepository;
import com.fenrinor.dcide.model.AreaAddress;
import com.fenrinor.dcide.ui.login.area.AreaAdapter;

import java.util.List;

class LoadCountriesTask extends AsyncTask<Void, Void, List<AreaAddress>> {
    final LocationDialogFragment fragment;

    LoadCountriesTask(LocationDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<AreaAddress> doInBackground(Void... voids) {
        AreaAddressRepository repository = new AreaAddressRepository();
        List<AreaAddress> areas = repository.listAreas();
        return areas;
    }

    @Override
    protected void onPostExecute(List<AreaAddress> areas) {
        super.onPostExecute(areas);
        // RetryLoadCountriesTask repeats these three steps inside a try block.
        fragment.setListCountry(areas);
        fragment.setAdapter(new AreaAdapter(fragment.getActivity(), areas));
        fragment.showCountryGridView(areas);
    }
}
