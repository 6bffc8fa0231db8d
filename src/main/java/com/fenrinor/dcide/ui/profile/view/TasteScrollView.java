/*
 * A ScrollView subclass that adds only constructors. ProfileScrollView.requestChildFocus checks
 * for this type so that its focus won't scroll the outer view.
 */
package com.fenrinor.dcide.ui.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TasteScrollView extends ScrollView {

	public TasteScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TasteScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TasteScrollView(Context context) {
		super(context);
	}

}
