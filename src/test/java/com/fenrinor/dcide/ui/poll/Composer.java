/*
 * Acts out a user's taps on the poll composer and album screens, and supplies a media store
 * provider the album reads photos from. freshPhone must run before addPhoto: it empties the static
 * row list and registers PhonePhotos, and each addPhoto writes a real JPEG and inserts its row
 * through the content resolver, which appends it to that list. The screen helpers click views and
 * then call idle so the work those clicks post on the main looper finishes before a test asserts.
 * Robolectric does not deliver activity results by itself, so openAlbum peeks at the album's
 * intent and returnFromAlbum later takes it and hands back the album's result.
 */
package com.fenrinor.dcide.ui.poll;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.dialog.OccasionDialogFragment;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.poll.controller.ImageSelectActivity;
import com.fenrinor.dcide.ui.poll.controller.ProductTypesDialogFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The user's steps in the poll composer, and the phone's photos it picks from. */
final class Composer {
    private Composer() {
    }

    /** A phone whose media store holds no photos yet. */
    static void freshPhone() {
        // rows is static and outlives a single test, so clearing it keeps an earlier test's photos
        // out of this one.
        PhonePhotos.rows.clear();
        // Registering under MediaStore.AUTHORITY makes the app's media store queries and inserts
        // reach PhonePhotos.
        Robolectric.setupContentProvider(PhonePhotos.class, MediaStore.AUTHORITY);
    }

