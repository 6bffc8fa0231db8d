/*
 * Checks, against the replacement server, that signing in to the same account from another device
 * shows the conflict dialog on this device's next feed pull. The single test keeps a fixed order:
 * seed a poll, save a login, start the app and wait for the start-up sign-in to renew the token.
 * Then it signs in elsewhere over plain HTTP, pulls down the feed and presses the dialog's button.
 * Last, it signs in again through the login screen and waits for the feed to refill. The helpers
 * find views in the login screen's top fragment and run queued main-looper work after each click.
 */
package com.fenrinor.dcide.ui.home;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.brands;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.poll;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.login.LoginActivity;
import com.fenrinor.dcide.util.CacheKeyUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** A sign-in of the same account on another device ends this one at its next feed pull. */
@RunWith(RobolectricTestRunner.class)
public class LoginConflictTest {
    /**
     * Both the app and signInElsewhere talk to this server, so the second sign-in changes the same
     * state the app reads.
     */
    private final ReplacementServer server = AppTestSupport.server();
    /**
     * Drives the main activity's pause and resume callbacks by hand while other screens are
     * started and finished.
     */
    private final Instrumentation system = ShadowInstrumentation.getInstrumentation();

    @Test
    public void aSignInOnAnotherDeviceShowsTheDialogAndItsButtonSignsOut() throws Exception {
        // The stored password is the CacheKeyUtil hash of the plain text, the same hash
        // signInElsewhere sends, so both sign-ins match this account.
        State.Account me = server.createAccount("13900000141", CacheKeyUtil.hash("secret1"), "Twice");
        // One poll gives the feed a single row, so the wait below can tell when the first load is
        // done.
        poll(server, me, "C1");
        // The token saved before start-up lets the wait tell when the app's own sign-in has
        // replaced it.
        String saved = me.accessToken;
        AppTestSupport.saveLogin(me, saved);
        MainTabActivity main = AppTestSupport.startApp();
        ListView trend = main.findViewById(R.id.refreshlistview);
        // the start-up's own automatic sign-in renews the token: that is no conflict
        waitFor(() -> brands(trend).size() == 1 && !saved.equals(AppContext.getInstance().getUserInfo().getAccessToken()));

        // The replacement answers code 1 for the second sign-in; the app is not told, so the
        // conflict only shows on its next request.
        assertEquals(1, signInElsewhere("13900000141", "secret1"));
        // The pull-down sends the feed request that meets the conflict.
        pullDown(trend);
        // The dialog appears only after the response comes back, so this waits rather than idling
        // once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(isConflict(dialog));
        dialog.findViewById(R.id.btn_right).performClick();
        // Runs the posted work from the click, so the dismiss and sign-out have happened before
        // the checks.
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(AppContext.getInstance().isLoggedIn());
        // the button brings the main tabs (singleTask) to the front again
        assertEquals(MainTabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming main stands in for the main tabs coming back to the front after the
        // button's restart.
        system.callActivityOnPause(main);
        system.callActivityOnResume(main);
        idle();

        // While signed out, the centre button starts the login screen; its intent is captured and
        // launched by hand below.
        main.findViewById(R.id.home_byb_center_askme).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        system.callActivityOnPause(main);
        // Gives the package info a one-entry signatures array before LoginActivity starts.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("3082")};
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, intent);
        // Switches to the phone/email form; click waits until the button is shown, because
        // fragment changes land later.
        click(login, R.id.btn_login_phoneemail);
        ((EditText) find(login, R.id.ed_login_phonemail_input)).setText("13900000141");
        ((EditText) find(login, R.id.ed_login_password_input)).setText("secret1");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // C2 is added only after the new sign-in, so seeing it proves a fresh pull rather than the
        // rows already shown.
        poll(server, me, "C2");
        system.callActivityOnResume(main);
        // The newest poll comes first: C2, then C1.
        waitFor(() -> brands(trend).equals(java.util.Arrays.asList("C2", "C1")));
        assertTrue(AppContext.getInstance().isLoggedIn());
        // Over the whole test exactly one conflict dialog was shown, so the new sign-in raised no
        // second one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(LoginConflictTest::isConflict).count());
        assertFalse(dialog.isShowing());
    }

    /** The "signed in on another device" dialog (its text as LoginConflictHelper writes it). */
    private static boolean isConflict(Dialog d) {
        // A dialog without a txt_message view is never the conflict dialog; otherwise the whole
        // text must match.
        TextView message = d.findViewById(R.id.txt_message);
        return message != null && "\u4eb2\uff0c\u4f60\u7684\u5e10\u53f7\u5df2\u5728\u53e6\u4e00\u53f0\u8bbe\u5907\u4e0a\u767b\u5f55\u4e86"
                .equals(message.getText().toString());
    }

    /** The same account signs in through the replacement from another device; answers its code. */
    private int signInElsewhere(String account, String password) throws Exception {
        // A raw HttpURLConnection keeps this call outside the app's client and its stored token;
        // setDoOutput makes it a POST.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/v1/authentication/account_login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("account", account).put("password", CacheKeyUtil.hash(password))
                .toString().getBytes("UTF-8"));
        // Reading the response sends the request; an error status or a missing "code" field throws
        // and fails the test.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getInt("code");
    }

    /** The view in the sign-in screen on top: the last view added to its fragment container. */
    private static View find(LoginActivity login, int id) {
        ViewGroup container = login.findViewById(R.id.fragment_container);
        // Returns null while the container is empty, and callers wait on that. The last child is
        // the screen on top, so an id shared by stacked screens resolves to the visible one.
        return container.getChildCount() == 0 ? null : container.getChildAt(container.getChildCount() - 1).findViewById(id);
    }

    private static void click(LoginActivity login, int id) throws Exception {
        // Waits until the view exists and is shown, since the fragment that holds it may not be
        // attached yet.
        waitFor(() -> find(login, id) != null && find(login, id).isShown());
        find(login, id).performClick();
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper now, so posted work is done before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
