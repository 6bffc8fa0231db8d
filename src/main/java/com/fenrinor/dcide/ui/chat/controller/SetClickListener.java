/*
 * Opens the chat settings popup by calling ChattingFragment.chatSet when the settings button is
 * clicked.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.view.View;

class SetClickListener implements View.OnClickListener {

    final ChattingFragment fragment;

    SetClickListener(ChattingFragment myf) {
        fragment = myf;
    }

    public void onClick(View v) {
        this.fragment.chatSet();
    }
}
