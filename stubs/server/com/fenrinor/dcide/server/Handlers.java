// Replacement of the app's backend server (maker's HTTP backend) for tests, written from the app's
// calls (see /work/shared/gaps/server.md). Start command (from /work/main; details in ReplacementServer.java):
//   GSON=~/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar; javac -d /tmp/srvout -cp $GSON $(find stubs/server -name '*.java')
//   java -cp /tmp/srvout:$GSON com.fenrinor.dcide.server.ReplacementServer 18088
// One method per endpoint; register() maps paths to them. Section marks (S1, A1, ...) follow server.md.
package com.fenrinor.dcide.server;

import com.fenrinor.dcide.server.ReplacementServer.ApiError;
import com.fenrinor.dcide.server.ReplacementServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.fenrinor.dcide.server.ReplacementServer.text;

final class Handlers {
    /** App codes: 2 wrong password, 4 login out of date, 20/21 registered/not, 155/157 bad/taken name, 159 bad account format. */
    static final int WRONG_PASSWORD = 2, LOGIN_OUT_OF_DATE = 4, REGISTERED = 20, NOT_REGISTERED = 21,
            NAME_INVALID = 155, NAME_TAKEN = 157, BAD_ACCOUNT_FORMAT = 159;

    private final State state;

    Handlers(State state) { this.state = state; }

    void register(ReplacementServer s) {
        s.post("/v1/syncdata/diff", this::syncDiff);
        s.post("/v1/authentication/autoauth", this::autoAuth);
        s.post("/v1/authentication/account_login", this::accountLogin);
        s.post("/v1/register/check_registered", this::checkRegistered);
        s.post("/v1/register/check_username", this::checkUsername);
        s.post("/v1/events/batch_add", this::eventsBatchAdd);
        s.post("/v1/user_profile/message_count", this::messageCount);
        s.post("/v1/notification/list_delete_older", this::notificationListDeleteOlder);
        s.get("/v1/objects/", this::objectGet);
    }

    /** S1: every patch version after last_data_version (absent = all), ascending. */
    JsonObject syncDiff(Request r) {
        JsonArray out = new JsonArray();
        synchronized (state) {
            for (Map.Entry<String, State.Patch> e : state.patchesAfter(r.str("last_data_version")).entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("version", e.getKey());
                if (!e.getValue().sqlEx.isEmpty()) v.add("db_sql_ex", array(e.getValue().sqlEx));
                v.add("patch_data", array(e.getValue().tables));
                out.add(v);
            }
        }
        JsonObject m = new JsonObject();
        m.add("patch_versions", out);
        return m;
    }

    /** A1: user_id + user_token + access_token must match the last issued; renews access_token (the old one stays this sign-in's). */
    JsonObject autoAuth(Request r) {
        synchronized (state) {
            State.Account a = state.account(r.str("user_id"));
            if (a == null || !a.userToken.equals(r.str("user_token")) || !a.accessToken.equals(r.str("access_token")))
                throw new ApiError(LOGIN_OUT_OF_DATE, "login out of date");
            state.renewSession(a, r.str("lastflag"));
            a.renewedToken = r.str("access_token");
            return userRecord(a);
        }
    }

    /** A3: account = mobile or e-mail; password compared as the opaque string the app sends. */
    JsonObject accountLogin(Request r) {
        synchronized (state) {
            State.Account a = state.accountByLogin(r.str("account"));
            if (a == null) throw new ApiError(NOT_REGISTERED, "not registered");
            if (!state.passwordMatches(a, r.str("password"))) throw new ApiError(WRONG_PASSWORD, "wrong account or password");
            state.renewSession(a, null);
            return userRecord(a);
        }
    }

    /** A4: 20 registered, 21 free, 159 neither an e-mail (has '@') nor a phone number (digits). */
    JsonObject checkRegistered(Request r) {
        String acc = r.str("account").trim();
        if (!acc.matches("[^@\\s]+@[^@\\s]+") && !acc.matches("\\+?\\d{5,15}")) throw new ApiError(BAD_ACCOUNT_FORMAT, "bad account format");
        throw state.accountByLogin(acc) != null ? new ApiError(REGISTERED, "registered") : new ApiError(NOT_REGISTERED, "not registered");
    }

