/*
 * Holds the single ChatManager, created when this class is first loaded.
 */
package com.fenrinor.dcide.business.chat;

class ChatServiceHolder {
	
	static ChatManager instance = new ChatManager();
}
