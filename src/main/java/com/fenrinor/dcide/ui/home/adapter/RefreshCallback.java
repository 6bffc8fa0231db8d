/*
 * Two hooks an implementer supplies: one to load more items and one to refresh.
 */
package com.fenrinor.dcide.ui.home.adapter;

public interface RefreshCallback {

    public abstract void onLoadMore();

    public abstract void onRefresh();
}
