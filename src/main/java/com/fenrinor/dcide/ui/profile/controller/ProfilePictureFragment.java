/*
 * Shows the photos of one album bucket in a grid. The bucket comes from the "imageBucket" argument
 * or, if that is absent, from AlbumHelper's camera bucket. If there is still no bucket, a runnable
 * holding this fragment is posted to the handler, so loading starts after onCreateView returns.
 * asyncLoadPhoto initializes AppStarter and then runs a PhotoBucketLoadTask bound to this
 * fragment.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.AlbumHelper;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.model.ImageBucket;

public class ProfilePictureFragment extends BaseFragment {

	private  GridView gridView;
	/**
	 * The handler is created with the fragment and bound to the looper of the thread that
	 * constructs it.
	 */
	private Handler handler = new Handler();
	ImageGridAdapter adapter;
	ImageBucket imageBucket;

	// 异步加载手机图片
	final void asyncLoadPhoto() 
	{
		AppStarter.init();
  	PhotoBucketLoadTask task = new PhotoBucketLoadTask(ProfilePictureFragment.this);
  	task.execute();
  }

	private void initdata() 
	{
		// With no bucket yet, the adapter gets a null list.
		adapter = new ImageGridAdapter(ProfilePictureFragment.this, imageBucket == null ? null : imageBucket.imageList);
 		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PictureItemClickListener(ProfilePictureFragment.this));
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// A bucket passed as an argument takes priority over the camera bucket.
		if(getArguments()!=null&&getArguments().getSerializable("imageBucket")!=null){
			imageBucket = (ImageBucket) getArguments().getSerializable("imageBucket");
		}else{
			imageBucket=AlbumHelper.getInstance().getCameraBucket(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// The view is inflated without a parent, so the layout attributes of its root are not
		// applied.
		View view = inflater.inflate(R.layout.fragment_profile_picture, null);
		gridView = (GridView) view.findViewById(R.id.gridview);
		initdata();
		
		final ImageButton imgBtn_back = (ImageButton) view.findViewById(R.id.imgBtn_back);
		imgBtn_back.setOnClickListener(new PictureBackClickListener(this));
		
		if(imageBucket==null){
  		handler.post(new AsyncLoadPhotoRunnable(this));
  	}
		return view;
	}
	
	
}
