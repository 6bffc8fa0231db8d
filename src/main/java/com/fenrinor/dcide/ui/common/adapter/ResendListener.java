/*
 * Click handler that passes a chat message straight to the adapter's chatService.onData, with
 * result code 1, an empty message string and no confirmation step.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

import com.fenrinor.dcide.model.ChatMessage;

class ResendListener implements View.OnClickListener {

	ResendListener(ChatListAdapter dialog, ChatMessage message) {
		this.dialog = dialog;
		this.message = message;
	}

	final ChatListAdapter dialog;
	final ChatMessage message;

	@Override
	public void onClick(View v) {
		dialog.chatService.onData(1, "", message);
	}
}
