/*
 * Loads the areas for a chosen province off the main thread and shows them in
 * LocationDialogFragment. doInBackground queries AreaAddressRepository by the province code.
 * onPostExecute runs back on the main thread and fills the city list and grid. It also records the
 * province as both province and city, and when there are no cities it ends the selection with the
 * province itself.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.AsyncTask;

import com.fenrinor.dcide.business.auth.AreaAddressRepository;
import com.fenrinor.dcide.model.AreaAddress;

import java.util.List;

class LoadCitiesTask extends AsyncTask<String, Void, List<AreaAddress>> {

    final ProvinceItemClickListener parent;
    final AreaAddress address;

    LoadCitiesTask(ProvinceItemClickListener parent, AreaAddress address) {
        this.parent = parent;
        this.address = address;
    }

    @Override
    protected List<AreaAddress> doInBackground(String... params) {
        AreaAddressRepository repository = new AreaAddressRepository();
        List<AreaAddress> areas = repository.listAreasForCode(params[0]);
        return areas;
    }

    @Override
    protected void onPostExecute(List<AreaAddress> areas) {
        super.onPostExecute(areas);
        try {
            parent.fragment.setListCity(areas);
            parent.fragment.showCityGridView(areas);
            parent.fragment.strProvince = address.getShortName();
            parent.fragment.provinceCode = address.getLocationCode();
            // The city starts out equal to the province, so a province with no cities still has a
            // code and name to report.
            parent.fragment.cityCode = parent.fragment.provinceCode;
            parent.fragment.strCity = parent.fragment.strProvince;

            if (parent.fragment.listCity == null || parent.fragment.listCity.isEmpty()) {
                parent.fragment.callBack(parent.fragment.strCountry + " " + address.getShortName(), parent.fragment.cityCode);
                parent.fragment.goBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
