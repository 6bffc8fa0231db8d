// Replacement of the app's backend server (maker's HTTP backend) for tests, written from the app's
// calls (see /work/shared/gaps/server.md). Start command: see ReplacementServer.java.
// The settings screens' endpoints: profile update (U3), privacy (U5), password and account change
// (A12, A13), verification codes (A8-A11), third-party links (A17-A20), log out (A2) and
// feedback (FB). Section marks follow server.md.
package com.fenrinor.dcide.server;

import com.fenrinor.dcide.server.ReplacementServer.ApiError;
import com.fenrinor.dcide.server.ReplacementServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.fenrinor.dcide.server.ReplacementServer.text;

final class SettingsHandlers {
    /** App codes: 4 login out of date, 20 registered, 22 wrong (old) password. */
    static final int LOGIN_OUT_OF_DATE = 4, REGISTERED = 20, WRONG_OLD_PASSWORD = 22, BAD_REQUEST = 400;

    private final State state;
    /** Every feedback entry received (FB), as sent. */
    private final List<JsonObject> feedbacks = new ArrayList<>();

    SettingsHandlers(State state) { this.state = state; }

    void register(ReplacementServer s) {
        s.post("/v1/user_profile/update", this::profileUpdate);
        s.post("/v1/user_profile/update_display_style", this::updateDisplayStyle);
        s.post("/v1/register/change_password", this::changePassword);
        s.post("/v1/register/change_account", this::changeAccount);
        s.post("/v1/thirdparty/list", this::thirdPartyList);
        s.post("/v1/thirdparty/account_rebinding", this::thirdPartyRebinding);
        s.post("/v1/thirdparty/delete", this::thirdPartyDelete);
        s.post("/v1/thirdparty/account_binding", this::thirdPartyAccountBinding);
        s.post("/v1/feedbacks/add", this::feedbackAdd);
        s.post("/v1/authentication/logout", this::logout);
        s.post("/v1/sms/checkcode/send", r -> sendCheckcode(r, "mobile"));
        s.post("/v1/email/checkcode/send", r -> sendCheckcode(r, "email"));
        s.post("/v1/sms/checkcode/verify", r -> verifyCheckcode(r, "mobile"));
        s.post("/v1/email/checkcode/verify", r -> verifyCheckcode(r, "email"));
    }

    /** A8/A10: a new code for the mobile or e-mail; with action "forget_password" the account must be registered (21). */
    JsonObject sendCheckcode(Request r, String key) {
        String account = r.str(key).trim();
        if (account.isEmpty()) throw new ApiError(BAD_REQUEST, "no " + key);
        if ("forget_password".equals(r.str("action")) && state.accountByLogin(account) == null)
            throw new ApiError(Handlers.NOT_REGISTERED, "not registered");
        state.issueCheckcode(account);
        return new JsonObject();
    }

    /** A9/A11: the last code sent to the account gives a verify_id bound to it; anything else is refused. */
    JsonObject verifyCheckcode(Request r, String key) {
        String id = state.verifyCheckcode(r.str(key).trim(), r.str("checkcode").trim());
        if (id == null) throw new ApiError(BAD_REQUEST, "wrong or expired code");
        JsonObject m = new JsonObject();
        m.add("verify_id", text(id));
        return m;
    }

    /** The user whose user_id, user_token and access_token (+cred) match the last issued; else code 4. */
    private State.Account signedIn(Request r) {
        State.Account a = state.account(r.str("user_id"));
        if (a == null || !a.userToken.equals(r.str("user_token")) || !a.accessToken.equals(r.str("access_token")))
            throw new ApiError(LOGIN_OUT_OF_DATE, "login out of date");
        return a;
    }

    /** U3: sets the profile fields sent; profile_picture_id sets both picture ids. Returns the whole UserRecord. */
    JsonObject profileUpdate(Request r) {
        synchronized (state) {
            State.Account a = state.account(r.str("user_id"));
            if (a == null) throw new ApiError(BAD_REQUEST, "no such user");
            String name = r.str("user_name");
            if (!name.isEmpty() && !name.equals(a.userName) && state.userNameTaken(name))
                throw new ApiError(Handlers.NAME_TAKEN, "user name taken");
            if (!name.isEmpty()) a.userName = name;
            a.gender = r.str("gender");
            a.birthday = r.str("birthday");
            a.bodyShapeCode = r.str("body_shape_code");
            a.aboutMe = r.str("about_me");
            a.locationCode = r.str("location_code");
            String pic = r.str("profile_picture_id");
            if (!pic.isEmpty() && state.object(pic) == null) throw new ApiError(BAD_REQUEST, "no such picture");
            a.profilePictureOriginalId = pic;
            a.profilePictureThumbnailId = pic;
            return Handlers.userRecord(a);
        }
    }

    /** U5: birthday_display_style (1-3) and bodyshape_hidden_flag (0 show, 1 hide). */
    JsonObject updateDisplayStyle(Request r) {
        synchronized (state) {
            State.Account a = state.account(r.str("user_id"));
            if (a == null) throw new ApiError(BAD_REQUEST, "no such user");
            long style = r.num("birthday_display_style", -1), hidden = r.num("bodyshape_hidden_flag", -1);
            if (style < 1 || style > 3 || (hidden != 0 && hidden != 1)) throw new ApiError(BAD_REQUEST, "bad display style");
            a.birthdayDisplayStyle = (int) style;
            a.bodyshapeHiddenFlag = (int) hidden;
            return new JsonObject();
        }
    }

