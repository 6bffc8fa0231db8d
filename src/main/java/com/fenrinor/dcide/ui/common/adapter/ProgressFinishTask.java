/*
 * Runs on the adapter's handler once ProgressAnimTask has finished stepping the bar.
 */
package com.fenrinor.dcide.ui.common.adapter;

class ProgressFinishTask implements Runnable {
    final ProgressAnimTask animTask;
    ProgressFinishTask(ProgressAnimTask task){
        animTask = task;
    }
    @Override
    public void run() {
        animTask.adapter.showVotedAnimation(animTask.holder);
    }
}
