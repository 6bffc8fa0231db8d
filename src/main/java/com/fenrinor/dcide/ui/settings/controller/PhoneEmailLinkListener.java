/*
 * Click handler on the linking screen that calls the fragment's linkPhoneEmail for every tap.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

//提交手机邮箱
class PhoneEmailLinkListener implements View.OnClickListener {
    final LinkFragment fragment;

    PhoneEmailLinkListener(LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.linkPhoneEmail();
    }
}
