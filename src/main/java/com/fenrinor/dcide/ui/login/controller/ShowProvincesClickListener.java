/*
 * On click, hides the country grid, reloads the provinces under the stored countryCode through
 * ReloadProvincesTask and calls showCityButton with the stored strCity.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class ShowProvincesClickListener implements View.OnClickListener {
    final LocationDialogFragment fragment;

    ShowProvincesClickListener(LocationDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 切换到省份列表
        this.fragment.gridViewCountry.setVisibility(View.GONE);
        // countryCode has to be set already, which LoadProvincesTask does once a country has been
        // chosen.
        new ReloadProvincesTask(this).execute(this.fragment.countryCode);
        this.fragment.showCityButton(this.fragment.strCity);
    }
}
