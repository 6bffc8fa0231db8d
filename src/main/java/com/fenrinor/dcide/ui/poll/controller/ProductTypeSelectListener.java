/*
 * Handles the product-type dialog's pick. It stores the picked object, cast to ProductCategory, in
 * PollFragment.productCategory and shows its description in the product row through showText. It
 * also hides the missing-type hint that previewProductImages shows when no type was chosen.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;
import android.widget.LinearLayout;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.ui.common.dialog.OnItemPickListener;

class ProductTypeSelectListener implements OnItemPickListener {

    final PollFragment pollFragment;

    ProductTypeSelectListener(PollFragment pollFragment){
        this.pollFragment = pollFragment;
    }

    @Override
    public void onItemPick(int resultCode, Object obj) {
        pollFragment.productCategory = (ProductCategory) obj;

        pollFragment.showText(pollFragment.tv_goodsType, pollFragment.tv_goodsType_content,
                pollFragment.productCategory.getDescription());

        if(pollFragment.productCategory != null){
            LinearLayout hint_noGoodsType = (LinearLayout)pollFragment.view.findViewById(R.id.hint_noGoodsType);
            hint_noGoodsType.setVisibility(View.GONE);
        }
    }
}
