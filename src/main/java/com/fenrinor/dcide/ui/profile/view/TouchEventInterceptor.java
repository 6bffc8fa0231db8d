/*
 * Answers, for each touch event, whether ProfileScrollView scrolls itself or feeds its child.
 */
package com.fenrinor.dcide.ui.profile.view;

import android.view.MotionEvent;

public interface TouchEventInterceptor {

	public boolean consumeTouchEvent(MotionEvent ev);
}
