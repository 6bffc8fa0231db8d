/*
 * Sends bar clicks to ProfileOthersInfoFragment.backHome, the same action HomeClickListener
 * performs, and keeps no state beyond the fragment.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

/**
 * Home上面bar的点击监听事件
 */
class HomeBarClickListener implements View.OnClickListener {

    final ProfileOthersInfoFragment fragment;

    HomeBarClickListener(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.backHome();
    }
}
