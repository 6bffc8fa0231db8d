/*
 * Result callback for the album fragment that only prints a line to standard output; it reads
 * neither the status nor the bundle.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.os.Bundle;

import com.fenrinor.dcide.base.ResultCallback;

class ImageRefreshCallback implements ResultCallback {
    final AlbumFragment fragment;

    ImageRefreshCallback(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status, Bundle bundle) {
        System.out.println(" refresh the imgViewSelectedFlag images");
    }
}