    /** Puts a photo on the phone: a JPEG file in folder DCIM/{@code folder}, entered in the media store. */
    static String addPhoto(String folder, String name, int width, int height) throws Exception {
        // Each file lives under the app's external files directory, for example DCIM/Camera/a.jpg
        // for folder Camera and name a.jpg.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + folder + "/" + name);
        photo.getParentFile().mkdirs();
        // The pixels are left blank; only the width and height matter here, and a caller can
        // repaint the file through the returned path.
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "jpg", photo);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, photo.getPath());
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.TITLE, name);
        // The size is read from the file just written, so it must come after ImageIO.write.
        v.put(MediaStore.Images.Media.SIZE, photo.length());
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        // Photos in the same folder get the same bucket id, so they share one album.
        v.put(MediaStore.Images.Media.BUCKET_ID, folder.hashCode());
        v.put(MediaStore.Images.Media.WIDTH, width);
        v.put(MediaStore.Images.Media.HEIGHT, height);
        // The insert appends to PhonePhotos.rows, so insertion order also fixes each photo's _ID.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return photo.getPath();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as work a click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the main tabs' centre button; returns the screen it opens. */
    static PollActivity openComposer(MainTabActivity main) {
        main.findViewById(R.id.home_byb_center_askme).performClick();
        // getNextStartedActivity takes the intent off the queue, and the assertion stops a test
        // that was sent to another screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PollActivity.class.getName(), next.getComponent().getClassName());
        return AppTestSupport.launch(PollActivity.class, next);
    }

    static GridView photoGrid(Activity composer) {
        return (GridView) composer.findViewById(R.id.noScrollgridview);
    }

    /** Taps cell {@code position} of the composer's photo grid. */
    static void tapCell(Activity composer, int position) {
        GridView grid = photoGrid(composer);
        // The adapter builds the cell view, and the position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    /** Taps the add cell; returns the album it opens. */
    static ImageSelectActivity openAlbum(Activity composer) throws Exception {
        // The add cell is always the last cell, so its index is the count minus one.
        tapCell(composer, photoGrid(composer).getAdapter().getCount() - 1);
        // Peeking leaves the intent queued, so returnFromAlbum can take it later with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult next = shadowOf(composer).peekNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), next.intent.getComponent().getClassName());
        ImageSelectActivity album = AppTestSupport.launch(ImageSelectActivity.class, next.intent);
        // The album grid is not filled at launch, so the helper waits until at least one photo is
        // listed.
        waitFor(() -> albumGrid(album).getAdapter().getCount() > 0);
        return album;
    }

    static GridView albumGrid(Activity album) {
        return (GridView) album.findViewById(R.id.gridview_album);
    }

    /** Ticks photo {@code position} of the album grid. */
    static void tick(Activity album, int position) {
        GridView grid = albumGrid(album);
        // Only the selected-flag view is clicked, which ticks the photo without opening the
        // full-screen preview.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.imgview_selected_flag).performClick();
        idle();
    }

    /** Opens the album list and picks the album named {@code name}. */
    static void switchAlbum(Activity album, String name) {
        album.findViewById(R.id.btn_album_list).performClick();
        idle();
        ListView albums = (ListView) album.findViewById(R.id.listview_albums);
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            View row = albums.getAdapter().getView(i, null, albums);
            // Rows are matched by the text of their name view, and the first row that matches is
            // picked.
            if (name.equals(((android.widget.TextView) row.findViewById(R.id.name)).getText().toString())) {
                albums.performItemClick(row, i, i);
                idle();
                // A second idle runs work that is still queued after the first.
                idle();
                return;
            }
        }
        // An album name that no row shows fails the test with that name.
        throw new AssertionError("no album " + name);
    }

    /** Taps Done in the album and hands its result back to the composer, as the system would. */
    static void finishAlbum(FragmentActivity composer, Activity album) throws Exception {
        album.findViewById(R.id.btn_album_finish).performClick();
        returnFromAlbum(composer, album);
        // The picked photos are prepared behind a wait dialog.
        waitFor(() -> dialog(composer, WaitDialog.class) == null);
    }

    static void returnFromAlbum(Activity composer, Activity album) {
        // Takes the intent openAlbum only peeked at and delivers the album's result code and data
        // to the composer, as its onActivityResult expects.
        ShadowActivity.IntentForResult started = shadowOf(composer).getNextStartedActivityForResult();
        shadowOf(composer).receiveResult(started.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        idle();
    }

    /** The shown fragment of type {@code type} (a dialog, or a page), or null. */
    static <T extends Fragment> T dialog(FragmentActivity a, Class<T> type) {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        // getFragments can give null when the manager holds no fragments, hence the check.
        if (all != null) {
            for (Fragment f : all) {
                // The first added fragment of the type wins; fragments no longer added are
                // skipped.
                if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            }
        }
        return null;
    }

    /** Fills in the form: product type and scene (the first ones offered), brand, price and description. */
    static void fillForm(FragmentActivity composer, String brand, String price, String description) {
        composer.findViewById(R.id.rl_goodsType).performClick();
        idle();
        GridView types = (GridView) dialog(composer, ProductTypesDialogFragment.class).getView().findViewById(R.id.item_wait2select);
        // The product type dialog's first offered type is chosen, and the scene list below gets
        // the same treatment.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        idle();
        composer.findViewById(R.id.rl_scene).performClick();
        idle();
        ListView scenes = (ListView) dialog(composer, OccasionDialogFragment.class).getView().findViewById(R.id.listView_right);
        scenes.performItemClick(scenes.getAdapter().getView(0, null, scenes), 0, 0);
        idle();
        ((EditText) composer.findViewById(R.id.et_brand_content)).setText(brand);
        ((EditText) composer.findViewById(R.id.et_price_content)).setText(price);
        ((EditText) composer.findViewById(R.id.edit_description)).setText(description);
    }

    /** From the main tabs: composes a poll of the first camera photo and publishes it. */
    static void publishOnePhoto(MainTabActivity main, String brand) throws Exception {
        PollActivity composer = openComposer(main);
        ImageSelectActivity album = openAlbum(composer);
        // Cell 0 is the newest camera photo.
        tick(album, 0);
        finishAlbum(composer, album);
        fillForm(composer, brand, "99", "");
        // The preview opens before publish is tapped, the order the composer's preview check
        // requires.
        composer.findViewById(R.id.btn_preView).performClick();
        idle();
        composer.findViewById(R.id.btn_publish).performClick();
        idle();
    }

    /** The phone's media store: the photos a test entered. */
    public static class PhonePhotos extends ContentProvider {
        /**
         * Holds every inserted row in insertion order; a row's _ID is its index plus one.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored, so every stored row comes back in
            // insertion order with only the requested columns.
            MatrixCursor c = new MatrixCursor(projection);
            for (int r = 0; r < rows.size(); r++) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // _ID is never stored but computed, so the third photo inserted gets 3,
                    // matching the Uri insert returned for it; columns a row never set come back
                    // as null.
                    values[i] = MediaStore.Images.Media._ID.equals(projection[i]) ? Integer.valueOf(r + 1) : rows.get(r).get(projection[i]);
                }
                c.addRow(values);
            }
            return c;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned Uri ends in the new row count, so the first insert gives the content
            // Uri with /1 appended.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        /**
         * Returning true tells the system the provider started.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
