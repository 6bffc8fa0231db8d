/*
 * Shows image loading progress on a ProgressBar. Each update turns current and total into a
 * percentage and makes the bar visible. The bar is hidden again once current reaches total.
 * PagerProgressListener extends this class for pager pages.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 图片进度监听器，被PagerProgressListener继承。
 * <p>
 * 负责处理加载进度条。
 *
 */
public class ProgressUpdateListener implements ImageLoadingProgressListener {

    /**
     * 所属Fragment
     */
    final PhotoPreviewFragment fragment;
    
    /**
     * 是否活动
     */
    @SuppressWarnings("unused")
    private boolean active;
    
    /**
     * 进度条控件
     */
    private ProgressBar progressBar;
    
    /**
     * 构造器
     * @param fragment 所属Fragment
     * @param progressBar 进度条控件
     */
    ProgressUpdateListener(PhotoPreviewFragment fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        active = true;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressUpdate(String imageUri, View v, int current, int total) {
        // Multiplying by 100.0f first makes the division floating point: 3 of 8 gives 37.5, which
        // rounds to 38.
        int progress = Math.round(100.0f * current / total);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        if (current == total) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
