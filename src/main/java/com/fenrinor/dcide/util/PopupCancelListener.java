/*
 * Click listener that dismisses the given BottomPopupWindow when its cancel button is tapped.
 */
package com.fenrinor.dcide.util;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
	private BottomPopupWindow self;

	PopupCancelListener(BottomPopupWindow pop) {
		self = pop;
	}

	@Override
	public void onClick(View v) {
		self.dismiss();
	}

}
