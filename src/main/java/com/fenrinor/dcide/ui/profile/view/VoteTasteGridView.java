/*
 * A GridView measured at its full content height, using an AT_MOST bound too large to limit it, so
 * that all rows lay out inside an outer scroll view. Each measure also makes the grid unfocusable.
 */
package com.fenrinor.dcide.ui.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class VoteTasteGridView extends GridView {

	public VoteTasteGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VoteTasteGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VoteTasteGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE
				>> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
		setFocusable(false);
	}
}
