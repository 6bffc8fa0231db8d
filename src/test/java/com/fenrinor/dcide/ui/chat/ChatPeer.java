/*
 * A second chat user for the tests: one XMPP connection, opened and signed in by the constructor,
 * sending chat messages with receipt requests and queueing each incoming message that has a body.
 */
package com.fenrinor.dcide.ui.chat;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.server.State;

import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

/** The other user of a chat, signed in to the XMPP replacement with a plain Smack client. */
final class ChatPeer {
    final XMPPTCPConnection connection;
    final LinkedBlockingQueue<Message> inbox = new LinkedBlockingQueue<>();

    ChatPeer(State.Account account) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", AppTestSupport.XMPP_PORT);
        // TLS is required and the connection does not reconnect, so a dropped connection stays
        // down.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        config.setReconnectionAllowed(false);
        connection = new XMPPTCPConnection(config);
        // Enabled before connecting, so every received message that asks for a receipt gets one
        // back automatically.
        DeliveryReceiptManager.getInstanceFor(connection).enableAutoReceipts();
        connection.addPacketListener(p -> {
            // Receipts and other bodiless messages stay out of the inbox.
            if (((Message) p).getBody() != null) inbox.add((Message) p);
        }, new PacketTypeFilter(Message.class));
        connection.connect();
        connection.login(account.userId, account.userToken);
    }

    void send(String toUserId, String body) throws Exception {
        Message m = new Message(toUserId + "@127.0.0.1", Message.Type.chat);
        m.setBody(body);
        DeliveryReceiptManager.addDeliveryReceiptRequest(m);
        connection.sendPacket(m);
    }

    /** The next chat message received; the app's main thread runs meanwhile (fails after 20 s). */
    Message next() throws Exception {
        Message[] got = new Message[1];
        // A one-slot array carries the polled message out of the lambda, which can only capture
        // effectively final locals.
        AppTestSupport.waitFor(() -> (got[0] = inbox.poll()) != null);
        return got[0];
    }
}
