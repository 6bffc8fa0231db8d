package com.fenrinor.dcide.base;

import android.os.Bundle;

// Receives a result code together with the arguments handed back.
public interface ResultCallback {
    /**
     * BundleDeliveryTask always passes 0 here with a non-null bundle.
     */
    public void onResult(int actionResult, Bundle b);
}
