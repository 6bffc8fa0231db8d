/*
 * Shows the labels of the set parts of a PollFilter as grid cells. updateFilter must run before
 * the list asks for its count, because labels is null until then. It rebuilds the labels without
 * notifying the list, so the caller has to refresh it. getView reuses cells through
 * FilteredItemHolder and sets each cell's text from labels by position.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.PollFilter;

import java.util.ArrayList;
import java.util.List;

public class PollFilterAdapter extends BaseAdapter {
    private Context context;
    private List<String> labels;
    private PollFilter filter;

    public PollFilterAdapter(FragmentActivity context) {
        this.context = context;
    }

    public void updateFilter(PollFilter filter) {
        this.filter = filter;
        // Labels keep a fixed order of product category, gender and location, and a part is
        // skipped when its code is null or empty; for example, an empty gender with category and
        // location set gives two labels, category then location.
        labels = new ArrayList<>();
        // 1. Product category
        if (null != filter.getProduct_category_code() && filter.getProduct_category_code().length() > 0) {
        	labels.add(filter.getProductCategoryLabel());
        }
        // 2. Gender
        if (null != filter.getGender() && filter.getGender().length() > 0) {
        	labels.add(filter.getGenderLable());
        }
        // 3. Location
        if (null != filter.getLocation_code() && filter.getLocation_code().length() > 0) {
        	labels.add(filter.getLocationLabel());
        }
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not used; cells are drawn from labels by position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilteredItemHolder filterItemHolder;
        if (convertView == null) {
            filterItemHolder = new FilteredItemHolder();
            convertView = View.inflate(context, R.layout.filtered_item_image_grid, null);
            filterItemHolder.label = (TextView) convertView.findViewById(R.id.filtered_item_image_grid_text);
            convertView.setTag(filterItemHolder);
        } else {
            filterItemHolder = (FilteredItemHolder) convertView.getTag();
        }
        String label = labels.get(position);
        filterItemHolder.label.setText(label);
        return convertView;
    }

}
