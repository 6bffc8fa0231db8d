/*
 * Click handler on a chat message that opens a confirm dialog. The dialog text comes from the
 * ChatListAdapter's fragment resources, and the dialog is shown with that fragment's
 * FragmentManager and no tag.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.ChatMessage;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

/**
 * Asks for confirmation before a chat message is resent. The resend itself happens in
 * ResendConfirmDialog.onPositiveClick.
 */
class ResendDialogListener implements View.OnClickListener {
    ResendDialogListener(ChatListAdapter dialog, ChatMessage message) {
        this.dialog = dialog;
        this.message = message;
    }

    final ChatListAdapter dialog;
    final ChatMessage message;

    @Override
    public void onClick(View v) {
        // The dialog receives this listener, which gives it the package-private message and
        // adapter fields.
        ConfirmDialogFragment dialogFragment = new ResendConfirmDialog(this);

        dialogFragment.setMessage(dialog.fragment.getString(R.string.resend));
        dialogFragment.show(dialog.fragment.getFragmentManager(), null);
    }
}
