/*
 * Draws an ImageView with rounded corners. It renders the view into an offscreen bitmap, erases
 * the area outside a quarter-ellipse at each corner, then copies the bitmap to the real canvas.
 * The corner radii are set once in init, from styled attributes or a density-scaled default. Each
 * corner method builds a path from a corner square's outer edges plus an arc and fills it with the
 * erasing paint.
 */
package com.fenrinor.dcide.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenrinor.dcide.ResourceIds;

public class RoundAngleImageView extends ImageView {
    private int cornerWidth = 5;
    private int cornerHeight = 5;
    private Paint maskPaint;
    private Paint clearPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ResourceIds.RoundAngleImageView);
            // Attribute indices 0 and 1 give the radii as pixel sizes; an unset attribute keeps
            // the unscaled default of 5 pixels.
            cornerWidth = styledAttrs.getDimensionPixelSize(0, cornerWidth);
            cornerHeight = styledAttrs.getDimensionPixelSize(1, cornerHeight);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Compound assignment truncates the float product to int, so density 1.5 gives 7
            // pixels, not 7.5.
            cornerWidth *= density;
            cornerHeight *= density;
        }

        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent, so filling with this
        // opaque paint clears the covered pixels to transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearPaint = new Paint();
        clearPaint.setXfermode(null);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        // The oval spans twice the radii, so the arc from -90 to -180 degrees runs from
        // (cornerWidth, 0) to (0, cornerHeight), closing off the region outside the rounded edge.
        path.arcTo(new RectF(0, 0, 2 * cornerWidth, 2 * cornerHeight), -90, -90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        RectF rect = new RectF(0, getHeight() - 2 * cornerHeight, 0 + 2 * cornerWidth, getHeight());
        path.arcTo(rect, 90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        RectF rect = new RectF(getWidth() - 2 * cornerWidth, getHeight() - 2 * cornerHeight, getWidth(), getHeight());
        path.arcTo(rect, 0, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        path.arcTo(new RectF(getWidth() - 2 * cornerWidth, 0, getWidth(), 0 + 2 * cornerHeight), -90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitCanvas = new Canvas(bitmap);
        // Drawing into the bitmap first means the mask erases only this view's pixels, not
        // whatever lies under it on the real canvas.
        super.draw(bitCanvas);

        drawTopLeftCorner(bitCanvas);

        drawTopRightCorner(bitCanvas);

        drawBottomLeftCorner(bitCanvas);

        drawBottomRightCorner(bitCanvas);

        // A paint with no transfer mode draws with normal source-over blending, so the cleared
        // corners show what is behind the view.
        canvas.drawBitmap(bitmap, 0, 0, clearPaint);
        // A new bitmap is created on each draw, so it is recycled once copied to free its pixel
        // memory.
        bitmap.recycle();
    }


}
