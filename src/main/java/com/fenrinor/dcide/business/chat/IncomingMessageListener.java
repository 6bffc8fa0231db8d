/*
 * Turns each incoming chat message packet into a Bundle and hands it to the owning XmppClientImpl
 * through sendMessage with one of three codes. A delivery receipt goes out as 106, a message
 * carrying a delay extension as 101, and any other message as 100. The Bundle always carries
 * packet_id, to_id and body, and carries from_id only when the sender is set.
 */
package com.fenrinor.dcide.business.chat;

import android.os.Bundle;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

class IncomingMessageListener implements PacketListener {
    final XmppClientImpl chatService;

    IncomingMessageListener(XmppClientImpl chatService) {
        this.chatService = chatService;
    }

    @Override
    public void processPacket(Packet packet) {
        XmppClientImpl.logger.debug("receiveMessage Receive new message packet: " + packet);
        // The cast needs every packet passed to this listener to be a Message, or it throws
        // ClassCastException.
        Message msg = (Message) packet;
        Bundle bundle = new Bundle();
        bundle.putString("packet_id", msg.getPacketID());
        if (msg.getFrom() != null) {
            // Keeps the part before the first '@', so "u1@host/res" becomes "u1"; the same split
            // is applied to the recipient below.
            bundle.putString("from_id", msg.getFrom().split("@")[0]);
        }
        bundle.putString("to_id", msg.getTo().split("@")[0]);

        bundle.putString("body", msg.getBody());
        if (DeliveryReceiptManager.hasDeliveryReceiptRequest(packet)) {
        }
        // Receipts are checked before the delay extension, so a receipt that also carries a delay
        // is still reported as 106. The receipt's id is the packet id of the message being
        // acknowledged.
        DeliveryReceipt subscriptionReq = (DeliveryReceipt) msg.getExtension("received", DeliveryReceipt.NAMESPACE);
        if (subscriptionReq != null) {
            String id = subscriptionReq.getId();
            XmppClientImpl.logger.debug("notifyChatStateChange for receive receipt:" + id);
            bundle.putString("receipts_id", id);
            chatService.sendMessage(106, bundle);
        } else {
            PacketExtension packetExtension = msg.getExtension("delay", "urn:xmpp:delay");
            if (packetExtension != null) {
                DelayInformation delayInformation = (DelayInformation) packetExtension;
                // The stamp is stored as epoch milliseconds taken from the Date.
                bundle.putLong("stamp", delayInformation.getStamp().getTime());
                bundle.putString("reason", delayInformation.getReason());
                XmppClientImpl.logger.debug("process offline message - " + delayInformation.getStamp());
                chatService.sendMessage(101, bundle);
            } else {
                chatService.sendMessage(100, bundle);
            }
        }
    }
}
