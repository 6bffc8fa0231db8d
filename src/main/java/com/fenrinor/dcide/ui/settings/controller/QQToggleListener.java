/*
 * One button both links and unlinks QQ: flagQQ false starts linking, true unlinking;
 * QQUnbindCallback clears the flag when the unbind returns code 1.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

//绑定、解绑QQ
class QQToggleListener implements View.OnClickListener {
    final LinkFragment fragment;

    QQToggleListener(LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.flagQQ) {
            this.fragment.linkQQ();
        } else {
            this.fragment.unLinkQQ();
        }
    }
}
