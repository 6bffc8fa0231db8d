// Replacement of the app's backend server (maker's HTTP backend) for tests, written from the app's
// calls (see /work/shared/gaps/server.md). Start command: see ReplacementServer.java.
// The sign-in screens' endpoints: registration (A6), password reset (A7) and third-party sign-in
// (A14-A16). Verification codes (A8-A11) are served by SettingsHandlers from State; a code sent is
// read back with State.lastCheckcode(account), as its owner reads the SMS or e-mail.
package com.fenrinor.dcide.server;

import com.fenrinor.dcide.server.ReplacementServer.ApiError;
import com.fenrinor.dcide.server.ReplacementServer.Request;
import com.google.gson.JsonObject;

import java.util.Base64;

final class LoginHandlers {
    /** App codes: 20 registered / linked, 21 not registered / not linked, 157 name taken. */
    static final int VERIFICATION_FAILED = 400;

    private final State state;

    LoginHandlers(State state) { this.state = state; }

    void register(ReplacementServer s) {
        s.post("/v1/register/account_reg", this::accountReg);
        s.post("/v1/register/renewpass", this::renewPass);
        s.post("/v1/thirdparty/check_registered", this::thirdPartyCheckRegistered);
        s.post("/v1/thirdparty/account_login", this::thirdPartyLogin);
        s.post("/v1/thirdparty/account_reg", this::thirdPartyReg);
    }

    /**
     * A6: a free account (20 otherwise) with a verify_id issued for it (A9/A11) and a free user name
     * (157); creates the user with the profile sent and returns its UserRecord, signed in.
     */
    JsonObject accountReg(Request r) {
        synchronized (state) {
            String account = r.str("account").trim();
            if (state.accountByLogin(account) != null) throw new ApiError(Handlers.REGISTERED, "registered");
            checkName(r.str("user_name"));
            if (r.str("password").isEmpty()) throw new ApiError(VERIFICATION_FAILED, "no password");
            if (!state.verifyIdMatches(r.str("verify_id"), account)) throw new ApiError(VERIFICATION_FAILED, "verification failed");
            State.Account a = state.createAccount(account, r.str("password"), r.str("user_name"));
            fillProfile(a, r);
            a.lastflag = r.str("lastflag").isEmpty() ? "0" : r.str("lastflag");
            state.renewSession(a, null);
            return Handlers.userRecord(a);
        }
    }

    /** A7: a registered account (21) with a verify_id issued for it; sets new_pass and signs the user in. */
    JsonObject renewPass(Request r) {
        synchronized (state) {
            String account = r.str("account").trim();
            State.Account a = state.accountByLogin(account);
            if (a == null) throw new ApiError(Handlers.NOT_REGISTERED, "not registered");
            if (r.str("new_pass").isEmpty()) throw new ApiError(VERIFICATION_FAILED, "no password");
            if (!state.verifyIdMatches(r.str("verify_id"), account)) throw new ApiError(VERIFICATION_FAILED, "verification failed");
            a.passwordHash = State.sha256(r.str("new_pass"));
            state.renewSession(a, null);
            return Handlers.userRecord(a);
        }
    }

    /** A14: 20 when the provider account is linked to a user, 21 when not. */
    JsonObject thirdPartyCheckRegistered(Request r) {
        String uid = r.str("thirdparty_user_id");
        if (uid.isEmpty()) throw new ApiError(VERIFICATION_FAILED, "no provider account");
        throw state.thirdPartyLink(uid) != null ? new ApiError(Handlers.REGISTERED, "linked") : new ApiError(Handlers.NOT_REGISTERED, "not linked");
    }

    /** A15: signs in the user linked to the provider account (21 when none); the token is kept, not checked. */
    JsonObject thirdPartyLogin(Request r) {
        synchronized (state) {
            State.ThirdPartyLink l = state.thirdPartyLink(r.str("thirdparty_user_id"));
            if (l == null) throw new ApiError(Handlers.NOT_REGISTERED, "not linked");
            l.token = r.str("thirdparty_user_token");
            State.Account a = state.account(l.userId);
            state.renewSession(a, null);
            return Handlers.userRecord(a);
        }
    }

    /**
     * A16: a new user for an unlinked provider account (20 when linked) with a free name (157);
     * the Base64 PNG profile_picture, when sent, is stored and becomes both picture ids.
     */
    JsonObject thirdPartyReg(Request r) {
        synchronized (state) {
            String code = r.str("thirdparty_code"), uid = r.str("thirdparty_user_id");
            if (!code.equals("qq") && !code.equals("weibo") && !code.equals("facebook") || uid.isEmpty())
                throw new ApiError(VERIFICATION_FAILED, "bad provider account");
            if (state.thirdPartyLink(uid) != null) throw new ApiError(Handlers.REGISTERED, "linked");
            checkName(r.str("user_name"));
            String picture = r.str("profile_picture");
            byte[] png = picture.isEmpty() ? null : Base64.getMimeDecoder().decode(picture);
            State.Account a = state.createAccount(null, State.newToken(), r.str("user_name"));
            fillProfile(a, r);
            if (png != null) {
                String id = state.storeObject(png, "image/png");
                a.profilePictureOriginalId = id;
                a.profilePictureThumbnailId = id;
            }
            state.linkThirdParty(a.userId, code, uid, r.str("thirdparty_user_token"));
            state.renewSession(a, null);
            return Handlers.userRecord(a);
        }
    }

    private void checkName(String name) {
        if (name.isEmpty() || !name.matches("[^\\s<>&\"'/\\\\]+")) throw new ApiError(Handlers.NAME_INVALID, "invalid characters");
        if (state.userNameTaken(name)) throw new ApiError(Handlers.NAME_TAKEN, "user name taken");
    }

    private static void fillProfile(State.Account a, Request r) {
        a.gender = r.str("gender");
        a.birthday = r.str("birthday");
        a.bodyShapeCode = r.str("body_shape_code");
        a.locationCode = r.str("location_code");
        if (!r.str("currency_code").isEmpty()) a.currencyCode = r.str("currency_code");
    }
}
