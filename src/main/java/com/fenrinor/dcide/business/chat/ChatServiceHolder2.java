package com.fenrinor.dcide.business.chat;

class ChatServiceHolder2 {
    /**
     * One shared gateway, created when this class is first loaded.
     */
    static XmppChatGateway gateway = new XmppClientImpl();
}
