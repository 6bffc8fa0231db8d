/*
 * Overlay view that draws a 2-pixel outline circle in the dominanttone colour, centred in the
 * view, with a 105 dp radius.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenrinor.dcide.R;

public class ClipCircleView extends View {
    private Paint paint;

    private Context context;

    public ClipCircleView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ClipCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ClipCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.625, 105 dp gives
     * 275.625 + 0.5 = 276.125, which becomes 276 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // get width and height of the view
        int width = getWidth();
        int height = getHeight();
        // The 105 dp radius matches the length in ClipRectView, so the circle's 210 dp diameter
        // spans the band that view leaves unshaded.
        int radius = dpToPx(context, 105);

        paint.setColor(getResources().getColor(
                R.color.dominanttone));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawCircle(width / 2, height / 2, radius, paint);

    }
}
