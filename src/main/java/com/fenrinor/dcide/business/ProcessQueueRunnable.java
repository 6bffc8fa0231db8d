package com.fenrinor.dcide.business;

// Custom runnable for processing pending notification to database
 class ProcessQueueRunnable implements Runnable {

    private final NotificationManager owner;

    ProcessQueueRunnable(NotificationManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Never returns, because processQueue loops for the life of the process.
        this.owner.processQueue();
    }

}
