/*
 * An ImageView subclass that adds no behavior: its constructors pass their arguments straight to
 * ImageView and onDraw only calls the superclass, so it draws exactly as ImageView does.
 */
package com.fenrinor.dcide.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DropWaterImageView extends ImageView {
    public DropWaterImageView(Context context) {
        super(context);
    }

    public DropWaterImageView(Context context,AttributeSet attrs){
        super(context, attrs);
    }

    public DropWaterImageView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
