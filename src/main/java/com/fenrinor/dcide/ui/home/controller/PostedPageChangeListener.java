/*
 * Implements ViewPager's page-change callbacks with empty bodies, so a pager using it gets no
 * reaction on page selection, scrolling or scroll-state changes.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.support.v4.view.ViewPager;

class PostedPageChangeListener implements ViewPager.OnPageChangeListener {
    final PostedContainerFragment fragment;

    PostedPageChangeListener(PostedContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
