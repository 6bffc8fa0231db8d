/*
 * Stand-in for the Facebook Android SDK (3.x API), class com.facebook.Session. Not the real SDK:
 * it holds only the members this app calls, and it signs in synchronously, on the calling thread,
 * for a test account configured by Java system properties:
 *   standin.facebook.id           user id; unset or blank = no account, so login is reported as
 *                                 failed (a closed session, CLOSED_LOGIN_FAILED)
 *   standin.facebook.token        access token (default "standin-facebook-token-" + id)
 *   standin.facebook.permissions  granted permissions, comma separated
 *                                 (default "public_profile,publish_actions")
 *   standin.facebook.name         Graph "me" name (default: the id)
 *   standin.facebook.gender       Graph "me" gender, "male"/"female" (left out when unset)
 *   standin.facebook.birthday     Graph "me" birthday, MM/dd/yyyy (left out when unset)
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

    /** Told about every change of the session's state. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /** Permissions to add to an open session. */
    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            // The activity is ignored here, while the SDK uses it to show the permission request
            // to the user.
            this.permissions = permissions == null ? new ArrayList<String>() : new ArrayList<String>(permissions);
        }
    }

    private static Session activeSession;

    private final StatusCallback callback;
    private final List<String> permissions = new ArrayList<String>();
    private SessionState state;
    private String accessToken;

    /**
     * This constructor is private, so only openActiveSession creates sessions here; the SDK's
     * Session has a public constructor that takes a Context.
     */
    private Session(StatusCallback callback) {
        this.callback = callback;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Signs in the configured account at once (the login UI is taken as done, whatever
     * allowLoginUI says), makes the opened session the active one and calls back with OPENED.
     * With no account configured it calls back with a closed session (CLOSED_LOGIN_FAILED) and
     * leaves no active session.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        // The activity is not used, while the SDK needs it to start its login screen.
        Session session = new Session(callback);
        String id = accountId();
        if (id == null) {
            activeSession = null;
            session.state = SessionState.CLOSED_LOGIN_FAILED;
            session.notifyCallback(new Exception("Facebook stand-in: no account configured (standin.facebook.id), login canceled"));
            return session;
        }
        session.accessToken = accountToken(id);
        for (String p : property("standin.facebook.permissions", "public_profile,publish_actions").split(",")) {
            if (!p.trim().isEmpty()) {
                session.permissions.add(p.trim());
            }
        }
        session.state = SessionState.OPENED;
        activeSession = session;
        session.notifyCallback(null);
        return session;
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<String>(permissions));
    }

    /**
     * Grants the requested permissions to an open session (the user is taken to agree) and calls
     * back with OPENED_TOKEN_UPDATED. A session that is not open is left alone.
     */
    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        if (!isOpened() || request == null) {
            return;
        }
        for (String p : request.permissions) {
            if (!permissions.contains(p)) {
                permissions.add(p);
            }
        }
        state = SessionState.OPENED_TOKEN_UPDATED;
        notifyCallback(null);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    /** Login has already finished synchronously, so no activity result is pending: returns false. */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void notifyCallback(Exception exception) {
        if (callback != null) {
            callback.call(this, state, exception);
        }
    }

    /** The configured user id, or null when no account is configured. */
    static String accountId() {
        return property("standin.facebook.id", null);
    }

    static String accountToken(String id) {
        return property("standin.facebook.token", "standin-facebook-token-" + id);
    }

    /** A system property, with blank treated as unset. */
    static String property(String key, String def) {
        String value = System.getProperty(key);
        return value == null || value.trim().isEmpty() ? def : value.trim();
    }
}
