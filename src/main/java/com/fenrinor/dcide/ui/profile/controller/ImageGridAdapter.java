/*
 * Grid adapter that shows local image files for ProfilePictureFragment. Items come from the
 * constructor or from setItems. getView inflates or recycles a row through ImageViewHolder, loads
 * the file with Universal Image Loader and attaches a PictureCropClickListener for that item.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class ImageGridAdapter extends BaseAdapter {

    final ProfilePictureFragment fragment;
    List<ImageItem> items = new ArrayList<ImageItem>();

    public ImageGridAdapter( ProfilePictureFragment fragment, List list) {
        this.fragment = fragment;
        items = list;
    }

    /**
     * Only swaps the list reference. Callers follow it with notifyDataSetChanged, as
     * PhotoBucketLoadTask does.
     */
    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position. Clicks get their item from the listener built in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageItem item = items.get(position);
        ImageViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageViewHolder(this);
            convertView = View.inflate(fragment.getActivity(),
                    R.layout.item_image_background, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selected = (ImageView) convertView
                    .findViewById(R.id.isselected);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        final String imagePath = item.imagePath;

        // Clearing first stops a recycled row from showing its previous image while the new file
        // loads.
        holder.image.setImageBitmap(null);
        ImageLoader.getInstance().displayImage("file:///" + imagePath,
                holder.image,
                AppContext.getInstance().getDisplayImageOptions());

        // A new listener is made on each bind, so it always refers to this row's current item.
        holder.image.setOnClickListener(new PictureCropClickListener(this, item));

        return convertView;
    }
}
