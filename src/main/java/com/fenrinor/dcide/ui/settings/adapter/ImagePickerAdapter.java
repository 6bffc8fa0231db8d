/*
 * Adapter over local image files: each row loads its picture from the file path with the image
 * loader, and a tap pushes CropHeadPhotoFragment with that path. The list can be swapped with
 * setImages, and a null list counts as empty.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.ImageItem;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.ui.settings.controller.CropHeadPhotoFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {
    private List<ImageItem> images;
    private android.support.v4.app.FragmentActivity activity;

    public ImagePickerAdapter(android.support.v4.app.FragmentActivity activity, List<ImageItem> images) {
        this.activity = activity;
        this.images = new ArrayList<>();
        this.images = images;
    }

    /**
     * The host activity must contain R.id.fragment_container; the path travels as the
     * Selected_Image string argument, and the fragment goes onto the back stack with the slide
     * animation.
     */
    void showCropFragment(ImageItem item){
        final CropHeadPhotoFragment fragment = new CropHeadPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Selected_Image", item.imagePath);
        fragment.setArguments(bundle);

        SettingsNavigator.addFragment(activity, fragment, R.id.fragment_container);
    }

    /**
     * Does not notify the view; call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        final ImageItem item = images.get(position);

        if (convertView == null) {
            holder = new ImageHolder(this);
            convertView = View.inflate(activity, R.layout.item_image_background, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.isselected);

            convertView.setTag(holder);
        }

        holder = (ImageHolder) convertView.getTag();
        final String imagePath = item.imagePath;

        // Cleared first so a recycled row does not show its previous picture while the new file
        // loads.
        holder.image.setImageBitmap(null);
        // The path gets a file-scheme prefix so the loader reads it from local storage.
        ImageLoader.getInstance().displayImage("file:///" + imagePath, holder.image, AppContext.getInstance().getLocalImageOptions());

        // A fresh listener on each bind ties clicks to the item now at this position.
        holder.image.setOnClickListener(new ImageItemClickListener(this, item));

        return convertView;
    }
}
