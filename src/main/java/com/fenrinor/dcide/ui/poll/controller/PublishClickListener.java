/*
 * Publishes the poll from the product preview: it disables the button, saves clips into retMedias,
 * sends an in-process refresh broadcast, calls publishPoll and finishes the activity.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.content.Intent;
import android.view.View;

class PublishClickListener implements View.OnClickListener {
    final ProductPreviewFragment fragment;

    PublishClickListener(ProductPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The button is disabled before any work, so a second tap cannot start another publish.
        fragment.butPublish.setEnabled(false);

        fragment.retMedias = fragment.saveClipAndBack();

        Intent intent = new Intent("android.intent.action.CART_BROADCAST"
                );

        intent.putExtra("RefreshPollTask", true);

        android.support.v4.content.LocalBroadcastManager.getInstance(
                fragment.getActivity()
                        .getApplicationContext())
                .sendBroadcast(intent);

        fragment.publishPoll();
        fragment.getActivity().finish();
    }
}
