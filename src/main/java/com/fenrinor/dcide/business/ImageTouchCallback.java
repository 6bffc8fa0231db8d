/*
 * Receives long-press, double-tap and single-tap touch positions.
 */
package com.fenrinor.dcide.business;

import android.graphics.PointF;

public interface ImageTouchCallback {

	public void onLongPress(PointF p);

	public void onDoubleTap(PointF p);
	
	public void onSingleTap(PointF p);
}
