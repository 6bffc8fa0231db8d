/*
 * Relays each change in an address radio group to FilterSettingFragment.changeAddress.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.widget.RadioGroup;

class AddressCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FilterSettingFragment fragment;

    AddressCheckListener(FilterSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // The checked id is dropped, so changeAddress receives the group itself.
        fragment.changeAddress(group);
    }
}
