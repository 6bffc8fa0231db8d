/*
 * On back from the product preview, this records event 514 with an empty detail string through
 * EventTracker, then pops the fragment off the back stack.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

import com.fenrinor.dcide.business.EventTracker;

class PreviewBackClickListener implements View.OnClickListener {
    final ProductPreviewFragment fragment;

    PreviewBackClickListener(ProductPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.getInstance().recordEvent(514, "");

        // 返回到上一页
        fragment.popBackStack();
    }
}
