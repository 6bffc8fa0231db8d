/*
 * Click handler that hands each tap straight to the owning About Us fragment, which shows the
 * agreement window.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

//查看用户协议对话框
class AboutUsAgreementListener implements View.OnClickListener {
    final AboutUsFragment fragment;

    AboutUsAgreementListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAgreementWnd();
    }
}
