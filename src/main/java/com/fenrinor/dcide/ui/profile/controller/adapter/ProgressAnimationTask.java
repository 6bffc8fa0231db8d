package com.fenrinor.dcide.ui.profile.controller.adapter;

import com.fenrinor.dcide.ui.home.controller.RoundProgressBar;

/**
 * Steps the ring from 0 up to the whole part of distance, waiting 50 ms per step. For example,
 * 35.7 sets 0 through 35: 36 steps, about 1.8 s. It stops once a newer task has tagged the ring.
 */
class ProgressAnimationTask implements Runnable {
    private float distance;
    private RoundProgressBar progressBar;
    final TasteHistoryAdapter adapter;

    ProgressAnimationTask(TasteHistoryAdapter adapter, float distance, RoundProgressBar progressBar) {
        this.adapter = adapter;
        this.distance = distance;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        for (int i = 0; i <= (int) distance && progressBar.getTag() == this; i++) {
            progressBar.setProgress(i);
            try {
                // An interrupt is only logged. The loop goes on to the end.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
