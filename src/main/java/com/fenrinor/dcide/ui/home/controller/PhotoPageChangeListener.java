/*
 * Keeps the photo viewer's indicator dots in step with the pager and resets the zoom on the page
 * just left. When a swipe starts settling, the current position is saved as previousPagerPosition.
 * onPageSelected then moves the enabled dot, stores the new position and raises pagerStateChanged.
 * Once scrolling goes idle with that flag raised, the saved page's image matrix is set back to the
 * scale that fits the whole drawable inside the view, centred along the spare axis, and the flag
 * is cleared.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;

import com.fenrinor.dcide.business.AnimationImageView;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoFragment fragment;

    PhotoPageChangeListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int arg0) {
        int len = this.fragment.imageUrls.length;
        // Positions wrap over the image count, so page 7 with 3 images maps to dot 1.
        int realPos = arg0 % len;

        this.fragment.ll_pointgroup.getChildAt(this.fragment.pagerPosition).setEnabled(false);
        this.fragment.ll_pointgroup.getChildAt(realPos).setEnabled(true);
        this.fragment.pagerPosition = realPos;

        this.fragment.ll_pointgroup.getChildAt(arg0).setEnabled(true);
        this.fragment.pagerStateChanged = true;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        switch (arg0) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (this.fragment.pagerStateChanged) {
                    AnimationImageView view = (AnimationImageView) this.fragment.pagerAdapter
                            .getImageView(this.fragment.previousPagerPosition);
                    if (view != null) {
                        Matrix m = new Matrix();
                        m.set(view.getImageMatrix());
                        float[] values = new float[9];
                        m.getValues(values);

                        float wScale;
                        float hScale;
                        float measureW = view.getWidth();
                        float measureH = view.getHeight();
                        try {
                            float drawableW = view.getDrawable().getBounds().width();
                            float drawableH = view.getDrawable().getBounds().height();
                            wScale = measureW / drawableW;
                            hScale = measureH / drawableH;
                            // The smaller ratio fits the whole drawable. A 1080x1920 view with a
                            // 540x540 drawable gives wScale 2 and hScale about 3.56, so the scale
                            // is 2, tx is 0 and ty is (1920 - 1080) / 2 = 420.
                            float standardScale = wScale < hScale ? wScale : hScale;

                            float tx, ty;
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
                            view.setImageMatrix(m);
                        }
                        catch (Exception e) {
                            // A failure such as a missing drawable skips clearing the flag, so the
                            // next idle state tries the reset again.
                            break;
                        }

                        this.fragment.pagerStateChanged = false;
                    }
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                // Holds the page being left, so the idle step can reset its matrix after
                // pagerPosition has moved on.
                this.fragment.previousPagerPosition = this.fragment.pagerPosition;
                break;
            default:
                break;
        }

    }
}
