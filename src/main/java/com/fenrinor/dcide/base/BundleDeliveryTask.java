/*
 * When run, hands the caller's backArguments to the listener with result code 0, and does nothing
 * if they are null.
 */
package com.fenrinor.dcide.base;

class BundleDeliveryTask implements Runnable {

    final BaseFragment caller;
    final ResultCallback listener;

    BundleDeliveryTask(BaseFragment b, ResultCallback l) {
        caller = b;
        listener = l;
    }

    @Override
    public void run() {
        if (caller.backArguments != null) {
            listener.onResult(0, caller.backArguments);
        }
    }
}
