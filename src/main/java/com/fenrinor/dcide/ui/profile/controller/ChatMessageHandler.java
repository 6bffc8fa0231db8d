/*
 * Handles messages whose what is 104 and that carry a ChatMessage serialized under "message". For
 * direction 2 it shows the chat tip image, sets isChatTipShow and refreshes the main tips; every
 * other what value is ignored.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenrinor.dcide.model.ChatMessage;

class ChatMessageHandler extends Handler{
	
	ChatMessageHandler(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}
	
	final ProfileContainerFragment fragment ;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 104: 
			ChatMessage message = (ChatMessage) msg.getData().getSerializable("message");
			ProfileContainerFragment.logger.debug("-----A-----ChatMessageDirection--"+message.getDirection());
			// Any direction other than 2 leaves the chat tip state unchanged.
			if (message!=null&&message.getDirection()==2) {
				fragment.imageChatTips.setVisibility(View.VISIBLE);
				fragment.isChatTipShow = true;
				fragment.updateMainTips();
			}
			break;
		default:
			break;
		}
	}

}
