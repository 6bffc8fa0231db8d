/*
 * Forwards both change and invalidation notifications from the adapter to
 * LazyViewPager.dataSetChanged, so the pager refreshes in either case.
 */
package com.fenrinor.dcide.ui.common;

import android.database.DataSetObserver;

/**
 * Observer to assist LazyViewPager in refreshing its content.
 */
class PagerDataObserver extends DataSetObserver {
    final LazyViewPager pager;

    PagerDataObserver(LazyViewPager lazyViewPager) {
        pager = lazyViewPager;
    }

    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
