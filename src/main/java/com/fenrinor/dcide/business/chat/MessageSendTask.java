/*
 * Builds an XMPP chat Message, asks for a delivery receipt on it and writes it to XmppClientImpl's
 * connection from the AsyncTask worker thread; doInBackground only delegates to sendMessage. One
 * Bundle describing the message is built before any connection check, so sendUserMessage receives
 * the same fields whatever the outcome. The Boolean result is true only when sendPacket returned
 * without throwing and the success report also did not throw.
 */
package com.fenrinor.dcide.business.chat;

import android.os.AsyncTask;
import android.os.Bundle;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.util.Base64Util;
import com.fenrinor.dcide.util.ByteUtils;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

/**
 * Sends one chat message off the main thread and reports its outcome through
 * chatService.sendUserMessage: 102 for a first send, 103 for a resend, 107 for any failure.
 */
class MessageSendTask extends AsyncTask<Void, Void, Boolean> {
    final XmppClientImpl chatService;
    final String to;
    final boolean resent;
    final String packetId;
    final String body;
    final int sessionId;
    final UserSimpleInfo userInfo;

    MessageSendTask(XmppClientImpl chatService, String to, boolean resent, String packetId, String body, int sessionId, UserSimpleInfo userInfo) {
        this.chatService = chatService;
        this.to = to;
        this.resent = resent;
        this.packetId = packetId;
        this.body = body;
        this.sessionId = sessionId;
        this.userInfo = userInfo;
    }

    protected Boolean sendMessage(Void... params) {
        boolean sent = false;
        Message msg = new Message(to, Message.Type.chat);
        // A resend reuses the caller's packetId, so the receiver sees the same id again. A first
        // send ignores packetId and makes a new one.
        if (resent) {
            msg.setPacketID(packetId);
        }
        else {
            // The bytes of a random UUID are Base64-encoded, and a 25-character result is cut to
            // its first 24 characters before it becomes the packet id.
            String id = Base64Util.encodeBase64(ByteUtils.uuidToBytes(UUID.randomUUID()));
            if (id.length() == 25) {
                id = id.substring(0, 24);
            }
            msg.setPacketID(id);
        }
        msg.setBody(body);
        Bundle bundle = new Bundle();
        bundle.putString("packet_id", msg.getPacketID());
        bundle.putString("from_id", AppContext.getInstance().getUserInfo().getUserId());
        bundle.putString("to_id", to.split("@")[0]);
        bundle.putString("body", body);
        bundle.putInt("session_id", sessionId);
        // MESSAGE_RESENT lets whoever receives the 102, 103 or 107 report tell first sends from
        // resends.
        bundle.putBoolean("MESSAGE_RESENT", resent);

        try {
            // The closed check runs first. A null or disconnected connection falls to the last
            // branch, which also reports 107 and leaves sent at its initial false.
            if (chatService.isConnectionClosed()) {
                XmppClientImpl.logger.debug("isConnectionClosed = TRUE. Failed to sent out message to " + to + ", msg = " + body);
                chatService.sendUserMessage(userInfo, 107, bundle);
                sent = false;
            }
            else if (chatService.connection != null && chatService.connection.isConnected()) {
                // The receipt request has to be added before sendPacket. The peer's reply to it is
                // what IncomingMessageListener reports as code 106.
                DeliveryReceiptManager.addDeliveryReceiptRequest(msg);
                chatService.connection.sendPacket(msg);
                sent = true;
                XmppClientImpl.logger.debug("Message is sent to " + to + ", msg = " + body);
                if (resent) {
                    chatService.sendUserMessage(userInfo, 103, bundle);
                } else {
                    chatService.sendUserMessage(userInfo, 102, bundle);
                }
            }
            else{
                XmppClientImpl.logger.debug("Connection is null or closed. Failed to sent out message to " + to + ", msg = " + body);
                chatService.sendUserMessage(userInfo, 107, bundle);
            }
        } catch (SmackException.NotConnectedException e) {
            XmppClientImpl.logger.debug("Failed to sent out message to " + to + ", msg = " + body);
            sent = false;
            XmppClientImpl.logger.error(e.toString(), e);
            chatService.sendUserMessage(userInfo, 107, bundle);
        } catch (Exception e) {
            sent = false;
            XmppClientImpl.logger.error(e.toString(), e);
            chatService.sendUserMessage(userInfo, 107, bundle);
        }
        return sent;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return sendMessage(params);
    }
}
