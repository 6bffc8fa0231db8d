/*
 * Overlay that shades the view above and below a band 210 dp tall, centred vertically, in black at
 * alpha 80 of 255. It also draws a 3-pixel dominanttone line at the band's top edge and just below
 * its bottom edge.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenrinor.dcide.R;

public class ClipRectView extends View {
    private Paint paint;

    private Context context;

    public ClipRectView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ClipRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ClipRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // get width and height of the view
        int width = getWidth();
        int height = getHeight();
        // With height 1000 and length 315 px, the band runs from 185 to 815. Shading covers 0 to
        // 185 and 815 to 1000, and the lines cover 185 to 188 and 815 to 818. Integer division
        // rounds the top edge down.
        int length = dpToPx(context, 105);
        paint.setColor(getResources().getColor(R.color.black));
        paint.setStrokeWidth(2);
        paint.setAlpha(80);
        paint.setStyle(Paint.Style.FILL);
        //上方矩形区域
        canvas.drawRect(0, 0, width, (height - length * 2) / 2, paint);
        //下方矩形区域
        canvas.drawRect(0, (height - length * 2) / 2 + length * 2, width, height, paint);

        // setColor also sets alpha from the colour, so the lines use the colour's own alpha rather
        // than 80.
        paint.setColor(getResources().getColor(
                R.color.dominanttone));
        //上方分割线
        canvas.drawRect(0, (height - length * 2) / 2, width, (height - length * 2) / 2 + 3, paint);
        //下方分割线
        canvas.drawRect(0, (height - length * 2) / 2 + length * 2, width, (height - length * 2) / 2 + length * 2 + 3, paint);
    }
}
