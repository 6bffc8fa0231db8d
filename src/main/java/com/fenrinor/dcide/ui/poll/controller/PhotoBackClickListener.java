/*
 * Leaves the photo preview by popping back to the previous screen, handing the current selection
 * back under "Selected_Image_List".
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.model.ImageItem;

import java.util.ArrayList;

class PhotoBackClickListener implements View.OnClickListener {
    final PhotoPreviewFragment fragment;

    PhotoBackClickListener(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        System.out.println("-----点击了--------");
        // 退回到上一层，并传递选择的图片集合过去。
        Bundle bundle = new Bundle();
        // The cast requires selectedImageList to be an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putSerializable("Selected_Image_List",
                (ArrayList<ImageItem>) fragment.selectedImageList);
        fragment.popBackStack(bundle);
    }
}
