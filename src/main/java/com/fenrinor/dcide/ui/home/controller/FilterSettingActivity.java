/*
 * Hosts FilterSettingFragment in R.id.common_pager and forwards the launching intent's
 * current_filter_index to it as its only argument.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.Bundle;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;

/**
 * 首页筛选更改
 */
public class FilterSettingActivity extends BaseActivity {
    private FilterSettingFragment filterFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        Bundle bundle = getIntent().getExtras();

        Bundle args = new Bundle();
        // getInt yields 0 when the key is absent.
        args.putInt("current_filter_index", bundle.getInt("current_filter_index"));

        filterFragment = new FilterSettingFragment();
        filterFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.common_pager, filterFragment).commit();
    }
}
