/*
 * Shows one photo per URL, inflating a page layout for each position. Each page starts an
 * asynchronous image load with a spinner, plus listeners for loading and progress. The created
 * image view is kept in a map by position so getImageView can return it later. Page views are
 * added to and removed from the container directly, and saveState keeps no state.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AnimationImageView;

import java.util.HashMap;
import java.util.Map;

class PhotoPagerAdapter extends PagerAdapter {

    final PhotoFragment photoFragment;
    private String[] imageUrls;
    private LayoutInflater inflater;
    /**
     * Entries are added by instantiateItem, so get returns null for a position whose page has not
     * been created.
     */
    private Map<Integer, AnimationImageView> imageViews = new HashMap<Integer, AnimationImageView>();

    PhotoPagerAdapter(PhotoFragment outer, String[] imageUrls) {
        this.photoFragment = outer;
        this.imageUrls = imageUrls;
        inflater = photoFragment.getActivity().getLayoutInflater();
    }


    public ImageView getImageView(int position) {
        return imageViews.get(position);
    }


    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Each call overwrites the fragment's imageLayout field, so it always refers to the page
        // created most recently.
        photoFragment.imageLayout = inflater.inflate(R.layout.poll_item_pager_image, view, false);
        assert photoFragment.imageLayout != null;
        AnimationImageView imageView = (AnimationImageView) photoFragment.imageLayout.findViewById(R.id.image_view_photo);
        final ProgressBar spinner = (ProgressBar) photoFragment.imageLayout.findViewById(R.id.loading);

        AppContext.getInstance().getImageLoader().displayImage(
                imageUrls[position], imageView, photoFragment.options,
                new PhotoLoadingListener(this, spinner, imageView, position),
                new ProgressUpdateListener(this, spinner)
        );

        view.addView(photoFragment.imageLayout, 0);
        imageViews.put(position, imageView);
        return photoFragment.imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
