/*
 * Click handler that ignores which view was clicked and always calls gotoAlbumList on the held
 * AlbumFragment.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class AlbumListClickListener implements View.OnClickListener {

    final AlbumFragment albumFragment;

    AlbumListClickListener(AlbumFragment albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    public void onClick(View v) {
        albumFragment.gotoAlbumList();
    }
}
