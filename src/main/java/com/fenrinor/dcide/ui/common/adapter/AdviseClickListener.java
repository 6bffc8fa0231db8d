/*
 * Opens PollAdviseActivity for the adapter's current poll when the view is clicked, after
 * recording a tracking event.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.home.controller.PollAdviseActivity;

class AdviseClickListener implements View.OnClickListener {
    final PollViewDetailPagerAdapter adapter;

    AdviseClickListener(PollViewDetailPagerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        EventTracker.getInstance().recordEvent(413, "");
        Intent intent = new Intent(adapter.context, PollAdviseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("poll", adapter.poll);
        // The poll travels inside a nested bundle, so the receiving activity must read the
        // "pollbundle" bundle first and then its "poll" entry. setFlags replaces any existing
        // flags with SINGLE_TOP.
        intent.putExtra("pollbundle", bundle);
        adapter.context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
