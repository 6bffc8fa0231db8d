/*
 * Caches one category cell's image, check icon and label views for recycling, along with the
 * adapter that created the cell.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductCategoryHolder {

    ImageView image;
    ImageView checkIcon;
    TextView label;
    final ProductCategoryAdapter owner;

    ProductCategoryHolder(ProductCategoryAdapter adapter) {
        this.owner = adapter;
    }
}
