/*
 * Hands the server's code and message to the DataCallback on the main thread, together with the
 * callback's last parsed response.
 */
package com.fenrinor.dcide.business.poll;

class TrendResultRunnable implements Runnable {
    final TrendPollCallback callback;
    final int code;
    final String message;

    TrendResultRunnable(TrendPollCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.getCallback().onData(code, message, callback.response);
    }
}
