/*
 * Report action in a popup. A click hides the row's R.id.layout child with INVISIBLE, so the row
 * keeps its space, then dismisses the popup and shows a report-success tip.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.common.dialog.CircleTips;
import com.fenrinor.dcide.util.BottomPopupWindow;

class ReportClickListener implements View.OnClickListener {
    ReportClickListener(PollActionHandler adapter, View view, BottomPopupWindow dialog) {
        this.adapter = adapter;
        this.view = view;
        this.dialog = dialog;
    }

    final PollActionHandler adapter;
    final View view;
    final BottomPopupWindow dialog;

    @Override
    public void onClick(View v) {
        view.findViewById(R.id.layout).setVisibility(View.INVISIBLE);
        dialog.dismiss();
        CircleTips.showTransportTips(R.drawable.tip_bg, R.string.reportsuccess);
    }
}
