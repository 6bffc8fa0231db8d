/*
 * Checks the whole compose-and-publish path. Three photos in two albums are placed on the phone,
 * the composer and album picker are driven through the Composer helpers, the preview card is
 * checked, and the stored poll is read back from the server state. The test then confirms that the
 * new poll tops the following feed directly and tops the latest feed after a pull-to-refresh made
 * from raw touch events. PublishFailureTest also uses firstBrand to read the top card of a feed.
 */
package com.fenrinor.dcide.ui.poll;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.poll.Composer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.poll.controller.ImageSelectActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Composing a poll from the main tabs' centre button and publishing it to the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PublishPollTest {
    private final ReplacementServer server = AppTestSupport.server();

    /** The brand of the first poll card a feed list holds, or null. */
    static String firstBrand(ListView list) {
        // Skips adapter items that are not a Poll or have null items, such as a local task entry,
        // and returns the brand of the first item of the first real card. A card whose items list
        // is empty would throw at get(0).
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof Poll && ((Poll) o).items != null) return ((Poll) o).items.get(0).brand;
        }
        return null;
    }

    @Test
    public void photosFromTwoAlbumsArePublishedAsOnePollThatTopsTheFeeds() throws Exception {
        State.Account me = server.createAccount("13900000701", "secret", "Ada");
        AppTestSupport.saveLogin(me, me.accessToken);
        freshPhone();
        addPhoto("Camera", "a.jpg", 300, 400);
        addPhoto("Camera", "b.jpg", 400, 300);
        addPhoto("Trip", "c.jpg", 500, 500);
        MainTabActivity main = AppTestSupport.startApp();

        PollActivity composer = openComposer(main);
        ImageSelectActivity album = openAlbum(composer);
        // The Camera album holds a.jpg and b.jpg, so its grid shows two entries, and Trip holds
        // only c.jpg.
        assertEquals(2, albumGrid(album).getAdapter().getCount());
        // tick(album, 1) picks the second Camera photo and tick(album, 0) below picks the only
        // Trip photo, so the counter reads 2 across both albums.
        tick(album, 1);
        switchAlbum(album, "Trip");
        assertEquals(1, albumGrid(album).getAdapter().getCount());
        tick(album, 0);
        assertEquals("2", ((TextView) album.findViewById(R.id.tv_size)).getText().toString());
        finishAlbum(composer, album);
        // The grid has three entries for two chosen photos. The preview and the server below both
        // count two images, so only two of these entries are photos.
        assertEquals(3, photoGrid(composer).getAdapter().getCount());

        fillForm(composer, "Acme", "120", "For the office");
        composer.findViewById(R.id.btn_preView).performClick();
        idle();
        assertEquals("Acme", ((TextView) composer.findViewById(R.id.txt_brand)).getText().toString());
        // Two photos share the card side by side.
        assertEquals(View.VISIBLE, composer.findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.INVISIBLE, composer.findViewById(R.id.imageView3).getVisibility());
        // With two photos, each image takes half the card: a pollview_width of 600 px would make
        // imageView1 300 px wide.
        assertEquals(composer.getResources().getDimensionPixelSize(R.dimen.pollview_width) / 2,
                composer.findViewById(R.id.imageView1).getLayoutParams().width);
        composer.findViewById(R.id.btn_publish).performClick();
        idle();
        // Publishing finishes the composer at once, while the request to the server completes
        // later, which is why the server state is polled with waitFor.
        assertTrue(composer.isFinishing());

        waitFor(() -> server.state().livePolls().size() == 1);
        State.Poll p = server.state().livePolls().get(0);
        assertEquals(me.userId, p.creatorId);
        assertEquals("Acme", p.brand);
        assertEquals("120", p.price);
        assertEquals("For the office", p.description);
        assertEquals(2, p.imageIds.size());
        // Every stored image id resolves to an object uploaded with the JPEG content type.
        for (String id : p.imageIds) assertEquals("image/jpeg", server.state().object(id).contentType);

        // The home pager switched to the following feed, which now starts with the new poll.
        ListView following = main.findViewById(R.id.following_poll);
        waitFor(() -> "Acme".equals(firstBrand(following)));
        // The tab strip is the first child of the tabs view, and child 1, the second tab, brings
        // up the latest feed.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(1).performClick();
        idle();
        // The latest feed, pulled down to refresh, has it too.
        ListView latest = main.findViewById(R.id.latest_hot);
        // Advances the main looper by five seconds so that pending work on the latest feed can run
        // before the gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long t = SystemClock.uptimeMillis();
        // A down at y=10, moves to 210 and 900, and an up at 900 make an 890-pixel downward drag
        // that starts near the top of the list, the gesture that triggers a refresh.
        latest.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        latest.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 210, 0));
        latest.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 900, 0));
        latest.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 900, 0));
        // The refreshed latest feed must also start with the new poll.
        waitFor(() -> "Acme".equals(firstBrand(latest)));
    }
}
