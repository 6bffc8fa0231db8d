/*
 * Checks the About page's version text and update button, and how the Me tab header is laid out,
 * reusing AccountSettingsTest's sign-in and view helpers. The header test computes where each
 * button's drawn text starts and ends, from the view's position, padding and text layout. It then
 * requires gaps of at least 8dp, converted to pixels by display density.
 */
package com.fenrinor.dcide.ui.settings;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.idle;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.signInAndOpenSettings;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How About and the Me tab's header read. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndMeTabTest {
    /**
     * JUnit makes a new instance for each test method, so each test fetches its own server here.
     */
    private final ReplacementServer server = AppTestSupport.server();

    @Test
    public void aboutShowsTheVersionWithItsSpaceAndAPlainUpdateButton() throws Exception {
        State.Account me = server.createAccount("13800001501", "secret", "Kai");
        Activity settings = signInAndOpenSettings(me);
        settings.findViewById(R.id.btn_about_us).performClick();
        idle();
        // The version number and its label are expected with one space between them.
        assertEquals("1.0.1 version", text(settings, R.id.txt_version));
        Button update = settings.findViewById(R.id.btn_check_version);
        assertEquals("This is the latest version", update.getText().toString());
        // The update button's text only has to differ from white; no exact colour is required.
        assertNotEquals(Color.WHITE, update.getCurrentTextColor());
    }

    /** Where the text of a header button starts and ends, in its parent. */
    private static float textLeft(TextView v) {
        // getLeft is in the parent's coordinates. Total padding includes padding plus any compound
        // drawable, and getLineLeft(0) is where the first line's text starts. getLayout is null
        // until the view has been measured.
        return v.getLeft() + v.getTotalPaddingLeft() + v.getLayout().getLineLeft(0);
    }

    /**
     * Same sum as textLeft, using the right end of the first line of text.
     */
    private static float textRight(TextView v) {
        return v.getLeft() + v.getTotalPaddingLeft() + v.getLayout().getLineRight(0);
    }

    @Test
    public void theMeTabHeaderReadsFilterAndEditApartAndTheFollowingAndFansCountsStandApart() throws Exception {
        State.Account me = server.createAccount("13800001502", "secret", "Lia");
        State.Account fan = server.createAccount("13800001503", "secret", "Max");
        server.addFollower(me.userId, fan.userId);
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        idle();
        waitFor(() -> "Fans 1".equals(text(main, R.id.btn_fans)));
        // The edit button may appear later than the fans count, so it is waited for separately.
        waitFor(() -> main.findViewById(R.id.btn_edit) != null);
        assertEquals("Edit", text(main, R.id.btn_edit));
        main.findViewById(R.id.btn_edit).performClick();
        // The same button switches its text from Edit to Done when clicked.
        assertEquals("Done", text(main, R.id.btn_edit));

        TextView following = main.findViewById(R.id.btn_following);
        TextView fans = main.findViewById(R.id.btn_fans);
        // 8dp in pixels, for example 8 at density 1.0 or 16 at density 2.0.
        float gap = 8 * main.getResources().getDisplayMetrics().density;
        assertTrue(textLeft(fans) - textRight(following) >= gap);
        // The fans tip may start no earlier than where the fans text ends.
        assertTrue(main.findViewById(R.id.txt_fans_tips).getLeft() >= textRight(fans));
        // The Edit/Done switch can change the button's width, so queued layout work runs before it
        // is measured against the filter button.
        idle();
        assertTrue(textLeft(main.findViewById(R.id.btn_edit)) - textRight(main.findViewById(R.id.ctnfilterbtn)) >= gap);
    }
}
