/*
 * Robolectric tests that walk each sign-in and sign-up path of LoginActivity against the
 * replacement server: password login, phone and email registration, QQ, Facebook and Weibo
 * sign-in, password reset, and the profile form's pickers. Each test starts the app signed out and
 * reaches the login screen through openLogin. After that it touches only the topmost fragment's
 * views, through find, click and type, which wait for the view and idle the main looper. Results
 * are read back from the server's State. Third-party identities come from system properties, which
 * the @After method removes.
 */
package com.fenrinor.dcide.ui.login;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.auth.QqHelper;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.WheelView;
import com.fenrinor.dcide.ui.login.controller.FinishRegisterActivity;
import com.fenrinor.dcide.util.CacheKeyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sign-in, registration, third-party and password-reset jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private final ReplacementServer server = AppTestSupport.server();
    private MainTabActivity main;
    /**
     * Set by openLogin; find, shown and assertSignedIn all read it.
     */
    private LoginActivity login;
    /** How many entries each location grid listed, in the order picked. */
    private final java.util.List<Integer> gridCounts = new java.util.ArrayList<>();

    @After
    public void clearStandIns() {
        // These properties are JVM-wide, so each test's third-party identity must be removed
        // before the next test.
        for (String p : new String[] {"standin.qq.openid", "standin.qq.nickname", "standin.qq.gender", "standin.qq.figureurl_qq_2",
                "standin.weibo.uid", "standin.facebook.id", "standin.facebook.name", "standin.facebook.gender"}) {
            System.clearProperty(p);
        }
        QqHelper.tencent = null; // the QQ session lives as long as the app's process
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void signInWithAccountAndPassword() throws Exception {
        // The stored password is hashed with CacheKeyUtil.hash, the same hash accountLogin sends.
        server.createAccount("13800001001", CacheKeyUtil.hash("secret1"), "Ann");
        openLogin();
        click(R.id.btn_login_phoneemail);
        type(R.id.ed_login_phonemail_input, "13800001001");
        // The empty password is checked without waiting because the refusal is shown during the
        // click itself.
        click(R.id.btn_login);
        // an empty password is refused at once, with no request
        assertShown(R.id.layout_login_err_hint_password, R.string.err_password_no_empty);

        type(R.id.ed_login_password_input, "wrong99");
        click(R.id.btn_login);
        // A wrong password needs a server round trip, so the error is polled.
        waitFor(() -> shown(R.id.layout_login_err_hint_password, R.string.phone_number_splash_email_or_password_wrong));
        assertFalse(AppContext.getInstance().isLoggedIn());

        type(R.id.ed_login_password_input, "secret1");
        click(R.id.btn_login);
        // The activity finishing marks a completed sign-in. assertSignedIn then checks memory and
        // the saved preferences.
        waitFor(() -> login.isFinishing());
        assertSignedIn("Ann");
    }

    @Test
    public void registerWithPhoneNumber() throws Exception {
        openLogin();
        click(R.id.btn_register);
        type(R.id.edt_mobile, "13800001002");
        click(R.id.btn_next);
        answerConfirmDialog();
        enterCode("13800001002", "pass1234");
        fillProfile("Ben", true);
        click(R.id.btn_next);
        waitFor(() -> login.isFinishing());
        assertSignedIn("Ben");
        // The profile is read back from the server's account. The male choice is stored as "1",
        // and the birthday is stored without zero padding.
        State.Account a = server.state().account(AppContext.getInstance().getUserInfo().getUserId());
        assertEquals("13800001002", a.mobile);
        assertEquals("1", a.gender);
        assertEquals("001001001", a.locationCode);
        assertEquals("1990-1-1", a.birthday);
        assertEquals("003001", a.bodyShapeCode);
        // Once the login screen is done, the main activity starts FinishRegisterActivity.
        waitFor(() -> FinishRegisterActivity.class.getName().equals(nextStarted(main)));
    }

    @Test
    public void registerWithEmailAndRefuseARegisteredOne() throws Exception {
        server.createAccount("taken@example.com", CacheKeyUtil.hash("secret1"), "Cid");
        openLogin();
        click(R.id.btn_register);
        type(R.id.edt_email, "taken@example.com");
        click(R.id.btn_next);
        // The registered address is refused before any confirmation dialog, and the same form is
        // then reused with a new address.
        waitFor(() -> shown(R.id.layout_err_email, R.string.err_email_registered));

        type(R.id.edt_email, "dee@example.com");
        click(R.id.btn_next);
        answerConfirmDialog();
        enterCode("dee@example.com", "pass1234");
        fillProfile("Dee", false);
        click(R.id.btn_next);
        waitFor(() -> login.isFinishing());
        assertSignedIn("Dee");
        assertEquals("dee@example.com", server.state().account(AppContext.getInstance().getUserInfo().getUserId()).email);
    }

    @Test
    public void newQqAccountRegistersThroughTheRegisterPage() throws Exception {
        // The QQ avatar URL points at an object on this server, so the app can fetch it during
        // registration.
        String avatar = server.storeObject(pngBytes(), "image/png");
        System.setProperty("standin.qq.openid", "QQOPEN1");
        System.setProperty("standin.qq.nickname", "Eve");
        // The QQ gender is the Chinese character for female, and the account ends up with gender
        // "2".
        System.setProperty("standin.qq.gender", "女");
        System.setProperty("standin.qq.figureurl_qq_2", server.baseUrl() + "/v1/objects/" + avatar);
        openLogin();
        click(R.id.btn_login_qq);
        waitFor(() -> find(R.id.btn_bodyshape) != null);
        // The nickname field is prefilled from the QQ profile.
        assertEquals("Eve", ((EditText) find(R.id.edt)).getText().toString());
        pickLocation();
        pickBirthday();
        pickBodyShape(0);
        click(R.id.btn_next);
        waitFor(() -> login.isFinishing());
        assertSignedIn("Eve");
        State.Account a = server.state().account(AppContext.getInstance().getUserInfo().getUserId());
        assertEquals("2", a.gender);
        // The QQ openid is linked to the new account's user id.
        assertEquals(a.userId, server.state().thirdPartyLink("QQOPEN1").userId);
        assertNotNull(server.state().object(a.profilePictureOriginalId));
    }

    @Test
    public void newFacebookAccountRegistersWithoutAPicture() throws Exception {
        System.setProperty("standin.facebook.id", "FB77");
        System.setProperty("standin.facebook.name", "Fay");
        System.setProperty("standin.facebook.gender", "female");
        openLogin();
        click(R.id.btn_login_facebook);
        waitFor(() -> find(R.id.btn_bodyshape) != null);
        pickLocation();
        pickBirthday();
        pickBodyShape(1);
        click(R.id.btn_next);
        waitFor(() -> login.isFinishing());
        assertSignedIn("Fay");
        // No picture URL is supplied for Facebook, and the account's original picture id stays
        // empty.
        assertEquals("", server.state().account(AppContext.getInstance().getUserInfo().getUserId()).profilePictureOriginalId);
    }

    @Test
    public void knownWeiboAccountSignsIn() throws Exception {
        State.Account gus = server.createAccount("13800001007", CacheKeyUtil.hash("secret1"), "Gus");
        // The Weibo uid is linked before sign-in, so the app signs straight in without showing the
        // register page.
        server.state().linkThirdParty(gus.userId, "weibo", "5550001", "old-token");
        System.setProperty("standin.weibo.uid", "5550001");
        openLogin();
        click(R.id.btn_login_weibo);
        waitFor(() -> login.isFinishing());
        assertSignedIn("Gus");
    }

    @Test
    public void forgotPasswordResetsItWithACode() throws Exception {
        server.createAccount("13800001008", CacheKeyUtil.hash("oldpass1"), "Hal");
        openLogin();
        click(R.id.btn_login_phoneemail);
        click(R.id.btn_login_forgetpassword);
        type(R.id.ed_account_repwd, "13800001008");
        click(R.id.btn_next_repwd);
        answerConfirmDialog();
        // Both the code page's resend button and a code recorded on the server must exist before a
        // wrong code can be typed.
        waitFor(() -> find(R.id.btn_resend_checkcode) != null && server.state().lastCheckcode("13800001008") != null);
        // Picks a code that surely differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(R.id.edt_checkcode, "000000".equals(server.state().lastCheckcode("13800001008")) ? "111111" : "000000");
        type(R.id.edt_pwd, "newpass1");
        click(R.id.btn_next);
        waitFor(() -> shown(R.id.layout_err_checkcode, R.string.err_auth_code_wrong_or_expired));
        assertFalse(AppContext.getInstance().isLoggedIn());

        // a wrong code uses nothing up: the code sent still works
        type(R.id.edt_checkcode, server.state().lastCheckcode("13800001008"));
        click(R.id.btn_next);
        // After a successful reset, the login activity itself starts MainTabActivity.
        waitFor(() -> MainTabActivity.class.getName().equals(nextStarted(login)));
        assertSignedIn("Hal");

        // the new password signs in, the old one no longer does
        assertEquals(1, accountLogin("13800001008", "newpass1"));
        assertEquals(2, accountLogin("13800001008", "oldpass1"));
    }

    @Test
    public void userAgreementOpensFromRegistration() throws Exception {
        openLogin();
        click(R.id.btn_register);
        click(R.id.txt_agreement_ex);
        waitFor(() -> find(R.id.web_agreement) != null);
        WebView web = (WebView) find(R.id.web_agreement);
        // The WebView loads the bundled English agreement page from the app's assets.
        assertEquals("file:///android_asset/agreement_en.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pickersFillTheFormFromTheDictionaries() throws Exception {
        openLogin();
        click(R.id.btn_register);
        type(R.id.edt_mobile, "13800001009");
        click(R.id.btn_next);
        answerConfirmDialog();
        enterCode("13800001009", "pass1234");
        fillProfile("Ivy", true);
        // one country, two provinces, one city under Beijing: each listed once, in English
        assertEquals(java.util.Arrays.asList(1, 2, 1), gridCounts);
        // The button shows the date as 1/1/1990, while the server stores 1990-1-1.
        assertEquals("1/1/1990", ((Button) find(R.id.btn_birthday)).getText().toString());
        assertEquals("Slim", ((Button) find(R.id.btn_bodyshape)).getText().toString());
        // a new gender clears the body shape, whose list depends on it
        pickGender(R.id.imgbtn_female);
        assertEquals("Female", ((Button) find(R.id.btn_gender)).getText().toString());
        // Body shapes depend on gender, so switching to female empties the chosen shape, and the
        // list is rebuilt below.
        assertEquals("", ((Button) find(R.id.btn_bodyshape)).getText().toString());
        click(R.id.btn_bodyshape);
        LinearLayout shapes = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.layout_bodyshape_container);
        // Child 1 is the first shape, following the padding-shape layout that pickBodyShape relies
        // on.
        assertEquals("Slim", ((Button) shapes.getChildAt(1).findViewById(R.id.btn_bodyshape_name)).getText().toString());
        assertEquals(7, shapes.getChildCount()); // three shapes between four paddings
    }

    // ---- refusals the jobs rest on ----------------------------------------------------------

    @Test
    public void unregisteredAccountsAreRefusedWithTheAppsMessages() throws Exception {
        openLogin();
        click(R.id.btn_login_phoneemail);
        type(R.id.ed_login_phonemail_input, "13800001010");
        type(R.id.ed_login_password_input, "secret1");
        click(R.id.btn_login);
        waitFor(() -> shown(R.id.layout_login_err_hint_password, R.string.err_phone_not_registered));

        click(R.id.btn_login_forgetpassword);
        type(R.id.ed_account_repwd, "nobody@example.com");
        click(R.id.btn_next_repwd);
        waitFor(() -> shown(R.id.layout_repwd_error_hint, R.string.err_email_not_registered));
        // No check code is recorded for an address that is not registered.
        assertNull(server.state().lastCheckcode("nobody@example.com"));
        assertFalse(AppContext.getInstance().isLoggedIn());
    }

    @Test
    public void aTakenNicknameKeepsTheRegisterPage() throws Exception {
        server.createAccount("13800001011", CacheKeyUtil.hash("secret1"), "Jo");
        System.setProperty("standin.qq.openid", "QQOPEN2");
        System.setProperty("standin.qq.nickname", "Jo");
        System.setProperty("standin.qq.gender", "男");
        openLogin();
        click(R.id.btn_login_qq);
        waitFor(() -> find(R.id.btn_bodyshape) != null);
        pickLocation();
        pickBirthday();
        pickBodyShape(0);
        click(R.id.btn_next);
        // A taken nickname is refused with no QQ link created, and the activity stays open.
        waitFor(() -> shown(R.id.layout_err_username, R.string.err_username_registered));
        assertNull(server.state().thirdPartyLink("QQOPEN2"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theDayWheelFollowsTheMonth() throws Exception {
        main = AppTestSupport.startApp();
        View root = android.view.LayoutInflater.from(main).inflate(R.layout.timepicker, null);
        com.fenrinor.dcide.ui.common.WheelDatePicker picker = new com.fenrinor.dcide.ui.common.WheelDatePicker(root);
        // The day wheel lists 29 entries, the length of February 2000, so month 1 here is
        // February. getMonth later reports the same month as 2.
        picker.initDate(2000, 1, 29);
        assertEquals(29, ((WheelView) root.findViewById(R.id.wheel_day)).getAdapter().getCount());
        ((WheelView) root.findViewById(R.id.wheel_year)).setCurrentItem(2001 - 1900);
        assertEquals(28, ((WheelView) root.findViewById(R.id.wheel_day)).getAdapter().getCount());
        assertEquals(2001, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(28, picker.getDay());
    }

    // ---- steps --------------------------------------------------------------------------------

    /** From the main tabs, signed out: the centre button opens the sign-in screen. */
    private void openLogin() throws Exception {
        main = AppTestSupport.startApp();
        // an installed app is signed: the sign-in screens log the key hash of its certificate
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("3082")};
        // Signed out, the centre button starts LoginActivity. Its intent is taken from the main
        // activity and launched through AppTestSupport.
        main.findViewById(R.id.home_byb_center_askme).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        login = AppTestSupport.launch(LoginActivity.class, intent);
        idle();
    }

    private void answerConfirmDialog() throws Exception {
        // Waits until the dialog is showing and its right button exists, so the click cannot hit a
        // dialog that is still being built.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_right) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        idle();
    }

    private void enterCode(String account, String password) throws Exception {
        // The code is read from the server's state once the code page, marked by btn_resend, has
        // appeared.
        waitFor(() -> find(R.id.btn_resend) != null && server.state().lastCheckcode(account) != null);
        type(R.id.edt_checkcode, server.state().lastCheckcode(account));
        type(R.id.edt_pwd, password);
        click(R.id.btn_next);
        // The profile page, marked by btn_bodyshape, follows an accepted code.
        waitFor(() -> find(R.id.btn_bodyshape) != null);
    }

    private void fillProfile(String name, boolean male) throws Exception {
        type(R.id.edt, name);
        pickGender(male ? R.id.imgbtn_male : R.id.imgbtn_female);
        pickLocation();
        pickBirthday();
        pickBodyShape(0);
    }

    /**
     * The gender choice gets a down and an up event at the same point and time, dispatched
     * straight to the view.
     */
    private void pickGender(int id) throws Exception {
        click(R.id.btn_gender);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View choice = dialog.findViewById(id);
        long t = SystemClock.uptimeMillis();
        choice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        choice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Country, province and city grids, each with the first entry of the bundled dictionary. */
    private void pickLocation() throws Exception {
        click(R.id.btn_location);
        // The three grids appear one after another. Each is awaited until it is visible with
        // entries, and then its first entry is tapped.
        for (int grid : new int[] {R.id.region_country_grid_view, R.id.region_province_grid_view, R.id.region_city_grid_view}) {
            waitFor(() -> find(grid) != null && find(grid).getVisibility() == View.VISIBLE
                    && ((GridView) find(grid)).getAdapter() != null && ((GridView) find(grid)).getAdapter().getCount() > 0);
            GridView g = (GridView) find(grid);
            gridCounts.add(g.getAdapter().getCount());
            g.performItemClick(null, 0, 0);
            idle();
        }
        // The city grid going away means the picker closed. The first entries combine to the label
        // checked below.
        waitFor(() -> find(R.id.region_city_grid_view) == null);
        assertEquals("Beijing Dongcheng", ((Button) find(R.id.btn_location)).getText().toString());
    }

    /** Turns the wheels to 1 January 1990 by dragging them. */
    private void pickBirthday() throws Exception {
        click(R.id.btn_birthday);
        waitFor(() -> find(R.id.wheel_year) != null);
        // Year items start at 1900, so 1990 is item 90. Item 0 is January on the month wheel and
        // day 1 on the day wheel.
        turn(R.id.wheel_year, 1990 - 1900);
        turn(R.id.wheel_month, 0);
        turn(R.id.wheel_day, 0);
        click(R.id.btn_yes);
        waitFor(() -> find(R.id.wheel_year) == null);
    }

    /** Drags a wheel down (towards smaller items) until {@code item} is in its centre. */
    private void turn(int wheelId, int item) {
        WheelView wheel = (WheelView) find(wheelId);
        // Each item is taken as two text sizes tall, so dragging from item 100 to 90 with a
        // textSize of 20 moves 400 pixels down. The assertion confirms the wheel landed on the
        // item.
        float dy = (wheel.getCurrentItem() - item) * wheel.textSize * 2;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, dy, 0));
        assertEquals(item, wheel.getCurrentItem());
    }

    private void pickBodyShape(int index) throws Exception {
        click(R.id.btn_bodyshape);
        LinearLayout shapes = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.layout_bodyshape_container);
        // Shape buttons alternate with padding views, so shape i is child 1 + 2i.
        shapes.getChildAt(1 + 2 * index).performClick();
        idle();
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The view in the screen on top: the last view added to the fragment container. */
    private View find(int id) {
        android.view.ViewGroup container = (android.view.ViewGroup) login.findViewById(R.id.fragment_container);
        return container.getChildCount() == 0 ? null : container.getChildAt(container.getChildCount() - 1).findViewById(id);
    }

    private void click(int id) throws Exception {
        // Waits until the view is visible on screen, then idles so any work posted by the click
        // runs.
        waitFor(() -> find(id) != null && find(id).isShown());
        find(id).performClick();
        idle();
    }

    /**
     * Waits only for the view to exist, and does not idle after setting the text.
     */
    private void type(int id, String text) throws Exception {
        waitFor(() -> find(id) != null);
        ((EditText) find(id)).setText(text);
    }

    /**
     * The error layout's first child holds its message. A missing or hidden layout returns false,
     * so this can be polled in waitFor.
     */
    private boolean shown(int layoutId, int stringId) {
        View layout = find(layoutId);
        if (layout == null || layout.getVisibility() != View.VISIBLE) return false;
        TextView text = (TextView) ((LinearLayout) layout).getChildAt(0);
        return login.getString(stringId).equals(text.getText().toString());
    }

    private void assertShown(int layoutId, int stringId) {
        assertTrue(shown(layoutId, stringId));
    }

    private void assertSignedIn(String userName) {
        assertTrue(AppContext.getInstance().isLoggedIn());
        assertEquals(userName, AppContext.getInstance().getUserInfo().getUserName());
        // The user is also persisted in the "config" preferences under user_info.
        assertTrue(login.getSharedPreferences("config", 0).getString("user_info", "").contains(userName));
    }

    /**
     * Peeks without consuming the intent, and returns null when nothing started or the intent has
     * no component.
     */
    private static String nextStarted(android.app.Activity a) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-in request the app sends (A3), answered with its code. */
    private int accountLogin(String account, String password) throws Exception {
        // setDoOutput makes the connection a POST. The JSON body carries the account and the
        // hashed password, and only the response's code field is returned.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/v1/authentication/account_login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new org.json.JSONObject().put("account", account).put("password", CacheKeyUtil.hash(password))
                .toString().getBytes("UTF-8"));
        return new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getInt("code");
    }

    private static byte[] pngBytes() {
        // Encodes a 4x4 bitmap as PNG, a lossless format that ignores the quality argument.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
