/*
 * Wraps a raw IQ XML string. It returns the string unchanged as the child element and pulls the
 * time attribute out of the server element by plain string search.
 */
package com.fenrinor.dcide.business.chat;

import org.jivesoftware.smack.packet.IQ;

public class ServerTimeIQ extends IQ {
    private final String xml;
    private String serverTime;

    public ServerTimeIQ(String xml) {
        this.xml = xml;
    }

    public String getXml() {
        return xml;
    }

    public String getServerTime() {
        // For "<iq><server time='12345'></server></iq>" this returns "12345". It returns "" when
        // either marker is missing or the closing marker does not follow the opening one.
        int startIndex = xml.indexOf("<server time='");
        int endIndex = xml.indexOf("'></server>");
        if (startIndex > 0 && endIndex > startIndex) {
            serverTime = xml.substring(startIndex + "<server time='".length(), endIndex);
            return serverTime;
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getChildElementXML() {
        return getXml();
    }
}
