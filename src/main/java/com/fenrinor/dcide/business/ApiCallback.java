/*
 * Abstract base that holds a DataCallback and leaves onResult, which receives a response code, a
 * reason and a JSON result, to subclasses; failures are ignored unless onFailure is overridden.
 */
package com.fenrinor.dcide.business;

import org.json.JSONObject;

public abstract class ApiCallback<T> {
    
    protected DataCallback<T> callback;

    public ApiCallback(DataCallback<T> callback) {
        this.callback = callback;
    }

    public DataCallback<T> getCallback() {
        return callback;
    }
    
    public abstract void onResult(int respCode, String respReason, JSONObject result);
    
	public void onFailure(int code, String reason, Throwable throwable) {
        // 默认不处理
	}
}
