/*
 * Checks a card's countdown tips, the advice grids and the photo viewer with native graphics, so
 * decoded photos, drawables and image matrices have real pixels and sizes. Two accounts are made
 * per test instance: me, whom startOnLatest signs in, and author. Card lookup reuses
 * PollCardTest.latest and card. photo draws a solid PNG with java.awt and stores it on the server.
 * openViewer seeds poll P1 with those ids and opens the viewer, and shown finds a page's ImageView
 * by its offset. longPress sends a real touch sequence that outlasts the long-press timeout.
 */
package com.fenrinor.dcide.ui.home;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.PollView;
import com.fenrinor.dcide.ui.home.controller.ImageSwitchControl;
import com.fenrinor.dcide.ui.home.controller.PollAdviseActivity;
import com.fenrinor.dcide.util.BottomPopupWindow;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A card's countdown tips, its advice grids, and saving and fitting its photos in the viewer (real pixels). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PollTipsAndPhotosTest {
    /**
     * The fields are created at construction, so both accounts exist before any test seeds polls.
     */
    private final ReplacementServer server = AppTestSupport.server();
    private final State.Account me = server.createAccount("13900001501", "secret", "Ida");
    private final State.Account author = server.createAccount("13900001502", "secret", "Jon");
    private MainTabActivity main;
    private ListView list;

    /** Starts the app signed in on the latest feed, until the poll with this brand shows. */
    private void startOnLatest(String brand) throws Exception {
        AppTestSupport.saveLogin(me, me.accessToken);
        main = AppTestSupport.startApp();
        list = PollCardTest.latest(main, brand);
    }

    private PollView card(String brand) {
        return PollCardTest.card(list, brand);
    }

    private static String tipText() {
        // Reads the text of the latest toast's custom view; this throws if no toast has been
        // shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    @Test
    public void theCountdownOfOpenPollsShowsTheTimeLeftAndAnEndedPollShowsNone() throws Exception {
        // 60 * 25 minutes leaves just over a day, so the tip begins with "1" and the day label; 90
        // minutes leaves one whole hour.
        server.state().addPoll(author.userId, "012001", "T1", "10", 60 * 25);
        server.state().addPoll(author.userId, "012001", "T2", "10", 90);
        // T3 has already ended, so tapping its corner must show no toast and the count stays the
        // same.
        State.Poll ended = server.state().addPoll(author.userId, Instant.now().minus(2, ChronoUnit.DAYS), Instant.now().minus(1, ChronoUnit.HOURS));
        ended.category = "012001";
        ended.brand = "T3";
        startOnLatest("T1");

        card("T1").findViewById(R.id.lineLayout_right_corner).performClick();
        assertTrue(tipText().startsWith("1" + main.getString(R.string.day2)));
        assertNotNull(((ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_icon)).getDrawable());
        card("T2").findViewById(R.id.lineLayout_right_corner).performClick();
        assertTrue(tipText().startsWith("1" + main.getString(R.string.hour)));
        int shown = ShadowToast.shownToastCount();
        card("T3").findViewById(R.id.lineLayout_right_corner).performClick();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void theAdviceGridsShowAllLoadedVotersInRowsOfSixAndLoadTheRest() throws Exception {
        State.Poll p = server.state().addPoll(author.userId, "012001", "A1", "10", 60);
        server.state().addVote(p.pollId, me.userId, "006001", Arrays.asList("007001"), "", "");
        // With me there are 41 buyers and 40 non-buyers. Each grid lays out 35 voters plus a
        // load-more cell, which is 36 cells or six rows of six.
        for (int i = 1; i <= 40; i++) {
            server.state().addVote(p.pollId, "b" + i, "006001", Arrays.asList("007001"), "", "");
            server.state().addVote(p.pollId, "n" + i, "006002", Arrays.asList("008001"), "", "");
        }
        startOnLatest("A1");
        card("A1").findViewById(R.id.linelayout_voted_reason).performClick();
        PollAdviseActivity screen = AppTestSupport.launch(PollAdviseActivity.class, shadowOf(main).getNextStartedActivity());
        ListView rows = screen.findViewById(R.id.lstview_remark);
        // Waits until both the buyers' row and the non-buyers' row are attached after the headers.
        waitFor(() -> rows.getChildCount() > rows.getHeaderViewsCount() + 1);
        GridView buys = rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.listview_item_gridview);
        GridView notBuys = rows.getChildAt(rows.getHeaderViewsCount() + 1).findViewById(R.id.listview_item_gridview);
        for (GridView grid : Arrays.asList(buys, notBuys)) {
            assertEquals(6, grid.getNumColumns());
            assertEquals(36, grid.getChildCount()); // 35 voters and the load-more cell, all laid out
        }

        // Cell 35, the 36th, is the load-more cell; its othericon badge is visible.
        View more = buys.getChildAt(35);
        assertEquals(View.VISIBLE, more.findViewById(R.id.othericon).getVisibility());
        buys.performItemClick(more, 35, 0);
        waitFor(() -> {
            GridView grid = rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.listview_item_gridview);
            // After the load the buyers' grid holds all 41 voters, and all 41 are laid out.
            return grid.getAdapter().getCount() == 41 && grid.getChildCount() == 41;
        });
    }

    @Test
    public void tappingLoadMoreSpinsOnTheTappedCell() throws Exception {
        // Once the voters' pictures show, the tapped load-more cell swaps its badge for the spinner, in both grids.
        State.Poll p = server.state().addPoll(author.userId, "012001", "A2", "10", 60);
        State.Account doubter = server.createAccount("13900001503", "secret", "Kim");
        // Real pictures on the two named accounts let pictureShown wait until the grid has loaded
        // one.
        me.profilePictureOriginalId = photo(8, 8, Color.RED);
        doubter.profilePictureOriginalId = photo(8, 8, Color.BLUE);
        for (int i = 1; i <= 40; i++) {
            server.state().addVote(p.pollId, "b" + i, "006001", Arrays.asList("007001"), "", "");
            server.state().addVote(p.pollId, "n" + i, "006002", Arrays.asList("008001"), "", "");
        }
        server.state().addVote(p.pollId, me.userId, "006001", Arrays.asList("007001"), "", ""); // the newest, shown first
        server.state().addVote(p.pollId, doubter.userId, "006002", Arrays.asList("008001"), "", "");
        startOnLatest("A2");
        card("A2").findViewById(R.id.linelayout_voted_reason).performClick();
        PollAdviseActivity screen = AppTestSupport.launch(PollAdviseActivity.class, shadowOf(main).getNextStartedActivity());
        ListView rows = screen.findViewById(R.id.lstview_remark);
        waitFor(() -> rows.getChildCount() > rows.getHeaderViewsCount() + 1);
        for (int row = 0; row < 2; row++) { // buyers, then non-buyers
            GridView grid = rows.getChildAt(rows.getHeaderViewsCount() + row).findViewById(R.id.listview_item_gridview);
            // Waits for a loaded picture, so the tap on the load-more cell comes after the grid's
            // pictures show.
            waitFor(() -> pictureShown(grid));
            View more = grid.getChildAt(35);
            grid.performItemClick(more, 35, 0);
            // Checked straight after the click, without idling: the spinner shows and the badge is
            // gone.
            assertEquals(View.VISIBLE, more.findViewById(R.id.imgview_advice_rotate).getVisibility());
            assertEquals(View.GONE, more.findViewById(R.id.othericon).getVisibility());
        }
    }

    /** Whether a voter's picture has loaded into one of the grid's cells. */
    private static boolean pictureShown(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.txtview_userheader_icon)).getDrawable() != null) return true;
        }
        return false;
    }

    /** A solid PNG of this size and colour, stored on the server; returns its object id. */
    private String photo(int width, int height, Color color) throws Exception {
        // A TYPE_INT_RGB image filled with one colour; ImageIO encodes it as PNG bytes for the
        // server.
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return server.storeObject(png.toByteArray(), "image/png");
    }

    /** Opens the photo viewer from a card with these photos; waits until the first one shows. */
    private ImageSwitchControl openViewer(String... imageIds) throws Exception {
        // Each poll made here has brand P1, so openViewer is used once per test.
        server.state().addPoll(author.userId, "012001", "P1", "10", 60, imageIds);
        startOnLatest("P1");
        card("P1").findViewById(R.id.iv_left).performClick();
        ImageSwitchControl viewer = AppTestSupport.launch(ImageSwitchControl.class, shadowOf(main).getNextStartedActivity());
        // Waits for a drawable and a finished layout, so the view's size and image matrix are
        // final before any checks.
        waitFor(() -> shown(viewer, 0).getDrawable() != null && !shown(viewer, 0).isLayoutRequested());
        return viewer;
    }

    /** The image view of page {@code page}. */
    private static ImageView shown(ImageSwitchControl viewer, int page) {
        ViewPager pager = viewer.findViewById(R.id.trend_photo_pages);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager places page n at left n times its width, so matching the left edge finds a
            // page whatever the child order. Example: a width of 480 puts page 1 at 480. A page
            // that is not laid out throws.
            if (child.getLeft() == page * pager.getWidth()) return child.findViewById(R.id.image_view_photo);
        }
        throw new AssertionError("no page " + page);
    }

    /** A finger held on the view until the long press fires, then lifted. */
    private static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Idles 100 ms past the long-press timeout, so the long press fires before the finger is
        // lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongPressSavesTheShownPhotoAndCancelClosesTheSheet() throws Exception {
        ImageSwitchControl viewer = openViewer(photo(40, 20, Color.RED), photo(20, 30, Color.BLUE));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Maibumai");
        // Only the DCIM parent is created here.
        folder.getParentFile().mkdirs(); // the phone's camera folder

        longPress(shown(viewer, 0));
        BottomPopupWindow.getRootView().findViewById(R.id.save_image_pic).performClick();
        assertEquals(viewer.getString(R.string.savesuccess), tipText());
        Thread.sleep(2); // the file is named by the millisecond
        ((ViewPager) viewer.findViewById(R.id.trend_photo_pages)).setCurrentItem(1);
        waitFor(() -> shown(viewer, 1).getDrawable() != null);
        longPress(shown(viewer, 1));
        // Clearing the toasts makes sure the toast read next comes from this save and not from the
        // first one.
        ShadowToast.reset();
        BottomPopupWindow.getRootView().findViewById(R.id.save_image_pic).performClick();
        assertEquals(viewer.getString(R.string.savesuccess), tipText());

        File[] saved = folder.listFiles();
        // Sorting by name puts the files in save order: first the 40×20 red photo, then the 20×30
        // blue one.
        Arrays.sort(saved);
        assertEquals(2, saved.length);
        BufferedImage first = ImageIO.read(saved[0]);
        BufferedImage second = ImageIO.read(saved[1]);
        assertEquals(Arrays.asList(40, 20, 20, 30), Arrays.asList(first.getWidth(), first.getHeight(), second.getWidth(), second.getHeight()));
        // The centres, (20,10) of the 40×20 image and (10,15) of the 20×30 image, keep their solid
        // colours.
        assertTrue(new Color(first.getRGB(20, 10)).getRed() > 240 && new Color(second.getRGB(10, 15)).getBlue() > 240);

        // A third long press opens the sheet; cancel detaches it, and no third file appears.
        longPress(shown(viewer, 1));
        View sheet = BottomPopupWindow.getRootView();
        assertTrue(sheet.isAttachedToWindow());
        sheet.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAttachedToWindow());
        assertEquals(2, folder.listFiles().length);
    }

    @Test
    public void theViewerOpensAPhotoFittedToTheScreen() throws Exception {
        ImageSwitchControl viewer = openViewer(photo(40, 20, Color.RED));
        ImageView image = shown(viewer, 0);
        // Mapping the drawable's bounds through the image matrix gives the rectangle drawn on
        // screen.
        RectF drawn = new RectF(image.getDrawable().getBounds());
        Matrix m = image.getImageMatrix();
        m.mapRect(drawn);
        // The 40×20 photo fills the width and is centred vertically. Example: in a 480×800 view it
        // is drawn 480×240 with its top at 280.
        assertEquals(image.getWidth(), drawn.width(), 0.5f);
        assertEquals((image.getHeight() - drawn.height()) / 2, drawn.top, 0.5f);
    }
}
