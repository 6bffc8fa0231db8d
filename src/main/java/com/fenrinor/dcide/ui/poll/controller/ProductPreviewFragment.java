/*
 * Shows a preview of the poll built in PollFragment and publishes it. onCreate reads the bundle
 * that previewProductImages fills. onCreateView lays out one, two or three DragZoomImageViews by
 * image count, sizing each to a PollManager rect and giving it a matrix built from the image's
 * stored frame. saveClipAndBack collects the images of the visible views and applies each view's
 * current bounds as the new frame. publishPoll builds a PubPoll from those collected images and
 * the texts, then submits it through PollTaskManager.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.poll2.PollManager;
import com.fenrinor.dcide.business.poll2.PollTaskManager;
import com.fenrinor.dcide.model.LocalMedia;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.model.PubPoll;
import com.fenrinor.dcide.model.SceneCategory;
import com.fenrinor.dcide.ui.poll.view.DragZoomImageView;
import com.fenrinor.dcide.util.ImageUtils;
import com.fenrinor.dcide.util.RectUtil;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductPreviewFragment extends BaseFragment {

    private DragZoomImageView imgViewLeft;
    private DragZoomImageView imgViewRightTop;
    private DragZoomImageView imgViewRightBottom;
    /**
     * Images as received from PollFragment, in grid order; the list is never null after onCreate.
     */
    private List<LocalMedia> localMedias;
    private ProductCategory productTypes;
    private SceneCategory scene;
    private String brand, price, description;
    private RelativeLayout layoutPreview;
    private LinearLayout layoutRight;
    Button butPublish;

    private View view;
    /**
     * Only saveClipAndBack fills this list, in the order left, right top, right bottom.
     * publishPoll sends this list, so it stays empty unless the clip was saved first.
     */
    List<LocalMedia> retMedias = new ArrayList<>();

    private void initImageView(DragZoomImageView imageView,
                               LocalMedia localMedia, int index, Rect rectInt) {
        // The view is resized to the target rect before its image is set.
        ViewGroup.LayoutParams vp = imageView.getLayoutParams();
        vp.height = rectInt.height();
        vp.width = rectInt.width();
        imageView.setLayoutParams(vp);

        Bitmap bitmap = ImageUtils.decodeStream(new ByteArrayInputStream(
                localMedia.getImgageBytes()));

        // The stored frame becomes a Rect of left, top, right, bottom: x=10, y=20, width 100 and
        // height 50 give (10, 20, 110, 70). That rect and the view's rect go to
        // RectUtil.createFitMatrix.
        Matrix floats = RectUtil
                .createFitMatrix(
                        new Rect(localMedia.getFrame_x(), localMedia
                                .getFrame_y(), localMedia.getFrame_x()
                                + localMedia.getFrame_width(), localMedia
                                .getFrame_y() + localMedia.getFrame_height()),
                        rectInt);
        // index is the image's position in localMedias; saveClipAndBack reads it back through
        // getIndex.
        imageView.setImageData(bitmap, floats, index);
    }

    final void publishPoll() {
        // Null fields become "" so createPoll always receives strings; a missing currency code is
        // treated the same way.
        String brand = this.brand == null ? "" : this.brand;
        String currencyCode = AppContext.getInstance().getCurrencyCode() == null ? ""
                : AppContext.getInstance().getCurrencyCode();
        String price = this.price == null ? "" : this.price;
        String description = this.description == null ? "" : this.description;

        PollManager pollManager = new PollManager();
        PubPoll poll = pollManager.createPoll(retMedias, brand, currencyCode,
                price, productTypes, scene, null, description);
        // Submission is handed to the instance returned by PollTaskManager.getInstance.
        PollTaskManager.getInstance().submitPoll(poll);
    }

    final List<LocalMedia> saveClipAndBack() {
        Bundle bundle = new Bundle();
        // Visibility mirrors the layout chosen in onCreateView: one image shows only the left
        // view, two add the right top, three add the right bottom. Because the views are checked
        // in that order, positions 0, 1 and 2 of retMedias line up with the get calls below.
        if (imgViewLeft.getVisibility() == View.VISIBLE) {
            retMedias.add(localMedias.get(imgViewLeft.getIndex()));
            // The view's current bounds, after any drag or zoom, become the image's new frame
            // through PollManager.applyFrame.
            Rect rectInt = RectUtil.getImageBounds(imgViewLeft);

            new PollManager().applyFrame(retMedias.get(0), rectInt);
        }

        if (imgViewRightTop.getVisibility() == View.VISIBLE) {

            retMedias.add(localMedias.get(imgViewRightTop.getIndex()));
            Rect rectInt = RectUtil.getImageBounds(imgViewRightTop);
            new PollManager().applyFrame(retMedias.get(1), rectInt);

        }
        if (imgViewRightBottom.getVisibility() == View.VISIBLE) {
            retMedias.add(localMedias.get(imgViewRightBottom.getIndex()));
            Rect rectInt = RectUtil.getImageBounds(imgViewRightBottom);
            new PollManager().applyFrame(retMedias.get(2), rectInt);
        }
        bundle.putSerializable("imagelist_preview",
                (Serializable) retMedias);
        return retMedias;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // must be the first
        // These are the keys previewProductImages writes. Poll_Price may be absent, and any
        // missing string stays null.
        Bundle bundle = getArguments();
        localMedias = (List<LocalMedia>) bundle
                .getSerializable("imagelist_preview");
        productTypes = (ProductCategory) bundle
                .getSerializable("Poll_ProductTypes");
        scene = (SceneCategory) bundle
                .getSerializable("Poll_Scene");
        brand = bundle.getString("Poll_Brand");
        price = bundle.getString("Poll_Price");
        description = bundle.getString("Poll_Description");
        // An absent list becomes empty, so the size checks in onCreateView do not hit null; with
        // zero images no view gets an image.
        if (localMedias == null) {
            localMedias = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_preview, null);

        // Event 513 is recorded each time the view is created, including rebuilds.
        EventTracker.getInstance().recordEvent(513, "");

        // view must already be inflated, because showDescription looks up its texts in it.
        showDescription();

        ImageButton ib_back = (ImageButton) view
                .findViewById(R.id.item_iv_back);
        ib_back.setOnClickListener(new PreviewBackClickListener(this));
        butPublish = (Button) view.findViewById(R.id.btn_publish);
        butPublish.setOnClickListener(new PublishClickListener(this));

        layoutPreview = (RelativeLayout) view
                .findViewById(R.id.layout_preview);
        imgViewLeft = (DragZoomImageView) view.findViewById(R.id.imageView1);
        layoutRight = (LinearLayout) view.findViewById(R.id.layout_right);
        imgViewRightTop = (DragZoomImageView) view
                .findViewById(R.id.imageView2);
        imgViewRightBottom = (DragZoomImageView) view
                .findViewById(R.id.imageView3);

        // The right-side views start hidden, and only the branches for two or three images show
        // them.
        layoutRight.setVisibility(View.INVISIBLE);
        imgViewRightTop.setVisibility(View.INVISIBLE);
        imgViewRightBottom.setVisibility(View.INVISIBLE);

        AppContext.getInstance().getResources();

        PollManager service_Poll = new PollManager();
        // Rects by count: three images use style3LeftRect for the left view and style3RightRect
        // for both right views; two use halfPollRect for both shown views; one uses
        // defaultPollRect. Any other count leaves every view without an image.
        if (localMedias.size() == 3) {
            initImageView(imgViewLeft, localMedias.get(0), 0,
                    service_Poll.style3LeftRect());
            initImageView(imgViewRightTop, localMedias.get(1), 1,
                    service_Poll.style3RightRect());
            initImageView(imgViewRightBottom, localMedias.get(2), 2,
                    service_Poll.style3RightRect());
            layoutRight.setVisibility(View.VISIBLE);
            imgViewRightTop.setVisibility(View.VISIBLE);
            imgViewRightBottom.setVisibility(View.VISIBLE);
        } else if (localMedias.size() == 2) {

            initImageView(imgViewLeft, localMedias.get(0), 0,
                    service_Poll.halfPollRect());
            initImageView(imgViewRightTop, localMedias.get(1), 1,
                    service_Poll.halfPollRect());
            // The right bottom view stays hidden, so saveClipAndBack picks up only two images.
            imgViewRightTop.setVisibility(View.VISIBLE);
            layoutRight.setVisibility(View.VISIBLE);
        } else if (localMedias.size() == 1) {

            initImageView(imgViewLeft, localMedias.get(0), 0,
                    service_Poll.defaultPollRect());
        }
        return view;
    }

    /**
     * Fills the summary texts of the poll being previewed.
     */
    private void showDescription() {
        TextView productTypeTextView = (TextView) view
                .findViewById(R.id.txt_categroy);
        TextView priceTextView = (TextView) view.findViewById(R.id.txt_price);
        TextView brandTextView = (TextView) view.findViewById(R.id.txt_brand);
        TextView sceneTextView = (TextView) view.findViewById(R.id.txt_place);
        TextView descriptionTextView = (TextView) view
                .findViewById(R.id.txt_description);
        // Each text is shown only when its value is present, and for strings non-empty; otherwise
        // the layout's own visibility is kept.
        if (productTypes != null) {
            productTypeTextView.setText(productTypes.getDescription());
            productTypeTextView.setVisibility(View.VISIBLE);
        }
        // The symbol follows the same two codes PriceTextWatcher uses. With code "011002" and
        // price "25" the text is "$25", while an unknown or null code shows "25" alone.
        if (price != null && !price.equals("")) {
            String currencyCode = AppContext.getInstance().getCurrencyCode() == null ? "" : AppContext.getInstance().getCurrencyCode();
            String money = "";
            if (currencyCode.equals("011001"))
                money = "\u00a5";
            else if (currencyCode.equals("011002"))
                money = "$";
            else
                money = "";
            priceTextView.setText(money + price);
            priceTextView.setVisibility(View.VISIBLE);
        }
        if (brand != null && !brand.equals("")) {
            brandTextView.setText(brand);
            brandTextView.setVisibility(View.VISIBLE);
        }
        if (scene != null) {
            sceneTextView.setText(scene.getShortName());
            sceneTextView.setVisibility(View.VISIBLE);
        }
        if (description != null && !description.equals("")) {
            descriptionTextView.setText(description);
            descriptionTextView.setVisibility(View.VISIBLE);
        }

    }
}
