/*
 * Image view for choosing a crop. The image is drawn through baseMatrix, which centres it and
 * scales it up until its shorter side covers a crop square whose side is the view width minus 100,
 * and then through extraMatrix, which holds later transforms. Touches go to a ClipTouchListener.
 * The base can only be built once the view has a size, so it is built on the first global layout
 * after attaching.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    float minScale = 1f;

    float midScale = 2f;

    float maxScale = 4f;

    private final Matrix baseMatrix = new Matrix();

    private final Matrix suppMatrix = new Matrix();

    final Matrix extraMatrix = new Matrix();

    private final RectF displayRect = new RectF();

    private final float[] matrixValues = new float[9];

    private int cropSize;

    private boolean initialized;

    private ClipTouchListener gestureHandler;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ImageView.ScaleType.MATRIX);
        setOnTouchListener(this);
        gestureHandler = new ClipTouchListener(this, context);
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix into the shared displayRect, which
     * the next call overwrites. Returns null when there is no drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {

        Drawable d = getDrawable();
        if (null != d) {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }
        return null;
    }

    private void initBaseMatrix() {

        super.setScaleType(ImageView.ScaleType.MATRIX);
        Drawable d = getDrawable();
        if (null != d) {
            float width = getWidth();
            float height = getHeight();
            float paddingX = 100f;
            int drawableWidth = d.getIntrinsicWidth();
            int drawableHeight = d.getIntrinsicHeight();
            cropSize = (int) (width - paddingX);

            // scale up so the shorter side covers the crop area
            float widthScale = 1f;
            // With a view 1080 wide, cropSize is 980. A 600x800 drawable has its shorter side
            // below that, so widthScale is 980/600 ≈ 1.63 and dx is (1080 - 980)/2 = 50. If the
            // shorter side is already at least cropSize, the scale stays 1 and the image is only
            // centred.
            if (drawableWidth <= drawableHeight) {
                if (drawableWidth < cropSize) {
                    baseMatrix.reset();
                    widthScale = (float) cropSize / drawableWidth;
                    baseMatrix.postScale(widthScale, widthScale);
                }
            } else {
                if (drawableHeight < cropSize) {
                    baseMatrix.reset();
                    widthScale = (float) cropSize / drawableHeight;
                    baseMatrix.postScale(widthScale, widthScale);
                }
            }
            float dx = (width - widthScale * drawableWidth) / 2.0F;
            float dy = (height - widthScale * drawableHeight) / 2.0F;
            baseMatrix.postTranslate(dx, dy);

            // reset the display matrix
            resetExtraMatrix();
            initialized = true;
        }
    }

    /**
     * Clamping must come first, because it changes extraMatrix; getDisplayMatrix then rebuilds the
     * product with that correction included.
     */
    final void updateDisplayMatrix() {
        clampTranslation();
        setImageMatrix(getDisplayMatrix());
    }

    private void clampTranslation() {
        Matrix suppMatrix = getDisplayMatrix();
        RectF rect = getDisplayRect(suppMatrix);
        if (null != rect) {
            float width = getWidth();
            float height = getHeight();

            float dx = 0f;
            float dy = 0f;
            // Vertically, the crop square runs from (height - cropSize)/2 to (height +
            // cropSize)/2. With height 1600 and cropSize 980 that is 310 to 1290, so a top edge at
            // 350 gives dy = -40. If both edges leave a gap, the bottom check wins.
            if (rect.top > (height - cropSize) / 2.0F) {
                dy = ((height - cropSize) / 2.0F) - rect.top;
            }

            if (rect.bottom < (cropSize + height) / 2.0F) {
                dy = ((cropSize + height) / 2.0F) - rect.bottom;
            }

            if (rect.left > (width - cropSize) / 2.0F) {
                dx = ((width - cropSize) / 2.0F) - rect.left;
            }

            if (rect.right < (cropSize + width) / 2.0F) {
                dx = (cropSize + width) / 2.0F - rect.right;
            }

            this.extraMatrix.postTranslate(dx, dy);
        }
    }

    private void resetExtraMatrix() {
        if (null != extraMatrix) {
            extraMatrix.reset();
            setImageMatrix(getDisplayMatrix());
        }
    }

    /**
     * Needs a laid-out view with cropSize set, since createBitmap throws on a zero size. The
     * result is a band the full view width and cropSize tall, centred vertically.
     */
    public Bitmap getClippedBitmap() {
        int width = getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        Bitmap clippedBitmap = Bitmap.createBitmap(bitmap, 0,
                (getHeight() - cropSize) / 2, width, cropSize);

        return clippedBitmap;
    }

    /**
     * Returns the shared suppMatrix, rebuilt on every call, so callers must not keep or change it.
     */
    protected Matrix getDisplayMatrix() {
        suppMatrix.set(baseMatrix);
        suppMatrix.postConcat(extraMatrix);
        return suppMatrix;
    }

    /**
     * Reads only extraMatrix's X scale, relative to the base fit, so it is 1 right after a reset.
     */
    public final float getScale() {
        extraMatrix.getValues(matrixValues);
        return matrixValues[0];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Only the first layout builds the base; later layouts keep the current extraMatrix.
        if (!initialized) {
            initBaseMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureHandler.onTouch(event);
    }
}
