/*
 * Covers three settings flows under Robolectric with the replacement server. In the first, privacy
 * choices made in scroll pickers are saved, and another user then sees the profile that way. In
 * the second, a language switch relaunches the main tabs with the other language's strings. In the
 * third, the chosen currency changes the price shown on a poll card. pick drives a
 * VerticalScrollAutoSelector dialog by scrolling and confirming. relaunched takes the restart
 * intent a screen issued. price and openCreator find a poll card by its brand through
 * PollCardTest.
 */
package com.fenrinor.dcide.ui.settings;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.idle;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.signInAndOpenSettings;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.startedFrom;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.VerticalScrollAutoSelector;
import com.fenrinor.dcide.ui.home.PollCardTest;
import com.fenrinor.dcide.ui.profile.controller.ProfileOthersActivity;
import com.fenrinor.dcide.util.CacheKeyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Privacy, language and currency settings. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void privacyChoicesAreSavedAndOthersSeeTheProfileThatWay() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000451", CacheKeyUtil.hash("secret1"), "Sue");
        // Gives the account a birthday and a body shape so the privacy settings have something to
        // show or hide.
        me.birthday = "1991-4-12";
        me.bodyShapeCode = "003001";
        // Adds a poll by this user whose card, found by the brand P451, is how the other user
        // reaches this profile later.
        server.state().addPoll(me.userId, "012001", "P451", "10", 60);
        Activity settings = signInAndOpenSettings(me);

        settings.findViewById(R.id.btn_privacy).performClick();
        idle();
        // The settings have loaded once the birthday row shows the month-and-day style.
        waitFor(() -> settings.getString(R.string.birthday_month_day).equals(text(settings, R.id.txt_birthday)));
        settings.findViewById(R.id.layout_birthday).performClick();
        idle();
        // Row 2 is the year-month-day style; it is saved as birthdayDisplayStyle 2.
        pick(2);
        assertEquals(settings.getString(R.string.birthday_year_month_day), text(settings, R.id.txt_birthday));
        settings.findViewById(R.id.layout_bodyshape).performClick();
        idle();
        // Row 1 hides the body shape; it is saved as bodyshapeHiddenFlag 1.
        pick(1);
        assertEquals(settings.getString(R.string.bodyshape_no_display), text(settings, R.id.txt_bodyshape));
        settings.findViewById(R.id.txt_confirm).performClick();
        // Saving is done when the success toast appears, and only then are the server fields
        // asserted.
        waitFor(() -> settings.getString(R.string.change_successed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, me.birthdayDisplayStyle);
        assertEquals(1, me.bodyshapeHiddenFlag);

        // Another user opens this user's profile from the poll card, then the personal info.
        State.Account other = server.createAccount("13800000452", CacheKeyUtil.hash("secret1"), "Tom");
        // Signs the other account in and starts the app again, so the profile below is seen as
        // another user sees it.
        AppTestSupport.saveLogin(other, other.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        ProfileOthersActivity profile = openCreator(main, "P451");
        waitFor(() -> "Sue".equals(text(profile, R.id.txt_username)));
        // Repeats the head tap until the personal info shows, since the profile may still be
        // loading when the first tap lands.
        waitFor(() -> { profile.findViewById(R.id.imgview_head).performClick(); idle(); return profile.findViewById(R.id.txt_birthday) != null; });
        // The full birthday shows because the year-month-day style was chosen.
        waitFor(() -> "1991-4-12".equals(text(profile, R.id.txt_birthday)));
        // With the body shape hidden, the hint row is gone and the row shows only its label.
        assertEquals(View.GONE, profile.findViewById(R.id.txt_bodyshape_hint).getVisibility());
        assertEquals(profile.getString(R.string.bodyshape), text(profile, R.id.txt_bodyshape));
    }

    @Test
    public void languageSwitchesTheScreensToChineseAndBack() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000461", CacheKeyUtil.hash("secret1"), "Uma");
        Activity settings = signInAndOpenSettings(me);
        settings.findViewById(R.id.btn_language_settings).performClick();
        idle();
        // Choosing a language starts the main tabs again instead of changing the open screens;
        // relaunched picks up that start.
        settings.findViewById(R.id.btn_simplified_chinese).performClick();
        idle();

        MainTabActivity main = relaunched(settings);
        assertEquals("首页", text(main, R.id.home_left));
        main.findViewById(R.id.home_right).performClick();
        idle();
        main.findViewById(R.id.imgBtn_Set).performClick();
        Activity settingsZh = startedFrom(main, "goSettings");
        assertEquals("设置", text(settingsZh, R.id.txt_title));
        settingsZh.findViewById(R.id.btn_language_settings).performClick();
        idle();
        // imgbtn_zh is visible while Chinese is the language in use.
        assertEquals(View.VISIBLE, settingsZh.findViewById(R.id.imgbtn_zh).getVisibility());
        settingsZh.findViewById(R.id.btn_english).performClick();
        idle();

        // Switching back to English relaunches the main tabs once more, now with English labels.
        assertEquals("Home", text(relaunched(settingsZh), R.id.home_left));
    }

    @Test
    public void pricesOnPollCardsFollowTheChosenCurrency() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account seller = server.createAccount("13800000471", CacheKeyUtil.hash("secret1"), "Vic");
        server.state().addPoll(seller.userId, "012001", "P471", "100", 60); // 100 CNY
        State.Account me = server.createAccount("13800000472", CacheKeyUtil.hash("secret1"), "Wes");
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        // Before any currency is chosen, the card shows the poll's price of 100 in yuan.
        assertEquals("¥ 100", price(main, "P471"));

        main.findViewById(R.id.home_right).performClick();
        idle();
        main.findViewById(R.id.imgBtn_Set).performClick();
        Activity settings = startedFrom(main, "goSettings");
        settings.findViewById(R.id.btn_currency_settings).performClick();
        idle();
        ListView currencies = (ListView) settings.findViewById(R.id.listView);
        // Waits until the two currency rows are laid out before tapping one.
        waitFor(() -> currencies.getChildCount() == 2);
        currencies.getChildAt(1).findViewById(R.id.btn).performClick(); // USD
        idle();

        // A freshly started app loads the feed again, so the card shows the price in the newly
        // chosen currency.
        assertEquals("$ 16", price(AppTestSupport.startApp(), "P471"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Scrolls the open picker to row {@code index}, lets it settle, and confirms. */
    static void pick(int index) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        // The selector's first child is the ScrollView, and that view's first child holds the
        // rows.
        ViewGroup selector = (ViewGroup) d.findViewById(R.id.timeVerticalScrollPager);
        ScrollView scroll = (ScrollView) selector.getChildAt(0);
        ViewGroup rows = (ViewGroup) scroll.getChildAt(0);
        // Waits for layout: the rows must overflow the scroll view, so there is a range to scroll
        // through.
        waitFor(() -> rows.getChildCount() > 2 && rows.getHeight() > scroll.getHeight());
        // Two of the rows are not items; max is the furthest the content can scroll.
        int items = rows.getChildCount() - 2, max = rows.getHeight() - scroll.getHeight();
        long t = SystemClock.uptimeMillis();
        // The down and up events around scrollTo make the scroll look like a finished drag, after
        // which the selector settles on a row.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Spreads the items evenly over the scroll range: with 3 items and max 200, index 0, 1 and
        // 2 scroll to 0, 100 and 200.
        scroll.scrollTo(0, index * max / (items - 1));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> ((VerticalScrollAutoSelector) selector).getSelectedItem() != null); // settled on a row
        d.findViewById(R.id.item_ok).performClick();
        idle();
    }

    /** The main tabs that a language switch on {@code from} opened again. */
    static MainTabActivity relaunched(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each relaunch can be read
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        MainTabActivity main = AppTestSupport.launch(MainTabActivity.class, intent);
        idle();
        return main;
    }

    /** The price on the latest feed's card of the poll with this brand. */
    static String price(MainTabActivity main, String brand) throws Exception {
        // Finds the card of this brand in the latest feed and waits until its price view exists.
        View card = PollCardTest.card(PollCardTest.latest(main, brand), brand);
        waitFor(() -> card.findViewById(R.id.txtView_pollprice) != null);
        return ((TextView) card.findViewById(R.id.txtView_pollprice)).getText().toString();
    }

    /** Starts on the latest feed and taps the creator of the card with this brand. */
    public static ProfileOthersActivity openCreator(MainTabActivity main, String brand) throws Exception {
        // Taps the creator's head on the card; the next started activity must be the other user's
        // profile, which is then launched.
        PollCardTest.card(PollCardTest.latest(main, brand), brand).findViewById(R.id.iv_userheade).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileOthersActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(ProfileOthersActivity.class, intent);
    }
}
