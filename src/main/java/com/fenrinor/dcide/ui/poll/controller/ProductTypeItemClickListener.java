/*
 * Handles a tap on a category in the product type dialog: it marks only that category as selected,
 * redraws the grid, then reports the pick and closes through selectCategory.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.dcide.model.ProductCategory;

class ProductTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ProductTypesDialogFragment dialog;

    ProductTypeItemClickListener(ProductTypesDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, // 这个adapterView就是gridview喔
            View view, int position, long id) {
        // 先清理
        for (int i = 0; i < dialog.categories.size(); i++) {
            ((ProductCategory) dialog.categories.get(i)).isSelect = false;
        }
        ((ProductCategory) dialog.categories.get(position)).isSelect = true;
        // After the loop exactly one category has isSelect true; for example, tapping index 2
        // clears every entry and then sets entry 2.
        dialog.adapter.notifyDataSetChanged();

        // 关闭
        dialog.selectCategory(position);
    }
}
