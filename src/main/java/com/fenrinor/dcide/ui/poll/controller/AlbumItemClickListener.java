/*
 * Turns a tap on an album row into a result: that row's entry from the fragment's data list goes
 * back to the previous screen inside a bundle.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumListFragment fragment;

    AlbumItemClickListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The key "imageBucket" must match the key ImageBucketCallback reads back.
        bundle.putSerializable("imageBucket", (Serializable) fragment.dataList.get(position));

        fragment.popBackStack(bundle);
    }
}
