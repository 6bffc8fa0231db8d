/*
 * Grid adapter for the photo picker: it shows local ImageItem files and lets the user tick at most
 * maxCount of them. Selection state lives in two places that must agree: each item's isSelected
 * flag and the fragment's selectedImageList. toggleSelection updates both, along with the
 * fragment's count label tv_size. getView wires each row's select button and photo to fresh select
 * and preview listeners. setImages swaps the shown list and clears its flags, and callers then
 * call notifyDataSetChanged.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;
import java.util.List;

/**
 *GridView加载本地图片的适配器
 */
class ImageGridAdapter extends BaseAdapter {

    final AlbumFragment fragment;
    /**
     * Currently shown images; this field is package-visible so ImagePreviewClickListener can pass
     * it to the preview.
     */
    List<ImageItem> images;
    /**
     * Upper bound on the size of selectedImageList, enforced by toggleSelection.
     */
    private int maxCount;

    public ImageGridAdapter(AlbumFragment fragment, List images, int maxCount) {
        this.fragment = fragment;
        this.images = images;
        this.maxCount = maxCount;

        // Clears every flag first, then re-marks only the items in selectedImageList, so the flags
        // and the list start out in step.
        Iterator<ImageItem> it = this.images.iterator();
        while (it.hasNext()) {
            ImageItem item = it.next();
            item.isSelected = false;
        }

        // 预选上次选择过的图片
        if (fragment.selectedImageList.size() != 0) {
            Iterator<ImageItem> it2 = fragment.selectedImageList.iterator();
            while (it2.hasNext()) {
                ImageItem item2 = it2.next();
                item2.isSelected = true;
            }
            fragment.tv_size.setVisibility(View.VISIBLE);
            fragment.tv_size.setText(String.valueOf(fragment.selectedImageList.size()));
        }

    }

    final void toggleSelection(ImageItem item, ImageViewHolder holder) {
        if (item.isSelected) {
            item.isSelected = false;
            holder.selectButton.setImageResource(R.drawable.icon_data_unselect);
            fragment.selectedImageList.remove(item);
        } else if (!item.isSelected) {
            // The limit is checked before any change: with maxCount 3 and three items chosen, a
            // fourth tap only shows the toast and returns, leaving the flag, icon and count label
            // as they were.
            if (fragment.selectedImageList.size() >= this.maxCount) {
                Toast.makeText(fragment.getActivity(),
                        fragment.getResources().getString(R.string.max3PictureTip),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            item.isSelected = true;
            holder.selectButton.setImageResource(R.drawable.icon_data_select);
            fragment.selectedImageList.add(item);
        }
        // The label shows the selection size, for example "2" after two picks, and is hidden when
        // the size drops to 0.
        if (fragment.selectedImageList.size() > 0) {
            fragment.tv_size.setVisibility(View.VISIBLE);
            fragment.tv_size.setText("" + fragment.selectedImageList.size());

        } else {
            // 隐藏
            fragment.tv_size.setVisibility(View.GONE);

        }
    }

    public void setImages(List<ImageItem> images) {
        // Unlike the constructor, this does not re-mark items that are in selectedImageList.
        Iterator<ImageItem> it = images.iterator();
        while (it.hasNext()) {
            ImageItem item = it.next();
            item.isSelected = false;
        }
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageItem item = images.get(position);
        ImageViewHolder holder = null;
        // View holder pattern: child views are looked up once per inflated row and then read back
        // from the tag of recycled views.
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = View.inflate(fragment.getActivity(), R.layout.item_image_grid, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.imgview_photo);

            holder.selectButton = (ImageButton) convertView.findViewById(R.id.imgview_selected_flag);

            holder.labelView = (TextView) convertView.findViewById(R.id.item_image_grid_text);

            // 将设置好的属性保存到控件中，便于阅读
            convertView.setTag(holder);
        } else {
            // 将属性从控件中取出来
            holder = (ImageViewHolder) convertView.getTag();
        }

        String imagePath = item.imagePath;

        // Clearing the bitmap first stops a recycled row from showing its previous image while the
        // loader fetches the new one.
        holder.photoView.setImageBitmap(null); // 防止重用问题

        // The path becomes a file URI for Universal Image Loader, which loads it asynchronously
        // using the app's shared display options.
        ImageLoader.getInstance().displayImage("file:///" + imagePath, holder.photoView,
                AppContext.getInstance().getDisplayImageOptions());
        Log.e("AlbumFragment",
                "==============================" + position + "===" + imagePath);

        if (item.isSelected) {
            holder.selectButton.setImageResource(R.drawable.icon_data_select);
        } else {
            holder.selectButton.setImageResource(R.drawable.icon_data_unselect);
            holder.labelView.setBackgroundColor(0x00000000);
        }

        // Listeners are rebuilt on every bind, so a recycled row acts on its current item and
        // position.
        holder.selectButton.setOnClickListener(new ImageSelectClickListener(this, item, holder));
        holder.photoView.setOnClickListener(new ImagePreviewClickListener(this, position));

        return convertView;
    }

}
