package com.fenrinor.dcide.business;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 多点触摸缩放类
 */
public class ImageTouchListener implements android.view.View.OnTouchListener {

	/**
	 * Created on the first touch, because the context comes from the touched view.
	 */
	private GestureDetector gestureDetector = null;
	public ImageTouchCallback callback = null;
	
	public void setCallback(ImageTouchCallback callback) {
		this.callback = callback;
	}

	// these matrices will be used to scale points of the image
	AnimationImageView imageView = null;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	// the mode the current touch event is in
	int mode = TouchMode.NONE.ordinal();

	// these PointF objects are used to record the point(s) the user is touching
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDistance = 1f;

	/**
	 * Set by GestureListener on a double tap; it skips one matrix update and is then cleared.
	 */
	boolean suppressNextUpdate = false;

	/**
	 * Determine the space between the first two fingers 
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Calculate the mid point of the first two fingers 
	 */
	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public boolean onTouch(View v, MotionEvent rawEvent) {
		// handle touch events here
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(v.getContext(), new GestureListener(this));
			gestureDetector.setIsLongpressEnabled(true);
		}

		// Every view this listener is attached to must be an AnimationImageView, or the cast
		// throws.
		imageView = (AnimationImageView) v;

		if (null == imageView || null == imageView.getDrawable()) {
		    return true;
		}
		
		// setImageMatrix only takes effect with the MATRIX scale type.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);

		float viewWidth = imageView.getWidth();
		float viewHeight = imageView.getHeight();
		float drawableWidth = imageView.getDrawable().getBounds().width();
		float drawableHeight = imageView.getDrawable().getBounds().height();
		// Fitting scale: a 1080x1920 view with a 540x480 drawable gives 2.0 and 4.0, so the whole
		// image fits at 2.0.
		float widthScaleFactor = viewWidth / drawableWidth;
		float heightScaleFactor = viewHeight / drawableHeight;

		float minScaleFactor;
		if (widthScaleFactor < heightScaleFactor) {
			minScaleFactor = widthScaleFactor;
		} else {
			minScaleFactor = heightScaleFactor;
		}

		// Requires the view to have a grandparent. It stops the grandparent from intercepting
		// while the image is handled.
		imageView.getParent().getParent().requestDisallowInterceptTouchEvent(true);

