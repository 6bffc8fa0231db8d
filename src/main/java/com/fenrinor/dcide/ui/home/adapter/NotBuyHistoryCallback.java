/*
 * Receives the not-buy history page requested by UserHeaderGridAdapter.loadMore. onData forwards
 * to onHistoryLoaded, which writes the adapter's package-visible userList and loadingMore and then
 * stops its spinner.
 */
package com.fenrinor.dcide.ui.home.adapter;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.NotBuyHistoryInfo;
import com.fenrinor.dcide.util.ToastUtils;

/**
 * Handles only status 1. Any other status clears loadingMore and stops the spinner.
 */
class NotBuyHistoryCallback implements DataCallback<NotBuyHistoryInfo> {
    final UserHeaderGridAdapter adapter;
    NotBuyHistoryCallback(UserHeaderGridAdapter adapter){
        this.adapter = adapter; 
    }

    public void onHistoryLoaded(int status, String ext, NotBuyHistoryInfo data) {
        if (status == 1) {
            adapter.loadingMore = false;
            // An empty or zero total_count only shows a toast and appends nothing. Both data and
            // total_count must be non-null here.
            if (data.total_count.equals("") 
                    || data.total_count.equals("0")) {
                ToastUtils.showToast(AppContext.getInstance().getCurrentContext(), R.string.nodata, 1000);
            } else {
                adapter.userList.addAll(data.historys);
                // Refreshing makes getCount run again, which decides whether a new load-more cell
                // appears.
                adapter.notifyDataSetChanged();
            }
            adapter.stopRotation();
        } else {
            adapter.loadingMore = false;
            adapter.stopRotation();
        }

    }

    @Override
    public void onData(int status, String errorMsg, NotBuyHistoryInfo data) {
        onHistoryLoaded(status, errorMsg, data);
    }

}
