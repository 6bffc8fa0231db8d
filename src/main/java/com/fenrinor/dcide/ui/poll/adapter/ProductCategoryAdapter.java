/*
 * Shows product categories in rows built from item_product. Each row has the description text, an
 * image fetched from a URL that AppContext builds from the category's image id, and a selection
 * mark drawn when the category's isSelect flag is set. Row views are cached in a ProductViewHolder
 * stored as the row's tag. The image loader and display options come from AppContext.
 */
package com.fenrinor.dcide.ui.poll.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.ProductCategory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductCategoryAdapter extends BaseAdapter {
    /**
     * Held by reference and must not be null, since getCount calls size on it directly.
     */
    private List<ProductCategory> categories;
    private ImageLoader imageLoader;
    private Context context;

    public ProductCategoryAdapter(List<ProductCategory> categoryList, FragmentActivity activity) {
        this.categories = categoryList;
        this.context = activity;
        this.imageLoader = AppContext.getInstance().getImageLoader();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ProductViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ProductViewHolder(this);
            convertView = View.inflate(context, R.layout.item_product, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.filter_image);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.filter_isselected);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.filter_item_image_grid_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        ProductCategory category = categories.get(position);

        viewHolder.textView.setText(category.getDescription());
        imageLoader.displayImage(AppContext.getInstance().getImageUrl(category.getCategoryImageId2()), viewHolder.imageView, AppContext.getInstance().getDisplayImageOptions());
        // Resource 0 clears the background, so a reused row that showed a selected category loses
        // its mark.
        viewHolder.selectedIcon.setBackgroundResource(category.isSelect ? R.drawable.poll_category_select : 0);

        return convertView;
    }
}
