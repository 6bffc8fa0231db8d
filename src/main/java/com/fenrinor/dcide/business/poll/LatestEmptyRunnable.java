/*
 * Tells the DataCallback on the main thread that no cached latest-poll list exists, using code 1,
 * Constants.cacheExceptionKey and null data.
 */
package com.fenrinor.dcide.business.poll;

import com.fenrinor.dcide.constants.Constants;

class LatestEmptyRunnable implements Runnable {
    final LatestPollCallback callback;

    LatestEmptyRunnable(LatestPollCallback callback) {

        this.callback = callback;
    }

    @Override
    public void run() {
        callback.getCallback().onData(1,
                Constants.cacheExceptionKey,
                null);
    }
}
