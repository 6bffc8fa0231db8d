/*
 * Confirm dialog for logging out: the positive button calls logout on the fragment reached through
 * the LogoutClickListener that opened it, then records event 28 with an empty value.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

public class LogoutConfirmDialog extends ConfirmDialogFragment {

    /**
     * Set by the listener that shows the dialog; the no-arg constructor leaves it null.
     */
    LogoutClickListener owner;

    public LogoutConfirmDialog() {
        this(null);
    }

    LogoutConfirmDialog(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNegativeClick() {}

    @Override
    public void onPositiveClick() {
        owner.fragment.logout();
        // Recorded only on confirmation, after logout has started. The cancel handler does
        // neither.
        EventTracker.getInstance().recordEvent(28, "");
    }
}
