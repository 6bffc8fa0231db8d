/*
 * Adapts the fragment's image list to the preview ViewPager. Each page is inflated, its file image
 * is loaded through the image loader with a spinner showing progress, and its AnimationImageView
 * is cached by position in pageViews until destroyItem drops it. The cache lets
 * PhotoPageChangeListener reach the page that was left and reset its zoom. The selection controls
 * are shared rather than per page: instantiateItem and bindTick wire the fragment's count button
 * and tick to the current item.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AnimationImageView;
import com.fenrinor.dcide.model.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片浏览页面适配器
 */
class PhotoPagerAdapter extends PagerAdapter {

    /**
     * 宿主Fragment
     */
    final PhotoPreviewFragment fragment;

    /**
     * 图片项列表
     */
    private List<ImageItem> items;

    /**
     * 页面填充器
     */
    private LayoutInflater inflater;

    /**
     * 图片页面视图列表
     */
    private Map<Integer, AnimationImageView> pageViews = new HashMap<Integer, AnimationImageView>();

    /**
     * Pager适配器构造器
     * 
     * @param fragment
     *            宿主Fragment
     * @param items
     *            图片列表
     */
    PhotoPagerAdapter(PhotoPreviewFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
        this.inflater = fragment.getActivity().getLayoutInflater();
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, and restoreState below does nothing.
        return null;
    }

    /**
     * Returns null for a position that is not instantiated or has been destroyed.
     */
    public ImageView getPageView(int position) {
        return pageViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.fragment_item_pager_preview, container, false);
        AnimationImageView imageView = (AnimationImageView) imageLayout.findViewById(R.id.imgview_preview);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
        // These controls live in the fragment's shared photoview, not in the page layout. Every
        // instantiated page rebinds the count and confirm button; the tick follows the page on
        // screen only (here when the preview opens, then PhotoPageChangeListener).
        Button bottomNumber = (Button) fragment.photoview.findViewById(R.id.item_bottom);
        fragment.tv_size = (TextView) fragment.photoview.findViewById(R.id.tv_size);
        fragment.updateSelectedNumber(bottomNumber, fragment.selectedImageList.size());
        bottomNumber.setOnClickListener(new PhotoConfirmClickListener(fragment));
        if (position == fragment.currentPosition) {
            bindTick(position);
        }

        String path = "file://" + items.get(position).imagePath;
        AppContext.getInstance().getImageLoader().init(ImageLoaderConfiguration.createDefault(fragment.getActivity()));
        // The same spinner goes to both ProgressBar parameters of PagerProgressListener, so the
        // bar it updates and the bar its parent holds are one view.
        AppContext.getInstance().getImageLoader().displayImage(path, imageView, fragment.options, new PhotoLoadingListener(fragment, spinner, imageView, position), new PagerProgressListener(this, spinner, spinner));
        // 缓存页面View
        pageViews.put(position, imageView);
        // Index 0 inserts the page as the container's first child. The layout itself is returned
        // as the page key, and isViewFromObject matches it by equality.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    /** Binds the shared tick button to the item at this position. */
    void bindTick(int position) {
        // Each call replaces the tick's click listener, so the tick toggles only the item bound
        // last. The count button is passed along so the listener can refresh its number.
        Button bottomNumber = (Button) fragment.photoview.findViewById(R.id.item_bottom);
        ImageButton tagSelected = (ImageButton) fragment.photoview.findViewById(R.id.item_iv_ok);
        final ImageItem item = items.get(position);
        if (item.isSelected) {
            tagSelected.setImageResource(R.drawable.icon_data_select);
        } else {
            tagSelected.setImageResource(R.drawable.icon_data_unselect);
        }
        tagSelected.setOnClickListener(new ImageSelectListener(fragment, item, bottomNumber));
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the cached view makes getPageView return null for positions no longer in the
        // pager.
        pageViews.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // The page count equals the list size, so pager positions here are list indices.
        return items.size();
    }
}
