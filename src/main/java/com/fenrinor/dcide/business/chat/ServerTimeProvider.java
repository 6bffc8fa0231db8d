/*
 * Parses a server-time reply with a pull parser, taking the time attribute of its server element.
 * It rebuilds the query XML around that time and wraps it in a ServerTimeIQ.
 */
package com.fenrinor.dcide.business.chat;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the server-time reply, {@code <query xmlns='...server#time'><server time='T'/></query>},
 * into a ServerTimeIQ whose xml holds the time in the literal form ServerTimeIQ searches for.
 */
class ServerTimeProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        String time = null;
        // Depth of the query element on entry. The loop ends at its matching end tag, or at the
        // end of the document for a cut-off reply.
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG && "server".equals(parser.getName())) {
                // If several server elements appear, the last time wins.
                time = parser.getAttributeValue("", "time");
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        StringBuilder xml = new StringBuilder("<query xmlns='http://messaging.example/protocol/server#time'>");
        // Without a server element, the result is an empty query that carries no time.
        if (time != null) {
            xml.append("<server time='").append(time).append("'></server>");
        }
        xml.append("</query>");
        return new ServerTimeIQ(xml.toString());
    }
}
