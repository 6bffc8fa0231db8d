/*
 * Receives the result of a block request started from the settings dialog. On code 1 it marks the
 * user blocked, refreshes the title and tip, and closes the dialog; any other code changes nothing
 * and leaves the dialog open.
 */
package com.fenrinor.dcide.ui.chat.controller;

import com.fenrinor.dcide.business.DataCallback;

class BlockResultListener implements DataCallback {

    final BlockClickListener clickListener;

    BlockResultListener(BlockClickListener myf) {
        clickListener = myf;
    }

    @Override
    public void onData(int code, String errorMessage, Object result) {
        if (code == 1) {
            clickListener.fragment.userInfo.setBlock(true);
            clickListener.fragment.updatetxtTitle(clickListener.fragment.fragmentlayout);
            clickListener.dialog.dismiss();
        }

    }
}
