/*
 * Runnable that calls finish on the given activity when it runs, so closing the activity can be
 * scheduled rather than done at once.
 */
package com.fenrinor.dcide.business;

import android.app.Activity;

class ActivityFinisher implements Runnable {
    final AppStarter service;
    final Activity activity;

    ActivityFinisher(AppStarter service, Activity activity) {
        this.service = service;
        this.activity = activity;
    }

    public void run() {
        this.activity.finish();
    }
}
