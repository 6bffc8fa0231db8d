/*
 * Handles a tap in the country grid by showing the chosen name on the country button, hiding the
 * country grid and revealing mRelativeLayout. It then starts LoadProvincesTask to fetch the areas
 * under that country.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.dcide.model.AreaAddress;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final LocationDialogFragment fragment;

    CountryItemClickListener(LocationDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        AreaAddress address = (AreaAddress) fragment.listCountry.get(pos);
        fragment.btnCountry.setText(address.getShortName());
        fragment.gridViewCountry.setVisibility(View.GONE);
        fragment.mRelativeLayout.setVisibility(View.VISIBLE);

        // The task receives this listener so it can reach the fragment, and the address so it can
        // record it as the country once loading ends.
        new LoadProvincesTask(this, address).execute(address.getLocationCode());
    }
}
