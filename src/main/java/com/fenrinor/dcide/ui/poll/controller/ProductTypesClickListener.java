/*
 * Opens the product type picker by calling popupProductTypesDialog on the poll fragment when its
 * type control is tapped.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class ProductTypesClickListener implements View.OnClickListener {
    final PollFragment fragment;

    ProductTypesClickListener(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 商品类型选择
        fragment.popupProductTypesDialog();
    }

}
