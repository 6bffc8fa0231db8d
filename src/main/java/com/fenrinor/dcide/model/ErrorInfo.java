/*
 * Wraps one integer result code in a read-only object, so a failure can be passed around as a
 * value.
 */
package com.fenrinor.dcide.model;

/**
 * Why a request failed: the result code (-300 when there is no network).
 */
public class ErrorInfo {
    private int resultcode;

    public ErrorInfo(int resultcode) {
        this.resultcode = resultcode;
    }

    public int getResultcode() {
        return resultcode;
    }
}
