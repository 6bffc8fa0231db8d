/*
 * Keeps the dot indicator and the poll's saved page index in step with the selected page. It
 * switches off the dot at currentIndex, lights the one for the new position and writes the
 * position to poll.detailPageIndex, so that bindPoll can reopen the same page later.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PollViewDetailPagerAdapter adapter;

    PageChangeListener(PollViewDetailPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {

        // 计算当前页面对应的轮播点位置

        int newPosition = position % adapter.viewPager.getAdapter().getCount();

        adapter.pointLayout.getChildAt(adapter.currentIndex).setEnabled(false);
        adapter.pointLayout.getChildAt(newPosition).setEnabled(true);

        adapter.currentIndex = newPosition;

        adapter.pointLayout.getChildAt(position).setEnabled(true);

        adapter.poll.detailPageIndex = position;

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
