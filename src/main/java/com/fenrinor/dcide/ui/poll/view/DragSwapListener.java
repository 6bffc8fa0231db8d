/*
 * Lets two DragZoomImageView instances trade images by drag and drop. Each view listens for drags;
 * when a drag started by another view ends while hovering over this one, the two views swap
 * bitmaps and index values and refit them. Otherwise the dragged view has its matrix corrected in
 * place. The dragHovering flag, set on enter and cleared on exit, carries the hover state between
 * events.
 */
package com.fenrinor.dcide.ui.poll.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.DragEvent;
import android.view.View;

/**
 * 图片拖动交换监听器(Drag Listener)
 * <p> 被{@link DragZoomImageView}在init()方法中注册
 *
 */
class DragSwapListener implements View.OnDragListener {

    boolean dragHovering;
    final DragZoomImageView imageView;

    /**
     * 默认构造器
     */
    DragSwapListener(DragZoomImageView view) {
        imageView = view;
        dragHovering = false;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // 被拖动的视图
        View dragView = (View) event.getLocalState();

        // The dragged view is the local state handed to startDrag. Its own listener returns false,
        // so it takes no part in its own drag.
        if (dragView == v) {
            return false;
        }
        boolean lockResult = false;

        switch (event.getAction()) {

        // Returning true for STARTED registers this view for the later enter, exit and end events
        // of the drag.
        case DragEvent.ACTION_DRAG_STARTED:
            lockResult = true;
            break;

        // 拖动进入本视图
        case DragEvent.ACTION_DRAG_ENTERED:
            dragHovering = true;
            lockResult = true;
            break;

        // 拖动离开本视图
        case DragEvent.ACTION_DRAG_EXITED:
            dragHovering = false;
            lockResult = true;
            break;

        // 拖动结束：若停在本视图上则交换图片，否则还原被拖动视图
        case DragEvent.ACTION_DRAG_ENDED:

            // The swap runs only in a view whose hover flag was still set when the drag ended;
            // other views just correct the dragged view's matrix.
            if (dragHovering) {
                /*-- 交换两个视图的图片和序号 --*/
                DragZoomImageView _dragView = (DragZoomImageView) dragView;
                DragZoomImageView _drop_view = (DragZoomImageView) v;

                // Both drawables are cast to BitmapDrawable, so each view must be showing a
                // bitmap.
                Bitmap _dragBitmap = ((BitmapDrawable) _dragView.getDrawable()).getBitmap();
                int _dragIndex = _dragView.getIndex();
                
                Bitmap _dropBitmap = ((BitmapDrawable) _drop_view.getDrawable()).getBitmap();
                int _dropIndex = _drop_view.getIndex();
                

                /*-- 交换事宜 --*/
                _dragView.setImageBitmap(_dropBitmap);
                _dragView.fitBitmap(_dropBitmap);
                _dragView.setIndex(_dropIndex);
                
                _drop_view.setImageBitmap(_dragBitmap);
                _drop_view.fitBitmap(_dragBitmap);
                _drop_view.setIndex(_dragIndex);
                
                // Clearing the flag means the next drag starts in the not-hovering state.
                dragHovering = false;
                return false;
            }
            ((DragZoomImageView) dragView).refreshMatrix();

            lockResult = true;
            break;

        case DragEvent.ACTION_DROP:
            lockResult = true;
            break;
        default:
            lockResult = true;
        }
        return lockResult;
    }
}
