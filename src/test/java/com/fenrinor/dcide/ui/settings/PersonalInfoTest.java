/*
 * Drives the personal info screen end to end under Robolectric against the replacement server.
 * Each test signs an account in, opens the profile tab and taps the head picture to start the
 * personal info activity. It then edits fields through their dialogs, pickers and the photo
 * cropper, and confirms. Results are checked on the server's account object and, once the activity
 * result is passed back to the main tabs, on the profile screen. The Photos provider serves one
 * generated camera JPEG so the head-picture picker has a photo to show, crop and upload.
 */
package com.fenrinor.dcide.ui.settings;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.idle;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.startedFrom;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.text;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.WheelView;
import com.fenrinor.dcide.util.CacheKeyUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Editing one's personal info and head picture from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Test
    public void editPersonalInfoAndHeadPictureThenTheProfileShowsThem() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        // The asserts at the end read this account object's fields directly, so they only pass if
        // the server updates this same object when the app saves.
        State.Account me = server.createAccount("13800000441", CacheKeyUtil.hash("secret1"), "Rae");
        // Photos.path is static and must be set before the provider is registered and queried,
        // because query reads it for the DATA and SIZE columns.
        Photos.path = cameraPhoto();
        // Registers Photos under the media store authority, so the app's image queries reach this
        // provider instead of a real media store.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        idle();
        main.findViewById(R.id.imgview_head).performClick();
        Activity info = startedFrom(main, "goPersonalInfo");

        type(info, R.id.edt_username, "RaeLee");
        type(info, R.id.edt_signature, "Likes hats");
        click(info, R.id.btn_gender);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.imgbtn_female));
        click(info, R.id.btn_location);
        // The country, province and city grids appear one after another. Each one is waited for
        // until it is visible with a non-empty adapter, and then its first item is clicked.
        for (int grid : new int[] {R.id.region_country_grid_view, R.id.region_province_grid_view, R.id.region_city_grid_view}) {
            waitFor(() -> info.findViewById(grid) != null && info.findViewById(grid).getVisibility() == View.VISIBLE
                    && ((GridView) info.findViewById(grid)).getAdapter() != null && ((GridView) info.findViewById(grid)).getAdapter().getCount() > 0);
            ((GridView) info.findViewById(grid)).performItemClick(null, 0, 0);
            idle();
        }
        // The region picker is gone once the city is chosen; waiting for that makes sure the
        // location is set before the birthday button is tapped.
        waitFor(() -> info.findViewById(R.id.region_city_grid_view) == null);
        click(info, R.id.btn_birthday);
        Dialog date = ShadowDialog.getLatestDialog();
        ((WheelView) date.findViewById(R.id.wheel_year)).setCurrentItem(1992 - 1900);
        ((WheelView) date.findViewById(R.id.wheel_month)).setCurrentItem(2);
        ((WheelView) date.findViewById(R.id.wheel_day)).setCurrentItem(4);
        date.findViewById(R.id.btn_yes).performClick();
        idle();
        click(info, R.id.btn_bodyshape);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.layout_bodyshape_container)).getChildAt(1).performClick();
        idle();

        // The head picture: the phone's camera photo, cropped and uploaded.
        click(info, R.id.imgview_head);
        GridView photos = (GridView) info.findViewById(R.id.gridview);
        waitFor(() -> photos.getChildCount() == 1);
        // The tap goes to the image view inside the grid cell rather than to the cell itself.
        photos.getChildAt(0).findViewById(R.id.image).performClick();
        idle();
        // The crop screen is ready once src_pic has a drawable decoded from the photo.
        waitFor(() -> ((ImageView) info.findViewById(R.id.src_pic)).getDrawable() != null);
        click(info, R.id.btn_select);
        // src_pic disappears when cropping is done and the form shows again.
        waitFor(() -> info.findViewById(R.id.src_pic) == null);

        click(info, R.id.imgbtn_confirm);
        waitFor(info::isFinishing);
        assertEquals(2, shadowOf(info).getResultCode());
        assertEquals("RaeLee", me.userName);
        assertEquals("2", me.gender);
        assertEquals("1992-3-5", me.birthday);
        assertEquals("Likes hats", me.aboutMe);
        // Body shape and location are checked only for having changed from an empty code and from
        // "001", not for exact values.
        assertNotEquals("", me.bodyShapeCode);
        assertNotEquals("001", me.locationCode);
        // The upload has left an object on the server under the account's original-picture id.
        assertTrue(server.state().object(me.profilePictureOriginalId) != null);

        // Passes info's result to main by hand, with the request code from AccountSettingsTest, so
        // that main's handling of the result and its refresh of the profile can be checked.
        shadowOf(main).receiveResult(AccountSettingsTest.request, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        idle();
        assertEquals("RaeLee", text(main, R.id.txt_username));
        // endsWith lets the signature view show other text before the saved signature.
        assertTrue(text(main, R.id.txt_signature).endsWith("Likes hats"));
    }

    @Test
    public void aTakenUserNameIsShownUnderTheNameAndNothingIsSaved() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        // A second account already holds the name "Sam", so the change typed below is refused.
        server.createAccount("13800000443", CacheKeyUtil.hash("secret1"), "Sam");
        State.Account me = server.createAccount("13800000442", CacheKeyUtil.hash("secret1"), "Ria");
        me.bodyShapeCode = "003001";
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        idle();
        main.findViewById(R.id.imgview_head).performClick();
        Activity info = startedFrom(main, "goPersonalInfo");

        type(info, R.id.edt_username, "Sam");
        click(info, R.id.imgbtn_confirm);
        // The server's refusal shows as an error row under the name field rather than as a dialog.
        waitFor(() -> info.findViewById(R.id.layout_err_username).getVisibility() == View.VISIBLE);
        assertEquals(info.getString(R.string.err_username_registered), text(info, R.id.txt_err_username));
        // The server account keeps its old name, which shows that nothing was saved.
        assertEquals("Ria", me.userName);
    }

    // Re-created while the discard-changes dialog shows, the personal info screen stays up and the dialog closes.
    @Test
    public void theScreenSurvivesARecreateWhileAskingToDiscardChanges() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000444", CacheKeyUtil.hash("secret1"), "Ivy");
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        idle();
        main.findViewById(R.id.imgview_head).performClick();
        // Built through an ActivityController from the intent main started, rather than through
        // startedFrom, so the test can call recreate on it.
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        idle();

        type(controller.get(), R.id.edt_username, "IvyLee");
        // Back with an edited name asks whether to discard the changes instead of closing the
        // screen.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.recreate();
        idle();

        PersonalInfoActivity info = controller.get();
        assertFalse(info.isFinishing());
        assertTrue(info.findViewById(R.id.edt_username).isShown());
        // If any new dialog were showing, getLatestDialog would return it and this assert would
        // fail, so this checks that no dialog shows after the recreate.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers -------------------------------------------------------------------------------

    static void click(Activity a, int id) throws Exception {
        // Polls until the view exists and is shown, so a click waits for asynchronous layout or a
        // dialog to appear.
        waitFor(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Sends a raw zero-length down and up at (1, 1) in the view's coordinates; the test uses it
     * for the gender dialog's female button instead of performClick.
     */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A JPEG in the phone's camera folder. */
    static String cameraPhoto() throws Exception {
        // The file lies under the app's files folder, in a DCIM/Camera subfolder, and the parent
        // folders are created first.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera/IMG_0001.jpg");
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Red rises with x and green with y, from 0 up to 239 * 255 / 240 = 253, and blue stays 0,
        // so the image is a gradient rather than a single colour.
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, (x * 255 / 240) << 16 | (y * 255 / 240) << 8);
        ImageIO.write(img, "jpg", f);
        return f.getAbsolutePath();
    }

    /** The phone's media store, holding one photo in its camera folder. */
    public static class Photos extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns follow the caller's projection, so the values in row line up
            // with the names the app asked for.
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media._ID: row[i] = "1"; break;
                    case MediaStore.Images.Media.DATA: row[i] = path; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = "Camera"; break;
                    case MediaStore.Images.Media.BUCKET_ID: row[i] = "7"; break;
                    case MediaStore.Images.Media.WIDTH: case MediaStore.Images.Media.HEIGHT: row[i] = "240"; break;
                    // The size is the file's real length, read at query time; a null path would
                    // make new File throw a NullPointerException.
                    case MediaStore.Images.Media.SIZE: row[i] = String.valueOf(new File(path).length()); break;
                    // Any other column, such as a display name or title, gets "IMG_0001".
                    default: row[i] = "IMG_0001";
                }
            }
            c.addRow(row);
            return c;
        }

        /**
         * onCreate returns true so the provider counts as loaded. Writes are accepted but change
         * nothing and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
