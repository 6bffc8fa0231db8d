/*
 * Tests the account part of settings: changing the password, changing the phone number with a
 * verification code, linking and unlinking QQ, and adding a phone number to an account created
 * through QQ. Each test seeds accounts on the ReplacementServer and opens settings with
 * signInAndOpenSettings, which resolves and starts the activity the settings button asks for.
 * Verification codes are read from server state with lastCheckcode. Each result is checked in
 * server state and by signing in again through AuthService. AboutAndMeTabTest and AppSettingsTest
 * import the static helpers at the end.
 */
package com.fenrinor.dcide.ui.settings;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.login.controller.VerifyPhoneEmailDialogFragment;
import com.fenrinor.dcide.ui.login.controller.VerifySecurityCodeFragment;
import com.fenrinor.dcide.util.CacheKeyUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings reached from the profile's settings button: password, phone/e-mail and linked accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Test
    public void changePasswordThenTheNewOneSignsInAndAWrongOldOneIsShown() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        // The stored password is the hash of secret1, while the screen's fields take the plain
        // text.
        State.Account me = server.createAccount("13800000401", CacheKeyUtil.hash("secret1"), "Lou");
        Activity settings = signInAndOpenSettings(me);

        settings.findViewById(R.id.btn_change_password_settings).performClick();
        idle();
        // The new pair matches, so the only error to show is the one for the old password.
        type(settings, R.id.ed_old_pwd_chgpwd_settings, "wrong11");
        type(settings, R.id.ed_new_pwd_chgpwd_settings, "fresh22");
        type(settings, R.id.ed_confirm_new_pwd_chgpwd_settings, "fresh22");
        settings.findViewById(R.id.imgbtn_confirm).performClick();
        waitFor(() -> settings.findViewById(R.id.layout_err_old_pwd_chgpwd_settings).getVisibility() == View.VISIBLE);
        assertEquals(settings.getString(R.string.err_old_password_wrong), text(settings, R.id.tv_err_old_pwd_chgpwd_settings));

        // Only the old-password field is retyped; the matching new pair from the first try is
        // still there.
        type(settings, R.id.ed_old_pwd_chgpwd_settings, "secret1");
        settings.findViewById(R.id.imgbtn_confirm).performClick();
        // The change-password fields are removed once the page goes back to the settings list, so
        // findViewById returns null.
        waitFor(() -> settings.findViewById(R.id.ed_old_pwd_chgpwd_settings) == null); // back on the settings list

        // signIn returns the callback code. The new password gives 1 and the old one gives 2,
        // which shows the server applied the change.
        assertEquals(1, signIn("13800000401", "fresh22"));
        assertEquals(2, signIn("13800000401", "secret1"));
    }

    @Test
    public void changePhoneNumberWithAVerificationCode() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000411", CacheKeyUtil.hash("secret1"), "Max");
        // A second account already holds the number the first attempt asks for, which triggers the
        // already-registered error.
        server.createAccount("13800000413", CacheKeyUtil.hash("secret1"), "Ned");
        Activity settings = signInAndOpenSettings(me);

        settings.findViewById(R.id.btn_change_account).performClick();
        idle();
        type(settings, R.id.ed_old_phone_chgphone_settings, "13800000411");
        type(settings, R.id.ed_old_pwd_chgphone_settings, "secret1");
        type(settings, R.id.ed_new_phone_chgphone_settings, "13800000413"); // another user's number
        settings.findViewById(R.id.btn_checkcode).performClick();
        waitFor(() -> settings.findViewById(R.id.layout_err_checkcode_chgphone_settings).getVisibility() == View.VISIBLE);
        assertEquals(settings.getString(R.string.err_phone_registered), text(settings, R.id.tv_err_checkcode_chgphone_settings));

        type(settings, R.id.ed_new_phone_chgphone_settings, "13800000412");
        settings.findViewById(R.id.btn_checkcode).performClick();
        // The server keeps the last code it issued for a number, and the test reads it from there.
        waitFor(() -> server.state().lastCheckcode("13800000412") != null);
        assertFalse(settings.findViewById(R.id.btn_checkcode).isClickable()); // the resend wait runs
        type(settings, R.id.ed_checkcode_chgphone_settings, server.state().lastCheckcode("13800000412"));
        type(settings, R.id.ed_new_pwd_chgphone_settings, "fresh33");
        type(settings, R.id.ed_confirm_new_pwd_chgphone_settings, "fresh33");
        settings.findViewById(R.id.imgbtn_confirm).performClick();
        // Success is shown only as a toast, so the test waits on the latest toast text.
        waitFor(() -> settings.getString(R.string.change_successed).equals(ShadowToast.getTextOfLatestToast()));

        // Both the server's record and the app's cached user info must carry the new number.
        assertEquals("13800000412", server.state().account(me.userId).mobile);
        assertEquals("13800000412", AppContext.getInstance().getUserInfo().getMobile());
        assertEquals(1, signIn("13800000412", "fresh33"));
    }

    @Test
    public void anInvalidNewPasswordStopsTheAccountChange() throws Exception {
        // A too-short new password shows its hint and leaves the account as it was.
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000414", CacheKeyUtil.hash("secret1"), "Ola");
        Activity settings = signInAndOpenSettings(me);

        settings.findViewById(R.id.btn_change_account).performClick();
        idle();
        type(settings, R.id.ed_old_phone_chgphone_settings, "13800000414");
        type(settings, R.id.ed_old_pwd_chgphone_settings, "secret1");
        type(settings, R.id.ed_new_phone_chgphone_settings, "13800000415");
        settings.findViewById(R.id.btn_checkcode).performClick();
        waitFor(() -> server.state().lastCheckcode("13800000415") != null);
        type(settings, R.id.ed_checkcode_chgphone_settings, server.state().lastCheckcode("13800000415"));
        // Three characters fails the password rule, so the change must stop at the hint.
        type(settings, R.id.ed_new_pwd_chgphone_settings, "abc");
        type(settings, R.id.ed_confirm_new_pwd_chgphone_settings, "abc");
        settings.findViewById(R.id.imgbtn_confirm).performClick();
        // Idles, then waits for the WaitDialog to go, so a request still running could not change
        // the number after the asserts.
        idle();
        waitFor(() -> dialog(settings, WaitDialog.class) == null); // no request left running

        assertEquals("13800000414", server.state().account(me.userId).mobile);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_err_new_pwd_chgphone_settings).getVisibility());
        assertEquals(settings.getString(R.string.err_password_not_valid), text(settings, R.id.tv_err_new_pwd_chgphone_settings));
    }

    @Test
    public void linkAndUnlinkQqThroughTheSignInStandIn() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000421", CacheKeyUtil.hash("secret1"), "Pat");
        // The openid is set as a system property before settings opens; the link check below looks
        // that openid up in server state.
        System.setProperty("standin.qq.openid", "qq-openid-421");
        Activity settings = signInAndOpenSettings(me);

        settings.findViewById(R.id.btn_binding_settings).performClick();
        idle();
        Button qq = (Button) settings.findViewById(R.id.btn_qq);
        qq.performClick();
        // The button's label switches to the unbinding text once the link exists on the server.
        waitFor(() -> settings.getString(R.string.unbinding).equals(qq.getText().toString()));
        assertEquals(me.userId, server.state().thirdPartyLink("qq-openid-421").userId);

        qq.performClick(); // the phone number is still there to sign in with
        // The second click unlinks, which is allowed because the account still has a phone number.
        waitFor(() -> server.state().thirdPartyLink("qq-openid-421") == null);
        waitFor(() -> settings.findViewById(R.id.btn_qq) == null); // back on the settings list
    }

    @Test
    public void linkAPhoneNumberToAnAccountMadeThroughQq() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        // The account has no phone number, so QQ, linked on the next line, is its only way to sign
        // in.
        State.Account me = server.createAccount(null, "unused", "Quin");
        server.state().linkThirdParty(me.userId, "qq", "qq-openid-431", "token-431");
        Activity settings = signInAndOpenSettings(me);
        // Without a phone number there is no password to change, so that button is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_change_password_settings).getVisibility());

        settings.findViewById(R.id.btn_binding_settings).performClick();
        idle();
        Button qq = (Button) settings.findViewById(R.id.btn_qq);
        waitFor(() -> settings.getString(R.string.unbinding).equals(qq.getText().toString()));
        qq.performClick(); // QQ is the only way to sign in: refused
        // Checked with no wait: the refusal toast appears on the click itself.
        assertEquals(settings.getString(R.string.cannot_unlink_tips), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.btn_phone_email).performClick();
        idle();
        type(settings, R.id.edt_mobile, "13800000432");
        settings.findViewById(R.id.btn_next).performClick();
        // The next button first asks for confirmation in a dialog, and its right button sends the
        // code.
        waitFor(() -> dialog(settings, VerifyPhoneEmailDialogFragment.class) != null);
        dialog(settings, VerifyPhoneEmailDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        // Waits until both the code has been issued and the code-entry fragment is showing, since
        // the test needs both.
        waitFor(() -> server.state().lastCheckcode("13800000432") != null && dialog(settings, VerifySecurityCodeFragment.class) != null);
        View code = dialog(settings, VerifySecurityCodeFragment.class).getView();
        ((EditText) code.findViewById(R.id.edt_checkcode)).setText(server.state().lastCheckcode("13800000432"));
        ((EditText) code.findViewById(R.id.edt_pwd)).setText("fresh44");
        code.findViewById(R.id.btn_next).performClick();
        // The settings activity finishes once the phone number is linked.
        waitFor(settings::isFinishing);

        assertEquals("13800000432", server.state().account(me.userId).mobile);
        assertEquals(1, signIn("13800000432", "fresh44"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Starts the app with a saved login, opens the profile tab and taps its settings button. */
    static Activity signInAndOpenSettings(State.Account me) throws Exception {
        // Each call saves the login and starts a new main activity, so a test gets a fresh screen
        // for that account.
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        idle();
        main.findViewById(R.id.imgBtn_Set).performClick();
        // The settings button starts an activity for result with the action goSettings.
        return startedFrom(main, "goSettings");
    }

    /** The intent of the last {@link #startedFrom} (for handing its result back). */
    static Intent request;

    /** The activity the manifest names for the action {@code from} has just asked for, started as the system would. */
    @SuppressWarnings("unchecked")
    static Activity startedFrom(Activity from, String action) throws Exception {
        // Pops the last startActivityForResult intent the shadow recorded. If nothing was started,
        // reading .intent fails with a NullPointerException.
        request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        // Resolves the implicit intent against the manifest to get the class to launch, as the
        // system would.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(request, 0).activityInfo.name;
        // A copy of the request is launched, so the stored request is left unchanged for handing a
        // result back.
        Activity a = AppTestSupport.launch((Class<Activity>) Class.forName(name), new Intent(request));
        idle();
        return a;
    }

    /** Signs in through the app's AuthService; returns the code the app gets. */
    static int signIn(String account, String password) throws Exception {
        // MIN_VALUE marks that no answer has come yet, so any other code, 0 included, ends the
        // wait.
        AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        // Uses the application context, so the call works without any activity open.
        AuthService.getInstance().login(RuntimeEnvironment.getApplication(), account, password,
                (c, msg, data) -> code.set(c));
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        return code.get();
    }

    /** The dialog of that class the screen shows, or null. */
    static <T extends Fragment> T dialog(Activity a, Class<T> type) {
        // Only fragments with a view count, so a dialog that is created but not shown, or already
        // torn down, gives null. The first match in the fragment manager's list is returned.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks queued on the main looper, so work posted by click handlers finishes before
     * the next step.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
