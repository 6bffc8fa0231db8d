/*
 * Cancels photo picking: it clears the selected flag on each image in the fragment's selection
 * list, then finishes the hosting activity.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

import com.fenrinor.dcide.model.ImageItem;

import java.util.Iterator;

class ClearSelectionClickListener implements View.OnClickListener {

    final AlbumFragment fragment;

    ClearSelectionClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 清空选择的图片
        Iterator<ImageItem> it = fragment.selectedImageList.iterator();
        while (it.hasNext()) {
            ImageItem item = it.next();
            item.isSelected = false;
        }
        // The list itself keeps its entries; only the flags on its items are reset.
        fragment.getActivity().finish();
    }

}
