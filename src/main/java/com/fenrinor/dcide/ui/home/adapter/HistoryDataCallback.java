package com.fenrinor.dcide.ui.home.adapter;

import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.HistoryInfo;
import com.fenrinor.dcide.util.ToastUtils;

class HistoryDataCallback implements DataCallback<HistoryInfo> {

    final HistoryGridAdapter owner;

    HistoryDataCallback(HistoryGridAdapter owner) {
        this.owner = owner;
    }

    public void onHistoryLoaded(int status, String message, HistoryInfo historyInfo) {
        // loading is cleared and the spinner stopped on every response, so a failed one still
        // allows another tap.
        owner.loading = false;
        if (status == 1) {
            // Requires non-null historyInfo. An empty or "0" total_count means nothing more: hide
            // the load-more badge and show a toast.
            if (!historyInfo.total_count.equals("") && !historyInfo.total_count.equals("0")) {
                owner.historys.addAll(historyInfo.historys);
                owner.notifyDataSetChanged();
            } else {
                owner.loadingHolder.badgeView.setVisibility(View.GONE);
                ToastUtils.showToast(AppContext.getInstance().getCurrentContext(), R.string.nodata, 1000);
            }
        }
        owner.stopLoadingAnimation();
    }

    @Override
    public void onData(int status, String message, HistoryInfo historyInfo) {
        onHistoryLoaded(status, message, historyInfo);
    }
}
