/*
 * Callback interface with a single no-argument notification for a dismissal.
 */
package com.fenrinor.dcide.ui.common.adapter;

public interface DismissCallback {
    void onDismissed();
}
