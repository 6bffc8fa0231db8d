/*
 * Tests picking one of the stock backgrounds for one's own profile, and holds helpers that
 * BackgroundPhotoTest also uses. openOwnProfile signs in, starts the app, switches to the profile
 * tab, waits for the fans count, and taps the background area, leaving the chooser popup open for
 * the caller. loaded reports whether the image loader's memory cache holds a bitmap for an image
 * id's URL. The test picks the third of four stock entries, confirms it, and waits for the server
 * to record the background and for the picture to be cached.
 */
package com.fenrinor.dcide.ui.profile;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.profile.FittingRoomTest.popup;
import static com.fenrinor.dcide.ui.profile.ProfileTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the profile background from the stock list. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final ReplacementServer server = AppTestSupport.server();

    static MainTabActivity openOwnProfile(State.Account me) throws Exception {
        AppTestSupport.saveLogin(me, me.accessToken);
        final MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the fans label starts with the fans string, the profile has shown its summary, and
        // only then is the background area tapped.
        waitFor(() -> text(main, R.id.btn_fans).startsWith(main.getString(R.string.fans)));
        main.findViewById(R.id.relLayout_bg).performClick();
        return main;
    }

    /** The picture with this id was fetched from the server and decoded (the profile header asks for it). */
    static boolean loaded(String id) {
        // Looks up the memory cache by the full URL that AppContext builds for the id. A non-empty
        // match list means at least one decoded bitmap is cached, whatever its size.
        return !MemoryCacheUtils.findCachedBitmapsForImageUri(AppContext.getInstance().getImageUrl(id),
                ImageLoader.getInstance().getMemoryCache()).isEmpty();
    }

    @Test
    public void stockBackgroundIsSavedAndShown() throws Exception {
        final State.Account me = server.createAccount("13800000601", "secret", "Tia");
        final MainTabActivity main = openOwnProfile(me);
        popup().getContentView().findViewById(R.id.action1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450)); // the list loads after 450 ms
        final GridView grid = (GridView) main.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        // performItemClick with position 2 and id 2 selects the third stock entry without needing
        // a row view.
        grid.performItemClick(null, 2, 2);
        main.findViewById(R.id.imgBtn_select).performClick();
        waitFor(() -> !me.backgroundImageId.isEmpty());
        waitFor(() -> loaded(me.backgroundImageId));
        // No grid left in the activity means the stock chooser closed after the selection.
        assertEquals(null, main.findViewById(R.id.gridview));
    }
}
