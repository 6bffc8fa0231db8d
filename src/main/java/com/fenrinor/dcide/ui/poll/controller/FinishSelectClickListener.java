/*
 * Passes a tap on the finish control to the album fragment's finishPhotoSelect, which ends photo
 * selection.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class FinishSelectClickListener implements View.OnClickListener {
    final AlbumFragment fragment;

    FinishSelectClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishPhotoSelect();
    }
}
