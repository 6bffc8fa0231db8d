/*
 * Draws the image clipped by a mask bitmap that subclasses supply through buildMaskBitmap. onDraw
 * paints the drawable, stretched to the full view size, into an offscreen layer, then draws the
 * mask over it with DST_IN, which keeps image pixels only where the mask has alpha, and merges the
 * layer back.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImageView extends ImageView {

    private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Paint paint;
    private Bitmap maskBitmap;

    public MaskedImageView(Context ctx) {
        super(ctx);
    }

    public MaskedImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public MaskedImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    /**
     * super.onDraw is not called and the drawable gets the view's bounds, so the scale type and
     * image matrix do not shape this drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            // nothing to draw yet
            return;
        }

        try {
            if (paint == null) {
                paint = new Paint();
                paint.setFilterBitmap(false);
                paint.setXfermode(maskXfermode);
            }

            // The offscreen layer limits DST_IN to the image drawn inside it, leaving whatever the
            // parent drew underneath untouched.
            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            // draw the Drawable
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);

            // draw the mask
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                // The mask is built once and rebuilt only when missing or recycled; it is drawn
                // unscaled at 0,0.
                maskBitmap = buildMaskBitmap();
            }
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
            canvas.restoreToCount(sc);
        } catch (Exception e) {

            final String str = "Attempting to draw with recycled bitmap. View ID = ";
            StringBuilder builder = new StringBuilder();
            builder.append(str);
            System.out.println("localStringBuilder==" + builder);
        }

    }

    public abstract Bitmap buildMaskBitmap();
}
