/*
 * Opens the dynamic currency page on click by adding a new DynCurrencyFragment to
 * fragment_container in the settings fragment's host activity through SettingsNavigator.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class CurrencyClickListener implements View.OnClickListener {

	SettingsFragment fragment;

	CurrencyClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		DynCurrencyFragment dcf = new DynCurrencyFragment();
		SettingsNavigator.addFragment(fragment.getActivity(), dcf,
				R.id.fragment_container);
	}

}
