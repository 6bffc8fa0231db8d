/*
 * Makes the background image grid single-select: a click clears every item's selected flag, marks
 * the clicked one, leaves selectedImageList holding only that item, then redraws the grid.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final BackgroundImageFragment fragment;

    ImageItemClickListener(BackgroundImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < fragment.dataList.size(); i++) {
            fragment.dataList.get(i).setSelect(false);
        }
        fragment.dataList.get(position).setSelect(true);
        fragment.selectedImageList.clear();
        fragment.selectedImageList.add(fragment.dataList.get(position));
        fragment.adapter.notifyDataSetChanged();
    }
}
