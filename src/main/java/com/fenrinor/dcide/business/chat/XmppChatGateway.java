package com.fenrinor.dcide.business.chat;

import com.fenrinor.dcide.model.UserSimpleInfo;

import org.jivesoftware.smack.XMPPConnection;

/**
 * Contract for the XMPP chat client. The shared instance in XmppChatGatewayHolder is an
 * XmppClientImpl.
 */
public interface XmppChatGateway {
    void connect();

    void disconnect();

    boolean isActive();

    void setReconnectEnabled(boolean reconnectEnabled);

    void sendChatMessage(UserSimpleInfo userInfo, int sessionId, String from,
                         String packetId, String body, boolean resent);

    void sendIqRequest(String method, int requestType, String uri, String param);

    void sendPresence(String type, String show, String priority);

    XMPPConnection getConnection();
}
