/*
 * Receives the profile summary. On status 1 with non-null data it stores the SummaryInfo in the
 * fragment and in AppContext, copies its about-me text into the current UserInfo and redraws the
 * user info.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.SummaryInfo;

class SummaryInfoCallback implements DataCallback{
	
	SummaryInfoCallback(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}
	
	final ProfileContainerFragment fragment;

	@Override
	public void onData(int status, String msg, Object data) {
		// data must be a SummaryInfo or null for this cast to succeed.
		SummaryInfo summaryInfo = (SummaryInfo) data;
		handleSummary(status, msg, summaryInfo);
	}

	public void handleSummary(int status, String msg, SummaryInfo summaryInfo) {
		// Any status other than 1 leaves the fragment's summary untouched.
		if (status == 1) {
			this.fragment.summaryInfo = summaryInfo;
			if (this.fragment.summaryInfo != null) {
				// This step needs AppContext to hold a UserInfo at this point.
				AppContext.getInstance().getUserInfo().setAboutMe(fragment.summaryInfo.getAbout_me());
				AppContext.getInstance().setSummaryInfo(fragment.summaryInfo);
				this.fragment.showUserInfo();
			}
		}
	}

}
