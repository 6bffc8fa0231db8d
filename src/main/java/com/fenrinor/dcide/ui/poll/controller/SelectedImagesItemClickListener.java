/*
 * Item click listener for the album list on the poll screen; a tap hands the clicked position to
 * PollFragment.gotoSelectImageFromAlbum.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;
import android.widget.AdapterView;

/**
 * 相册项目点击侦听器
 * <p> 用户点击相册项目时，进入该相册选择图片。
 *
 */
class SelectedImagesItemClickListener implements AdapterView.OnItemClickListener {

    final PollFragment fragment;
    /**
     * 监听器唯一构造器
     * @param f 宿主Fragment
     */
    SelectedImagesItemClickListener(PollFragment f) {
        fragment = f;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is passed through unchanged as the album index.
        fragment.gotoSelectImageFromAlbum(position);
    }
}
