/*
 * Holds the single XmppClientImpl used as the chat gateway.
 */
package com.fenrinor.dcide.business.chat;

class XmppChatGatewayHolder {
    /**
     * One shared gateway, created when this class is first loaded.
     */
    static XmppChatGateway gateway = new XmppClientImpl();
}
