// Replacement of the app's backend server (maker's HTTP backend) for tests: chat blocking (server.md §K).
// The blocked pairs live in State, where the XMPP replacement (xmpp/XmppServer) reads them to refuse
// messages from a blocked user.
package com.fenrinor.dcide.server;

import com.fenrinor.dcide.server.ReplacementServer.ApiError;
import com.fenrinor.dcide.server.ReplacementServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.fenrinor.dcide.server.ReplacementServer.text;

final class ChatHandlers {
    private final State state;

    ChatHandlers(State state) { this.state = state; }

    void register(ReplacementServer s) {
        s.post("/v1/chat/blocked_users/list", this::list);
        s.post("/v1/chat/blocked_users/add", r -> block(r, true));
        s.post("/v1/chat/blocked_users/delete", r -> block(r, false));
    }

    private State.Account user(String userId) {
        State.Account a = state.account(userId);
        if (a == null) throw new ApiError(400, "no such user");
        return a;
    }

    /** K1: each entry carries both picture keys, which the app's two readers name differently. */
    JsonObject list(Request r) {
        JsonArray users = new JsonArray();
        for (String id : state.blockedBy(user(r.str("user_id")).userId)) {
            State.Account a = state.account(id);
            if (a == null) continue;
            JsonObject u = new JsonObject();
            u.add("user_id", text(a.userId));
            u.add("user_name", text(a.userName));
            u.addProperty("gender", Integer.parseInt(a.gender.isEmpty() ? "1" : a.gender));
            u.add("profile_picture_id", text(a.profilePictureThumbnailId));
            u.add("user_profile_picture_id", text(a.profilePictureThumbnailId));
            users.add(u);
        }
        JsonObject m = new JsonObject();
        m.add("blocked_users", users);
        return m;
    }

    /** K2/K3: idempotent. */
    JsonObject block(Request r, boolean on) {
        state.setBlocked(user(r.str("user_id")).userId, user(r.str("blocked_user_id")).userId, on);
        return new JsonObject();
    }
}
