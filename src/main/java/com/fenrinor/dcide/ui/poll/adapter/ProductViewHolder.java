/*
 * Caches an item_product row's image, selection mark and text views, and keeps a reference to the
 * adapter that created it.
 */
package com.fenrinor.dcide.ui.poll.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {

    final ProductCategoryAdapter adapter;
    ImageView imageView;
    ImageView selectedIcon;
    TextView textView;

    ProductViewHolder(ProductCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
