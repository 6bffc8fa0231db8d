/*
 * Click handler for one picture in the image grid: it opens a CropPhotoFragment for that picture's
 * path, shown in place of the grid's fragment.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.model.ImageItem;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class PictureCropClickListener implements View.OnClickListener {
    /**
     * Through the adapter the listener reaches the hosting fragment, which supplies both the
     * activity and the container id.
     */
    final ImageGridAdapter adapter;
    final ImageItem item;

    PictureCropClickListener(ImageGridAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Each click builds a new crop fragment, configured only through its arguments bundle so
        // the path survives re-creation of the fragment.
        CropPhotoFragment fragment = new CropPhotoFragment();
        Bundle args = new Bundle();
        // Only the image path is passed, under "Selected_Image".
        args.putString("Selected_Image", item.imagePath);
        fragment.setArguments(args);
        // The crop screen replaces the container holding the picture fragment, looked up by that
        // fragment's id.
        SettingsNavigator.replaceFragment(adapter.fragment.getActivity(), fragment, adapter.fragment.getId());
    }
};
