/*
 * Fetches the listAreas result on a background thread when LoadCountriesClickListener asks for
 * another attempt. Back on the main thread, it stores the result as the country list, builds a
 * fresh AreaAdapter and shows the country grid.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.AsyncTask;

import com.fenrinor.dcide.business.auth.AreaAddressRepository;
import com.fenrinor.dcide.model.AreaAddress;
import com.fenrinor.dcide.ui.login.area.AreaAdapter;

import java.util.List;

class RetryLoadCountriesTask extends AsyncTask<Void, Void, List<AreaAddress>> {
    final LoadCountriesClickListener parent;

    RetryLoadCountriesTask(LoadCountriesClickListener parent) {
        this.parent = parent;
    }

    @Override
    protected List<AreaAddress> doInBackground(Void... params) {
        AreaAddressRepository repository = new AreaAddressRepository();
        List<AreaAddress> areas = repository.listAreas();
        return areas;
    }

    @Override
    protected void onPostExecute(List<AreaAddress> areas) {
        super.onPostExecute(areas);
        // These are the same steps as in LoadCountriesTask, but an exception raised while updating
        // the fragment is printed instead of propagating.
        try {
            parent.fragment.setListCountry(areas);
            parent.fragment.setAdapter(new AreaAdapter(parent.fragment.getActivity(), areas));
            parent.fragment.showCountryGridView(areas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
