/*
 * Sends a click on the back control to goBack of LocationDialogFragment, the same call
 * CityItemClickListener and the load tasks make after reporting a choice.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

// 返回上一层
class LocationBackListener implements View.OnClickListener {
    final LocationDialogFragment fragment;

    LocationBackListener(LocationDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 返回
        fragment.goBack();
    }
}
