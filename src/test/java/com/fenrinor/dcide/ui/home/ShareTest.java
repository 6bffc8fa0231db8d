/*
 * Shares a poll card from the latest tab's share sheet and checks what each share SDK class
 * recorded in its static lastShared or lastSent field. Each test creates accounts and a poll on
 * the replacement server, saves a login, starts the app on tab 1 and waits until the poll's brand
 * is listed. Target apps count as installed through the shadow package manager. System properties
 * whose names begin with standin select the Weibo and Facebook accounts or a revoked Facebook
 * token. The share helper clears every recorded field and all toasts first, so any result comes
 * from the current tap only.
 */
package com.fenrinor.dcide.ui.home;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.brands;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CodeDictionaryRepository;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.PollView;
import com.fenrinor.dcide.ui.common.dialog.ShareDialogFragment;
import com.fenrinor.dcide.util.BottomPopupWindow;
import com.sina.weibo.openapi.StatusesAPI;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing a poll card from its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Taken when the test instance is built; JUnit builds a new instance for each test.
     */
    private final ReplacementServer server = AppTestSupport.server();
    private MainTabActivity main;
    private ListView list;

    @After
    public void forgetAccounts() {
        // Keeps one test's Weibo or Facebook identity, or its revoked token, from reaching the
        // next test.
        System.clearProperty("standin.weibo.uid");
        System.clearProperty("standin.facebook.id");
        System.clearProperty("standin.facebook.token");
    }

    private void startOnLatest(State.Account me, String brand) throws Exception {
        AppTestSupport.saveLogin(me, me.accessToken);
        main = AppTestSupport.startApp();
        openTab(main, 1);
        list = main.findViewById(R.id.latest_hot);
        waitFor(() -> brands(list).contains(brand));
    }

    /** Taps the card's share button and returns the share sheet that opens. */
    private View openShareSheet(String brand) {
        // brands omits header rows, so the header count turns its index into a ListView position.
        // The child index is that position minus the first visible one; for example, brand index 0
        // with one header is position 1.
        int position = brands(list).indexOf(brand) + list.getHeaderViewsCount();
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        PollView card = (PollView) list.getChildAt(position - list.getFirstVisiblePosition());
        card.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is read through BottomPopupWindow's static root view once the click has been
        // processed.
        return BottomPopupWindow.getRootView();
    }

    private ShareDialogFragment shareDialog() {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            // Only a dialog that is currently added counts, so a dismissed dialog from an earlier
            // share is not returned.
            if (f instanceof ShareDialogFragment && ((ShareDialogFragment) f).isAdded()) return (ShareDialogFragment) f;
        }
        return null;
    }

    /**
     * Registers a bare package so the app finds the target app present. The test that sends
     * nothing installs neither package.
     */
    private static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void aPollSharesToEveryTargetWithItsPictureTextAndLink() throws Exception {
        installed("com.tencent.mm");
        installed("com.tencent.mobileqq");
        // An installed app is signed; FacebookShare logs the signature before it signs in.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.fenrinor.dcide")
                .signatures = new Signature[] {new Signature("3082")};
        // Set before the app starts, so the Weibo and Facebook sign-ins use these accounts.
        System.setProperty("standin.weibo.uid", "5550001");
        System.setProperty("standin.facebook.id", "fb5550002");
        State.Account me = server.createAccount("13900000601", "secret", "Sharer");
        State.Account author = server.createAccount("13900000602", "secret", "Asker");
        // The poll's stored picture id forms the expected image address under /v1/objects/.
        String picture = server.storeObject(java.util.Base64.getDecoder().decode(PNG), "image/png");
        State.Poll p = server.state().addPoll(author.userId, "012001", "SH1", "100", 60, picture);
        startOnLatest(me, "SH1");
        // The expected text joins the author name with string resources in a fixed order: prefix,
        // category description, the not-expired middle, pronoun, second middle, pronoun and
        // suffix.
        String text = "Asker" + main.getString(R.string.share_text_pre) + category("012001")
                + main.getString(R.string.share_text_middle_not_expired) + main.getString(R.string.he)
                + main.getString(R.string.share_text_middle2) + main.getString(R.string.he) + main.getString(R.string.share_text_suffix);
        // The link must match exactly, including its currency code and an empty source parameter.
        String link = server.baseUrl() + "/pollshare/get?poll_id=" + p.pollId + "&currency_code=011001&source=";
        String imageUrl = server.baseUrl() + "/v1/objects/" + picture;

        // The two WeChat targets must differ only by scene: session for weixin, timeline for
        // friendly. The thumbnail must be 150 pixels wide.
        for (int target : new int[] {R.id.weixin, R.id.friendly}) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) share("SH1", target, () -> WXAPIFactory.lastSent);
            assertEquals(target == R.id.weixin ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertEquals(text, req.message.description);
            assertEquals(link, req.message.mediaObject.webpageUrl);
            assertEquals(150, req.message.thumbImage.getWidth());
        }
        // QQ takes the image address as a string. Qzone takes it as a list, hence the nested list
        // in the comparison that follows.
        Bundle qq = (Bundle) share("SH1", R.id.qq, () -> QQShare.lastShared);
        assertEquals(Arrays.asList(text, imageUrl, link), Arrays.asList(qq.getString("summary"), qq.getString("imageUrl"), qq.getString("targetUrl")));
        Bundle qzone = (Bundle) share("SH1", R.id.qzone, () -> QzoneShare.lastShared);
        assertEquals(Arrays.asList(text, Arrays.asList(imageUrl), link),
                Arrays.asList(qzone.getString("summary"), qzone.getStringArrayList("imageUrl"), qzone.getString("targetUrl")));
        // Weibo and Facebook open the editable dialog first; the link is added to the edited text.
        Bundle weibo = (Bundle) share("SH1", R.id.weibo, () -> StatusesAPI.lastShared);
        // For Weibo the link follows the edited text with no separator, and a picture is attached.
        assertEquals(text + " Look!" + link, weibo.getString("status"));
        assertNotNull(weibo.getParcelable("pic"));
        Bundle facebook = (Bundle) share("SH1", R.id.facebook, () -> Request.lastShared);
        // The description is only the typed text plus the link, which means the Facebook dialog
        // starts with an empty field.
        assertEquals(" Look!" + link, facebook.getString("description"));
        assertEquals(link, facebook.getString("link"));
        assertNotNull(facebook.getParcelable("picture"));

        // Whoever opens the shared link gets the poll's page.
        try (InputStream in = new URL(link).openStream()) {
            // Fetching the link checks that the server's page names the brand and author and
            // contains the picture address.
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("SH1") && page.contains("Asker") && page.contains("/v1/objects/" + picture));
        }
    }

    @Test
    public void reportingFromTheShareSheetShowsTheTip() throws Exception {
        State.Account me = server.createAccount("13900000611", "secret", "Reporter");
        State.Account author = server.createAccount("13900000612", "secret", "Spammer");
        server.state().addPoll(author.userId, "012001", "RP1", "100", 60);
        startOnLatest(me, "RP1");

        openShareSheet("RP1").findViewById(R.id.share_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The report tip is a custom toast view, so its text is read from tips_msg.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg);
        assertEquals(main.getString(R.string.reportsuccess), tip.getText().toString());
    }

    @Test
    public void withoutWeChatOrQqNothingIsSentAndAnEndedPollSaysSo() throws Exception {
        System.setProperty("standin.weibo.uid", "5550011");
        State.Account me = server.createAccount("13900000621", "secret", "Sharer2");
        State.Account author = server.createAccount("13900000622", "secret", "Late");
        // Started two days ago and ended an hour ago. Category and brand are set on the returned
        // poll so the card shows EX1 and the text takes the expired middle.
        State.Poll p = server.state().addPoll(author.userId, Instant.now().minus(2, ChronoUnit.DAYS), Instant.now().minus(1, ChronoUnit.HOURS));
        p.category = "012001";
        p.brand = "EX1";
        startOnLatest(me, "EX1");

        // Cleared so that null afterwards proves nothing was sent.
        WXAPIFactory.lastSent = null;
        QQShare.lastShared = null;
        openShareSheet("EX1").findViewById(R.id.weixin).performClick();
        // The tip shows asynchronously, so the test waits on the latest toast text; neither app
        // was installed here.
        waitFor(() -> main.getString(R.string.no__weixin_no_share).equals(ShadowToast.getTextOfLatestToast()));
        openShareSheet("EX1").findViewById(R.id.qq).performClick();
        waitFor(() -> main.getString(R.string.no_qq_no_share).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(WXAPIFactory.lastSent);
        assertNull(QQShare.lastShared);

        // Weibo still shares, and only the start of its text is compared.
        Bundle weibo = (Bundle) share("EX1", R.id.weibo, () -> StatusesAPI.lastShared);
        assertTrue(weibo.getString("status"), weibo.getString("status").startsWith("Late" + main.getString(R.string.share_text_pre)
                + category("012001") + main.getString(R.string.share_text_middle_expired)));
    }

    @Test
    public void aFacebookShareWhoseSignInOrPostFailsSaysSoAndStaysOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.fenrinor.dcide")
                .signatures = new Signature[] {new Signature("3082")};
        State.Account me = server.createAccount("13900000631", "secret", "Sharer3");
        State.Account author = server.createAccount("13900000632", "secret", "Poser");
        server.state().addPoll(author.userId, "012001", "FB1", "100", 60);
        startOnLatest(me, "FB1");
        // No Facebook account on the phone: the sign-in that the share starts is cancelled.
        Session.openActiveSession(main, true, null);
        // Facebook sign-in is started with no account set, so the share fails.
        assertShareFails("FB1");

        // Signed in and shared once; the token is then revoked, so the next post is refused.
        System.setProperty("standin.facebook.id", "fb5550031");
        // One successful share signs in first. Setting the revoked token afterwards makes only the
        // following post fail.
        share("FB1", R.id.facebook, () -> Request.lastShared);
        System.setProperty("standin.facebook.token", "revoked");
        assertShareFails("FB1");
    }

    /** Shares the card to Facebook from the edit dialog: the failure tip shows and the dialog stays open. */
    private void assertShareFails(String brand) throws Exception {
        // Reset so the failure tip must come from this attempt.
        ShadowToast.reset();
        openShareSheet(brand).findViewById(R.id.facebook).performClick();
        waitFor(() -> shareDialog() != null);
        ShareDialogFragment dialog = shareDialog();
        dialog.getView().findViewById(R.id.btnComplish).performClick();
        waitFor(() -> main.getString(R.string.share_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The dialog must still be added after the failure tip. It is then dismissed here so the
        // next share starts with no dialog open.
        assertTrue(dialog.isAdded());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String category(String code) {
        // Looks up the description in the code dictionary; null when no category has that code.
        for (ProductCategory c : CodeDictionaryRepository.getProductCategories()) {
            if (c.getProductCategoryCode().equals(code)) return c.getDescription();
        }
        return null;
    }

    /**
     * Shares the card through one target of its share sheet (adding " Look!" in the edit dialog
     * when one opens) and returns what reached the stand-in once the success tip shows.
     */
    private Object share(String brand, int target, Callable<Object> reached) throws Exception {
        // Every target's field is cleared, so a value afterwards can come only from this share.
        WXAPIFactory.lastSent = null;
        QQShare.lastShared = null;
        QzoneShare.lastShared = null;
        StatusesAPI.lastShared = null;
        Request.lastShared = null;
        ShadowToast.reset();
        openShareSheet(brand).findViewById(target).performClick();
        // Some targets record at once, while Weibo and Facebook open a ShareDialogFragment first,
        // so either outcome ends the wait.
        waitFor(() -> reached.call() != null || shareDialog() != null);
        ShareDialogFragment dialog = shareDialog();
        if (dialog != null) {
            View root = dialog.getView();
            ((EditText) root.findViewById(R.id.edtContent)).append(" Look!");
            root.findViewById(R.id.btnComplish).performClick();
        }
        // Requires both the recorded payload and the success tip, so a send that is recorded but
        // then reported as failed does not pass.
        waitFor(() -> reached.call() != null && main.getString(R.string.share_successed).equals(ShadowToast.getTextOfLatestToast()));
        if (dialog != null) {
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Read again after any dialog is dismissed; the recorded value was set before that.
        return reached.call();
    }

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
}
