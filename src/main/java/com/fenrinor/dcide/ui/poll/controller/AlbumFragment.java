/*
 * Shows one album's photos in a grid and gathers the user's picks into selectedImageList. With no
 * album in its arguments it starts with an empty grid and posts a LoadPhotoRunnable;
 * asyncLoadPhoto starts a LoadImageBucketTask for this fragment. The grid adapter, the button
 * listeners and the callbacks are all built with this fragment and act through its package-private
 * fields and the flow methods below. Those methods pass bundles keyed by the same strings the
 * fragment reads.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.model.ImageBucket;
import com.fenrinor.dcide.model.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker's grid: shows the photos of one album (the camera album at first), lets the
 * user select up to max_allow_select_Number of them, and returns them to the caller under
 * Selected_Image_List. The album list and the full-screen preview are reached through the flow
 * links gotoAlbumList and gotoPhotoPreview.
 */
public class AlbumFragment extends BaseFragment {

    private GridView gridView;
    /**
     * Created with the fragment, so posted work runs on the thread that created it.
     */
    private Handler handler = new Handler();
    ImageGridAdapter adapter;
    ImageBucket imageBucket;
    /**
     * Shared by reference with the preview page, which casts it to ArrayList.
     */
    List<ImageItem> selectedImageList = new ArrayList<ImageItem>();
    /**
     * Count badge; the adapter writes it.
     */
    TextView tv_size;
    /**
     * 0 when no arguments were given or the key is missing, since getInt defaults to 0.
     */
    private int maxSelectNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            maxSelectNumber = args.getInt("max_allow_select_Number");
            imageBucket = (ImageBucket) args.getSerializable("imageBucket");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is given, so the layout's root parameters are not applied from a container.
        View view = inflater.inflate(R.layout.fragment_album, null);
        tv_size = (TextView) view.findViewById(R.id.tv_size);
        gridView = (GridView) view.findViewById(R.id.gridview_album);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Without a bucket, the adapter gets a new empty list rather than one shared with
        // imageBucket.
        adapter = new ImageGridAdapter(this,
                imageBucket == null ? new ArrayList<ImageItem>() : imageBucket.imageList, maxSelectNumber);
        gridView.setAdapter(adapter);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new ClearSelectionClickListener(this));
        view.findViewById(R.id.btn_album_list).setOnClickListener(new AlbumListClickListener(this));
        view.findViewById(R.id.btn_album_preview).setOnClickListener(new PreviewSelectedClickListener(this));
        view.findViewById(R.id.btn_album_finish).setOnClickListener(new FinishSelectClickListener(this));

        // The camera album is read once, after the view is shown.
        if (imageBucket == null) {
            // Posting defers the load until after onCreateView returns.
            handler.post(new LoadPhotoRunnable(this));
        }
        return view;
    }

    final void asyncLoadPhoto() {
        // AppStarter.init is called before every load task starts.
        AppStarter.init();
        new LoadImageBucketTask(this).execute();
    }

    /**
     * Opens the album list; the picked album comes back to ImageBucketCallback.
     */
    final void gotoAlbumList() {
        performGoAction("gotoAlbumList", null, new ImageBucketCallback(this));
    }

    /**
     * Opens the full-screen preview of {@code all} at {@code position}; selections made there act on
     * {@code selected}.
     */
    final void gotoPreviewPhoto(List<ImageItem> all, List<ImageItem> selected, int position) {
        Bundle bundle = new Bundle();
        // Both lists are cast to Serializable, so callers must pass list types that implement it,
        // such as ArrayList.
        bundle.putSerializable("all_images", (Serializable) all);
        bundle.putSerializable("Selected_Image_List", (Serializable) selected);
        bundle.putInt("currentPosition", position);
        bundle.putInt("max_allow_select_Number", maxSelectNumber);
        performGoAction("gotoPhotoPreview", bundle, new ImageRefreshCallback(this));
    }

    /**
     * Returns the selection to the caller and closes the picker.
     */
    final void finishPhotoSelect() {
        Bundle bundle = new Bundle();
        // The cast holds because the field starts as an ArrayList; assigning another List type
        // would make it throw.
        bundle.putSerializable("Selected_Image_List", (ArrayList<ImageItem>) selectedImageList);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result is set before finish so that the caller receives it.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
