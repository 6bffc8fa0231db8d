/*
 * Tap handling for a photo that loaded: a long press opens a save menu, a double tap toggles
 * between fit-to-view and a 1.6x zoom, and a single tap closes the viewer. The menu is stored in
 * the photo fragment's menuWindow so SavePhotoClickListener can dismiss it. Zoom changes run as
 * 200 ms matrix animations on the AnimationImageView.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.ImageTouchCallback;
import com.fenrinor.dcide.util.BottomPopupWindow;

class ZoomOrSaveTapListener implements ImageTouchCallback {
    final PhotoLoadingListener owner;

    ZoomOrSaveTapListener(PhotoLoadingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLongPress(PointF point) {
        // A fresh menu is built on each long press, and its save button is found through
        // BottomPopupWindow's static root view right after construction.
        owner.owner.photoFragment.menuWindow = new BottomPopupWindow(owner.owner.photoFragment.getActivity(), R.layout.dialog_save_photo);
        BottomPopupWindow.getRootView().findViewById(R.id.save_image_pic)
                .setOnClickListener(new SavePhotoClickListener(this));
        owner.owner.photoFragment.menuWindow
                .showAtLocation((View) owner.owner.photoFragment.getActivity().findViewById(R.id.image_view_photo),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onDoubleTap(PointF point) {
        float measureW = this.owner.imageView.getWidth();
        float measureH = this.owner.imageView.getHeight();
        float drawableW = this.owner.imageView.getDrawable().getBounds().width();
        float drawableH = this.owner.imageView.getDrawable().getBounds().height();

        Matrix m = new Matrix();
        m.set(this.owner.imageView.getImageMatrix());
        float[] values = new float[9];
        m.getValues(values);
        float wScale = measureW / drawableW;
        float hScale = measureH / drawableH;
        float standardScale = wScale < hScale ? wScale : hScale;
        // The 0.001 margin absorbs float error, so a view at fit scale counts as not zoomed. For
        // example, with a fit scale of 2, a first double tap zooms to 3.2 around the tap point and
        // the next animates back to 2, centred the same way PhotoPageChangeListener centres it.
        if(values[Matrix.MSCALE_X] > standardScale + 0.001f) {
            float tx;
            float ty;
            if(wScale < hScale) {
                tx = 0;
                ty = (measureH - (wScale * drawableH)) / 2;
            }
            else {
                tx = (measureW - (hScale * drawableW)) / 2;
                ty = 0;
            }
            values[Matrix.MSCALE_X] = standardScale;
            values[Matrix.MSCALE_Y] = standardScale;
            values[Matrix.MTRANS_X] = tx;
            values[Matrix.MTRANS_Y] = ty;
            m.setValues(values);
            this.owner.imageView.startAnimation(this.owner.imageView.getImageMatrix(), m, 200);
        }
        else {
            m.postScale(1.6f, 1.6f, point.x, point.y);
            this.owner.imageView.startAnimation(this.owner.imageView.getImageMatrix(), m, 200);
        }
    }

    @Override
    public void onSingleTap(PointF point) {
        // finish is skipped when the fragment is detached, since getActivity then returns null.
        if(this.owner.owner.photoFragment.isAdded()) {
            this.owner.owner.photoFragment.getActivity().finish();
        }
    }
}
