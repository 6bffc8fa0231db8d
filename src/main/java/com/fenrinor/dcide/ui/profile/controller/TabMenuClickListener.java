/*
 * Switches the profile between its tab pages when a tab label is tapped. Labels in tabMenuTxtViews
 * and copyTabMenuTxtViews map to a page index by list position. Every label is re-enabled and
 * menus 0 and 1 are reset to NORMAL before the tapped page is selected and marked PRESS. When a
 * user is shown, childRefreshFlag remembers the last tapped page.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.business.EventTracker;

class TabMenuClickListener implements View.OnClickListener {

	final ProfileContainerFragment fragment;
	
	TabMenuClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}

	@Override
	public void onClick(View v) {

		for (View view : fragment.tabMenuTxtViews) {
			view.setEnabled(true);
		}
		for (View view : fragment.copyTabMenuTxtViews) {
			view.setEnabled(true);
		}

		fragment.showMenu(0, fragment.NORMAL);
		fragment.showMenu(1, fragment.NORMAL);

		int pageIndex = fragment.tabMenuTxtViews.indexOf(v);
		// The tapped view may belong to the copy row. A view found in neither list keeps -1, so
		// only the reset above takes effect.
		if (pageIndex == -1) {
			pageIndex = fragment.copyTabMenuTxtViews.indexOf(v);
		}
		if (pageIndex != -1) {
			fragment.viewPagerContent.setCurrentItem(pageIndex);
			fragment.showMenu(pageIndex, fragment.PRESS);

			if (pageIndex == 0) {
				EventTracker.getInstance().recordEvent(18, "");
				// Page 0's child has its user cleared here; the refresh check below may set the
				// fragment's user on it again.
				ProfileChildProxy giftGivenFragment = fragment.childProxyMap.get(pageIndex);
				giftGivenFragment.setUserSimpleInfo(null);

			} else if (pageIndex == 1) {
				EventTracker.getInstance().recordEvent(20, "");
				fragment.clearNoFittingPollTip();
			}

			if ( fragment.userSimpleInfo != null) {
				// A page reloads only when it was also the last page tapped. Example: tapping 0
				// sets the flags to {1,0}, and tapping 0 again refreshes it. Tapping 1 first makes
				// them {0,1}, so a later tap on 0 does not refresh.
				if (fragment.childRefreshFlag[pageIndex] == 1) {
					ProfileChildProxy fragmentChild = fragment.childProxyMap.get(pageIndex);
					fragmentChild.setUserSimpleInfo(fragment.userSimpleInfo);
					fragmentChild.notifyRefreshData();
				} 
				for (int i = 0; i < fragment.childRefreshFlag.length; i++) {
					fragment.childRefreshFlag[i] = 0;
				}
				fragment.childRefreshFlag[pageIndex] = 1;
			}
		}
	}

}
