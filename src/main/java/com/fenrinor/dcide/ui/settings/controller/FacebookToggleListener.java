/*
 * One button both links and unlinks Facebook: flagFB false starts linking, true starts unlinking.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

/**
 * 绑定、解绑FACEBOOK
 */
class FacebookToggleListener implements View.OnClickListener {
    final LinkFragment fragment;

    FacebookToggleListener(LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.flagFB) {
            this.fragment.linkFacebook();
        } else {
            // flagFB is cleared again by FacebookUnbindCallback once the unbind returns code 1.
            this.fragment.unLinkFacebook();
        }
    }
}
