package com.fenrinor.dcide.ui.common.adapter;

import android.widget.RadioGroup;

/**
 * A class with a no-op callback rather than an interface, so a listener overrides only what it
 * needs.
 */
public class TabSelectListener {
	/**
	 * The tab switch callback.
	 * 
	 * @param group
	 *            the tab
	 * @param checkedId
	 *            the checked button id
	 * @param fragmentIndex
	 *            the fragment index
	 */
	public void onTabSelected(RadioGroup group, int checkedId,
			int fragmentIndex) {
	}
}