    /** A13: +cred; old_password must match (22); new and confirm must be equal. Tokens stay. */
    JsonObject changePassword(Request r) {
        synchronized (state) {
            State.Account a = signedIn(r);
            if (!state.passwordMatches(a, r.str("old_password"))) throw new ApiError(WRONG_OLD_PASSWORD, "wrong old password");
            setPassword(a, r.str("new_password"), r.str("confirm_password"));
            return new JsonObject();
        }
    }

    /**
     * A12: +cred; old_account must be the user's mobile or e-mail, old_password must match (22),
     * verify_id must have been issued for new_account (A9/A11), and new_account must be free (20).
     * The new account replaces the mobile or the e-mail (by its form); the new password is set.
     */
    JsonObject changeAccount(Request r) {
        synchronized (state) {
            State.Account a = signedIn(r);
            String oldAcc = r.str("old_account"), newAcc = r.str("new_account");
            if (oldAcc.isEmpty() || !(oldAcc.equals(a.mobile) || oldAcc.equals(a.email)))
                throw new ApiError(BAD_REQUEST, "old account does not match");
            if (!state.passwordMatches(a, r.str("old_password"))) throw new ApiError(WRONG_OLD_PASSWORD, "wrong password");
            if (!state.verifyIdMatches(r.str("verify_id"), newAcc)) throw new ApiError(BAD_REQUEST, "verification failed");
            if (state.accountByLogin(newAcc) != null) throw new ApiError(REGISTERED, "registered");
            setPassword(a, r.str("new_password"), r.str("confirm_password"));
            if (newAcc.contains("@")) a.email = newAcc; else a.mobile = newAcc;
            state.accountsChanged();
            return new JsonObject();
        }
    }

    private void setPassword(State.Account a, String hash, String confirm) {
        if (hash.isEmpty() || !hash.equals(confirm)) throw new ApiError(BAD_REQUEST, "new passwords differ");
        a.passwordHash = State.sha256(hash);
        state.accountsChanged();
    }

    /** A17: +cred; the user's linked provider accounts. */
    JsonObject thirdPartyList(Request r) {
        synchronized (state) {
            State.Account a = signedIn(r);
            JsonArray list = new JsonArray();
            for (State.ThirdPartyLink l : state.thirdPartyLinksOf(a.userId)) {
                JsonObject o = new JsonObject();
                o.add("thirdparty_code", text(l.code));
                o.add("thirdparty_user_id", text(l.uid));
                list.add(o);
            }
            JsonObject m = new JsonObject();
            m.add("thirdparty_list", list);
            return m;
        }
    }

    /** A19: +cred; links the provider account to the user (refused with 20 when another user holds it). Never 21. */
    JsonObject thirdPartyRebinding(Request r) {
        synchronized (state) {
            State.Account a = signedIn(r);
            String code = r.str("thirdparty_code"), uid = r.str("thirdparty_user_id");
            if (!code.equals("qq") && !code.equals("weibo") && !code.equals("facebook") || uid.isEmpty())
                throw new ApiError(BAD_REQUEST, "bad provider account");
            State.ThirdPartyLink held = state.thirdPartyLink(uid);
            if (held != null && !held.userId.equals(a.userId)) throw new ApiError(REGISTERED, "linked to another user");
            state.linkThirdParty(a.userId, code, uid, r.str("thirdparty_user_token"));
            return new JsonObject();
        }
    }

    /** A20: +cred; unlinks one of the user's provider accounts, unless it is the only way left to sign in. */
    JsonObject thirdPartyDelete(Request r) {
        synchronized (state) {
            State.Account a = signedIn(r);
            State.ThirdPartyLink l = state.thirdPartyLink(r.str("thirdparty_user_id"));
            if (l == null || !l.userId.equals(a.userId)) throw new ApiError(BAD_REQUEST, "not linked");
            if (a.mobile.isEmpty() && a.email.isEmpty() && state.thirdPartyLinksOf(a.userId).size() == 1)
                throw new ApiError(BAD_REQUEST, "the only sign-in left");
            state.unlinkThirdParty(l.uid);
            return new JsonObject();
        }
    }

    /**
     * A18: +cred; a user made through a provider adds a phone or e-mail sign-in: new_account must be
     * free (20) and verified (verify_id from A9/A11); it becomes the mobile or e-mail, with new_password.
     */
    JsonObject thirdPartyAccountBinding(Request r) {
        synchronized (state) {
            State.Account a = signedIn(r);
            String acc = r.str("new_account").trim();
            if (state.accountByLogin(acc) != null) throw new ApiError(REGISTERED, "registered");
            if (r.str("new_password").isEmpty()) throw new ApiError(BAD_REQUEST, "no password");
            if (!state.verifyIdMatches(r.str("verify_id"), acc)) throw new ApiError(BAD_REQUEST, "verification failed");
            if (acc.contains("@")) a.email = acc; else a.mobile = acc;
            a.passwordHash = State.sha256(r.str("new_password"));
            state.accountsChanged();
            return new JsonObject();
        }
    }

    /** A2: +cred; ends the session: the access token is replaced, so the old one no longer signs in (A1 answers 4). */
    JsonObject logout(Request r) {
        synchronized (state) {
            state.renewSession(signedIn(r), null);
            return new JsonObject();
        }
    }

    /** FB: a signed-up user's feedback with some content is kept. */
    JsonObject feedbackAdd(Request r) {
        synchronized (state) {
            if (state.account(r.str("user_id")) == null) throw new ApiError(BAD_REQUEST, "no such user");
            if (r.str("content").trim().isEmpty()) throw new ApiError(BAD_REQUEST, "no content");
            feedbacks.add(r.body.deepCopy());
            return new JsonObject();
        }
    }
}
