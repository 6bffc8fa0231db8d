/*
 * Handles touches on a preview image for the PhotoLoadingListener that owns it. A single tap
 * finishes the hosting activity, and a long press does nothing. A double tap compares the current
 * x scale with the fit-to-view scale, then animates with startAnimation from the current matrix
 * either back to the centred fit or to a 1.6x zoom.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.fenrinor.dcide.business.ImageTouchCallback;

/**
 * 图片预览点击监听器：单击关闭页面，双击缩放图片
 * 
 */
class PhotoTapListener implements ImageTouchCallback {

    final PhotoLoadingListener holder;

    PhotoTapListener(PhotoLoadingListener holder) {
        this.holder = holder;
    }
    
    @Override
    public void onLongPress(PointF coord) {
        
    }

    @Override
    public void onSingleTap(PointF coord) {
        holder.fragment.getActivity().finish();
    }

    @Override
    public void onDoubleTap(PointF coord) {
        float width = holder.imageView.getWidth();
        float height = holder.imageView.getHeight();
        float imgWidth = holder.imageView.getDrawable().getBounds().width();
        float imgHeight = holder.imageView.getDrawable().getBounds().height();
        
        final Matrix m = new Matrix();
        m.set(holder.imageView.getImageMatrix());
        final float[] values = new float[9];
        m.getValues(values);
        // 计算图片原始scale，参数设定为全屏。
        float scaleW = width / imgWidth;
        float scaleH = height / imgHeight;
        float scale = scaleW < scaleH ? scaleW : scaleH;

        // The 0.001 margin keeps rounding from counting a fitted image as zoomed. At a fit scale
        // of 0.54, a values[0] of 0.5401 still counts as fitted, so the tap zooms in.
        if (values[0] > scale + 0.001f) {
            // 已放大，恢复为居中显示的原始大小
            float dx = 0;
            float dy = 0;
            if (scaleW < scaleH)
                dy = (height - scaleW * imgHeight) / 2;
            else
                dx = (width - scaleH * imgWidth) / 2;
            values[4] = scale;
            values[0] = scale;
            values[2] = dx;
            values[5] = dy;
            m.setValues(values);
        } else {
            // 以点击位置为中心放大
            m.postScale(1.6f, 1.6f, coord.x, coord.y);
        }
        // Starting from a fit scale of 0.54, one double tap animates to about 0.864 around the
        // tapped point. The next double tap sees that scale as above fit and animates back.
        holder.imageView.startAnimation(holder.imageView.getImageMatrix(),m,200);
    }
}