		// set or store the appropriate values of the matrices / PointFs
		switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Starts from the matrix currently shown, so a new drag continues from the last
			// applied position.
			matrix.set(imageView.getImageMatrix());
			savedMatrix.set(matrix);
			startPoint.set(rawEvent.getX(), rawEvent.getY());
			mode = TouchMode.DRAG.ordinal();
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(rawEvent);
			// Fingers closer than 10 pixels do not start a zoom, which keeps the scale ratio's
			// divisor from being tiny or zero.
			if (oldDistance > 10f) {
				savedMatrix.set(matrix);
				calcMidPoint(midPoint, rawEvent);
				mode = TouchMode.ZOOM.ordinal();
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// GestureDetector reports a double tap on the second down, so the up event that
			// follows sees the flag and applies no drag or zoom.
			if (suppressNextUpdate) {
				// reset after the event has been handled
			} else {
				if (mode == TouchMode.DRAG.ordinal()) {
					matrix.set(savedMatrix);
					matrix.postTranslate(rawEvent.getX() - startPoint.x, rawEvent.getY() - startPoint.y);
					// make sure the image doesn't go outside the bounds
					// of the view
					float[] matrixElements = new float[9];
					matrix.getValues(matrixElements);
					// Index 0 is the horizontal scale and 2 and 5 are the translations; height
					// uses the same scale, matching the uniform postScale.
					float updatedDrawableHeight = matrixElements[0] * drawableHeight;
					float updatedDrawableWidth = matrixElements[0] * drawableWidth;
					float left = matrixElements[2];
					float top = matrixElements[5];
					float right = left + updatedDrawableWidth;
					float bottom = top + updatedDrawableHeight;
					// Rejects a move that pushes the image past one side of an axis without it
					// reaching the other side.
					if ((left < 0 && right < viewWidth) || (left > 0 && right > viewWidth) || (top < 0 && bottom < viewHeight) || (top > 0 && bottom > viewHeight)) {
						// undo the move as it resulted in the image going off the view
						matrix.set(savedMatrix);
					}
				} else if (mode == TouchMode.ZOOM.ordinal()) {
					matrix.set(savedMatrix);
					float newDist = spacing(rawEvent);
					float scaleFactor = newDist / oldDistance;
					matrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
					// make sure the image doesn't go outside the bounds
					// of the view
					float[] matrixElements = new float[9];
					matrix.getValues(matrixElements);

					float updatedDrawableHeight = matrixElements[0] * drawableHeight;
					float updatedDrawableWidth = matrixElements[0] * drawableWidth;

					float left = matrixElements[2];
					float top = matrixElements[5];
					float right = left + updatedDrawableWidth;
					float bottom = top + updatedDrawableHeight;

					// An out-of-bounds result, or one below the fitting scale, snaps back to the
					// fitting scale and centres the short axis. For example, 1920 minus 960 over 2
					// gives a top of 480.
					if ((left < 0 && right < viewWidth) || (left > 0 && right > viewWidth) || (top < 0 && bottom < viewHeight) || (top > 0 && bottom > viewHeight)
							|| matrixElements[0] < minScaleFactor) {

						float posX;
						float posY;
						if (widthScaleFactor < heightScaleFactor) {
							posX = 0;
							posY = (viewHeight - (widthScaleFactor * drawableHeight)) / 2;
						} else {
							posX = (viewWidth - (heightScaleFactor * drawableWidth)) / 2;
							posY = 0;
						}
						// reset to the fitting scale, centered in the view
						matrixElements[0] = minScaleFactor;
						matrixElements[4] = minScaleFactor;
						matrixElements[2] = posX;
						matrixElements[5] = posY;
						matrix.setValues(matrixElements);

					}

					// the zoom is limited to eight times the fitting scale
					float maxScaleFactor = minScaleFactor * 8;
					if (matrixElements[0] > maxScaleFactor) {
						// undo the scaling operation as it resulted in the image being too big
						matrix.set(savedMatrix);

					}
				}
			}
			// Any finger lifting ends the gesture, so the finger left on the screen does nothing
			// until a new down.
			mode = TouchMode.NONE.ordinal();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == TouchMode.DRAG.ordinal()) {
				matrix.set(savedMatrix);
				matrix.postTranslate(rawEvent.getX() - startPoint.x, rawEvent.getY() - startPoint.y);

				float[] matrixElements = new float[9];

				matrix.getValues(matrixElements);

				float updatedDrawableHeight = matrixElements[0] * drawableHeight;
				float updatedDrawableWidth = matrixElements[0] * drawableWidth;

				float left = matrixElements[2];
				float top = matrixElements[5];
				float right = left + updatedDrawableWidth;

				float bottom = top + updatedDrawableHeight;

				// let the parent take over when an edge of the image is reached
				if (left > 0 || right < viewWidth) {
					imageView.getParent().getParent().requestDisallowInterceptTouchEvent(false);
				}
			} else if (mode == TouchMode.ZOOM.ordinal()) {

				// pinch zooming
				float newDist = spacing(rawEvent);
				// Uses the same 10 pixel threshold as pointer down.
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float scaleFactor = newDist / oldDistance;
					matrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			matrix.set(savedMatrix);
			break;
		}

		// perform the transformation on the image
		if (suppressNextUpdate) {
			suppressNextUpdate = false;
		} else {
		    imageView.setImageMatrix(matrix);
		}

		// Runs after the matrix is applied, so a double tap found here affects the next event, not
		// this one.
		gestureDetector.onTouchEvent(rawEvent);

		// indicate that the event has been consumed
		return true;

	}
}
