/*
 * Reads an offline-message-exist reply with a pull parser and turns the attributes of its message
 * element into an OfflineMessageExistQuery.
 */
package com.fenrinor.dcide.business.chat;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the offline-message-exist reply,
 * {@code <query xmlns='...offlinemessage#exist'><message from='A' to='B' id='X' code='1'/></query>}.
 * A missing or non-numeric code reads as 0.
 */
class OfflineMessageExistProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        String from = null;
        String to = null;
        String id = null;
        int code = 0;
        // Depth of the query element on entry. The loop stops at its matching end tag, or at the
        // end of the document for a cut-off reply.
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            // If several message elements appear, the values of the last one are kept. Attributes
            // are read without a namespace.
            if (event == XmlPullParser.START_TAG && "message".equals(parser.getName())) {
                from = parser.getAttributeValue("", "from");
                to = parser.getAttributeValue("", "to");
                id = parser.getAttributeValue("", "id");
                try {
                    code = Integer.parseInt(parser.getAttributeValue("", "code"));
                } catch (NumberFormatException e) {
                    code = 0;
                }
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        // With no message element, from, to and id stay null and code stays 0.
        return new OfflineMessageExistQuery(from, to, id, code);
    }
}
