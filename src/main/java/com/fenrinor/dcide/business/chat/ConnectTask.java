/*
 * Runs the XMPP connect and login on an AsyncTask background thread for XmppClientImpl and stores
 * the new connection in the client's connection field. Progress is reported through the client's
 * sendMessage: status 10 after connecting, 20 after login, or 90 with the exception message under
 * the key error if any step throws. The result is true unless an exception reaches the catch.
 */
package com.fenrinor.dcide.business.chat;

import android.os.AsyncTask;
import android.os.Bundle;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

class ConnectTask extends AsyncTask<Void, Void, Boolean> {
    final XmppClientImpl client;
    final int port;
    final String user;
    final String password;
    final String host;

    ConnectTask(XmppClientImpl client, int port, String user, String password, String host) {
        this.client = client;
        this.port = port;
        this.user = user;
        this.password = password;
        this.host = host;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return connectAndLogin(params);
    }

    protected Boolean connectAndLogin(Void... params) {

        boolean success = true;
        try {

            ConnectionConfiguration config;

            // The address comes from client.host, which sendIqRequest sets before starting this
            // task; the task's own host field is used only in the log line.
            config = new ConnectionConfiguration(client.host, port);
            config.setReconnectionAllowed(true);
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            config.setDebuggerEnabled(false);
            config.setSendPresence(true);
            // The connection is published to the client before connect, so receipt and status
            // listeners are attached before any traffic.
            client.connection = new XMPPTCPConnection(config);
            DeliveryReceiptManager.getInstanceFor(client.connection).enableAutoReceipts();
            DeliveryReceiptManager.getInstanceFor(client.connection).setAutoReceiptsEnabled(true);
            client.connection.addConnectionListener(new ConnectionStatusListener(XmppClientImpl.getInstance()));

            client.connection.connect();

            client.sendStatusMessage(10);

            client.connection.login(user, password);

            client.sendStatusMessage(20);
            client.sendServerTimeQuery();
            XmppClientImpl.logger.debug("Complete login process host=" + host + ",port=" + port + ", user=" + user);
        } catch (Exception e) {
            success = false;
            XmppClientImpl.logger.error(e.toString(), e);

            Bundle bundle = new Bundle();
            bundle.putString("error", e.getMessage());

            client.sendMessage(90, bundle);
        }

        return success;
    }

}
