/*
 * Closes the session list screen by finishing the activity that hosts the fragment.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ChatSessionFragment fragment;

    BackClickListener(ChatSessionFragment myf) {
        fragment = myf;
    }
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
