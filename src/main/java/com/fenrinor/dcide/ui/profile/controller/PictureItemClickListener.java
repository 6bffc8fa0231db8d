/*
 * Grid item click handler that ignores which position was tapped and only makes the fragment's
 * adapter rebind its rows.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;
import android.widget.AdapterView;

class PictureItemClickListener implements AdapterView.OnItemClickListener{

    final ProfilePictureFragment fragment;

    PictureItemClickListener(ProfilePictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position,
                            long id) {

        //更新数据
        fragment.adapter.notifyDataSetChanged();
    }
}
