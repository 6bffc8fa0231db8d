/*
 * Receives an action on a list item as its view and its adapter position.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

public interface ItemActionListener {
	void onItemAction(View view, int position);
}
