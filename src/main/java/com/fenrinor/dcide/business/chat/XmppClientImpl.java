/*
 * Wraps a Smack XMPP connection behind the XmppChatGateway interface. sendIqRequest stores the
 * credentials, registers packet providers and starts ConnectTask, which creates the connection,
 * logs in and reports progress back through sendMessage. connect then attaches the IQ and message
 * listeners, so it must run after the connection exists. Status and user events reach
 * ChatManager.handleMessage synchronously as android.os.Message objects with the code in what.
 * Both sendPresence and isActive depend on the connectionClosed flag set by setReconnectEnabled.
 */
package com.fenrinor.dcide.business.chat;

import android.os.Bundle;
import android.os.Message;

import com.fenrinor.dcide.model.UserSimpleInfo;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmppClientImpl implements XmppChatGateway {

    static Logger logger = LoggerFactory.getLogger(XmppClientImpl.class);
    String host;
    private String user;
    private String password;
    private int port = 5222;

    private boolean connectionClosed;
    XMPPConnection connection;

    XmppClientImpl() {

    }

    /**
     * Returns the shared gateway held by XmppChatGatewayHolder rather than this object.
     */
    public static XmppChatGateway getInstance() {
        return XmppChatGatewayHolder.gateway;
    }

    void sendStatusMessage(int code) {
        sendMessage(code, null);
    }

    /**
     * The Message is not posted to a Handler queue; handleMessage runs on the calling thread,
     * which for ConnectTask is its background thread.
     */
    final void sendMessage(int code, Bundle data) {
        Message msg = new Message();
        if (data != null) {
            msg.setData(data);
        }

        msg.what = code;
        ChatManager.getInstance().handleMessage(null, msg);
    }

    /**
     * Same as sendMessage, except that the given user is passed to handleMessage in place of null.
     */
    void sendUserMessage(UserSimpleInfo user, int code, Bundle data) {
        Message msg = new Message();
        if (data != null) {
            msg.setData(data);
        }

        msg.what = code;
        ChatManager.getInstance().handleMessage(user, msg);
    }

    @Override
    public void sendChatMessage(UserSimpleInfo toUser, final int sessionId, String port, String chatMessage, String messageId,
                                boolean retry) {

        // Each send runs in its own MessageSendTask, so this call returns before the message is
        // sent.
        MessageSendTask sendTask = new MessageSendTask(this, port, retry, chatMessage, messageId, sessionId, toUser);

        sendTask.execute();
    }

    @Override
    public void sendIqRequest(String host, int port, String user, String password) {
        this.host = host;
        this.user = user;
        this.password = password;

        // Providers are registered on every call and before the connect task starts, so incoming
        // receipts and the custom query IQs can be parsed once the connection is up.
        ProviderManager.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceipt.Provider());
        ProviderManager.addExtensionProvider("request", new DeliveryReceiptRequest().getNamespace(), new DeliveryReceiptRequest.Provider());
        ProviderManager.addIQProvider("query", "http://messaging.example/protocol/server#time", new ServerTimeProvider());
        ProviderManager.addIQProvider("query", "http://messaging.example/protocol/offlinemessage#exist", new OfflineMessageExistProvider());

        ConnectTask connectTask = new ConnectTask(this, port, user, password, host);

        connectTask.execute();

    }

    @Override
    public void sendPresence(String fromUserId, String toUserId, String packetId) {

        try {
            String queryStr = "<query xmlns='http://messaging.example/protocol/offlinemessage#exist'><message from='" + fromUserId + "' to='" + toUserId + "' id='" + packetId + "' /></query>";
            OfflineMessageExistQuery iq = new OfflineMessageExistQuery(queryStr);
            // The query is dropped, with a debug log, when connectionClosed is set or when the
            // connection is missing or disconnected; nothing is queued for retry here.
            if(isConnectionClosed()){
                logger.debug("isConnectionClosed = TRUE. Failed to send OfflineMsg IQ: fromId=" + fromUserId + "," + "toId=" + toUserId + ",packetId=" + packetId);
                return;
            }
            if (connection != null && connection.isConnected()) {
                connection.sendPacket(iq);
            } else {
                logger.debug("connection is null or closed. Failed to send OfflineMsg IQ: fromId=" + fromUserId + "," + "toId=" + toUserId + ",packetId=" + packetId);
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    @Override
    public void setReconnectEnabled(boolean isOn) {
        // The argument is stored as connectionClosed, so passing true makes isActive return false
        // and makes sendPresence skip sending.
        connectionClosed = isOn;
    }

    @Override
    public void connect() {

        // create packet listeners.
        PacketListener incomingIqListener = new IqPacketListener(this);
        PacketListener incomingMessageListener = new IncomingMessageListener(this);

        // "filter" these packets so that packet listeners only
		// listen for certain types of packets

        PacketFilter incomingIqFilter = new PacketTypeFilter(IQ.class);
        PacketFilter incomingMessageFilter = new PacketTypeFilter(org.jivesoftware.smack.packet.Message.class);

        // The connection must already be set by ConnectTask; IQ packets go to IqPacketListener and
        // message packets go to IncomingMessageListener.
        connection.addPacketListener(incomingIqListener, incomingIqFilter);
        connection.addPacketListener(incomingMessageListener, incomingMessageFilter);
    }

    @Override
    public void disconnect() {
        try {
            // Disconnect is only attempted on a live connection, and the field stays set
            // afterwards.
            if (connection != null && connection.isConnected()) {
                connection.disconnect();
            }

        } catch (NotConnectedException e) {
            logger.error(e.toString(), e);
        }
    }

    public void sendServerTimeQuery() {
        ServerTimeIQ iq = new ServerTimeIQ("<query xmlns='http://messaging.example/protocol/server#time'></query>");

        try {
            // Called by ConnectTask right after login; a null connection or a send failure is only
            // logged.
            connection.sendPacket(iq);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    public boolean isConnectionClosed() {
        return connectionClosed;
    }

    @Override
    public boolean isActive() {

        // Active means a connection exists, is connected and connectionClosed is false.
        if (connection == null || !connection.isConnected() || isConnectionClosed()) {
            return false;
        }

        return true;
    }

    @Override
    public XMPPConnection getConnection() {
        return connection;
    }

}
