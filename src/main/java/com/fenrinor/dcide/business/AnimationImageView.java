/*
 * Image view that animates its image matrix from a start matrix to an end matrix over a given
 * duration, and draws the drawable itself using only the matrix's scale and translation.
 * startAnimation records the timing and requests a redraw. Each onDraw interpolates, stores the
 * result with setImageMatrix and invalidates again until the end time passes. Touches go to an
 * ImageTouchListener created in the constructor, and setClickCallBack sets its callback.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class AnimationImageView extends ImageView {

	private long startTime;

	private long endTime;

	private int duration;

	private float tolerance = 0.001f;

	private boolean animating=false;

	private Matrix startMatrix;

	private Matrix endMatrix;

	private Matrix currentMatrix;
	
	ImageTouchListener touchHandler=null;

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		touchHandler=new ImageTouchListener();
		this.setOnTouchListener(touchHandler);
	}

	/**
	 * Both matrices must be non-null, because onDraw reads them on every frame until the end time.
	 * duration is in milliseconds, on the same clock as currentAnimationTimeMillis.
	 */
	public void startAnimation(Matrix start, Matrix end, int duration) {
		startMatrix = start;
		endMatrix = end;
		animating = true;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		endTime = startTime + duration;
		this.duration = duration;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			Rect drawableDimentions = drawable.getBounds();
			int drawableWidth = drawableDimentions.right
					- drawableDimentions.left;
			int drawableHeight = drawableDimentions.bottom
					- drawableDimentions.top;
			
			// A drawable with zero width or height is skipped, so nothing is drawn for it.
			if(drawableWidth!=0 && drawableHeight!=0){
			
			currentMatrix = getImageMatrix();
			float[] mValues = new float[9];
			currentMatrix.getValues(mValues);
			if (animating) {
				float[] startMatrixValuesFloat = new float[9];
				this.startMatrix.getValues(startMatrixValuesFloat);
				float[] endMatrixValuesFloat = new float[9];
				this.endMatrix.getValues(endMatrixValuesFloat);
				long currentMillis = AnimationUtils
						.currentAnimationTimeMillis();
				if (currentMillis < endTime) {
					int progress = (int) (currentMillis - startTime);
					// Progress is linear. With startTime 1000, duration 300 and now 1150,
					// progressPercent is 0.5, so a scale going from 1 to 3 is drawn at 2.
					float progressPercent = (float) progress / duration;
					// Only indices 0, 2, 4 and 5 are interpolated. In Android's Matrix layout
					// these are scale X, translate X, scale Y and translate Y. The other entries
					// keep the values read from the current image matrix.
					mValues[0] = startMatrixValuesFloat[0]
							+ (endMatrixValuesFloat[0] - startMatrixValuesFloat[0])
							* progressPercent;
					mValues[2] = startMatrixValuesFloat[2]
							+ (endMatrixValuesFloat[2] - startMatrixValuesFloat[2])
							* progressPercent;
					mValues[4] = startMatrixValuesFloat[4]
							+ (endMatrixValuesFloat[4] - startMatrixValuesFloat[4])
							* progressPercent;
					mValues[5] = startMatrixValuesFloat[5]
							+ (endMatrixValuesFloat[5] - startMatrixValuesFloat[5])
							* progressPercent;
					currentMatrix.setValues(mValues);
					this.invalidate();
				} else {
					// After endTime the end matrix is applied exactly, so the final frame does not
					// depend on when that frame happened to run.
					currentMatrix = this.endMatrix;
					this.animating = false;
				}
				setImageMatrix(currentMatrix);
				currentMatrix.getValues(mValues);
			}
			int saveCount = canvas.getSaveCount();
			// Translating and then scaling the canvas maps each point as x' = scaleX * x + transX,
			// which is the same as the matrix's own mapping.
			canvas.translate(mValues[2], mValues[5]);
			canvas.scale(mValues[0], mValues[4]);
			drawable.draw(canvas);
			canvas.restoreToCount(saveCount);
			
			Log.e("PhotoFragment", "=======================2");
		  }
		}
	}
	
	/**
	 * 设置点击事件回调接口
	 * @param callback
	 */
	public void setClickCallBack(ImageTouchCallback callback){ 
		if(touchHandler!=null){
			touchHandler.setCallback(callback);
		}
	}
}
