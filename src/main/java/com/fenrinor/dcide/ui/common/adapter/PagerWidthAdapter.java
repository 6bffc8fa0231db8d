/*
 * Abstract PagerAdapter base that returns the superclass page width unchanged.
 */
package com.fenrinor.dcide.ui.common.adapter;

public abstract class PagerWidthAdapter extends android.support.v4.view.PagerAdapter {


	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}
	
}
