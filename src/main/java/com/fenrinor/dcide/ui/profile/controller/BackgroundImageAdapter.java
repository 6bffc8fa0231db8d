package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.BackgroundResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Adapter for the background thumbnails. Each row shows a selected or unselected marker taken from
 * the image's isSelect flag.
 */
class BackgroundImageAdapter extends BaseAdapter {
	List<BackgroundResponse.Images> imageList;
	final BackgroundImageFragment backgroundImageFragment;

	public BackgroundImageAdapter(
			BackgroundImageFragment paramBackgroundImageFragment,
			List list) {
		this.backgroundImageFragment = paramBackgroundImageFragment;
		this.imageList = list;
	}

	/**
	 * A null list counts as empty, so the view shows no rows.
	 */
	public int getCount() {
		if (this.imageList != null)
			return this.imageList.size();
		return 0;
	}

	public Object getItem(int paramInt) {
		return null;
	}

	public long getItemId(int paramInt) {
		// The position serves as the id, so ids follow position and not the image.
		return paramInt;
	}

	/**
	 * Rows are recycled. The holder stored in the view's tag keeps the two ImageViews.
	 */
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ImageLoader localImageLoader = AppContext.getInstance().getImageLoader();
		localImageLoader.init(ImageLoaderConfiguration
				.createDefault(AppContext.getInstance()));
		BackgroundImageViewHolder localBackgroundImageViewHolder;
		// A new row is inflated once and its views are looked up once. Recycled rows take them
		// from the tag.
		if (paramView == null) {
			localBackgroundImageViewHolder = new BackgroundImageViewHolder(this);
			paramView = View.inflate(this.backgroundImageFragment.getActivity(),
					R.layout.item_image_background, null);
			localBackgroundImageViewHolder.thumbnailView = ((ImageView) paramView
					.findViewById(R.id.image));
			localBackgroundImageViewHolder.selectedView = ((ImageView) paramView
					.findViewById(R.id.isselected));
			paramView.setTag(localBackgroundImageViewHolder);
		} else {
			localBackgroundImageViewHolder = (BackgroundImageViewHolder) paramView
					.getTag();
		}
		BackgroundResponse.Images localImages = this.imageList
				.get(paramInt);
		// The thumbnail is loaded through the image loader from the URL built from the thumbnail
		// id.
		localImageLoader
				.displayImage(AppContext.getInstance().getImageUrl(
						localImages.getThumbnail_img_id()),
						localBackgroundImageViewHolder.thumbnailView, AppContext.getInstance().getDisplayImageOptions());
		// Both branches set a drawable, so a recycled row never keeps the previous row's marker.
		if (localImages.isSelect())
			localBackgroundImageViewHolder.selectedView
					.setImageResource(R.drawable.icon_data_select);
		else
			localBackgroundImageViewHolder.selectedView
					.setImageResource(R.drawable.icon_data_unselect);
		return paramView;
	}
}
