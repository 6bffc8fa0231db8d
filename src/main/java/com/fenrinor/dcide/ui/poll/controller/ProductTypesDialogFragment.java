/*
 * Full-screen translucent dialog for picking one product category from a grid. Categories come
 * from CodeDictionaryRepository each time the view is created and are drawn by
 * ProductCategoryAdapter. A tap goes through ProductTypeItemClickListener, which flags the chosen
 * category and calls selectCategory to hand it to the OnItemPickListener and dismiss. Tapping the
 * grey background closes the dialog without a pick.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CodeDictionaryRepository;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.ui.common.dialog.OnItemPickListener;
import com.fenrinor.dcide.ui.poll.adapter.ProductCategoryAdapter;

import java.util.List;

/**
 * Silences lint's ValidFragment check, which the constructor taking a callback would otherwise
 * trigger.
 */
@SuppressLint("ValidFragment")
public class ProductTypesDialogFragment extends DialogFragment {

    private GridView gridView;
    private View rootView;
    ProductCategoryAdapter adapter;
    /**
     * Filled in onCreateView; selectCategory and the item listener index into it, so they depend
     * on the view having been created.
     */
    List<ProductCategory> categories;

    /**
     * Only the one-argument constructor sets this.
     */
    private OnItemPickListener callback;
    private AdapterView.OnItemClickListener itemClickListener = new ProductTypeItemClickListener(this);

    public ProductTypesDialogFragment() {
    }

    public ProductTypesDialogFragment(OnItemPickListener onItemPickListener) {
        callback = onItemPickListener;
    }

    // 方法
    // 选择分类
    final void selectCategory(int position) {
        ProductCategory cat = categories.get(position);
        // The callback receives both the grid position and the category object; dismissal happens
        // only after the callback returns.
        callback.onItemPick(position, cat);
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置样式
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        // A re-created instance has no callback to deliver a pick to, so it closes itself.
        if (callback == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_product_types, container, false);
        // Color 0 gives a fully transparent drawable, which removes the default dialog background
        // so the layout's own grey view shows through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        categories = CodeDictionaryRepository.getProductCategories();

        gridView = (GridView) rootView.findViewById(R.id.item_wait2select);
        RelativeLayout rl_background = (RelativeLayout) rootView.findViewById(R.id.rl_background);
        gridView.setOnItemClickListener(itemClickListener);

        adapter = new ProductCategoryAdapter(categories, getActivity());

        gridView.setAdapter(adapter);

        // 灰色view事件
        rl_background.setOnClickListener(new DismissDialogClickListener(this));

        return rootView;

    }
}
