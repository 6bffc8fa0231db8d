/*
 * Stand-in for the Facebook Android SDK (3.x API), class com.facebook.Request. Not the real SDK:
 * only the members the app calls. Graph requests are answered locally from the account configured
 * for the stand-in Session (see Session for the standin.facebook.* properties), never over the
 * network:
 *   - "me" (newMeRequest): the configured user (id, name, and gender/birthday when set);
 *   - any POST (the app posts to "me/feed"): needs "publish_actions" among the session's
 *     permissions; a copy of the parameters is kept in {@link #lastShared} and the answer is
 *     {"id": "<user id>_<post number>"}.
 * A session that is not open, or that does not belong to the configured account, gets an error
 * response instead.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    /** Parameters of the last POST that reached the stand-in (what the app shared), or null. */
    public static volatile Bundle lastShared;

    private static int postCount;

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private GraphUserCallback userCallback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        Request request = new Request(session, "me", null, HttpMethod.GET, null);
        request.userCallback = callback;
        return request;
    }

    /** Runs the request at once on the calling thread (see RequestAsyncTask). */
    public RequestAsyncTask executeAsync() {
        return new RequestAsyncTask(this).execute();
    }

    void run() {
        Response response = answer();
        if (userCallback != null) {
            GraphObject go = response.getGraphObject();
            userCallback.onCompleted(go instanceof GraphUser ? (GraphUser) go : null, response);
        }
        if (callback != null) {
            callback.onCompleted(response);
        }
    }

    private Response answer() {
        String id = Session.accountId();
        if (session == null || !session.isOpened() || id == null
                || !Session.accountToken(id).equals(session.getAccessToken())) {
            return error("Facebook stand-in: the session is not open for the configured account");
        }
        if (httpMethod == HttpMethod.POST) {
            if (!session.getPermissions().contains("publish_actions")) {
                return error("Facebook stand-in: posting needs the publish_actions permission");
            }
            lastShared = parameters == null ? new Bundle() : new Bundle(parameters);
            JSONObject json = new JSONObject();
            put(json, "id", id + "_" + (++postCount));
            return new Response(new GraphObject(json), null);
        }
        if ("me".equals(graphPath)) {
            JSONObject json = new JSONObject();
            put(json, "id", id);
            put(json, "name", Session.property("standin.facebook.name", id));
            put(json, "gender", Session.property("standin.facebook.gender", null));
            put(json, "birthday", Session.property("standin.facebook.birthday", null));
            return new Response(new GraphUser(json), null);
        }
        // The real SDK sends any graph path to the Graph API; here every GET other than "me" gets
        // an error response.
        return error("Facebook stand-in: graph path not served: " + graphPath);
    }

    private static Response error(String message) {
        return new Response(null, new FacebookRequestError(message));
    }

    /** Puts a value; a null value leaves the key out. */
    private static void put(JSONObject json, String key, String value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
