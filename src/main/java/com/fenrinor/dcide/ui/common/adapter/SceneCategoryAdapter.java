/*
 * Lists scene categories and inflates a new row for every position. Each row shows the category's
 * short name, and nine fixed short names each set their own marker icon and label color. The row
 * background shows whether the category's isSelected flag is set. getItem returns null and
 * getItemId returns 0 for every position, so an item can be read only from the list passed in.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.SceneCategory;

import java.util.ArrayList;
import java.util.List;

public class SceneCategoryAdapter extends BaseAdapter {

	private List<SceneCategory> categories;
	private Context context;
	private List<View> views = new ArrayList<View>();
	/**
	 * These views are reassigned on each getView call, so they refer to the most recently bound
	 * row.
	 */
	TextView label;
	ImageView marker;

	/**
	 * The raw List is assigned unchecked. Every element must be a SceneCategory, and a wrong
	 * element fails only when its row is bound.
	 */
	public SceneCategoryAdapter(Context context, List list) {
		categories = list;
		this.context = context;
	}

	public int getCount() {
		return categories.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SceneCategory category = this.categories.get(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_scene_category_listview,
				parent, false);

		label = (TextView) view.findViewById(R.id.txt_content);
		marker = (ImageView) view.findViewById(R.id.imgview_mark);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.layout);
		label.setText(category.getShortName());

		// Names are compared exactly; a name outside the nine keeps the layout's default icon and
		// text color.
		if (category.getShortName().equals("日常")) {
			marker.setImageResource(R.drawable.ic_daily);
			label.setTextColor(Color.rgb(12, 220, 177));

		} else if (category.getShortName().equals("校园")) {
			marker.setImageResource(R.drawable.ic_school);
			label.setTextColor(Color.rgb(0, 214, 190));

		} else if (category.getShortName().equals("职场")) {
			marker.setImageResource(R.drawable.ic_workspace);
			label.setTextColor(Color.rgb(28, 210, 104));

		} else if (category.getShortName().equals("社交")) {
			marker.setImageResource(R.drawable.ic_social);
			label.setTextColor(Color.rgb(21, 210, 231));

		} else if (category.getShortName().equals("美食")) {
			marker.setImageResource(R.drawable.ic_food);
			label.setTextColor(Color.rgb(14, 193, 252));

		} else if (category.getShortName().equals("节日")) {
			marker.setImageResource(R.drawable.ic_holiday);
			label.setTextColor(Color.rgb(12, 185, 245));

		} else if (category.getShortName().equals("礼物")) {
			marker.setImageResource(R.drawable.ic_gift);
			label.setTextColor(Color.rgb(0, 172, 244));

		} else if (category.getShortName().equals("运动")) {
			marker.setImageResource(R.drawable.ic_sport);
			label.setTextColor(Color.rgb(0, 150, 241));

		} else if (category.getShortName().equals("约吗")) {
			marker.setImageResource(R.drawable.ic_meet);
			label.setTextColor(Color.rgb(4, 103, 205));

		}

		// Selected categories get the gray background and all others get white.
		layout.setBackgroundResource(category.isSelected ? R.color.bg_gray
				: R.color.white);

		return view;
	}

}
