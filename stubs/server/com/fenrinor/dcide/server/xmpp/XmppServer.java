// Replacement of the app's chat server (the maker's XMPP server) for tests, written from the app's
// Smack 4.0.7 client (see /work/shared/gaps/settings_chat.md §4b); it is not the maker's server.
// It speaks the part of XMPP that client uses: stream, STARTTLS (required; a self-signed key made at
// start with the JDK's keytool, trusted by this JVM through javax.net.ssl.trustStore), SASL PLAIN
// (user = the app's user id, password = the user_token the HTTP replacement issued; it stays
// the same when a login renews the access token), bind,
// session, an empty roster, presence, message routing by the recipient's user id whatever the
// resource, offline storage redelivered with a XEP-0203 delay stamp, and the app's two queries
// (server time; offline-message exist: 1 stored offline or delivered live, 2 not found, 3 blocked). Messages from a
// user the recipient blocked (the HTTP replacement's blocked pairs) are refused.
// In tests: XmppServer.start(15222, replacementServer.state()); the app reads "127.0.0.1:15222"
// from the ServiceAddress row "xmpp" of its bundled database.
package com.fenrinor.dcide.server.xmpp;

import com.fenrinor.dcide.server.State;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmppServer {
    static final String NS_TIME = "http://messaging.example/protocol/server#time";
    static final String NS_EXIST = "http://messaging.example/protocol/offlinemessage#exist";
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final Map<Integer, XmppServer> RUNNING = new HashMap<>();

    private final State state;
    private final ServerSocket listener;
    private final SSLContext tls;
    /** Signed-in, available sessions by user id (the newest wins). */
    private final Map<String, Session> online = new HashMap<>();
    private final Map<String, List<El>> offline = new HashMap<>();
    /** Keys "from|to|id" of messages stored offline, delivered live, and refused because the recipient blocked the sender. */
    private final Set<String> stored = new HashSet<>(), delivered = new HashSet<>(), refused = new HashSet<>();
    private final Set<Session> sessions = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> cutOff = Collections.synchronizedSet(new HashSet<>());

    private XmppServer(int port, State state) throws Exception {
        this.state = state;
        this.tls = selfSignedContext();
        listener = new ServerSocket();
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::acceptLoop, "xmpp-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Starts a server on 127.0.0.1:{@code port}; a port already started in this JVM returns the same server. */
    public static synchronized XmppServer start(int port, State state) {
        XmppServer s = RUNNING.get(port);
        if (s != null) return s;
        try {
            s = new XmppServer(port, state);
        } catch (Exception e) {
            throw new IllegalStateException("xmpp server: " + e, e);
        }
        RUNNING.put(port, s);
        return s;
    }

    public int port() { return listener.getLocalPort(); }

    /**
     * Drops every connection of a user at once, as a network failure would, and until {@link #restoreConnections}
     * refuses new connections the way a dead network does: a new socket's user is known only at sign-in, so while
     * any cut-off stands every new socket is reset before its stream.
     */
    public void dropConnections(String userId) {
        cutOff.add(userId);
        for (Session s : new ArrayList<>(sessions)) {
            if (userId.equals(s.user)) {
                signedOff(s);
                s.reset();
            }
        }
    }

    public void restoreConnections(String userId) { cutOff.remove(userId); }

    public synchronized boolean isOnline(String userId) { return online.containsKey(userId); }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                if (!cutOff.isEmpty()) {
                    new Session(socket).reset();
                    continue;
                }
                Session s = new Session(socket);
                sessions.add(s);
                Thread t = new Thread(s::run, "xmpp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!listener.isClosed()) e.printStackTrace();
            }
        }
    }

    /** A key pair and certificate for 127.0.0.1/localhost made now by keytool; this JVM trusts it from then on. */
    private static SSLContext selfSignedContext() throws Exception {
        Path dir = Files.createTempDirectory("xmpp-tls");
        Path store = dir.resolve("server.p12");
        char[] pass = "changeit".toCharArray();
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "xmpp", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool: " + out);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) { ks.load(in, pass); }
        // The client (the app's ConnectTask) uses the JVM's default trust store.
        System.setProperty("javax.net.ssl.trustStore", store.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- routing -------------------------------------------------------------------------------

    private synchronized void signedOn(Session s) {
        online.put(s.user, s);
        List<El> queue = offline.remove(s.user);
        if (queue != null) for (El m : queue) s.send(m.toXml());
    }

    private synchronized void signedOff(Session s) {
        online.remove(s.user, s);
    }

    /** Delivers a message to its recipient's session, or stores it with a delay stamp; refused when the recipient blocked the sender. */
    private synchronized void route(Session from, El msg) {
        String to = msg.attr("to");
        if (to == null || to.isEmpty()) return;
        // The recipient is taken from the part of the address before "@" alone, so the domain and
        // resource of a "to" address are ignored and any domain reaches the same user id; an XMPP
        // server (RFC 6120) routes by the domain first and refuses or forwards a domain it does
        // not serve.
        String peer = to.split("@")[0];
        msg.attrs.put("from", from.jid);
        String key = from.user + "|" + peer + "|" + msg.attr("id");
        if (state.isBlocked(peer, from.user)) {
            refused.add(key);
            return;
        }
        Session s = online.get(peer);
        if (s != null) {
            s.send(msg.toXml());
            if (msg.child("body") != null) delivered.add(key);
            return;
        }
        El delay = new El("delay");
        delay.attrs.put("xmlns", "urn:xmpp:delay");
        delay.attrs.put("from", from.domain);
        delay.attrs.put("stamp", STAMP.format(Instant.now()));
        msg.children.add(delay);
        offline.computeIfAbsent(peer, k -> new ArrayList<>()).add(msg);
        if (msg.child("body") != null) stored.add(key);
    }

    private synchronized int existCode(String from, String to, String id) {
        String key = from + "|" + to + "|" + id;
        // The app has no code for "delivered": 1 is the one it reads as having reached the server (status 4, no resend mark).
        return stored.contains(key) || delivered.contains(key) ? 1 : refused.contains(key) ? 3 : 2;
    }

    // ---- one client connection -----------------------------------------------------------------

    private final class Session {
        final Socket raw;
        Socket socket;
        Writer out;
        Reader in;
        String user, jid, domain = "127.0.0.1";
        boolean tlsDone, authed;

        Session(Socket socket) { this.raw = socket; this.socket = socket; }

        synchronized void send(String xml) {
            try {
                out.write(xml);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        /** Closes the TCP connection with a reset, as when the network fails. */
        void reset() {
            try {
                raw.setSoLinger(true, 0);
            } catch (IOException ignored) {
            }
            close();
        }

        /** Closes the TCP connection under any TLS layer, which also ends a read blocked on it. */
        void close() {
            try { raw.close(); } catch (IOException ignored) { }
        }

        void run() {
            try {
                streams(socket);
                boolean again = true;
                while (again) {
                    XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
                    p.setInput(in);
                    again = readStream(p);
                }
            } catch (Exception e) {
                // the connection ended (closed by either side)
            } finally {
                sessions.remove(this);
                if (user != null) signedOff(this);
                close();
            }
        }

        private void streams(Socket s) throws IOException {
            in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
            out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
        }

        /** Reads one stream; true when the client must open a new one (after STARTTLS or SASL success). */
        private boolean readStream(XmlPullParser p) throws Exception {
            while (true) {
                int ev = p.next();
                if (ev == XmlPullParser.END_DOCUMENT) throw new EOFException();
                if (ev == XmlPullParser.END_TAG && p.getDepth() == 1) {
                    send("</stream:stream>");
                    throw new EOFException();
                }
                if (ev != XmlPullParser.START_TAG) continue;
                if (p.getDepth() == 1) {
                    String to = p.getAttributeValue(null, "to");
                    // Any "to" domain the client names is accepted and echoed back as this
                    // server's own domain, whereas an XMPP server answers a domain it does not
                    // serve with a host-unknown stream error.
                    if (to != null && !to.isEmpty()) domain = to;
                    openStream();
                    continue;
                }
                El e = El.read(p);
                if (!tlsDone) {
                    if (!e.name.equals("starttls")) throw new EOFException();
                    send("<proceed xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>");
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    socket = ssl;
                    streams(ssl);
                    tlsDone = true;
                    return true;
                }
                if (!authed) {
                    if (e.name.equals("auth") && authenticate(e.text())) {
                        authed = true;
                        send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
                        return true;
                    }
                    send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                    continue;
                }
                stanza(e);
            }
        }

        private void openStream() {
            StringBuilder b = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' "
                    + "xmlns:stream='http://etherx.jabber.org/streams' version='1.0' from='").append(El.esc(domain))
                    .append("' id='").append(UUID.randomUUID()).append("'><stream:features>");
            if (!tlsDone) {
                b.append("<starttls xmlns='urn:ietf:params:xml:ns:xmpp-tls'><required/></starttls>");
            } else if (!authed) {
                b.append("<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>");
            } else {
                b.append("<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>");
            }
            send(b.append("</stream:features>").toString());
        }

        /** SASL PLAIN: [authzid] NUL user NUL password; the password is the user's user_token. */
        private boolean authenticate(String base64) {
            String[] parts;
            try {
                parts = new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8).split("\0", -1);
            } catch (IllegalArgumentException e) {
                return false;
            }
            if (parts.length != 3) return false;
            State.Account a = state.account(parts[1]);
            if (a == null || a.userToken == null || !a.userToken.equals(parts[2])) return false;
            if (cutOff.contains(a.userId)) {
                reset();
                return false;
            }
            user = a.userId;
            return true;
        }

        private void stanza(El e) {
            switch (e.name) {
                case "iq": iq(e); break;
                case "message": route(this, e); break;
                case "presence":
                    if (e.attr("to") == null && jid != null) {
                        // Presence only marks this session available or unavailable here and is
                        // never sent on to contacts or probed for them, unlike an XMPP server,
                        // which broadcasts a user's presence to subscribed contacts under RFC
                        // 6121.
                        if ("unavailable".equals(e.attr("type"))) signedOff(this); else signedOn(this);
                    }
                    break;
                default: break;
            }
        }

        private void iq(El e) {
            String type = e.attr("type");
            // Result and error iq stanzas are dropped, and every get or set is answered by this
            // server even when its "to" names another user, which an XMPP server would instead
            // route to that user.
            if (!"get".equals(type) && !"set".equals(type)) return;
            El q = e.children.stream().filter(c -> c instanceof El).map(c -> (El) c).findFirst().orElse(null);
            String ns = q == null ? "" : String.valueOf(q.attr("xmlns"));
            String head = "<iq type='result' id='" + El.esc(e.attr("id")) + "'" + (jid == null ? "" : " to='" + El.esc(jid) + "'") + ">";
            if (q != null && q.name.equals("bind")) {
                El r = q.child("resource");
                // The requested resource is taken as given with no check against the user's other
                // sessions, whereas RFC 6120 has the server resolve a resource that is already in
                // use.
                jid = user + "@" + domain + "/" + (r == null || r.text().isEmpty() ? "Smack" : r.text());
                send("<iq type='result' id='" + El.esc(e.attr("id")) + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                        + El.esc(jid) + "</jid></bind></iq>");
            } else if (q != null && (q.name.equals("session") || q.name.equals("ping"))) {
                send(head + "</iq>");
            } else if ("jabber:iq:roster".equals(ns)) {
                send(head + "<query xmlns='jabber:iq:roster'/></iq>");
            } else if (NS_TIME.equals(ns)) {
                send(head + "<query xmlns='" + NS_TIME + "'><server time='" + SERVER_TIME.format(Instant.now()) + "'/></query></iq>");
            } else if (NS_EXIST.equals(ns) && q.child("message") != null) {
                El m = q.child("message");
                int code = existCode(m.attr("from"), m.attr("to"), m.attr("id"));
                send(head + "<query xmlns='" + NS_EXIST + "'><message from='" + El.esc(m.attr("from")) + "' to='" + El.esc(m.attr("to"))
                        + "' id='" + El.esc(m.attr("id")) + "' code='" + code + "'/></query></iq>");
            } else {
                send("<iq type='error' id='" + El.esc(e.attr("id")) + "'><error type='cancel'><service-unavailable "
                        + "xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }
    }

    // ---- a read stanza -------------------------------------------------------------------------

    /** An element as read (no namespace processing: xmlns declarations are plain attributes). */
    static final class El {
        final String name;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<Object> children = new ArrayList<>();

        El(String name) { this.name = name; }

        /** Reads the element whose start tag the parser is on, up to its end tag. */
        static El read(XmlPullParser p) throws Exception {
            El e = new El(p.getName());
            for (int i = 0; i < p.getAttributeCount(); i++) e.attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
            while (true) {
                int ev = p.next();
                if (ev == XmlPullParser.START_TAG) e.children.add(read(p));
                else if (ev == XmlPullParser.TEXT) e.children.add(p.getText());
                else if (ev == XmlPullParser.END_TAG) return e;
                else if (ev == XmlPullParser.END_DOCUMENT) throw new EOFException();
            }
        }

        String attr(String n) { return attrs.get(n); }

        El child(String n) {
            for (Object c : children) if (c instanceof El && ((El) c).name.equals(n)) return (El) c;
            return null;
        }

        String text() {
            StringBuilder b = new StringBuilder();
            for (Object c : children) if (c instanceof String) b.append(c);
            return b.toString();
        }

        String toXml() {
            StringBuilder b = new StringBuilder("<").append(name);
            for (Map.Entry<String, String> a : attrs.entrySet()) b.append(' ').append(a.getKey()).append("='").append(esc(a.getValue())).append('\'');
            if (children.isEmpty()) return b.append("/>").toString();
            b.append('>');
            for (Object c : children) b.append(c instanceof El ? ((El) c).toXml() : esc((String) c));
            return b.append("</").append(name).append('>').toString();
        }

        static String esc(String s) {
            if (s == null) return "";
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
        }
    }
}
