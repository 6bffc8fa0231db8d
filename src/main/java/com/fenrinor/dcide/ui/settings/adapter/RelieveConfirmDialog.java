/*
 * Confirm dialog for unblocking one user. It keeps the click listener that opened it, the blocker
 * and its list position, and on confirmation asks the listener's adapter to unblock that id at
 * that position.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import com.fenrinor.dcide.model.ChatBlocker;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

/**
 * Confirmation for unblocking one user. The right button unblocks and the left only closes.
 */
public class RelieveConfirmDialog extends ConfirmDialogFragment {
    final RelieveClickListener parent;
    final ChatBlocker blocker;
    /**
     * The row index in the adapter at the moment the dialog opened.
     */
    final int position;

    /**
     * The framework uses this constructor when it re-creates the dialog; it leaves parent and
     * blocker null and position 0.
     */
    public RelieveConfirmDialog() {
        this(null, null, 0);
    }

    RelieveConfirmDialog(RelieveClickListener parent, ChatBlocker blocker, int position) {
        super();

        this.parent = parent;
        this.blocker = blocker;
        this.position = position;

    }

    @Override
    public void onNegativeClick() {
        //nothing
    }

    @Override
    public void onPositiveClick() {
        // Uses the blocker and position captured when the dialog opened.
        parent.adapter.unblockUser(blocker.getBlockerId(), position);
    }
}
