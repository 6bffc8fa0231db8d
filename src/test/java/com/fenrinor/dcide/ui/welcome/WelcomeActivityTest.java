/*
 * Checks where the welcome screen leads. A first launch shows WelcomeForFirstLaunchFragment and
 * opens the main tabs only after the start area is tapped. Later launches show WelcomeFragment and
 * open the main tabs by themselves. Further tests check that one tap starts the main tabs exactly
 * once, and that a recreate during start-up still starts them. Each test begins with a replacement
 * server set up by the @Before method.
 */
package com.fenrinor.dcide.ui.welcome;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppPreferences;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.welcome.controller.WelcomeForFirstLaunchFragment;
import com.fenrinor.dcide.ui.welcome.controller.WelcomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Before
    public void startServer() {
        // Sets up the replacement server before each test; the returned server is not kept.
        AppTestSupport.server();
    }

    @Test
    public void firstLaunchWaitsForStartUpThenNextLaunchIsRegular() throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof WelcomeForFirstLaunchFragment);
        final View start = welcome.findViewById(R.id.layout_start);
        // The tap is repeated until an activity has been started, because the start area may not
        // react before start-up is done.
        waitFor(() -> {
            // Only a down event is sent, and that alone is enough to start the main tabs in this
            // test.
            start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The first-launch flag is checked only after the main tabs have been launched from the
        // intent.
        AppTestSupport.launch(MainTabActivity.class, next);

        assertFalse(new AppPreferences().isFirstLaunch(RuntimeEnvironment.getApplication()));
        // With the flag cleared, a new welcome screen takes the regular path and shows
        // WelcomeFragment.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof WelcomeFragment);
    }

    @Test
    public void regularLaunchOpensMainTabsByItself() throws Exception {
        assertTrue(AppTestSupport.startApp().findViewById(R.id.realtabcontent) != null);
    }

    // One tap (down and up) on the start area opens the main tabs once, not once per touch event.
    @Test
    public void oneTapOnStartOpensMainTabsOnce() throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final View start = welcome.findViewById(R.id.layout_start);
        waitFor(() -> {
            long t = SystemClock.uptimeMillis();
            start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        int started = 0;
        // Drains every started intent and counts them; each must be for the main tabs, and there
        // must be exactly one in all.
        for (Intent next; (next = shadowOf(welcome).getNextStartedActivity()) != null; started++) {
            assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        }
        assertEquals(1, started);
    }

    // Re-created (e.g. rotated) while start-up runs, the welcome screen still opens the main tabs.
    @Test
    public void recreatedDuringStartUpStillOpensMainTabs() throws Exception {
        // Clearing the first-launch flag puts the screen on the regular path, which opens the main
        // tabs without a tap.
        new AppPreferences().setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.recreate();
        final WelcomeActivity welcome = controller.get();
        assertEquals(MainTabActivity.class.getName(),
                AppTestSupport.nextStarted(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
