/*
 * Pages through images full-screen. onCreate reads the image list, the current selection, the
 * start position and the selection limit from the arguments. onCreateView then builds the pager
 * with a PhotoPagerAdapter, a page-change listener and a back-button handler, each given this
 * fragment. Those helpers are in the same package, so they can use its package-visible fields. The
 * pager's position is saved with the instance state and, when present, replaces the argument value
 * on the next onCreateView.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.model.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewFragment extends BaseFragment {
    private ViewPager pager;
    View photoview;
    int currentPosition = 0;
    int previousPagerPosition = 0;
    int maxAlowSelectedNumber;
    boolean pagerStateChanged = false;
    /**
     * Both lists must be stored as ArrayLists in the arguments, because onCreate casts them.
     */
    List<ImageItem> imageList, selectedImageList;
    TextView tv_size;
    PhotoPagerAdapter pagerAdapter;
    DisplayImageOptions options;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        imageList = (ArrayList<ImageItem>) bundle.getSerializable("all_images");
        selectedImageList = (ArrayList<ImageItem>) bundle.getSerializable("Selected_Image_List");
        // Defaults to 0 when the key is absent.
        currentPosition = bundle.getInt("currentPosition", 0);
        maxAlowSelectedNumber = bundle.getInt("max_allow_select_Number");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        photoview = inflater.inflate(R.layout.fragment_photo_preview, null);


        // A saved position, when present, wins over the one from the arguments.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }

        // Views are reset before loading so that a reused page does not show an old image, and the
        // launcher icon covers an empty URI or a failed load. RGB_565 uses two bytes per pixel
        // instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        pager = (ViewPager) photoview.findViewById(R.id.viewpager_photo);
        // Gap in pixels between pages.
        pager.setPageMargin(20);

        pagerAdapter = new PhotoPagerAdapter(this, imageList);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPosition);
        // Keeps three pages on each side of the current one alive.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new PhotoPageChangeListener(this));

        ((ImageButton) photoview.findViewById(R.id.item_iv_back)).setOnClickListener(new PhotoBackClickListener(this));


        return photoview;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreateView reads this back when the fragment is recreated.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }


    // shows the selection count in the tv_size field; the arguments are not used
    void updateSelectedNumber(TextView view, int position) {
        if (selectedImageList.size() != 0) {
            tv_size.setVisibility(View.VISIBLE);
            tv_size.setText(String.valueOf(selectedImageList.size()));
        } else {
            tv_size.setVisibility(View.GONE);
        }
    }

}
