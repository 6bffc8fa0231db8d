/*
 * Receives tab changes from FragmentSwitcher and prints the selected index to standard output.
 * Selecting index 2 clears shouldRefresh, so the next home button click skips its reload; other
 * indices leave the flag unchanged.
 */
package com.fenrinor.dcide.ui;

import android.widget.RadioGroup;



class TabSelectListener extends com.fenrinor.dcide.ui.common.adapter.TabSelectListener {
    final MainTabActivity activity;

    TabSelectListener(MainTabActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTabSelected(RadioGroup radioGroup, int lastCheckIndex, int checkIndex) {
        System.out.println("Extra---- " + checkIndex + " checked!!! ");
        if (checkIndex == 2) {
            activity.shouldRefresh = false;
        }
    }
}
