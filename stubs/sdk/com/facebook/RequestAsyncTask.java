/*
 * Stand-in for the Facebook Android SDK (3.x API), class com.facebook.RequestAsyncTask. Not the
 * real SDK: only the members the app calls. execute() runs the requests at once on the calling
 * thread and delivers their callbacks before it returns.
 */
package com.facebook;

public class RequestAsyncTask {
    private final Request[] requests;

    public RequestAsyncTask(Request... requests) {
        this.requests = requests == null ? new Request[0] : requests;
    }

    public RequestAsyncTask execute() {
        for (Request request : requests) {
            if (request != null) {
                request.run();
            }
        }
        return this;
    }
}
