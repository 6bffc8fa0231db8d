/*
 * Edits one entry of the app-wide poll filter map, chosen by current_filter_index. onCreate copies
 * the stored filter field by field into a new PollFilter, so edits only reach the map when Save is
 * tapped. The gender and address radio groups and the category grid write codes and labels into
 * that copy, and each change refreshes the summary grid of selected values. Reset replaces the
 * copy with a blank PollFilter. Save stores it under the index and finishes with RESULT_OK.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.CodeDictionaryRepository;
import com.fenrinor.dcide.model.PollFilter;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.ui.common.adapter.PollFilterAdapter;
import com.fenrinor.dcide.ui.common.adapter.ProductCategoryAdapter;

import java.util.List;

public class FilterSettingFragment extends BaseFragment implements View.OnClickListener {
    private List<ProductCategory> productcategory;
    private GridView grdViewCatagory;
    private RadioGroup radioGroupSex;
    private RadioGroup radioGroupAddress;
    private View layoutFilter;
    private PollFilter pollFilter;
    private LinearLayout lineLayoutfilterselected;
    private GridView grdViewSelected;
    private PollFilterAdapter filterSelectedapter;
    private ProductCategoryAdapter filterCategoryAdapter;

    /**
     * Key into AppContext's poll filter map, used both to load the stored filter and to save the
     * edited one.
     */
    private Integer currentFilterInd;

    /*
     * 更改地址
     */
    final void changeAddress(RadioGroup radioGroup) {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        // RadioGroup reports -1 when nothing is checked, as after clearCheck, so a cleared group
        // changes nothing.
        if (checkedId > -1) {
            String addressString = ((RadioButton) layoutFilter.findViewById(checkedId)).getText().toString();
            // The label is compared with the inland string. It stores "001" on a match and "999"
            // for any other button.
            if (addressString.equals(getActivity().getString(R.string.inland))) {
                pollFilter.setLocation_code("001");
            } else {
                pollFilter.setLocation_code("999");
            }
            pollFilter.setLocationLabel(addressString);
            refreshFilterValues();
        }
    }

    /*
    * 更改性别
    */
    final void changeGender(RadioGroup radioGroup) {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId > -1) {
            String genderText = ((RadioButton) layoutFilter.findViewById(checkedId)).getText().toString();

            // The boy label stores "1". Any other checked button stores "2".
            if (genderText.equals(getActivity().getString(R.string.boy))) {
                pollFilter.setGender("1");
            } else {
                pollFilter.setGender("2");
            }
            pollFilter.setGenderLable(genderText);
            refreshFilterValues();
        }
    }

    /*
     * 更改产品类别
     */
    final void changeProductCategory(int index) {
        // index is a grid position and is also used to index productcategory, so both must share
        // the same order.
        filterCategoryAdapter.setSelectedPosition(index);
        filterCategoryAdapter.notifyDataSetChanged();

        ProductCategory category = productcategory.get(index);
        pollFilter.setProduct_category_code(category.getProductCategoryCode());
        pollFilter.setProductCategoryLabel(category.getDescription());
        refreshFilterValues();
    }

    /*
     * 恢复控件状态
     */
    private void recoverState() {
        int ind;
        if (pollFilter.getGender() != null) {
            // Gender "1" checks the first child and any other code checks the second. This assumes
            // the layout lists the buttons in that order.
            RadioButton rb = (RadioButton) (pollFilter.getGender().equals("1") ? radioGroupSex.getChildAt(0) : radioGroupSex.getChildAt(1));
            rb.setChecked(true);
        }
        if (pollFilter.getLocation_code() != null) {
            RadioButton rb = (RadioButton) (pollFilter.getLocation_code().equals("001") ? radioGroupAddress
                    .getChildAt(0) : radioGroupAddress.getChildAt(1));
            rb.setChecked(true);
        }
        if (pollFilter.getProduct_category_code() != null) {
            ind = 0;
            // If no category code matches, ind ends at the list size, one past the last position.
            for (ProductCategory cat : productcategory) {
                if (cat.getProductCategoryCode().equals(pollFilter.getProduct_category_code())) {
                    break;
                }

                ind++;
            }
            filterCategoryAdapter.setSelectedPosition(ind);
            filterCategoryAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 刷新筛选项后的值
     */
    private void refreshFilterValues() {
        // Any edit makes the summary grid visible again after a reset has hidden it.
        if (lineLayoutfilterselected.getVisibility() == View.GONE)
            lineLayoutfilterselected.setVisibility(View.VISIBLE);
        filterSelectedapter.updateFilter(pollFilter);
        filterSelectedapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                getActivity().finish();
                break;
            case R.id.reset_filter://重置
                radioGroupAddress.clearCheck();
                radioGroupSex.clearCheck();
                // A fresh PollFilter has no codes. The summary is refreshed with it and then
                // hidden.
                pollFilter = new PollFilter();
                refreshFilterValues();
                filterCategoryAdapter.setSelectedPosition(-1);
                filterCategoryAdapter.notifyDataSetChanged();
                lineLayoutfilterselected.setVisibility(View.GONE);
                break;
            case R.id.filter_save://保存
                // The returned Intent carries no extras, so the caller has to read the saved
                // filter from AppContext.
                AppContext.getInstance().getPollFilters().put(currentFilterInd, pollFilter);
                Intent data = new Intent();

                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentFilterInd = getArguments().getInt("current_filter_index");
        pollFilter = new PollFilter();

        // A missing entry leaves pollFilter blank. Otherwise each code and label is copied into
        // it.
        PollFilter filter = AppContext.getInstance().getPollFilters().get(currentFilterInd);
        if (filter != null) {
            pollFilter.setGender(filter.getGender());
            pollFilter.setGenderLable(filter.getGenderLable());
            pollFilter.setProduct_category_code(filter.getProduct_category_code());
            pollFilter.setProductCategoryLabel(filter.getProductCategoryLabel());
            pollFilter.setLocation_code(filter.getLocation_code());
            pollFilter.setLocationLabel(filter.getLocationLabel());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        productcategory = CodeDictionaryRepository.getProductCategories();
        layoutFilter = inflater.inflate(R.layout.fragment_filter_layout, null);
        grdViewSelected = (GridView) layoutFilter.findViewById(R.id.grdView_selected);
        filterSelectedapter = new PollFilterAdapter(getActivity());
        filterSelectedapter.updateFilter(pollFilter);
        layoutFilter.findViewById(R.id.reset_filter).setOnClickListener(this);
        layoutFilter.findViewById(R.id.filter_save).setOnClickListener(this);
        layoutFilter.findViewById(R.id.go_back).setOnClickListener(this);
        lineLayoutfilterselected = (LinearLayout) layoutFilter.findViewById(R.id.lineLayoutfilterselected);
        // The summary is hidden only when the whole map is empty. It stays visible for an index
        // with no filter if other indexes have one.
        if (AppContext.getInstance().getPollFilters().size() == 0)
            lineLayoutfilterselected.setVisibility(View.GONE);

        grdViewCatagory = (GridView) layoutFilter.findViewById(R.id.grdViewCatagory);
        filterCategoryAdapter = new ProductCategoryAdapter(productcategory, getActivity());
        grdViewCatagory.setAdapter(filterCategoryAdapter);
        grdViewSelected.setAdapter(filterSelectedapter);

        // radio controls
        radioGroupSex = (RadioGroup) layoutFilter.findViewById(R.id.radiogroup_sex);
        radioGroupAddress = (RadioGroup) layoutFilter.findViewById(R.id.radiogroup_address);
        radioGroupSex.setOnCheckedChangeListener(new GenderCheckListener(this));
        radioGroupAddress.setOnCheckedChangeListener(new AddressCheckListener(this));
        grdViewCatagory.setOnItemClickListener(new ProductCategoryClickListener(this));
        // Runs after the listeners are attached, so checking the restored buttons goes through the
        // groups' change listeners.
        recoverState();
        return layoutFilter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Attached to the root view before super.onViewCreated.
        view.setOnTouchListener(new ConsumeTouchListener(this));
        super.onViewCreated(view, savedInstanceState);
    }
}
