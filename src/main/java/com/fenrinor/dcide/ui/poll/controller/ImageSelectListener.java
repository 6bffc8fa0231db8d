/*
 * Toggles one ImageItem's selection when its tick ImageView is clicked, keeping the item's
 * isSelected flag, the tick icon and the fragment's shared selectedImageList in step. Selecting is
 * refused with a toast once the list already holds maxAlowSelectedNumber items. After any accepted
 * toggle, the fragment refreshes the count on the given TextView.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.ImageItem;

/**
 * 图片选择点击监听器。切换图片的选中状态，并更新底部按钮上显示的已选图片数量。
 * 已选数量达到上限时提示用户。
 *
 */
class ImageSelectListener implements View.OnClickListener {

    /**
     * 预览Fragment
     */
    final PhotoPreviewFragment fragment;
    
    /**
     * 图片项组件
     */
    private ImageItem item;

    /**
     * 显示已选数量的控件
     */
    private TextView countView;

    /**
     * 图片选择监听器
     * @param f 预览Fragment
     * @param item 选中的图片项
     * @param countView 选中图片计数View
     */
    ImageSelectListener(PhotoPreviewFragment f, ImageItem item, TextView countView) {
        this.fragment = f;
        this.item = item;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        // The click source must be an ImageView, or this cast fails; the tick icon is swapped
        // directly on that view.
        ImageView view = (ImageView) v;
        if (item.isSelected) {
            item.isSelected = false;
            view.setImageResource(R.drawable.icon_data_unselect);
            fragment.selectedImageList.remove(item);
        } else if (!item.isSelected) {
            // Example: with a limit of 3 and three items already chosen, 3 >= 3, so the click only
            // shows the toast and returns before the count refresh.
            if (fragment.selectedImageList.size() >= fragment.maxAlowSelectedNumber) {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.max3PictureTip), Toast.LENGTH_SHORT).show();
                return;
            }
            item.isSelected = true;
            view.setImageResource(R.drawable.icon_data_select);
            fragment.selectedImageList.add(item);
        }
        fragment.updateSelectedNumber(countView, fragment.selectedImageList.size());
    }
}
