/*
 * Lists scene categories by short name, one text view per row, and reuses recycled rows through a
 * SceneViewHolder kept in the row tag. getItem returns null and getItemId returns 0 for every
 * position.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.SceneCategory;

import java.util.List;

public class SceneCategoryListAdapter extends BaseAdapter {

	private List sceneCategories;
	private Context context;

	public SceneCategoryListAdapter(Context context, List list) {
		sceneCategories = list;
		this.context = context;
	}

	public int getCount() {
		return sceneCategories.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SceneCategory sceneCat = (SceneCategory) this.sceneCategories
				.get(position);
		SceneViewHolder holder;

		// Only a null convertView inflates a row and attaches a new holder; a recycled row gets
		// its holder back from the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_scene_listviewe,
					parent, false);
			holder = new SceneViewHolder(this);
			holder.label = (TextView) convertView
					.findViewById(R.id.txt_content);
			holder.label.setText(sceneCat.getShortName());
			convertView.setTag(holder);
		} else {
			holder = (SceneViewHolder) convertView.getTag();
		}
		// The text is set here on every bind because a recycled row still shows the name from its
		// previous position.
		holder.label.setText(sceneCat.getShortName());

		return convertView;
	}

}
