package com.fenrinor.dcide.ui.home.adapter;

import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.HistoryInfo;
import com.fenrinor.dcide.util.ToastUtils;

class HistoryDataCallback implements DataCallback<HistoryInfo> {

    final HistoryGridAdapter owner;

    HistoryDataCallback(HistoryGridAdapter historygridadapter) {
        owner = historygridadapter;
    }

    public void onHistoryLoaded(int i, String s, HistoryInfo historyinfo) {
        // loading is cleared and the spinner stopped on every response, so a failed one still
        // allows another tap.
        owner.loading = false;
        if (i == 1) {
            // Requires non-null historyinfo. An empty or "0" total_count means nothing more: hide
            // the load-more badge and show a toast.
            if (!historyinfo.total_count.equals("") && !historyinfo.total_count.equals("0")) {
                owner.historys.addAll(historyinfo.historys);
                owner.notifyDataSetChanged();
            } else {
                owner.loadingHolder.badgeView.setVisibility(View.GONE);
                ToastUtils.showToast(AppContext.getInstance().getCurrentContext(), R.string.nodata, 1000);
            }
        }
        owner.stopLoadingAnimation();
    }

    @Override
    public void onData(int i, String s, HistoryInfo t) {
        onHistoryLoaded(i, s, t);
    }
}
