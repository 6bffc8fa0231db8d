/*
 * Drives the poll composer under Robolectric against a replacement server, acting on it through
 * the statically imported Composer helpers and checking the photo grid, hint views, toasts and
 * dialogs. Most tests add photos to a fresh phone, sign in a newly created account, open the
 * composer from the main tab activity and pick photos in the album screen before acting. The local
 * helper reads back the grid's photo names. The only field is the server. The last test skips
 * sign-in to show that the centre button then leads to sign-in.
 */
package com.fenrinor.dcide.ui.poll;

import static com.fenrinor.dcide.ui.poll.Composer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.LocalMedia;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;
import com.fenrinor.dcide.ui.poll.controller.ImageSelectActivity;
import com.fenrinor.dcide.ui.poll.controller.ProductPreviewFragment;
import com.fenrinor.dcide.util.BottomPopupWindow;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The composer's form before publishing: changing the photos, the checks before the preview, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class ComposerTest {
    /**
     * JUnit creates a new test instance for each test method, so this call runs once per test.
     */
    private final ReplacementServer server = AppTestSupport.server();

    /**
     * The login is saved before the app starts, so the main activity comes up as this account.
     */
    private MainTabActivity signedIn() throws Exception {
        State.Account me = server.createAccount("13900000901", "secret", "Cyd");
        AppTestSupport.saveLogin(me, me.accessToken);
        return AppTestSupport.startApp();
    }

    /** The photo file names the composer's grid shows, in order. */
    private static String shown(PollActivity composer) {
        GridView grid = photoGrid(composer);
        StringBuilder out = new StringBuilder();
        // The loop stops one short of the adapter count because the last item is the add cell, not
        // a photo: with three photos the count is 4 and i runs 0 to 2.
        for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
            out.append(new File(((LocalMedia) grid.getAdapter().getItem(i)).getFilePath()).getName()).append(' ');
        }
        // Trimming drops the trailing space; an empty grid gives an empty string.
        return out.toString().trim();
    }

    @Test
    public void pickedPhotosCanBeDeletedAndChosenAgain() throws Exception {
        freshPhone();
        addPhoto("Camera", "a.jpg", 300, 400);
        addPhoto("Camera", "b.jpg", 300, 400);
        addPhoto("Camera", "c.jpg", 300, 400);
        addPhoto("Camera", "d.jpg", 300, 400);
        PollActivity composer = openComposer(signedIn());
        ImageSelectActivity album = openAlbum(composer);
        // Ticking all four photos makes the fourth tick fail with the three-photo toast.
        for (int i = 0; i < 4; i++) tick(album, i);
        // Only three fit in a poll.
        assertEquals(album.getString(R.string.max3PictureTip), ShadowToast.getTextOfLatestToast());
        finishAlbum(composer, album);
        // The album lists photos newest first, so indexes 0 to 2 are d, c and b, and a.jpg, the
        // fourth tick, was refused.
        assertEquals("d.jpg c.jpg b.jpg", shown(composer));
        GridView grid = photoGrid(composer);
        // Index 3, right after the three photos, is the add cell, which is hidden once the grid is
        // full.
        View addCell = grid.getAdapter().getView(3, null, grid).findViewById(R.id.item_grida_image);
        assertEquals(View.GONE, addCell.getVisibility());

        // Cell 1 is c.jpg; its popup's delete entry removes it from the grid.
        tapCell(composer, 1);
        BottomPopupWindow.getRootView().findViewById(R.id.item_popupwindows_delate).performClick();
        idle();
        assertEquals("d.jpg b.jpg", shown(composer));
        // With two photos the add cell moves to index 2 and shows again.
        addCell = grid.getAdapter().getView(2, null, grid).findViewById(R.id.item_grida_image);
        assertEquals(View.VISIBLE, addCell.getVisibility());

        tapCell(composer, 0);
        BottomPopupWindow.getRootView().findViewById(R.id.item_popupwindows_reselect).performClick();
        idle();
        Intent started = shadowOf(composer).peekNextStartedActivityForResult().intent;
        // With two photos kept, the album opened to replace one may select up to two.
        assertEquals(2, started.getIntExtra("max_allow_select_Number", 0));
        ImageSelectActivity again = AppTestSupport.launch(ImageSelectActivity.class, started);
        // The album's photos load asynchronously, so all four must be in its grid before ticking.
        AppTestSupport.waitFor(() -> albumGrid(again).getAdapter().getCount() == 4);
        // Index 3 in the newest-first album is a.jpg.
        tick(again, 3);
        finishAlbum(composer, again);
        // The reselected d.jpg is gone and a.jpg now comes after b.jpg.
        assertEquals("b.jpg a.jpg", shown(composer));
    }

    @Test
    public void backingOutOfAReselectKeepsThePhoto() throws Exception {
        freshPhone();
        addPhoto("Camera", "a.jpg", 300, 400);
        addPhoto("Camera", "b.jpg", 300, 400);
        PollActivity composer = openComposer(signedIn());
        ImageSelectActivity album = openAlbum(composer);
        tick(album, 0);
        tick(album, 1);
        finishAlbum(composer, album);
        // The grid's names are recorded before the reselect so they can be compared after backing
        // out.
        String picked = shown(composer);

        tapCell(composer, 0);
        BottomPopupWindow.getRootView().findViewById(R.id.item_popupwindows_reselect).performClick();
        idle();
        ImageSelectActivity again = AppTestSupport.launch(ImageSelectActivity.class, shadowOf(composer).peekNextStartedActivityForResult().intent);
        // Backing out closes the album without a pick; returnFromAlbum then hands its result back
        // to the composer.
        again.onBackPressed();
        returnFromAlbum(composer, again);
        assertEquals(picked, shown(composer));
    }

    @Test
    public void threePickedPhotosAllShowInTheGrid() throws Exception {
        freshPhone();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) addPhoto("Camera", name, 300, 400);
        PollActivity composer = openComposer(signedIn());
        ImageSelectActivity album = openAlbum(composer);
        for (int i = 0; i < 3; i++) tick(album, i);
        finishAlbum(composer, album);
        GridView grid = photoGrid(composer);
        // Four children are the three photos plus the add cell; waiting until no layout is pending
        // makes the bounds below final.
        AppTestSupport.waitFor(() -> grid.getChildCount() == 4 && !grid.isLayoutRequested());
        for (int i = 0; i < 3; i++) {
            ImageView photo = grid.getChildAt(i).findViewById(R.id.item_grida_image);
            // Each photo cell has a loaded image and lies wholly inside the grid's height, so none
            // is cut off.
            assertTrue(photo.getDrawable() != null && grid.getChildAt(i).getBottom() <= grid.getHeight());
        }
    }

    @Test
    public void previewIsRefusedWithoutPhotoProductTypeOrScene() throws Exception {
        freshPhone();
        addPhoto("Camera", "a.jpg", 300, 400);
        PollActivity composer = openComposer(signedIn());
        // With no photo chosen, preview is refused with a toast asking for a clothing picture.
        composer.findViewById(R.id.btn_preView).performClick();
        idle();
        assertEquals(composer.getString(R.string.clothPicturePlease), ShadowToast.getTextOfLatestToast());

        ImageSelectActivity album = openAlbum(composer);
        tick(album, 0);
        finishAlbum(composer, album);
        composer.findViewById(R.id.btn_preView).performClick();
        idle();
        // A photo alone is not enough: the product type and scene hints both show and no preview
        // dialog opens.
        assertEquals(View.VISIBLE, composer.findViewById(R.id.hint_noGoodsType).getVisibility());
        assertEquals(View.VISIBLE, composer.findViewById(R.id.hint_noScene).getVisibility());
        assertNull(dialog(composer, ProductPreviewFragment.class));

        // Once fillForm completes the form, both hints hide and the preview dialog opens.
        fillForm(composer, "Acme", "10", "");
        assertEquals(View.GONE, composer.findViewById(R.id.hint_noGoodsType).getVisibility());
        assertEquals(View.GONE, composer.findViewById(R.id.hint_noScene).getVisibility());
        composer.findViewById(R.id.btn_preView).performClick();
        idle();
        assertTrue(dialog(composer, ProductPreviewFragment.class).isVisible());
    }

    @Test
    public void previewIsRefusedWhenAnEmojiIsTypedIntoTheBrand() throws Exception {
        // A single emoji typed after the brand shows the no-emoji hint instead of the preview.
        freshPhone();
        addPhoto("Camera", "a.jpg", 300, 400);
        PollActivity composer = openComposer(signedIn());
        ImageSelectActivity album = openAlbum(composer);
        tick(album, 0);
        finishAlbum(composer, album);
        fillForm(composer, "Acme", "10", "");
        ((EditText) composer.findViewById(R.id.et_brand_content)).append("\uD83D\uDE00");
        View hint = composer.findViewById(R.id.hint_noEmotion);
        composer.findViewById(R.id.btn_preView).performClick();
        idle();
        // The preview dialog stays closed while the no-emoji hint shows.
        assertNull(dialog(composer, ProductPreviewFragment.class));
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    @Test
    public void cancelClosesAnEmptyFormAndAsksFirstWhenSomethingWasEntered() throws Exception {
        MainTabActivity main = signedIn();
        PollActivity composer = openComposer(main);
        EditText brand = composer.findViewById(R.id.et_brand_content);
        // Text typed and then cleared leaves the form empty, so cancel closes it without asking.
        brand.setText("Acme");
        brand.setText("");
        composer.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertTrue(composer.isFinishing());

        // A second composer with only a price entered counts as changed, so back asks first.
        composer = openComposer(main);
        ((EditText) composer.findViewById(R.id.et_price_content)).setText("5");
        composer.onBackPressed();
        idle();
        ConfirmDialogFragment ask = dialog(composer, ConfirmDialogFragment.class);
        assertEquals(composer.getString(R.string.poll_back),
                ((android.widget.TextView) ask.getView().findViewById(R.id.txt_message)).getText().toString());
        // The left button dismisses the question and keeps the composer open.
        ask.getView().findViewById(R.id.btn_left).performClick();
        idle();
        assertFalse(composer.isFinishing());
        composer.findViewById(R.id.btn_cancel).performClick();
        idle();
        // The right button of the same question confirms and closes the composer.
        dialog(composer, ConfirmDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(composer.isFinishing());
    }

    @Test
    public void signedOutTheCentreButtonOpensSignIn() throws Exception {
        // No login is saved here, so the app starts signed out.
        MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_byb_center_askme).performClick();
        assertEquals("com.fenrinor.dcide.ui.login.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
