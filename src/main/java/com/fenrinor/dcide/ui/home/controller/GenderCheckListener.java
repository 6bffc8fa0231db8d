/*
 * Relays gender radio-group changes to FilterSettingFragment.changeGender. The checked id is
 * ignored and the group itself is passed.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.widget.RadioGroup;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FilterSettingFragment fragment;

    GenderCheckListener(FilterSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        fragment.changeGender(group);
    }
}
