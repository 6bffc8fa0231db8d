/*
 * Tap handling for a photo that failed to load. A single tap finishes the photo fragment's
 * activity, reached through the loading listener's pager adapter, while double taps and long
 * presses do nothing.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.graphics.PointF;

import com.fenrinor.dcide.business.ImageTouchCallback;

class ExitOnTapListener implements ImageTouchCallback {
    final PhotoLoadingListener owner;

    ExitOnTapListener(PhotoLoadingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleTap(PointF point) {
        owner.owner.photoFragment.getActivity().finish();
    }

    @Override
    public void onDoubleTap(PointF point) {
    }

    @Override
    public void onLongPress(PointF point) {
    }
}
