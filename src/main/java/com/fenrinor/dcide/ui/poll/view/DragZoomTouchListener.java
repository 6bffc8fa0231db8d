/*
 * Turns touch events on a DragZoomImageView into changes to the view's imageMatrix. One finger
 * pans from the matrix saved at ACTION_DOWN. Two fingers scale around their midpoint by the ratio
 * of the current spacing to the starting spacing. A finger moved outside the view starts a system
 * drag, which DragSwapListener handles. touchMode on the view records the active gesture, and
 * every event ends by applying imageMatrix and consuming the event.
 */
package com.fenrinor.dcide.ui.poll.view;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenrinor.dcide.business.EventTracker;

/**
 * 图片缩放拖拽事件监听器(Touch Listener)
 * <p> 被{@link DragZoomImageView}在init()方法中注册
 *
 */
class DragZoomTouchListener implements View.OnTouchListener {
    final DragZoomImageView imageView;

    /**
     * 默认构造器
     */
    DragZoomTouchListener(DragZoomImageView view) {

        imageView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /*-- Line（0）：埋点检测 --*/
        EventTracker.getInstance().recordEvent(515, "");

        /*-- Type（1）：检查多点触屏 --*/
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        /*-- Type（2）：按下ACTION_DOWN --*/
        case MotionEvent.ACTION_DOWN:
            imageView.savedMatrix.set(imageView.imageMatrix);
            imageView.startPoint.set(event.getX(), event.getY());
            imageView.touchMode = 1;// 第一个手指按下屏幕
            break;

        /*-- Type（3）：双指 --*/
        case MotionEvent.ACTION_POINTER_DOWN:
            imageView.baseDistance = imageView.spacing(event);
            // Pinch mode starts only when the fingers are more than 10 pixels apart, so
            // baseDistance, the later divisor, is above 10 whenever mode 2 is entered.
            if (imageView.spacing(event) > 10f) {
                imageView.savedMatrix.set(imageView.imageMatrix);
                imageView.midPoint(imageView.midPoint, event);
                imageView.touchMode = 2;
            }
            break;

        /*-- Type（4）：抬起ACTION_UP --*/
        case MotionEvent.ACTION_UP:
            imageView.constrainTranslation();
            break;

        /*-- Type（5）：双指抬起ACTION_POINTER_UP --*/
        case MotionEvent.ACTION_POINTER_UP:
            imageView.constrainScale();
            // Lifting the second finger returns to mode 0, so the remaining finger neither pans
            // nor pinches until the next ACTION_DOWN.
            imageView.touchMode = 0;
            break;

        /*-- Type（6）：移动ACTION_MOVE --*/
        case MotionEvent.ACTION_MOVE:
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(imageView.imageMatrix);
            if (imageView.touchMode == 1) {
                // 拖动
                if (event.getX() > 0 && event.getX() < imageView.getWidth() && event.getY() > 0 && event.getY() < imageView.getHeight()) {
                    // Each move starts again from savedMatrix and applies the whole offset since
                    // ACTION_DOWN, so steps do not accumulate. A finger down at (100,100) and
                    // moved to (130,90) translates by (30,-10).
                    imageView.imageMatrix.set(imageView.savedMatrix);
                    imageView.imageMatrix.postTranslate(event.getX() - imageView.startPoint.x, event.getY() - imageView.startPoint.y);
                } else {
                    // 移出视图范围后开始拖放，使用视图本身作为拖动阴影
                    View.DragShadowBuilder shadow = new View.DragShadowBuilder(imageView);
                    // 构造一个数据ClipData
                    ClipData data = ClipData.newPlainText("", "");
                    // A flags value of 0 passes no drag flags to startDrag.
                    final int drag_Event = 0;
                    // 触动拖动
                    imageView.startDrag(data, shadow, imageView, drag_Event);

                }
            }

            else if (imageView.touchMode == 2) {
                // 缩放
                float scale = imageView.spacing(event);
                if (scale > 10f) {
                    imageView.imageMatrix.set(imageView.savedMatrix);
                    // Example: fingers 200 pixels apart at POINTER_DOWN and 300 apart now give a
                    // scale of 1.5, applied to the saved matrix.
                    scale = scale / imageView.baseDistance;
                    imageView.imageMatrix.postScale(scale, scale, imageView.midPoint.x, imageView.midPoint.y);
                }
            }
        break;
        default:
            /*-- Type（7）：默认空操作 --*/
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        imageView.setImageMatrix(imageView.imageMatrix);
        return true;
    }
}
