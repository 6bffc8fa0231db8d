package com.fenrinor.dcide.ui.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws the bitmap filled into a circle centered on the bounds' width and height, with the radius
 * reduced by borderWidth. The shader scale and radius are both recomputed on every bounds change.
 */
public class CircularBitmapDrawable extends Drawable {

    protected final Paint paint; //in order to draw a circle
    protected final BitmapShader shader; //for filling in the circle
    protected final int borderWidth;
    protected float radius; //radius of circle
    protected Bitmap bitmap;

    /**
     * Pass a bitmap and chose a border size.
     * @param bitmap
     * @param borderWidth
     */
    public CircularBitmapDrawable(Bitmap bitmap, int borderWidth) {
        this.borderWidth = borderWidth;
        this.bitmap = bitmap;
        //create shader from bitmap
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //init paint
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        paint.setStrokeWidth(0);
    }

    public void updateShaderMatrix() {
        //for calculation use the current bounds and not the ones from the constructor!
        Rect bounds = getBounds();
        if (null != bounds) {
            Matrix shaderMatrix = new Matrix();
            //scale, so that the whole circle will be filled
            float scale;

            //the bitmap has to be scaled, so that the complete circle will be filled
            float dw = (float) bounds.width() / bitmap.getWidth();
            float dh = (float) bounds.height() / bitmap.getHeight();

            // Take the larger ratio so the bitmap covers both sides. For example, 200x100 bounds
            // over a 100x100 bitmap gives dw 2, dh 1 and scale 2, so the extra height is cropped.
            if (dw > dh) {
                scale = dw;
            } else {
                scale = dh;
            }

            shaderMatrix.postScale(scale, scale);

            // Only a scale is applied, with no translation, so any cropping falls on the right or
            // bottom.
            shader.setLocalMatrix(shaderMatrix);
        }
    }

    public void updateRadius() {
        //radius is calculated from the width or height
        //depending on which one is smaller
        Rect bounds = getBounds();
        if (bounds.width() < bounds.height()) {
            // For example, 100x80 bounds with borderWidth 4 gives radius 80/2 - 4 = 36.
            radius = ((float) bounds.width()) / 2 - borderWidth;
        } else {
            radius = ((float) bounds.height()) / 2 - borderWidth;
        }
    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.width() / 2.0f, bounds.height() / 2.0f, radius, paint);
    }

    @Override
    public int getOpacity() {
        //support transulent colors
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Until the first bounds change, radius stays 0 and the shader stays unscaled.
        updateShaderMatrix();
        updateRadius();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
