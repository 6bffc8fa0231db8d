/*
 * Opens the photo preview with only the chosen images, starting at the first one, passing the
 * selection list as both the shown set and the selected set.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class PreviewSelectedClickListener implements View.OnClickListener {
    final AlbumFragment fragment;

    PreviewSelectedClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.gotoPreviewPhoto(fragment.selectedImageList, fragment.selectedImageList, 0);
    }
}
