/*
 * Shows product categories in a grid, each cell with a remote image, the category description and
 * a check icon, and marks at most one cell as selected. getView reuses cells through
 * ProductCategoryHolder, loads the image from the category's image id and then calls
 * updateItemState, which colours and checks the cell according to selectedPosition.
 * setSelectedPosition only stores the index; the grid shows the change on the next getView pass,
 * for example after notifyDataSetChanged.
 */
package com.fenrinor.dcide.ui.common.adapter;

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

public class ProductCategoryAdapter extends BaseAdapter{

    private List<ProductCategory> categories;
    private ImageLoader imageLoader;
    private Context context;
    /**
     * -1, or any other negative value, means no cell is selected.
     */
    private int selectedPosition = -1;

    public ProductCategoryAdapter(List<ProductCategory> categories, FragmentActivity context) {
        this.categories = categories;
        this.context = context;
        imageLoader = AppContext.getInstance().getImageLoader();
    }

    private void updateItemState(int position, ProductCategoryHolder productCategoryHolder) {
        // Both branches set every view because cells are recycled. For example, with
        // selectedPosition 2, cell 2 gets the dominanttone colour and a visible check, while a
        // recycled cell that was selected before goes back to fonta0a0a0 with its check invisible
        // but still taking space.
        if(selectedPosition >= 0 && position == selectedPosition) {
            productCategoryHolder.label.setTextColor(context.getResources().getColor(R.color.dominanttone));
            productCategoryHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            productCategoryHolder.label.setTextColor(context.getResources().getColor(R.color.fonta0a0a0));
            productCategoryHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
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
        // Ids are the positions in the categories list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductCategoryHolder productCategoryHolder;

        if (convertView == null) {
            productCategoryHolder = new ProductCategoryHolder(this);
            convertView = View.inflate(context, R.layout.filter_item_image_grid, null);
            productCategoryHolder.image = (ImageView) convertView.findViewById(R.id.filter_image);
            productCategoryHolder.checkIcon = (ImageView) convertView.findViewById(R.id.filter_isselected);
            productCategoryHolder.label = (TextView) convertView.findViewById(R.id.filter_item_image_grid_text);
            convertView.setTag(productCategoryHolder);
        } else {
            productCategoryHolder = (ProductCategoryHolder) convertView.getTag();
        }
        ProductCategory productCategory =  categories.get(position);
        // The URL is built by AppContext from the category's second image id, and the image loader
        // taken from AppContext at construction does the loading.
        String categoryImageId2 = categories.get(position).getCategoryImageId2();
        String imageURL = AppContext.getInstance().getImageUrl(categoryImageId2);
        imageLoader.displayImage(imageURL, productCategoryHolder.image, AppContext.getInstance().getDisplayImageOptions());
        productCategoryHolder.label.setText(productCategory.getDescription());
        updateItemState(position, productCategoryHolder);
        return convertView;
    }



}
