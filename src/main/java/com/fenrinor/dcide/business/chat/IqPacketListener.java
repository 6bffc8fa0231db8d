/*
 * Forwards two kinds of IQ packet to XmppClientImpl.sendMessage as Bundles. An
 * OfflineMessageExistQuery becomes code 31, carrying its sender, recipient, message packet id and
 * code. A ServerTimeIQ becomes code 30, carrying the parsed server time. Any other IQ is only
 * logged.
 */
package com.fenrinor.dcide.business.chat;

import android.os.Bundle;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class IqPacketListener implements PacketListener {
    final XmppClientImpl chatService;

    IqPacketListener(XmppClientImpl chatService) {
        this.chatService = chatService;
    }

    @Override
    public void processPacket(Packet packet) {
        XmppClientImpl.logger.debug("receiveMessage Receive new IQ packet: " + packet);
        if (packet instanceof OfflineMessageExistQuery) {
            OfflineMessageExistQuery offlineMessageExistQuery = (OfflineMessageExistQuery) packet;
            XmppClientImpl.logger.debug("Receive OfflineMessage IQ:" + offlineMessageExistQuery);
            Bundle bundle = new Bundle();
            bundle.putString("from_id", offlineMessageExistQuery.getFromId());
            bundle.putString("to_id", offlineMessageExistQuery.getToId());
            bundle.putString("packet_id", offlineMessageExistQuery.getMessagePacketId());
            bundle.putInt("code", offlineMessageExistQuery.getCode());
            chatService.sendMessage(31, bundle);
        } else if (packet instanceof ServerTimeIQ) {
            // getServerTime yields an empty string when its markers are not found, and that empty
            // value is still forwarded as code 30.
            String serverTime = ((ServerTimeIQ) packet).getServerTime();
            XmppClientImpl.logger.debug("Receive IQ ServerTime:" + serverTime);
            Bundle bundle = new Bundle();
            bundle.putString("server_time", serverTime);
            chatService.sendMessage(30, bundle);
        }
    }
}
