/*
 * Receives a status code, a reason text and a typed result from an asynchronous request.
 */
package com.fenrinor.dcide.business;

public interface DataCallback<T> {
    public void onData(int statusCode, String reason, T data);
}
