/*
 * Receives vote history statistics for TasteFragment. On status 1 it stores them, replaces the
 * fragment's statistics entries, refreshes the adapter and sends message 0 to the fragment's
 * handler.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.profile.HistoryStatistics;

class HistoryStatisticsCallback implements DataCallback {
    final TasteFragment fragment;

    HistoryStatisticsCallback(TasteFragment fragment) {
        this.fragment = fragment;
    }

    public void handleStatistics(int status, String msg, HistoryStatistics hs) {

        if (status == 1) {
            fragment.profileHistoryStatistics = hs;
            if(fragment.statistics!=null) {
                fragment.statistics.clear();
            }

            fragment.statistics.addAll(fragment.profileHistoryStatistics.statistics);
            fragment.tasteHistoryAdapter.notifyDataSetChanged();
            fragment.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onData(int status, String msg, Object data) {
        // data must be a HistoryStatistics or null; any other type throws ClassCastException here.
        handleStatistics(status, msg, (HistoryStatistics)data);
    }
}
