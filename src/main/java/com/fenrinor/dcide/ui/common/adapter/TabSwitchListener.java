/*
 * Switches the adapter's pager to page index 1, the second page, on any click.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

class TabSwitchListener implements View.OnClickListener {
    final PollViewDetailPagerAdapter adapter;

    TabSwitchListener(PollViewDetailPagerAdapter pollViewDetailPagerAdapter) {
        adapter = pollViewDetailPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.viewPager.setCurrentItem(1);
    }
}
