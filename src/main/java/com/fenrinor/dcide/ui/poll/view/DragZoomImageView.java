/*
 * Provides an image view whose bitmap can be panned, pinch-zoomed and swapped with another view by
 * drag and drop. All transforms live in the imageMatrix field. DragZoomTouchListener writes to
 * that field from touch events, using the touchMode, savedMatrix, startPoint, midPoint and
 * baseDistance values kept here. The constrain methods then pull the result back within scale
 * limits and the view's bounds. DragSwapListener calls fitBitmap, setIndex and refreshMatrix here
 * when a drag ends. fitBitmap and constrainScale read the measured view size.
 */
package com.fenrinor.dcide.ui.poll.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 拖放缩放图片视图组件实现。
 * 继承ImageView，提供图片的缩放拖拽功能。
 * <p>
 * 实现方式：Touch（触摸事件）结合拖放（Drag）实现。
 *
 */
public class DragZoomImageView extends ImageView {


    /**
     * ImageView内图片矩阵坐标信息
     */
    Matrix imageMatrix = new Matrix();

    /**
     * 触摸开始时保存的矩阵
     */
    Matrix savedMatrix = new Matrix();

    /**
     * 三种状态
     * 0：未触摸
     * 1：拖动
     * 2：缩放
     */
    int touchMode = 0;

    /**
     * 图片点位
     */
    int index;

    /**
     * 开始的点
     */
    PointF startPoint = new PointF();
    
    /**
     * 中间的点
     */
    PointF midPoint = new PointF();
    
    /**
     * 基本距离
     */
    float baseDistance = 1f;

    /**
     * 构造器1
     * @param context 上下文
     */
    public DragZoomImageView(Context context) {
        super(context);
        init();
    }

    /**
     * 构造器2，用于XML方式构造
     * @param context 上下文
     * @param attrs 属性集
     */
    public DragZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Gives the distance between the first two pointers, so it needs at least two pointers down.
     */
    float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);

    }
    
    /**
     * 适配图片为ImageView大小
     * @param bitmap 要适配图片
     */
    void fitBitmap(Bitmap bitmap) {
        int viewHeight = getMeasuredHeight();
        int viewWidth = getMeasuredWidth();
        Matrix matrix = new Matrix();
        RectF src = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(0f, 0f, viewWidth, viewHeight);
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // 以视图中心为基准再次缩放
        float widthScale = (float)bitmap.getWidth()/(float)viewWidth;
        float heightScale = (float)bitmap.getHeight()/(float)viewHeight;
        
        float scale =widthScale>heightScale?widthScale/heightScale:heightScale/widthScale;
        matrix.postScale(scale,scale,viewWidth/2,viewHeight/2);
        
        // The new matrix replaces the old one, so any earlier pan and zoom are discarded.
        imageMatrix = matrix;
        setImageMatrix(imageMatrix);
        invalidate();
    }
    
    final void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    final void constrainScale() {
        RectF r = new RectF();
        // Scale is measured from the mapped drawable bounds, so it reflects the whole matrix
        // rather than a single entry.
        RectF source = new RectF(getDrawable().getBounds());
        imageMatrix.mapRect(r, source);
        float scale = r.width() / source.width();
        // minScale is the larger of the two view/drawable ratios, which is the scale at which the
        // image covers the view in both directions.
        float minScale = (float) getMeasuredWidth() / source.width() > (float) getMeasuredHeight() / source.height() ? (float) getMeasuredWidth() / source.width()
                : (float) getMeasuredHeight() / source.height();

        // Above 2x, the matrix is scaled back to exactly 2 around the last pinch midpoint: at 3,
        // postScale by 2/3 gives 2. Below minScale, setScale resets the matrix to a pure scale
        // with no translation, and constrainTranslation then places it.
        if (scale > 2) {
            scale = 2 / scale;
            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
        } else if (scale < minScale) {
            imageMatrix.setScale(minScale, minScale);
        }
        constrainTranslation();
    }

    final void constrainTranslation() {
        float deltaX = 0;
        float deltaY = 0;
        RectF r = new RectF();
        RectF source = new RectF(getDrawable().getBounds());
        Log.i("matrix:", "result:" + imageMatrix.mapRect(r, source));
        // This works per axis. If the image is larger than the view, a gap at either edge is
        // closed by moving that edge to the view edge; if it is smaller, it is centred, plus 0.5.
        // Example: for a view 1000 wide and an image 1200 wide at left 100, deltaX is -100.
        if (r.width() > getWidth()) {
            if (r.left > 0) {
                deltaX = -r.left;
            } else if (r.left + r.width() < getWidth()) {
                deltaX = getWidth() - (r.left + r.width());
            }
        } else {
            deltaX = ((getWidth() - r.width()) * 0.5f + 0.5f - r.left);
        }
        if (r.height() > getHeight()) {
            if (r.top > 0) {
                deltaY = -r.top;
            } else if (r.top + r.height() < getHeight()) {
                deltaY = getHeight() - (r.top + r.height());
            }
        } else {
            // 总高度小于可显示高度的情况 ,居中对齐
            deltaY = ((getHeight() - r.height()) * 0.5f + 0.5f - r.top);
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    
    /**
     * 初始化组件
     * <p> 供构造器使用
     */
    public void init() {
        
        /*-- Type （1）：配置触摸事件监听器 --*/
        setScaleType(ImageView.ScaleType.MATRIX);
        // Touch handling is set up together with MATRIX scaling so the imageMatrix it writes is
        // drawn as is.
        setOnTouchListener(new DragZoomTouchListener(this));
        
        /*-- Type （2）：配置拖动监听器 --*/
        setOnDragListener(new DragSwapListener(this));
    }

    /**
     * 设置图片、图片矩阵和图片顺序位置
     * 
     * @param bitmap 图片
     * @param m 图片矩阵
     * @param index 图片顺序位置
     */
    public void setImageData(Bitmap bitmap, Matrix m, int index) {
        // The caller's Matrix object itself becomes imageMatrix, so later touch changes alter that
        // same object.
        imageMatrix = m;
        super.setImageBitmap(bitmap);
        setImageMatrix(imageMatrix);
        this.index = index;
    }

    /**
     * 根据触摸状态修正矩阵后，刷新ImageView图片
     */
    public void refreshMatrix() {
        // Mode 2 (pinch) gets scale and then translation limits, mode 1 (drag) gets translation
        // limits only, and mode 0 just reapplies the matrix.
        if (touchMode == 2) {
            constrainScale();
        } else if (touchMode == 1) {
            constrainTranslation();
        }
        setImageMatrix(imageMatrix);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
