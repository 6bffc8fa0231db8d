/*
 * Drives the poll-creation form: a grid of up to three picked images, product-type and scene
 * pickers, and brand, price and description fields. Small listener classes each hold this fragment
 * and read or write its package-private fields, so localMedias, productCategory, scene, brand,
 * price, currency, max and hasEmotion are state shared with them. Adding images goes from the
 * album through ImageAlbumResultListener to processSelectedImages, and tapping an existing image
 * opens a popup to reselect or delete it. previewProductImages checks the form in a fixed order
 * and passes everything to the preview screen under fixed bundle keys.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.poll2.PollManager;
import com.fenrinor.dcide.model.ExpirationTimeCategory;
import com.fenrinor.dcide.model.ImageItem;
import com.fenrinor.dcide.model.LocalMedia;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.model.SceneCategory;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;
import com.fenrinor.dcide.ui.common.dialog.OccasionDialogFragment;
import com.fenrinor.dcide.ui.poll.adapter.LocalMediaAdapter;
import com.fenrinor.dcide.util.BottomPopupWindow;
import com.fenrinor.dcide.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class PollFragment extends BaseFragment{
    private GridView gridViewSelectedImages;
    /**
     * The grid adapter is given localMedias in onCreateView and again after each append, followed
     * by notifyDataSetChanged.
     */
    LocalMediaAdapter selectedImagesGridAdapter;
    /**
     * Images picked for the poll, in grid order. Listeners add to it, remove from it and read it,
     * and it is sent to the preview as a whole. Its size bounds the album pick count, because a
     * poll holds at most three images.
     */
    ArrayList<LocalMedia> localMedias = new ArrayList<>();
    private ExpirationTimeCategory expirationTimeCategory;
    ProductCategory productCategory;
    SceneCategory scene;
    TextView tv_goodsType, tv_brand, tv_scene,tv_currency;
    private TextView tv_vote;
    TextView tv_goodsType_content, tv_scene_content;
    private TextView tv_vote_time;

    private EditText editDescription;
    EditText editTxtBrand;
    EditText editTxtPrice;

    /**
     * Brand text kept for the cancel and restore checks; it is null until a watcher stores a
     * value.
     */
    String brand;
    /**
     * Set to the price field's text by PriceTextWatcher.afterTextChanged; it is null until the
     * field first changes.
     */
    String price;
    String currency_code;
    /**
     * Symbol set by PriceTextWatcher for its two recognised currency codes. It stays null for any
     * other code, and a null value keeps setupInitData from restoring the price row.
     */
    String currency;

    ImageButton btnDelBrand, btnPriceDelete;
    TextView txtPrice;

    /**
     * The handler is created with the fragment, so runnables posted to it run on the looper of the
     * thread that built the fragment.
     */
    private Handler myHandler = new Handler();

    View view;
    /**
     * Remaining image slots passed to the album. Both this class and ReselectClickListener write
     * it just before each album launch.
     */
    int max;
    /**
     * previewProductImages blocks the preview while this is true and the brand field has text.
     */
    boolean hasEmotion = false;

    private TextWatcher watcherBrandListen = new BrandEmotionTextWatcher(this);

	private TextWatcher watcherPriceListen = new PriceTextWatcher(this);
    /**
     * Shows how many characters of the description are left.
     */
    TextWatcher mTextWatcher = new DescriptionLengthTextWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // must be the first
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ask, null);

        gridViewSelectedImages = (GridView) view.findViewById(R.id.noScrollgridview);
        gridViewSelectedImages.setSelector(new ColorDrawable(Color.TRANSPARENT));
        selectedImagesGridAdapter = new LocalMediaAdapter(this.getActivity());
        selectedImagesGridAdapter.setMediaList(localMedias);
        gridViewSelectedImages.setAdapter(selectedImagesGridAdapter);
        // gotoSelectImageFromAlbum receives the tapped position and uses it to choose between
        // adding an image and editing one.
        gridViewSelectedImages.setOnItemClickListener(new SelectedImagesItemClickListener(this));

        RelativeLayout sceneLayout = (RelativeLayout) view.findViewById(R.id.rl_scene);
        editDescription = (EditText) view.findViewById(R.id.edit_description);
        editDescription.addTextChangedListener(mTextWatcher);

        editTxtBrand = (EditText) view.findViewById(R.id.et_brand_content);
        editTxtPrice = (EditText) view.findViewById(R.id.et_price_content);

        RelativeLayout goodsTypes = (RelativeLayout) view.findViewById(R.id.rl_goodsType);
        tv_goodsType_content = (TextView) view.findViewById(R.id.txt_goodsType_content);
        tv_scene_content = (TextView) view.findViewById(R.id.txt_scene_content);

        tv_scene = (TextView) view.findViewById(R.id.txt_scene);
        tv_goodsType = (TextView) view.findViewById(R.id.txt_goodsType);
        tv_currency = (TextView) view.findViewById(R.id.txt_currency);

        Button btn_preview = (Button) view.findViewById(R.id.btn_preView);
        btn_preview.setOnClickListener(new PreviewImagesClickListener(this));
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new PollCancelClickListener(this));
        goodsTypes.setOnClickListener(new ProductTypesClickListener(this));

        tv_brand = (TextView) view.findViewById(R.id.tv_brand);
        // This local hides the field, but both come from the same id lookup in the same view. The
        // listeners attached here therefore act on the same EditText the field holds.
        final EditText editTxtBrand = (EditText) view.findViewById(R.id.et_brand_content);
        btnDelBrand = (ImageButton) view.findViewById(R.id.btn_del_brand);

        btnDelBrand.setOnClickListener(new ClearBrandClickListener(this, editTxtBrand));
        editTxtBrand.addTextChangedListener(watcherBrandListen);
        editTxtBrand.setOnFocusChangeListener(new BrandFocusChangeListener(this));

        txtPrice = (TextView) view.findViewById(R.id.tv_price);
        final EditText editTxtPrice = (EditText) view.findViewById(R.id.et_price_content);
        btnPriceDelete = (ImageButton) view.findViewById(R.id.btn_price_delete);

		editTxtPrice.addTextChangedListener(watcherPriceListen);
		
        btnPriceDelete.setOnClickListener(new ClearPriceClickListener(this, editTxtPrice));
        editTxtPrice.setOnFocusChangeListener(new PriceFocusChangeListener(this));

        sceneLayout.setOnClickListener(new SceneClickListener(this));

        // This runs last, after every view field it reads has been looked up. On a first creation
        // the fields are still null and the labels stay hidden. When the view is rebuilt while the
        // fragment instance lives on, the kept values are shown again.
        setupInitData();

        return view;
    }
    /**
     * Leaves at once only when nothing was entered; the description is not checked. A brand or
     * price typed and then erased counts as not entered (the watchers store "").
     */
    public void pollCancle() {
        if (localMedias.size() == 0 && productCategory == null
                && expirationTimeCategory == null && TextUtils.isEmpty(brand)
                && TextUtils.isEmpty(price)&&scene==null) {

            // Finishing closes the whole hosting activity, not only this fragment.
            getActivity().finish();
        } else {
            // If anything was entered, a confirmation dialog is shown first, with its texts taken
            // from string resources.
            ConfirmDialogFragment confirmDialog = new CancelConfirmDialog(this);

            confirmDialog.setMessage(getString(R.string.poll_back));
            confirmDialog.setPositiveText(getString(R.string.poll_yes));
            confirmDialog.setNegativeText(getString(R.string.poll_no));
            confirmDialog
                    .show(getActivity().getSupportFragmentManager(), null);
        }

    }



    final void gotoSelectImageFromAlbum(int arg2) {
        // A position equal to the image count is the cell after the last image and means adding;
        // any smaller position opens the per-image menu. For example, with two images, position 2
        // adds and positions 0 and 1 open the menu.
        if (arg2 == localMedias.size()) {
            Log.i("\u6267\u884c\u4e86\u8df3\u8f6c", "-----------------\u6267\u884c\u4e86\u8df3\u8f6c-----------------------" + arg2);
            Bundle bundle = new Bundle();
            // at most three images per poll
            max = 3 - (localMedias.size());

            // Example: with one image already chosen, max is 3 - 1 = 2; with three images it would
            // be 0.
            bundle.putInt("max_allow_select_Number", max);

            // The album's result comes back through ImageAlbumResultListener, which calls
            // processSelectedImages.
            performGoAction("gotoAlbum", bundle, new ImageAlbumResultListener(this));
        } else {
            popupImgageActionMenuWindow(arg2);
        }
    }

    public void popupImgageActionMenuWindow(final int arg2) {
        BottomPopupWindow popupChoice = new BottomPopupWindow(this.getActivity(), R.layout.item_popupwindows);

        View popView = BottomPopupWindow.getRootView();
        popView.setAlpha(80);
        View reselect = popView.findViewById(R.id.item_popupwindows_reselect);
        // Reselect gets the position and this popup. It launches the album with the freed slot
        // counted, then dismisses the popup.
        reselect.setOnClickListener(new ReselectClickListener(this, arg2, popupChoice));

        View delate = popView.findViewById(R.id.item_popupwindows_delate);
        // Delete gets the same position and popup.
        delate.setOnClickListener(new ImageDeleteClickListener(this, arg2, popupChoice));

        // The popup is anchored to the grid, looked up through the activity, and pinned to the
        // bottom centre with no offset.
        popupChoice.showAtLocation((View) this.getActivity().findViewById(R.id.noScrollgridview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    final void processSelectedImages(ArrayList<ImageItem> pickedImages) {
        PollManager pollSvc = new PollManager();
        // PollManager turns the album's ImageItems into LocalMedia entries.
        List<LocalMedia> medias = pollSvc.toLocalMedia(pickedImages);

        // New images go after the existing ones, so a reselected image's replacement also ends up
        // last.
        this.localMedias.addAll(medias);

        // Resetting the list and notifying the adapter makes the grid redraw with the longer list.
        selectedImagesGridAdapter.setMediaList(localMedias);
        selectedImagesGridAdapter.notifyDataSetChanged();

        // The follow-up work is posted rather than run inline, so it starts only after this call
        // returns.
        asyncLoadImageBytesAndClipRect();
    }

    final void asyncLoadImageBytesAndClipRect() {
        myHandler.post(new ShowProgressRunnable(this));
    }


    final void showText(TextView top, TextView center, String content) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label shrinks to 10sp once a value is shown
        // under it.
        top.setTextSize(2, 10);
        top.setVisibility(View.VISIBLE);
        center.setVisibility(View.VISIBLE);
        center.setText(content);
        center.setTextColor(getResources().getColor(R.color.txt));
    }

    final void popupProductTypesDialog() {
        // The pick arrives in ProductTypeSelectListener, which stores productCategory and fills
        // the product row.
        EventTracker.getInstance().recordEvent(509, "");
        ProductTypeSelectListener productTypeSelectListener = new ProductTypeSelectListener(this);
        new ProductTypesDialogFragment(productTypeSelectListener)
                .show(getActivity().getSupportFragmentManager().beginTransaction(), null);
    }

    public void popupSceneDialog() {

        // The pick arrives in SceneSelectListener, which stores the scene and updates the row only
        // when the pick is non-null.
        SceneSelectListener listener = new SceneSelectListener(this);

        OccasionDialogFragment caFragment = new OccasionDialogFragment();
        caFragment.setOnItemPickListener(listener);

        caFragment.show(getActivity().getSupportFragmentManager(), null);
    }

    public void setupInitData() {
        if (productCategory != null) {
            showText(tv_goodsType, tv_goodsType_content, productCategory.getDescription());
        }
        if (expirationTimeCategory != null) {
            showText(tv_vote, tv_vote_time, expirationTimeCategory.getShortName());
        }
        // The brand row is restored only when the field holds text. Otherwise the label is made
        // INVISIBLE, which keeps its layout space.
        if (brand != null && !editTxtBrand.getText().toString().equals("")) {
            showText(tv_brand, editTxtBrand, editTxtBrand.getText().toString());
        } else {
            tv_brand.setVisibility(View.INVISIBLE);
        }
        // Price also needs currency, which PriceTextWatcher sets only for its two recognised
        // codes; with any other code the row stays as the layout left it.
        if (price != null && currency != null && !editTxtPrice.getText().toString().equals("")) {
            tv_currency.setText(currency);
            tv_currency.setVisibility(View.VISIBLE);
            showText(txtPrice, editTxtPrice, editTxtPrice.getText().toString());
        }
        if (scene != null) {
            showText(tv_scene, tv_scene_content, scene.getShortName());
        }
        // Editor actions on the description go to HideKeyboardEditorListener, and a new listener
        // is attached each time this method runs.
        editDescription.setOnEditorActionListener(new HideKeyboardEditorListener(this));
    }

    final void previewProductImages() {
        // The keyboard is hidden before any check, so it is gone whichever branch follows.
        KeyboardUtil.hideKeyboard(getActivity(), view);
        // Checks run in order: images first, then product type and scene, then the brand flag. The
        // preview opens only when all of them pass.
        if (localMedias.size() == 0) {

            Toast.makeText(getActivity(), getResources().getString(R.string.clothPicturePlease), Toast.LENGTH_SHORT).show();
        } else if (productCategory == null || scene == null) {


            LinearLayout hint_noGoodsType = (LinearLayout) view.findViewById(R.id.hint_noGoodsType);
            // Both hints are set in one pass, so a form missing both values shows both hints. A
            // hint is hidden again once its value exists.
            hint_noGoodsType.setVisibility(productCategory == null ? View.VISIBLE : View.GONE);

            LinearLayout hint_noScene = (LinearLayout) view.findViewById(R.id.hint_noScene);
            hint_noScene.setVisibility(scene == null ? View.VISIBLE : View.GONE);
        } else {

            String btext = editTxtBrand.getText().toString();
            // The emotion flag blocks only a non-empty brand; an empty brand passes whatever the
            // flag says.
            if (btext != null && !btext.equals("") && hasEmotion) {
                LinearLayout hint_noEmotion = (LinearLayout) view.findViewById(R.id.hint_noEmotion);
                hint_noEmotion.setVisibility(View.VISIBLE);
            } else {
                Bundle bundle = new Bundle();
                // These keys are the ones ProductPreviewFragment.onCreate reads.
                bundle.putSerializable("imagelist_preview", localMedias);
                bundle.putSerializable("Poll_ProductTypes", productCategory);
                bundle.putSerializable("Poll_Scene", scene);
                EditText edit_description = (EditText) view.findViewById(R.id.edit_description);
                // The description is trimmed, while brand and price are sent as typed.
                bundle.putSerializable("Poll_Description", edit_description.getText().toString().trim());
                bundle.putString("Poll_Brand", editTxtBrand.getText().toString());
                // price stays null until the price field first changes. In that case Poll_Price is
                // absent, and the preview falls back to "" when it publishes.
                if (price != null) {
                    bundle.putString("Poll_Price", editTxtPrice.getText().toString());
                }
                performGoAction("gotoPreview", bundle);
            }
        }
    }
}
