/*
 * Click listener that dismisses the given BottomPopupWindow when its rl_all view is tapped.
 */
package com.fenrinor.dcide.util;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	private BottomPopupWindow self;

	PopupDismissListener(BottomPopupWindow popup) {
		self = popup;
	}

	@Override
	public void onClick(View v) {
		self.dismiss();
	}
}
