/*
 * Tells the DataCallback on the main thread that no cached following-poll list exists, using code
 * 1, Constants.cacheExceptionKey as the message, and null data.
 */
package com.fenrinor.dcide.business.poll;

import com.fenrinor.dcide.constants.Constants;

class FollowingEmptyRunnable implements Runnable {
    final FollowingPollCallback callback;

    FollowingEmptyRunnable(FollowingPollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.getCallback().onData(1,
                Constants.cacheExceptionKey,
                null);
    }
}
