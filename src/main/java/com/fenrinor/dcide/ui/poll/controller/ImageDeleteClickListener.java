/*
 * Deletes the poll image at a fixed position, triggered from a bottom popup's delete entry.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

import com.fenrinor.dcide.util.BottomPopupWindow;

class ImageDeleteClickListener implements View.OnClickListener {
    final PollFragment fragment;
    final int position;
    final BottomPopupWindow dialog;

    ImageDeleteClickListener(PollFragment fragment, int position, BottomPopupWindow dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    public void onClick(View v) {

        // The position is fixed when the listener is built, so at tap time it must still point to
        // the same entry in localMedias.
        fragment.localMedias.remove(position);

        fragment.asyncLoadImageBytesAndClipRect();

        fragment.selectedImagesGridAdapter.notifyDataSetChanged();

        dialog.dismiss();
    }
}
