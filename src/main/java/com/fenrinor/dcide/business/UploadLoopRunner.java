/*
 * Runnable that runs EventTracker's processQueue loop on the thread started by the tracker's
 * constructor.
 */
package com.fenrinor.dcide.business;

class UploadLoopRunner implements Runnable {
    final EventTracker tracker;
    UploadLoopRunner(EventTracker event){

        this.tracker =event;
    }

    @Override
    public void run() {
       tracker.processQueue();
    }

}
