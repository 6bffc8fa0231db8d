/*
 * Hands the server's code and message to the DataCallback on the main thread, together with the
 * callback's last parsed response.
 */
package com.fenrinor.dcide.business.poll;

class LatestResultRunnable implements Runnable {
    final LatestPollCallback callback;
    final int code;
    final String message;

    LatestResultRunnable(LatestPollCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.getCallback().onData(code, message, callback.response);
    }
}
