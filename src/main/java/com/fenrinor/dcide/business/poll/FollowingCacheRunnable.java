/*
 * Delivers a cached following-poll list to the DataCallback on the main thread as code 1, with the
 * failure message and the response the callback set before posting.
 */
package com.fenrinor.dcide.business.poll;

class FollowingCacheRunnable implements Runnable {
    final FollowingPollCallback callback;
    final String message;

    FollowingCacheRunnable(FollowingPollCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.getCallback().onData(1, message, callback.response);
    }
}
