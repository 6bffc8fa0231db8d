/*
 * Forwards a click to MainTabActivity.navigateToPoll, which opens the login flow when no user is
 * logged in and the poll flow otherwise.
 */
package com.fenrinor.dcide.ui;

import android.view.View;

class AskMeClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    AskMeClickListener(MainTabActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.navigateToPoll();
    }
}
