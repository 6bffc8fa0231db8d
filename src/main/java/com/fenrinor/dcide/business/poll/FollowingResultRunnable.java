/*
 * Passes the server's code and message to the DataCallback on the main thread, together with the
 * callback's last parsed response, which is null if none was parsed.
 */
package com.fenrinor.dcide.business.poll;

class FollowingResultRunnable implements Runnable {
    final FollowingPollCallback callback;
    final int code;
    final String message;

    FollowingResultRunnable(FollowingPollCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.getCallback().onData(code, message, callback.response);
    }
}
