/*
 * Shows one ImageBucket's images in a grid for picking. onCreate takes the bucket from the
 * "imageBucket" argument, or from AlbumHelper's camera bucket when that argument is absent.
 * onCreateView hands the bucket's imageList to an ImagePickerAdapter and wires the item-click and
 * back listeners. loagPicAsyn runs LoadImageBucketTask with a wait dialog.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AlbumHelper;
import com.fenrinor.dcide.model.ImageBucket;
import com.fenrinor.dcide.ui.settings.adapter.ImagePickerAdapter;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

//选择相册照片
public class SettingPictureFragment extends Fragment
{
    ImagePickerAdapter adapter;
    private ImageBucket imageBucket;

    private void loagPicAsyn() //异步任务
    {
        WaitDialog d = new WaitDialog();
        new LoadImageBucketTask(this, d).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        	// Both the arguments bundle and the serialized entry must be present; otherwise the
        	// camera bucket is used.
        	if ((getArguments() != null) && (getArguments().getSerializable("imageBucket") != null)) {
        		imageBucket = (ImageBucket) getArguments().getSerializable("imageBucket");
        		
        	} else {
        		
        		imageBucket = AlbumHelper.getInstance().getCameraBucket(false);
        	}
			
		} catch (Exception e) {
		    // A failed lookup or cast is printed and leaves imageBucket null, which onCreateView
		    // then replaces with an empty bucket.
		    e.printStackTrace();
		}

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_picture, container, false);
        
        GridView gridview = (GridView) rootView.findViewById(R.id.gridview);
        // An empty ImageBucket is created when none was found, so reading imageBucket.imageList
        // below never dereferences a null bucket.
        if (imageBucket == null) {
        	imageBucket = new ImageBucket();
        }
        adapter = new ImagePickerAdapter(getActivity(), imageBucket.imageList);
        // A ColorDrawable with color 0 is fully transparent, so pressed grid cells show no
        // selector highlight.
        gridview.setSelector(new ColorDrawable(0));
        gridview.setAdapter(adapter);
        // Item clicks and the back button go to listener classes bound to this fragment.
        gridview.setOnItemClickListener(new SettingPictureItemClickListener(this));
        
        rootView.findViewById(R.id.imgBtn_back).setOnClickListener(new SettingPictureBackClickListener(this));

        if (imageBucket == null) {
        	loagPicAsyn();
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the adapter reference once the fragment leaves its activity.
        adapter = null;
    }
}
