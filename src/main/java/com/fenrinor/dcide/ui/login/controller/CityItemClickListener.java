/*
 * Responds to a tap in the city grid by storing the chosen city's code and name in the
 * LocationDialogFragment, reporting the result through callBack and then calling goBack.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.dcide.model.AreaAddress;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final LocationDialogFragment fragment;

    CityItemClickListener(LocationDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        AreaAddress address = (AreaAddress) fragment.listCity.get(pos);
        fragment.showCityButton(address.getShortName());
        fragment.cityCode = address.getLocationCode();
        fragment.strCity = address.getShortName();

        // The label is strProvince, which LoadCitiesTask set, then a space and the city name, for
        // example "Hubei Wuhan".
        fragment.callBack(fragment.strProvince + " " + address.getShortName(), fragment.cityCode);
        fragment.goBack();

    }
}
