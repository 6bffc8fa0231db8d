/*
 * Listens to the chat connection and switches the gateway's reconnect setting: on after any close,
 * normal or on error, and off after authentication or a successful reconnection.
 */
package com.fenrinor.dcide.business.chat;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Keeps the gateway's closed flag in step with the connection: set when the connection closes,
 * cleared once it is authenticated again.
 */
class ConnectionStatusListener extends AbstractConnectionListener {
    final XmppChatGateway gateway;

    ConnectionStatusListener(XmppChatGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void authenticated(XMPPConnection connection) {
        XmppClientImpl.logger.debug("XMPP connection authenticated");
        // Authentication, at first login or after reconnecting, turns reconnection off.
        gateway.setReconnectEnabled(false);
    }

    @Override
    public void connectionClosed() {
        XmppClientImpl.logger.debug("XMPP connection closed");
        gateway.setReconnectEnabled(true);
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // Logged with the stack trace, and handled like a normal close.
        XmppClientImpl.logger.error("XMPP connection closed on error: " + e, e);
        gateway.setReconnectEnabled(true);
    }

    @Override
    public void reconnectionSuccessful() {
        XmppClientImpl.logger.debug("XMPP reconnection successful");
        gateway.setReconnectEnabled(false);
    }
}
