/*
 * Rectangle mapping helpers built on android.graphics.Matrix. They work out which part of a source
 * is visible when it is scaled into a target: a centred crop, the area of a drawable an ImageView
 * shows, or a centre-fit matrix.
 */
package com.fenrinor.dcide.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

public class RectUtil {

	public static Rect fitRect(Rect target, Rect source) {

		Matrix m = new Matrix();
		RectF srcRect = new RectF(source);
		RectF dstRect = new RectF(target);
		// CENTER scales the source uniformly to fit inside the target and centres it.
		m.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);

		float w_scale = srcRect.width()/dstRect.width();
		float h_scale = srcRect.height()/dstRect.height();
		float scale = 1;
		// The ratio of the larger to the smaller scale enlarges the fitted source until it fills
		// the target. Example: source 200x100 into target 100x100 gives a scale of 2.
		if (w_scale>h_scale) {
			scale = w_scale/h_scale;
		} else {
			scale = h_scale/w_scale;
		}
		// The pivot is half the target's width and height, which is its centre when the target
		// starts at 0,0.
		m.postScale(scale, scale, dstRect.width()/2, dstRect.height()/2);

		Matrix invert = new Matrix();
		m.invert(invert);
		RectF result = new RectF();

		// Mapping the target back through the inverse gives the source region that fills it. For
		// the example above, that is (50,0,150,100), a centred 100x100 crop.
		invert.mapRect(result, dstRect);


		return new Rect((int)result.left, (int)result.top, (int)result.right, (int)result.bottom);
	}

	public static Rect getImageBounds(ImageView imageView) {

		Rect viewBound = new Rect(0, 0, imageView.getWidth(), imageView.getHeight());
		Matrix imageMatrix = imageView.getImageMatrix();
		Matrix inverse = new Matrix();
		imageMatrix.invert(inverse);

		RectF dstRect =  new RectF();
		// Undoing the image matrix maps the view's bounds into drawable coordinates, giving the
		// part of the drawable the view shows; it can extend past the drawable's edges.
		inverse.mapRect(dstRect, new RectF(viewBound));

		return new Rect((int)dstRect.left, (int)dstRect.top, (int)dstRect.right, (int)dstRect.bottom);
	}

	public static Matrix createFitMatrix(Rect bitmapBound, Rect viewBound) {
		Matrix m = new Matrix();
		RectF srcRect = new RectF(bitmapBound);
		RectF dstRect = new RectF(viewBound);
		// Fits the bitmap inside the view uniformly, centred, with no crop.
		m.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
	
		return m;
	}
}
