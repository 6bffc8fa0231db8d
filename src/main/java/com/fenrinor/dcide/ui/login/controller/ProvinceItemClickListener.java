/*
 * Handles a tap in the province grid by showing the chosen province on its button, hiding the
 * province grid and starting LoadCitiesTask with the province code.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.dcide.model.AreaAddress;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final LocationDialogFragment fragment;

    ProvinceItemClickListener(LocationDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes listProvince, so the grid must show that list in the same order.
        AreaAddress address = (AreaAddress) fragment.listProvince.get(pos);
        fragment.showProvinceButton(address.getShortName());
        fragment.gridViewProvince.setVisibility(View.GONE);
        new LoadCitiesTask(this, address).execute(address.getLocationCode());
    }
}
