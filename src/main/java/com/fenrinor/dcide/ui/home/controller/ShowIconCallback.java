/*
 * On any result, whatever its code or data, shows the icon for the stored tab position. It then
 * asks that position's page fragment, which must implement RefreshableItem, to reload.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.Bundle;

import com.fenrinor.dcide.base.ResultCallback;

class ShowIconCallback implements ResultCallback {
    final PostedContainerFragment fragment;
    final int position;

    ShowIconCallback(PostedContainerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResult(int resultCode, Bundle data) {
        this.fragment.showIcon(this.position);
        ((RefreshableItem)this.fragment.adapter.getFragments().get(this.position)).notifyRefreshData();
    }
}
