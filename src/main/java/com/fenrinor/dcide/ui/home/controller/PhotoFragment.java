/*
 * Full-screen pager over a poll's images, with a dot indicator and a helper that saves a bitmap to
 * the gallery. The image URLs and the starting index come from the host activity's intent. After
 * re-creation, a saved position takes their place. PhotoPagerAdapter and PhotoPageChangeListener
 * are both built with this fragment. saveBmpByMediaStore writes a JPEG under the public DCIM
 * directory, then registers it with the media store and the media scanner.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.util.BottomPopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoFragment extends BaseFragment{

	View imageLayout;
    private ViewPager pager;
    PhotoPagerAdapter pagerAdapter = null;
    int pagerPosition = 0, previousPagerPosition = 0;
    boolean pagerStateChanged = false;
    String[] imageUrls = null;
    BottomPopupWindow menuWindow;
	DisplayImageOptions options;
	LinearLayout ll_pointgroup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		// The caller must set both extras: onCreateView reads imageUrls.length without a null
		// check.
		imageUrls = intent.getStringArrayExtra("PollObject"); 
		pagerPosition = intent.getIntExtra("currentpoint", 0); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.poll_photo_view_pager, null);
		
		ll_pointgroup = (LinearLayout) layout.findViewById(R.id.phot_show_point);
		// After re-creation, a saved position replaces the intent's "currentpoint".
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		// RGB_565 uses two bytes per pixel instead of four, no_nework is shown for empty or failed
		// URLs, and EXACTLY scales each image to its target view size.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_nework)
				.showImageOnFail(R.drawable.no_nework).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// With a single image no dots are drawn.
		if(imageUrls.length>1)
			addPoint(ll_pointgroup,pagerPosition);
		pager = (ViewPager) layout.findViewById(R.id.trend_photo_pages);
		pagerAdapter = new PhotoPagerAdapter(this,imageUrls);
		pager.setAdapter(pagerAdapter);
		// Keeps up to three pages on each side of the current one alive.
		pager.setOffscreenPageLimit(3);
		pager.setCurrentItem(pagerPosition);
		pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
        return layout;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}
	
	public boolean saveBmpByMediaStore(Bitmap bmp) //保存图片的方法
    {
    	// A fixed subfolder of the public DCIM directory; mkdir creates only this last level.
    	File imgpath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(),"Maibumai");
    	if (!imgpath.exists()) {
    		imgpath.mkdir();
    	}

    	// The file is named after the current time in milliseconds, plus ".jpg".
    	String filename = System.currentTimeMillis() + ".jpg";
    	File fileName = new File(imgpath, filename);
    	// Write failures here are only logged, and the method goes on to the media store step,
    	// whose FileNotFoundException is what makes it return false.
    	try {
    		FileOutputStream out = new FileOutputStream(fileName);
    		// Written as JPEG at quality 100.
    		bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
    		out.flush();
    		out.close();
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}

    	String dcimFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    	dcimFilePath = dcimFilePath + "/Maibumai/" + filename;

    	try {
    		MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
    				fileName.getAbsolutePath(), filename, null);
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    		return false;
    	}

    	// Asks the media scanner to index the new file so that gallery apps list it.
    	Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + dcimFilePath));
    	getActivity().sendBroadcast(intent);

    	return true;
    }
	/**
	 * 增加点
	 * 
	 */
	private void addPoint(LinearLayout ll_pointgroup,int currentpoint) {
		// Adds one disabled 15x15 pixel dot with a 12 pixel left margin per image, then enables
		// the dot at currentpoint. Example: four images starting at index 2 give four dots with
		// the third enabled. currentpoint must be below imageUrls.length, or getChildAt returns
		// null.
		for (int i= 0;i<imageUrls.length;i++) {
			// The dots are created with AppState.fragmentManagerHolder as their context.
			View mPoint = new View(AppState.fragmentManagerHolder);
			mPoint.setBackgroundResource(R.drawable.point_background);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(15, 15);// 初始化小点的宽和高
			mParams.leftMargin = 12;// 设置小点间的间距
			mPoint.setLayoutParams(mParams);
			mPoint.setEnabled(false);// 设置默认小点背景
			ll_pointgroup.addView(mPoint);// 把点加入到线性布局容器中
		}
		ll_pointgroup.getChildAt(currentpoint).setEnabled(true);// 设置当前页小点背景
	}

}
