/*
 * Tracks page changes in the photo preview pager and resets the image on the page that was left.
 * onPageSelected stores the current list index and rebinds the shared tick to that item. When a
 * swipe settles, the shown index is saved as the previous one. Once scrolling goes idle after a
 * change, that page's AnimationImageView gets a centred fit-to-view matrix. The fragment fields
 * currentPosition, previousPagerPosition and pagerStateChanged carry this state between the three
 * callbacks.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;

import com.fenrinor.dcide.business.AnimationImageView;

/**
 * 图片预览页面控制监听器
 * <p>
 * 图片预览页面向前、向后翻页时的监听器，用于管理页面切换。
 * 
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * 宿主Fragment
     */
    final PhotoPreviewFragment fragment;

    /**
     * 唯一构造器
     * <p>
     * @param f 宿主Fragment
     */
    PhotoPageChangeListener(PhotoPreviewFragment f) {
        this.fragment = f;
    }

    /**
     * 页面切换事件侦听方法，记录当前页并标记页面已切换。
     */
    @Override
    public void onPageSelected(int position) {
        // The modulo maps the pager position into the list range, so it needs a non-empty list;
        // with 5 images, position 7 gives index 2.
        int positionInList = position % fragment.imageList.size();
        fragment.currentPosition = positionInList;
        fragment.pagerAdapter.bindTick(positionInList);
        fragment.pagerStateChanged = true;
    }

    /**
     * 页面滚动事件侦听方法，此处不响应
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * page滚动状态被改变时调用。
     * <p> 停止时为0，拖动时为1，松手后自动滑动时为2
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
        /*
         * 滑动停止后，若页面已切换，则把上一页图片恢复为原始大小并居中显示。
         */
        case ViewPager.SCROLL_STATE_IDLE:
            if (fragment.pagerStateChanged) {
                // 获取上一页的ImageView
                final AnimationImageView oimgview = (AnimationImageView) fragment.pagerAdapter.getPageView(fragment.previousPagerPosition);
                // getPageView gives null for a page already destroyed and dropped from the
                // adapter's cache; nothing is reset then, and pagerStateChanged stays true.
                if (oimgview != null) {
                    final Matrix m = new Matrix();
                    m.set(oimgview.getImageMatrix());
                    final float[] values = new float[9];
                    m.getValues(values);
                    final float width = oimgview.getWidth();
                    final float height = oimgview.getHeight();
                    float imgWidth = oimgview.getDrawable().getBounds().width();
                    float imgHeight = oimgview.getDrawable().getBounds().height();
                    // 计算图片原始scale，参数设定为全屏。
                    float scaleW = width / imgWidth;
                    float scaleH = height / imgHeight;
                    // The smaller ratio fits the whole drawable inside the view. For a 1080x1920
                    // view and a 2000x1000 image, scaleW is 0.54 and scaleH is 1.92, so scale is
                    // 0.54 and dy = (1920 - 540) / 2 = 690, which centres the image vertically.
                    float scale = scaleW < scaleH ? scaleW : scaleH;

                    
                        float dx = 0;
                        float dy = 0;
                        if (scaleW < scaleH)
                            dy = (height - scaleW * imgHeight) / 2;
                        else
                            dx = (width - scaleH * imgWidth) / 2;
                        // In the 3x3 matrix array, indices 0 and 4 hold the x and y scale and 2
                        // and 5 the x and y translation; the skew entries at 1 and 3 are kept from
                        // the current matrix.
                        values[4] = scale;
                        values[0] = scale;
                        values[2] = dx;
                        values[5] = dy;
                        
                        m.setValues(values);
                        // 直接将坐标设定为原始值！
                        oimgview.setImageMatrix(m);
                        fragment.pagerStateChanged = false;
                    
                }
            }
            break;
        case ViewPager.SCROLL_STATE_DRAGGING:
            break;
        /*
         * 松手后自动滑动时，保存上一页的index。
         */
        case ViewPager.SCROLL_STATE_SETTLING:
            // Records the index shown when settling begins; the IDLE branch later reads it to find
            // the page to reset.
            fragment.previousPagerPosition = fragment.currentPosition;
            break;
        }
    }
}
