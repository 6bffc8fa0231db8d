/*
 * Delivers a cached latest-poll list to the DataCallback on the main thread as code 1, with the
 * failure message and the callback's response.
 */
package com.fenrinor.dcide.business.poll;

class LatestCacheRunnable implements Runnable {
    final LatestPollCallback callback;
    final String message;

    LatestCacheRunnable(LatestPollCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.getCallback().onData(1, message, callback.response);
    }
}
