/*
 * Implements the adapter's refresh and load-more callbacks with empty bodies, so these events
 * reach this listener but trigger nothing.
 */
package com.fenrinor.dcide.ui.home.controller;

import com.fenrinor.dcide.ui.home.adapter.RefreshCallback;

class CommentStatusListener implements RefreshCallback {
    final CommentFragment fragment;

    CommentStatusListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
