/*
 * Feeds the background picker grid. Each cell shows one image's thumbnail, loaded by Universal
 * Image Loader from the URL that AppContext builds for the thumbnail id, plus a selected or
 * unselected mark taken from the image's select flag. The list reference is kept as given, not
 * copied, so changes made to it by the fragment show after notifyDataSetChanged.
 */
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

class BackgroundImageAdapter extends BaseAdapter {
	List<BackgroundResponse.Images> imageList;
	final BackgroundImageFragment backgroundImageFragment;

	public BackgroundImageAdapter(
			BackgroundImageFragment backgroundImageFragment,
			List list) {
		this.backgroundImageFragment = backgroundImageFragment;
		this.imageList = list;
	}

	/**
	 * A null list counts as empty, so the grid shows no cells.
	 */
	public int getCount() {
		if (this.imageList != null)
			return this.imageList.size();
		return 0;
	}

	/**
	 * Returns null for every position; cells read their data from imageList directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageLoader imageLoader = AppContext.getInstance().getImageLoader();
		// The loader is given the default configuration on each getView call, before any image is
		// displayed.
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(AppContext.getInstance()));
		BackgroundImageViewHolder holder;
		// A recycled cell keeps its holder in the view tag, so the layout is inflated and its
		// views looked up only when convertView is null.
		if (convertView == null) {
			holder = new BackgroundImageViewHolder(this);
			convertView = View.inflate(this.backgroundImageFragment.getActivity(),
					R.layout.item_image_background, null);
			holder.thumbnailView = ((ImageView) convertView
					.findViewById(R.id.image));
			holder.selectedView = ((ImageView) convertView
					.findViewById(R.id.isselected));
			convertView.setTag(holder);
		} else {
			holder = (BackgroundImageViewHolder) convertView
					.getTag();
		}
		BackgroundResponse.Images image = this.imageList
				.get(position);
		imageLoader
				.displayImage(AppContext.getInstance().getImageUrl(
						image.getThumbnail_img_id()),
						holder.thumbnailView, AppContext.getInstance().getDisplayImageOptions());
		// The mark is set on both branches because a recycled cell may still show the previous
		// item's mark.
		if (image.isSelect())
			holder.selectedView
					.setImageResource(R.drawable.icon_data_select);
		else
			holder.selectedView
					.setImageResource(R.drawable.icon_data_unselect);
		return convertView;
	}
}
