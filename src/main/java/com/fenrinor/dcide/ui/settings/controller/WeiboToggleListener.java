/*
 * One button both links and unlinks Weibo: flagWB false links, true unlinks; WeiboUnbindCallback
 * clears the flag after code 1.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

/***
 * 绑定、解绑微博
 */
class WeiboToggleListener implements View.OnClickListener {
    final LinkFragment fragment;

    WeiboToggleListener(LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.flagWB) {
            this.fragment.linkWeibo();
        } else {
            this.fragment.unLinkWeibo();
        }

    }
}
