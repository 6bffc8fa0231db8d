/*
 * A confirm dialog whose positive button resends a chat message through ChatManager.sendMessage2,
 * taking the user from the listener's dialog and the remaining fields from its message.
 */
package com.fenrinor.dcide.ui.common.adapter;

import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

/**
 * Resend confirmation. Confirming sends the stored message again with its session, recipient,
 * message id and content; cancelling does nothing.
 */
public class ResendConfirmDialog extends ConfirmDialogFragment {

	public ResendConfirmDialog() {
		this(null);
	}

	ResendConfirmDialog(ResendDialogListener parent) {
		this.parent = parent;
	}

	/**
	 * Read only when the positive button is pressed.
	 */
	final ResendDialogListener parent;

	@Override
	public void onPositiveClick() {
		ChatManager.getInstance().sendMessage2(parent.dialog.user,
				parent.message.getSessionId(), parent.message.getToUserId(),
				parent.message.getMessageId(), parent.message.getContent(),
				true);
	}

	@Override
	public void onNegativeClick() {

	}
}
