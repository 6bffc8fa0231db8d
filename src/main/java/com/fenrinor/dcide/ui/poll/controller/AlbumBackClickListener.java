/*
 * Handles the album list's back control by popping the list fragment off the stack without passing
 * any result bundle.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class AlbumBackClickListener implements View.OnClickListener {
    final AlbumListFragment fragment;

    AlbumBackClickListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popBackStack();

    }
}
