/*
 * Steps a round progress bar from 0 up to maxProgress, one unit every 10 ms. It then posts
 * ProgressFinishTask to the adapter's handler so showVotedAnimation runs on that handler's thread.
 */
package com.fenrinor.dcide.ui.common.adapter;

import com.fenrinor.dcide.ui.home.controller.RoundProgressBar;

class ProgressAnimTask implements Runnable {
    final PollViewDetailPagerAdapter adapter;
    final float maxProgress;
    final RoundProgressBar progressBar;
    final ViewHolder holder;
    ProgressAnimTask(PollViewDetailPagerAdapter adapter, float maxProgress, RoundProgressBar progressBar, ViewHolder holder){
        this.adapter = adapter;
        this.maxProgress = maxProgress;
        this.progressBar = progressBar;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The cast truncates, so 75.6 gives steps 0 to 75, which is 76 sets and about 760 ms. An
        // interrupt is printed and the loop goes on.
        for (int i = 0; i <= (int) maxProgress; i++) {
            progressBar.setProgress(i);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        adapter.handler.post(new ProgressFinishTask(this));
    }
}
