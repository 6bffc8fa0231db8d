// Replacement of the app's backend server: the share link (server.md W). ShareBitmapTask hands the
// share SDKs getServiceUrl("dcide-webapp") + "/pollshare/get?poll_id=&currency_code=&source=";
// whoever opens that link gets a small web page of the poll, built from State.
package com.fenrinor.dcide.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves GET /pollshare/get. pollPage decodes the raw query and looks up poll_id in the shared
 * State. A poll_id that is missing or not a number, an unknown or deleted poll, or any extra path
 * after the route gets a 404 page. Otherwise it writes an HTML page whose text fields are
 * HTML-escaped.
 */
final class ShareHandlers {
    private final State state;

    ShareHandlers(State state) { this.state = state; }

    void register(ReplacementServer s) {
        s.get("/pollshare/get", this::pollPage);
    }

    /** W: the poll as a web page; an unknown, deleted or missing poll_id gets 404. */
    void pollPage(HttpExchange ex, String rest) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        State.Poll p = null;
        try {
            p = state.poll(Integer.parseInt(q.getOrDefault("poll_id", "")));
        } catch (NumberFormatException ignored) {
            // falls through to 404
        }
        if (!rest.isEmpty() || p == null || p.deleted) {
            ReplacementServer.send(ex, 404, "text/html; charset=utf-8", "<html><body>No such poll</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        State.Account creator = state.account(p.creatorId);
        String currency = q.getOrDefault("currency_code", "");
        String status = p.status(System.currentTimeMillis());
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(html(p.brand)).append("</title></head><body>")
                .append("<h1 class=\"brand\">").append(html(p.brand)).append("</h1>")
                .append("<p class=\"creator\">").append(html(creator == null ? "" : creator.userName)).append("</p>")
                .append("<p class=\"price\">").append(html(p.price)).append(' ').append(html(currency.isEmpty() ? p.currency : currency)).append("</p>")
                .append("<p class=\"status\">").append("1".equals(status) ? "open" : "3".equals(status) ? "decided" : "ended").append("</p>");
        for (String id : p.imageIds) b.append("<img src=\"/v1/objects/").append(html(id)).append("\">");
        b.append("</body></html>");
        ReplacementServer.send(ex, 200, "text/html; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
