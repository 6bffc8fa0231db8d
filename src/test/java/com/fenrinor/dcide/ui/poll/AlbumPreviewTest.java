/*
 * Checks that ticking photos one by one inside the album's full-screen pager returns exactly those
 * photos, newest first, to the poll composer. The test signs an account in against the replacement
 * server and stocks the media store with three camera photos through the Composer helpers. It then
 * opens the composer and its album and drives the pager with hand-built touch events. Once the
 * album's result is carried back, it reads the file names off the composer's photo grid.
 */
package com.fenrinor.dcide.ui.poll;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.poll.Composer.*;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.LocalMedia;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.poll.controller.ImageSelectActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The album's full-screen preview: its tick marks the photo on screen. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewTest {
    @Test
    public void photosTickedOnTheirPagesAreTheOnesReturned() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13900000911", "secret", "Dee");
        AppTestSupport.saveLogin(me, me.accessToken);
        freshPhone();
        addPhoto("Camera", "a.jpg", 300, 400);
        addPhoto("Camera", "b.jpg", 300, 400);
        addPhoto("Camera", "c.jpg", 300, 400);
        PollActivity composer = openComposer(AppTestSupport.startApp());
        ImageSelectActivity album = openAlbum(composer);

        // The first photo (the newest, c.jpg) opens full screen; tick it, swipe to the next one, tick that.
        GridView grid = albumGrid(album);
        // Clicking the cell's photo image opens the pager, unlike Composer.tick, which clicks the
        // selected-flag view and only selects the photo.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgview_photo).performClick();
        // Runs queued main-looper work so the pager is on screen before its tick is tapped.
        idle();
        album.findViewById(R.id.item_iv_ok).performClick();
        View pager = album.findViewById(R.id.viewpager_photo);
        // A left swipe: down at x=400, then moves from 350 down to 50 in steps of 50, timed so
        // x=350 is at t+50 and x=50 at t+350, then up at t+400.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        for (int x = 350; x >= 50; x -= 50) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - x, MotionEvent.ACTION_MOVE, x, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, 300, 0));
        // Lets the pager settle on the next page, so the second tick marks b.jpg and not c.jpg
        // again.
        idle();
        album.findViewById(R.id.item_iv_ok).performClick();
        album.findViewById(R.id.item_bottom).performClick();
        returnFromAlbum(composer, album);
        // Until the wait dialog closes, the composer's grid may not yet hold the returned photos.
        waitFor(() -> dialog(composer, WaitDialog.class) == null);

        GridView picked = photoGrid(composer);
        StringBuilder shown = new StringBuilder();
        // The grid's last cell is the add cell and holds no photo, so the loop stops one short of
        // the count.
        for (int i = 0; i < picked.getAdapter().getCount() - 1; i++) {
            shown.append(new File(((LocalMedia) picked.getAdapter().getItem(i)).getFilePath()).getName()).append(' ');
        }
        // c.jpg was ticked on the first page and b.jpg on the page swiped to.
        assertEquals("c.jpg b.jpg", shown.toString().trim());
    }
}
