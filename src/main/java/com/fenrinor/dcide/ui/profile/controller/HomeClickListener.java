/*
 * Delegates button clicks to ProfileOthersInfoFragment.backHome, exactly like
 * HomeBarClickListener, and keeps no state beyond the fragment.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

/**
 * Home按钮的点击监听事件 跳回首页
 */
class HomeClickListener implements View.OnClickListener{

    final ProfileOthersInfoFragment fragment;

    HomeClickListener(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.backHome();
    }
}
