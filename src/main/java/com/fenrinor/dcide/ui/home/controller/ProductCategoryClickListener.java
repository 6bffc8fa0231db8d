/*
 * Passes the clicked position in the product-category list to
 * FilterSettingFragment.changeProductCategory. The view and the row id are not used.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;
import android.widget.AdapterView;

class ProductCategoryClickListener implements AdapterView.OnItemClickListener {
    final FilterSettingFragment fragment;

    ProductCategoryClickListener(FilterSettingFragment fragment) {
        this.fragment = fragment;
    }

     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position,
     long id) {
        fragment.changeProductCategory(position);
     }
}
