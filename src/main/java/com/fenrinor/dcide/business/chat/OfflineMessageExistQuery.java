/*
 * Carries the offline-message-exist query as ready-made child XML. Callers build an outgoing query
 * from a string. OfflineMessageExistProvider builds a reply from parsed fields through the second
 * constructor, which also rebuilds the XML from those fields.
 */
package com.fenrinor.dcide.business.chat;

import org.jivesoftware.smack.packet.IQ;

/**
 * Asks the server whether it stored a message for an offline recipient. The reply carries the same
 * from/to/id and a code: 1 stored offline, 2 not found, 3 blocked.
 */
public class OfflineMessageExistQuery extends IQ {
    private final String xml;
    /**
     * These stay null, and code stays 0, when the query is built from a string alone.
     */
    private String fromId;
    private String toId;
    private String messagePacketId;
    private int code;

    public OfflineMessageExistQuery(String xml) {
        this.xml = xml;
    }

    /** A parsed reply. */
    OfflineMessageExistQuery(String fromId, String toId, String messagePacketId, int code) {
        // The values are inserted as given. For example, code 1 appears as code='1', and a null id
        // appears as the text null.
        this("<query xmlns='http://messaging.example/protocol/offlinemessage#exist'><message from='" + fromId
                + "' to='" + toId + "' id='" + messagePacketId + "' code='" + code + "' /></query>");
        this.fromId = fromId;
        this.toId = toId;
        this.messagePacketId = messagePacketId;
        this.code = code;
    }

    public String getFromId() {
        return fromId;
    }

    public String getToId() {
        return toId;
    }

    public String getMessagePacketId() {
        return messagePacketId;
    }

    public int getCode() {
        return code;
    }

    @Override
    public CharSequence getChildElementXML() {
        // Returns the stored string unchanged for both outgoing queries and parsed replies.
        return xml;
    }
}
