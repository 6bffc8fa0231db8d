/*
 * Draws a ring and a clockwise arc whose sweep is the stored percentage. The setters may run on
 * any thread and only record a value and post a redraw, while onDraw reads each value once per
 * frame.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring chart: a full ring in the circle colour with, over it, an arc that starts at the top and
 * runs clockwise for progress/100 of the ring in the progress colour. setProgress may be called
 * from any thread (the progress animations run on plain threads), so it only stores the value and
 * asks for a redraw with postInvalidate.
 */
public class RoundProgressBar extends View {

    /** The implicit maximum: progress is a percentage. */
    public static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every draw, so onDraw allocates nothing.
     */
    private final RectF oval = new RectF();

    /**
     * Volatile so that values written from other threads are seen by the UI thread that draws.
     */
    private volatile int cricleColor = Color.LTGRAY;
    private volatile int cricleProgressColor = Color.CYAN;
    private volatile float roundWidth;
    private volatile int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 5 dp until a caller sets the stroke width.
        roundWidth = 5 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Colour of the full ring under the progress arc. */
    public void setCricleColor(int color) {
        this.cricleColor = color;
        postInvalidate();
    }

    /** Colour of the progress arc. */
    public void setCricleProgressColor(int color) {
        this.cricleProgressColor = color;
        postInvalidate();
    }

    /** Stroke width of the ring, in pixels. */
    public void setRoundWidth(int width) {
        // Taken as pixels with no density scaling, unlike the default.
        this.roundWidth = width;
        postInvalidate();
    }

    /**
     * Sets the progress, 0 to 100; values outside are clamped. Safe to call off the UI thread.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > MAX) {
            progress = MAX;
        }
        this.progress = progress;
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is read into a local once, so a concurrent setRoundWidth cannot give the
        // radius and the paint different widths in the same frame.
        float stroke = roundWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off so the ring stays inside the view: a 200 by 200 view with
        // stroke 10 gives radius 95.
        float radius = Math.min(cx, cy) - stroke / 2f;
        // A view too small for its stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        paint.setStrokeWidth(stroke);

        // The full ring.
        paint.setColor(cricleColor);
        canvas.drawCircle(cx, cy, radius, paint);

        // The arc, from 12 o'clock clockwise.
        int value = progress;
        if (value > 0) {
            paint.setColor(cricleProgressColor);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // Starting at -90 degrees puts the arc's start at the top; progress 25 sweeps 90
            // degrees.
            canvas.drawArc(oval, -90, 360f * value / MAX, false, paint);
        }
    }
}
