/*
 * Image view whose mask, returned by buildMaskBitmap to its MaskedImageView parent, is a solid
 * black oval that fills the view's bounds.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap buildMaskBitmap() {
        // Uses the view's current size, so the view must already be laid out: Bitmap.createBitmap
        // throws for a zero width or height. On a non-square view the oval is an ellipse, and the
        // area outside it stays transparent.
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        final float width = getWidth();
        final float height = getHeight();
        final RectF rect = new RectF(0f, 0f, width, height);
        canvas.drawOval(rect, paint);

        return bm;
    }

}
