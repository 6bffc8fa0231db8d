/*
 * Animates a RoundProgressBar from 0 up to the given progress, one step every 40 ms, blocking
 * whichever thread runs it.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.ui.home.controller.RoundProgressBar;

class ProgressAnimRunnable implements Runnable {

    final TasteFragment fragment;
    final float progress;
    final RoundProgressBar bar;

    ProgressAnimRunnable(TasteFragment fragment, float progress, RoundProgressBar bar) {
        this.fragment = fragment;
        this.progress = progress;
        this.bar = bar;
    }

    @Override
    public void run() {
        int max = (int)progress;
        // Progress is truncated: 75.9 gives max 75, so 76 steps take about three seconds. An
        // interrupt is printed and the loop continues.
        for (int i = 0; i <= max; i+=1) {

            bar.setProgress(i);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
