/*
 * Receives the result of an unblock request. On code 1 it clears the user's block flag and redraws
 * the title and tip; any other code leaves both unchanged.
 */
package com.fenrinor.dcide.ui.chat.controller;

import com.fenrinor.dcide.business.DataCallback;

class UnblockResultListener implements DataCallback {

    final ChattingFragment fragment;

    UnblockResultListener(ChattingFragment myf) {
        fragment = myf;
    }

    @Override
    public void onData(int code, String errorMessage, Object result) {
        if (code == 1) {
            fragment.userInfo.setBlock(false);
            fragment.updatetxtTitle(fragment.fragmentlayout);
        }
    }

}