    /** A5: 1 free, 157 taken, 155 empty or containing whitespace or any of <>&"'/\. */
    JsonObject checkUsername(Request r) {
        String name = r.str("user_name");
        if (name.isEmpty() || !name.matches("[^\\s<>&\"'/\\\\]+")) throw new ApiError(NAME_INVALID, "invalid characters");
        if (state.userNameTaken(name)) throw new ApiError(NAME_TAKEN, "user name taken");
        return new JsonObject();
    }

    /** L: the (already gunzipped) batch must carry an "events" array; it is stored whole. */
    JsonObject eventsBatchAdd(Request r) {
        if (!r.body.has("events") || !r.body.get("events").isJsonArray()) throw new ApiError(400, "events missing");
        state.addEventBatch(r.body.deepCopy());
        return new JsonObject();
    }

    /** N1: badge counts computed from follows, polls and notifications; access_token must match. */
    JsonObject messageCount(Request r) {
        synchronized (state) {
            State.Account a = state.account(r.str("user_id"));
            if (a == null || !a.accessToken.equals(r.str("access_token"))) throw new ApiError(LOGIN_OUT_OF_DATE, "login out of date");
            JsonObject m = new JsonObject();
            m.addProperty("new_follower_count", state.newFollowerCount(a.userId));
            m.addProperty("new_following_poll_count", state.newFollowingPollCount(a));
            m.addProperty("expired_poll_count", state.expiredPollCount(a.userId));
            m.addProperty("new_notification_count", state.notificationCount(a.userId));
            return m;
        }
    }

    /**
     * N2: deletes the user's notifications with id <= notification_id, returns up to req_number
     * (default 50) newer ones ascending. The app's body has no token: a token given in the body
     * (access_token) or the X-Dcide-Access-Token header must match; none given is accepted.
     */
    JsonObject notificationListDeleteOlder(Request r) {
        synchronized (state) {
            State.Account a = state.account(r.str("user_id"));
            String token = r.header("X-Dcide-Access-Token").isEmpty() ? r.str("access_token") : r.header("X-Dcide-Access-Token");
            if (a == null || (!token.isEmpty() && !token.equals(a.accessToken))) throw new ApiError(LOGIN_OUT_OF_DATE, "login out of date");
            long n = r.num("req_number", 50);
            JsonArray list = new JsonArray();
            for (State.Notification x : state.ackAndList(a.userId, r.num("notification_id", 0), (int) Math.min(n <= 0 ? 50 : n, 500))) {
                JsonObject o = new JsonObject();
                o.addProperty("notification_id", String.valueOf(x.id));
                o.add("content", text(x.content));
                o.add("action", text(x.action));
                o.add("type", text(x.type));
                o.add("picture_id", text(x.pictureId));
                o.add("picture_action", text(x.pictureAction));
                o.add("create_time", text(x.createTime));
                list.add(o);
            }
            JsonObject m = new JsonObject();
            m.add("notifications", list);
            return m;
        }
    }

    /** I3: GET /v1/objects/{id}: the stored bytes with their content type; 404 when unknown. */
    void objectGet(HttpExchange ex, String id) throws IOException {
        State.StoredObject o = state.object(id);
        if (o == null) ReplacementServer.send(ex, 404, "text/plain; charset=utf-8", ("no object " + id).getBytes(StandardCharsets.UTF_8));
        else ReplacementServer.send(ex, 200, o.contentType, o.bytes);
    }

    /** §0.1 UserRecord: every field LoginManager.parseUserInfo reads, tokens included. */
    static JsonObject userRecord(State.Account a) {
        JsonObject u = new JsonObject();
        u.add("user_id", text(a.userId));
        u.add("user_token", text(a.userToken));
        u.add("access_token", text(a.accessToken));
        u.add("user_name", text(a.userName));
        u.add("location_code", text(a.locationCode));
        u.add("gender", text(a.gender));
        u.add("birthday", text(a.birthday));
        u.add("body_shape_code", text(a.bodyShapeCode));
        u.add("background_image_id", text(a.backgroundImageId));
        u.add("grade", text(a.grade));
        u.add("profile_picture_original_id", text(a.profilePictureOriginalId));
        u.add("profile_picture_thumbnail_id", text(a.profilePictureThumbnailId));
        u.add("email", text(a.email));
        u.add("mobile", text(a.mobile));
        u.add("lastflag", text(a.lastflag));
        u.add("about_me", text(a.aboutMe));
        u.add("currency_code", text(a.currencyCode));
        u.add("last_login_time", text(a.lastLoginTime));
        return u;
    }

    private static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(i.deepCopy()));
        return a;
    }
}
