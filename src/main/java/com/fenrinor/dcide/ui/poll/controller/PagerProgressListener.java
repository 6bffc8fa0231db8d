package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;
import android.widget.ProgressBar;

/**
 * 图片预览进度监听器，Pager专用
 * <p>
 * 继承{@link ProgressUpdateListener}类，使用成员变量{@link #adapter}保存对所属{@link PhotoPagerAdapter}的引用。
 * <p>
 * 重写{@link #onProgressUpdate(String, View, int, int)}方法，更新进度条。
 */
class PagerProgressListener extends ProgressUpdateListener {

    /**
     * 进度条控件
     */
    final ProgressBar progressBar;

    /**
     * 所属Pager适配器
     */
    final PhotoPagerAdapter adapter;

    /**
     * 进度监听器构造器
     * <p>
     * 
     * @param adapter
     *            所属Pager适配器
     * @param progressBar
     *            传给父类的进度条
     * @param updateListener
     *            本类用于显示进度的进度条
     */
    PagerProgressListener(PhotoPagerAdapter adapter, ProgressBar progressBar, ProgressBar updateListener) {
        // The first bar goes to the parent. onProgressUpdate is overridden without calling super,
        // so only the second bar is updated here.
        super(adapter.fragment, progressBar);
        this.adapter = adapter;
        this.progressBar = updateListener;
    }

    @Override
    public void onProgressUpdate(String imageUri, View v, int current, int total) {
        // For example, 512 of 2048 gives 25. The bar is hidden again once current equals total.
        int progress = Math.round(100.0f * current / total);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        if (current == total) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
