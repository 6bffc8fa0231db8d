/*
 * Checks that the crop chosen by dragging in the composer's preview is what the published poll's
 * cards show, and that tapping a card opens the uncropped photo. Two square photos are repainted
 * with four vertical colour stripes, so the stripe found at a few sample points tells which part
 * of a photo a bitmap holds. Native graphics mode gives the bitmaps real pixels to sample. The
 * test composes and publishes through the Composer helpers, finds the poll in the following list,
 * and samples the card pictures and the full photo viewer.
 */
package com.fenrinor.dcide.ui.poll;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.poll.Composer.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.home.controller.ImageSwitchControl;
import com.fenrinor.dcide.ui.poll.controller.ImageSelectActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The crops chosen in the composer's preview are what the poll's cards show; the whole photos stay behind them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropUploadTest {
    private final ReplacementServer server = AppTestSupport.server();

    /** Red, green, blue and yellow: the photos' four 40-pixel stripes, left to right. */
    private static final int[] STRIPES = {0xff0000, 0x00ff00, 0x0000ff, 0xffff00};

    /** Paints the photo at {@code path} as 160 x 160 pixels of stripes. */
    private static void paintStripes(String path) throws Exception {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        // x / 40 maps columns 0 to 39 to stripe 0, 40 to 79 to stripe 1, and so on up to 159 in
        // stripe 3.
        for (int x = 0; x < 160; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, STRIPES[x / 40]);
        ImageIO.write(img, "jpg", new File(path));
    }

    /** The picture an image view shows once loaded (not the 48-pixel placeholder), or null. */
    private static Bitmap shown(ImageView v) {
        // A drawable that is not a bitmap counts as not loaded yet.
        if (!(v.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getWidth() == 48 ? null : b;
    }

    /** The stripes (indexes into STRIPES) at the middles of {@code n} equal columns of a picture's middle row. */
    private static String stripes(Bitmap b, int n) {
        StringBuilder out = new StringBuilder();
        for (int k = 0; k < n; k++) {
            // Samples the middle of column k, at (2k+1) * width / (2n); for a width of 160 and n =
            // 4 that is x = 20, 60, 100 and 140, one inside each stripe.
            int p = b.getPixel((2 * k + 1) * b.getWidth() / (2 * n), b.getHeight() / 2), best = 0;
            // JPEG compression shifts colours, so the nearest stripe wins instead of an exact
            // match; ties keep the lower index.
            for (int i = 1; i < STRIPES.length; i++) if (distance(p, STRIPES[i]) < distance(p, STRIPES[best])) best = i;
            out.append(best);
        }
        return out.toString();
    }

    private static int distance(int a, int b) {
        // Sums the absolute differences of the red, green and blue bytes; red against yellow
        // differs only in green, giving 255.
        return Math.abs((a >> 16 & 255) - (b >> 16 & 255)) + Math.abs((a >> 8 & 255) - (b >> 8 & 255)) + Math.abs((a & 255) - (b & 255));
    }

    @Test
    public void cardsShowEachPhotosCropAndTheWholePhotoStaysBehindIt() throws Exception {
        State.Account me = server.createAccount("13900000711", "secret", "Cal");
        AppTestSupport.saveLogin(me, me.accessToken);
        freshPhone();
        // addPhoto returns the file's path, so the stripes overwrite the blank JPEG after its
        // media store entry exists.
        paintStripes(addPhoto("Camera", "a.jpg", 160, 160));
        paintStripes(addPhoto("Camera", "b.jpg", 160, 160));
        MainTabActivity main = AppTestSupport.startApp();

        PollActivity composer = openComposer(main);
        ImageSelectActivity album = openAlbum(composer);
        tick(album, 0);
        tick(album, 1);
        finishAlbum(composer, album);
        fillForm(composer, "Stripes", "5", "");
        composer.findViewById(R.id.btn_preView).performClick();
        idle();
        // Each half of the preview shows its photo's middle; the left one is dragged right as far as it goes.
        View left = composer.findViewById(R.id.imageView1);
        long t = SystemClock.uptimeMillis();
        // Drags the left half 140 pixels right, from x=10 to x=150, moving its crop toward the
        // photo's left edge.
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 100, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150, 100, 0));
        composer.findViewById(R.id.btn_publish).performClick();
        idle();

        ListView following = main.findViewById(R.id.following_poll);
        waitFor(() -> "Stripes".equals(PublishPollTest.firstBrand(following)));
        int position = 0;
        while (!(following.getAdapter().getItem(position) instanceof Poll)) position++;
        following.setSelection(position);
        idle();
        // Child views are indexed from the first visible row, so the list position is shifted by
        // it.
        View card = following.getChildAt(position - following.getFirstVisiblePosition());
        ImageView cardLeft = card.findViewById(R.id.iv_left), cardRight = card.findViewById(R.id.iv_right_top);
        // Card pictures load after layout, so sampling waits until both are real bitmaps.
        waitFor(() -> shown(cardLeft) != null && shown(cardRight) != null);
        // Each card picture is half as wide as high, as its frame: left, the photo's left half (red, green); right, its middle.
        assertEquals(0.5, (double) shown(cardLeft).getWidth() / shown(cardLeft).getHeight(), 0.01);
        // Two samples, at a quarter and three quarters of the width, find red then green.
        assertEquals("01", stripes(shown(cardLeft), 2));
        assertEquals(0.5, (double) shown(cardRight).getWidth() / shown(cardRight).getHeight(), 0.01);
        assertEquals("12", stripes(shown(cardRight), 2));

        // Tapping the left picture shows the whole photo.
        cardLeft.performClick();
        // The tap only queues the viewer's intent, so the viewer is launched from it by hand.
        ImageSwitchControl viewer = AppTestSupport.launch(ImageSwitchControl.class, shadowOf(main).getNextStartedActivity());
        ImageView photo = viewer.findViewById(R.id.image_view_photo);
        waitFor(() -> shown(photo) != null);
        // Square, like the 160 x 160 source photo.
        assertEquals(shown(photo).getWidth(), shown(photo).getHeight());
        // All four stripes in order, so the viewer shows the photo uncropped.
        assertEquals("0123", stripes(shown(photo), 4));
    }
}
