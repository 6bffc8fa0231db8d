/*
 * Tells the DataCallback on the main thread that no cached trend-poll list exists, using code 1,
 * Constants.cacheExceptionKey and null data.
 */
package com.fenrinor.dcide.business.poll;

import com.fenrinor.dcide.constants.Constants;

class TrendEmptyRunnable implements Runnable {
    final TrendPollCallback callback;

    TrendEmptyRunnable(TrendPollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.getCallback().onData(1,
                Constants.cacheExceptionKey,
                null);
    }
}
