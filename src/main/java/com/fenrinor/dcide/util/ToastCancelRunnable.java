package com.fenrinor.dcide.util;

/**
 * Cancels the single shared toast that ToastUtils keeps, when its delayed post runs.
 */
final class ToastCancelRunnable implements java.lang.Runnable {

    @Override
    public void run() {
        ToastUtils.toast.cancel();
    }
}
