/*
 * Tests choosing a photo from the phone as the profile background. A 200 by 100 JPEG is written
 * into the app cache, and CameraRoll, a ContentProvider registered under the authority media,
 * answers every query with that single photo. The test opens its own profile through
 * BackgroundTest.openOwnProfile, picks the photo option in the popup, taps the one grid entry,
 * waits for the crop screen to show the image, and confirms the crop. It then waits for the
 * account's backgroundImageId, checks that the upload is stored as JPEG, and waits until the
 * picture is cached after the profile returns.
 */
package com.fenrinor.dcide.ui.profile;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.profile.FittingRoomTest.popup;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the profile background to a cropped photo of the phone (its own JVM: image loader state). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPhotoTest {
    private final ReplacementServer server = AppTestSupport.server();

    @Test
    public void croppedPhotoIsUploadedAndBecomesTheBackground() throws Exception {
        // The file sits under the cache directory in a DCIM/Camera path, and mkdirs creates the
        // missing folders before ImageIO writes to it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera/p1.jpg");
        photo.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "jpg", photo);
        // CameraRoll reads this static path on every query, so it is set before the provider is
        // registered.
        CameraRoll.path = photo.getPath();
        Robolectric.setupContentProvider(CameraRoll.class, "media");

        final State.Account me = server.createAccount("13800000611", "secret", "Uma");
        final MainTabActivity main = BackgroundTest.openOwnProfile(me);
        // btn_yes in the latest popup leads to the phone's photo grid, as the grid checked next
        // shows.
        popup().getContentView().findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // CameraRoll always returns exactly one row, so the grid holds exactly one entry.
        assertEquals(1, grid.getAdapter().getCount());
        // The entry's view is built with getView and its image is clicked directly, so this step
        // does not depend on the grid's layout.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
        // The user taps once the photo shows on the laid-out crop screen.
        waitFor(() -> {
            // Each round advances the looper by 50 ms so decoding and layout can progress. A width
            // above zero shows that the crop view has been measured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ImageView crop = (ImageView) main.findViewById(R.id.src_pic);
            return crop != null && crop.getDrawable() != null && crop.getWidth() > 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.btn_select).performClick();
        // Read straight from the server's account object, so this waits until the server records
        // the new background id.
        waitFor(() -> !me.backgroundImageId.isEmpty());
        assertEquals("image/jpeg", server.state().object(me.backgroundImageId).contentType);
        // Back on the profile, which asks for the uploaded picture.
        waitFor(() -> main.findViewById(R.id.btn_select) == null && main.findViewById(R.id.gridview) == null);
        waitFor(() -> BackgroundTest.loaded(me.backgroundImageId));
    }

    /** The phone's media store: one photo in the camera folder. */
    public static class CameraRoll extends ContentProvider {
        /**
         * The file path returned in the DATA column and measured for SIZE. It must be set before
         * any query, because new File(null) throws.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds one row in whatever column order the caller's projection asks for, and
            // columns missing from the map come back null. The projection must be non-null because
            // its length sizes the row.
            MatrixCursor c = new MatrixCursor(projection);
            Map<String, Object> row = new HashMap<>();
            // All values are strings, ids and sizes included, and WIDTH and HEIGHT match the 200
            // by 100 image the test writes.
            row.put(MediaStore.Images.Media._ID, "1");
            row.put(MediaStore.Images.Media.BUCKET_ID, "7");
            row.put(MediaStore.Images.Media.DATA, path);
            row.put(MediaStore.Images.Media.DISPLAY_NAME, "p1.jpg");
            row.put(MediaStore.Images.Media.TITLE, "p1");
            // SIZE is the real byte length of the file, read at query time.
            row.put(MediaStore.Images.Media.SIZE, String.valueOf(new File(path).length()));
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            row.put(MediaStore.Images.Media.WIDTH, "200");
            row.put(MediaStore.Images.Media.HEIGHT, "100");
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            c.addRow(values);
            return c;
        }

        /**
         * onCreate returns true so the provider counts as loaded. The type and write methods only
         * return null or 0, since the test uses only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
